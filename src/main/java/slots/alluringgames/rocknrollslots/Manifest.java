/*
 * Declares the app's C2D_MESSAGE permission name as a compile-time string constant.
 */
package slots.alluringgames.rocknrollslots;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="slots.alluringgames.rocknrollslots.permission.C2D_MESSAGE";
    }
}

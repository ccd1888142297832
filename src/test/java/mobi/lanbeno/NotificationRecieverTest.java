/*
 * Robolectric tests for NotificationReciever: each timer test schedules a notification from a live
 * BillingActivity, fires the recorded alarm by hand, then inspects the shadow alarm and
 * notification managers. The startAndFire helper runs the schedule, fire and deliver sequence
 * shared by the first three tests. The last test checks a permission from the app's Manifest class
 * instead.
 */
package mobi.lanbeno;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.pm.PermissionInfo;
import android.os.Looper;
import android.os.SystemClock;

import com.openiab.BillingActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import slots.alluringgames.rocknrollslots.Manifest;

@RunWith(RobolectricTestRunner.class)
public class NotificationRecieverTest {
    /**
     * Its onCreate stores the activity in UnityPlayer.currentActivity, which startAndFire passes
     * on, so it must be set up before that call.
     */
    private final BillingActivity game = Robolectric.setupActivity(BillingActivity.class);
    private final ShadowAlarmManager alarms = shadowOf(game.getSystemService(android.app.AlarmManager.class));
    private final ShadowNotificationManager posted = shadowOf(game.getSystemService(android.app.NotificationManager.class));

    private void startAndFire(String image) throws Exception {
        long now = SystemClock.elapsedRealtime();
        new NotificationReciever().startTimerNotification(image, "Spins", "Come back", 30, UnityPlayer.currentActivity);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The delay argument is in seconds: 30 becomes a trigger at now plus 30000 ms on the
        // elapsed-realtime clock.
        assertEquals(now + 30000, alarm.getTriggerAtMs());
        // Sending only queues the broadcast; idling the main looper delivers it before any
        // assertion runs.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firedTimerPostsNotificationThatOpensTheGame() throws Exception {
        startAndFire("app_icon");
        // The posted notification is expected under id 1.
        Notification n = posted.getNotification(1);
        assertEquals("Spins", shadowOf(n).getContentTitle());
        assertEquals("Come back", shadowOf(n).getContentText());
        assertEquals(game.getResources().getIdentifier("app_icon", "drawable", game.getPackageName()), n.icon);
        assertNotEquals(0, n.flags & Notification.FLAG_AUTO_CANCEL);
        assertEquals(BillingActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void unknownImagePostsNothing() throws Exception {
        // With an empty image name, no notification with id 1 is expected.
        startAndFire("");
        assertNull(posted.getNotification(1));
    }

    @Test
    public void clearRemovesNotificationAndAlarm() throws Exception {
        startAndFire("app_icon");
        // A second, 60-second timer leaves an alarm pending beside the posted notification, so
        // clearing must remove both.
        new NotificationReciever().startTimerNotification("app_icon", "Spins", "Again", 60, game);
        new NotificationReciever().clearTimerNotification(game);
        assertNull(posted.getNotification(1));
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void appDeclaresItsC2dMessagePermission() throws Exception {
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE,
                game.getPackageManager().getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0).getProtection());
    }
}

package com.openiab;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/** Stand-in for the game's billing activity, in which the game runs; it holds no billing logic. */
public class BillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}

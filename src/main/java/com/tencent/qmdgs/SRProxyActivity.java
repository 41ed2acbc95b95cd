/*
 * Bridges the Android activity lifecycle to the plug-ins: every callback here lets the framework
 * handle the event first and then passes the same event to Common, with destroy as the one
 * exception.
 */
package com.tencent.qmdgs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cynovia.common.Common;
import com.unity3d.player.UnityPlayer;

/**
 * The launcher activity. It makes itself Unity's current activity, starts the plugins through
 * Common, and forwards its lifecycle to them.
 */
public class SRProxyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before Common.onCreate so that anything it reaches through
        // UnityPlayer.currentActivity already finds this activity.
        UnityPlayer.currentActivity = this;
        Common.onCreate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Common.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Common.onResume();
    }

    @Override
    protected void onDestroy() {
        // Common goes before super here, so the plug-ins tear down while the activity is still
        // alive.
        Common.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Common.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Common.onNewIntent(intent);
    }
}

/*
 * Checks Common through a launched SRProxyActivity: what its onCreate leaves in the SDK classes,
 * that pause, resume, new intent, result and destroy reach each plug-in, how the static list of
 * handler classes keeps order and duplicates, and the permission and URL-encoding helpers.
 */
package com.cynovia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.cynovia.unityplugins.UnityPluginTencent;
import com.cynovia.unityplugins.tencent.CustomObserver;
import com.pay.AndroidPay;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.msdk.api.WGPlatform;

import nmss.app.NmssMid;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommonTest extends PluginHost {
    /**
     * Static so the handler classes' static methods can write to it; launch does not reset it, so
     * each test clears it before checking.
     */
    static List<String> calls = new ArrayList<String>();

    public static class First {
        public static void onPause() {
            calls.add("first");
        }

        public static void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Records code, result and reply action, e.g. request 7 answered with RESULT_OK (-1)
            // and an "answer" intent gives "result 7 -1 answer".
            calls.add("result " + requestCode + " " + resultCode + " " + data.getAction());
        }
    }

    public static class Second {
        public static void onPause() {
            calls.add("second");
        }
    }

    @Test
    public void startRegistersAndCreatesEveryPlugin() {
        // PluginHost.launch already ran onCreate through setup(), so this only reads what that
        // left behind.
        assertEquals("1105123456", WGPlatform.baseInfo.qqAppId);
        assertTrue(WGPlatform.observer instanceof CustomObserver);
        assertSame(activity.getIntent(), WGPlatform.handledIntent);
        assertSame(activity, XGPushManager.registered);
        assertSame(activity, NmssMid.getInstObj().activity);
    }

    @Test
    public void lifecycleReachesEveryPlugin() {
        // The safety SDK is started first so that the pause and resume below each send one
        // message, and they arrive in that order.
        UnityPluginTencent.initSafeSdk(1);
        controller.pause();
        assertTrue(NmssMid.getInstObj().paused);
        assertTrue(WGPlatform.paused);
        controller.resume();
        assertFalse(NmssMid.getInstObj().paused);
        assertEquals(Arrays.asList("02", "01"), unity("OnSendSafeDataToSvr"));

        Intent wake = new Intent("wake");
        controller.newIntent(wake);
        assertSame(wake, WGPlatform.handledIntent);

        calls.clear();
        Common.addActivityHandler(First.class);
        Intent request = new Intent("request");
        activity.startActivityForResult(request, 7);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent("answer"));
        // Unregistered before the assertion so a failure does not leave First handling later
        // events.
        Common.removeActivityHandler(First.class);
        assertEquals(Arrays.asList("result 7 -1 answer"), calls);

        // Destroy goes through pause and stop first, the order Android requires for a resumed
        // activity.
        controller.pause().stop().destroy();
        assertEquals(null, AndroidPay.activity);
        assertTrue(WGPlatform.destroyed);
    }

    @Test
    public void handlersKeepOrderAndDuplicatesAndRemoveFirstMatch() {
        calls.clear();
        Common.addActivityHandler(First.class);
        Common.addActivityHandler(Second.class);
        Common.addActivityHandler(First.class);
        // A null handler is expected to be ignored: the three calls below come only from the three
        // real entries.
        Common.addActivityHandler(null);
        Common.onPause();
        assertEquals(Arrays.asList("first", "second", "first"), calls);

        calls.clear();
        // Only the first First is removed, so Second now leads and the later First stays; removing
        // null changes nothing.
        Common.removeActivityHandler(First.class);
        Common.removeActivityHandler(null);
        Common.onPause();
        assertEquals(Arrays.asList("second", "first"), calls);

        Common.removeActivityHandler(Second.class);
        Common.removeActivityHandler(First.class);
    }

    @Test
    public void checkPermissionIsTrueOnlyWhenGranted() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE);
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        assertTrue(Common.checkPermission(activity, Manifest.permission.ACCESS_WIFI_STATE));
        assertFalse(Common.checkPermission(activity, Manifest.permission.CAMERA));
        assertFalse(Common.checkPermission(null, Manifest.permission.ACCESS_WIFI_STATE));
        // Both a null activity and an empty permission name give false rather than throwing.
        assertFalse(Common.checkPermission(activity, ""));
    }

    @Test
    public void urlEncodeEscapesEachByteInUppercase() {
        byte[] data = "a b.-*_/Z9~한".getBytes(StandardCharsets.UTF_8);
        // Space becomes +, letters, digits and . - * _ / pass through, ~ becomes %7E, and the
        // three UTF-8 bytes of 한 become %ED%95%9C; unlike java.net.URLEncoder, / is kept.
        assertEquals("a+b.-*_/Z9%7E%ED%95%9C", Common.urlEncode(data));
    }
}

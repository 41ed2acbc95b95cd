/*
 * Exercises the UnityPluginCommon calls on a launched activity by arranging Robolectric's shadow
 * services and reading the results back: app facts, device and network facts, and the UI actions.
 * Calls that change the UI are posted to the main looper, so those tests idle before asserting,
 * while localNotification is checked at once.
 */
package com.cynovia.unityplugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.cynovia.common.Common;
import com.cynovia.common.PluginHost;
import com.tencent.qmdgs.SRProxyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

public class UnityPluginCommonTest extends PluginHost {
    @Test
    public void appFactsComeFromTheManifest() {
        // These expect the name, version and callback object the test build of the app is packaged
        // with.
        assertEquals("QMDGS", UnityPluginCommon.getProductName());
        assertEquals("1.0", UnityPluginCommon.getBundleVersion());
        assertEquals("Plugin Callback Object", UnityPluginCommon.getCallbackName());
    }

    /**
     * Makes a connected network of the given type and subtype the active one and returns what
     * getNetworkType reports for it.
     */
    private String networkType(int type, String typeName, int subtype) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED);
        // ShadowNetworkInfo.newInstance takes no type name, so the name that getTypeName returns
        // is written into the field directly.
        ReflectionHelpers.setField(ni, "mTypeName", typeName);
        shadowOf(cm).setActiveNetworkInfo(ni);
        return UnityPluginCommon.getNetworkType();
    }

    @Test
    public void deviceFacts() {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setNetworkOperatorName("SKTelecom");
        assertEquals("SKTelecom", UnityPluginCommon.getTelecomOperatorName());

        assertEquals("2G", networkType(ConnectivityManager.TYPE_MOBILE, "MOBILE", TelephonyManager.NETWORK_TYPE_EDGE));
        assertEquals("LTE", networkType(ConnectivityManager.TYPE_MOBILE, "MOBILE", TelephonyManager.NETWORK_TYPE_LTE));
        // An unknown mobile subtype is expected to fall back to 3G.
        assertEquals("3G", networkType(ConnectivityManager.TYPE_MOBILE, "MOBILE", TelephonyManager.NETWORK_TYPE_UNKNOWN));
        assertEquals("WIFI", networkType(ConnectivityManager.TYPE_WIFI, "WIFI", 0));
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // No active network at all gives an empty string, not null.
        assertEquals("", UnityPluginCommon.getNetworkType());

        WifiInfo wi = ShadowWifiInfo.newInstance();
        shadowOf(wi).setMacAddress("02:00:00:12:34:56");
        // The connection info is set on the WifiManager of the application context.
        shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wi);
        assertEquals("02:00:00:12:34:56", UnityPluginCommon.getMacAddress());

        // Only the form is checked, since the real CPU speed depends on the host: a whole number
        // of MHz, a decimal GHz value, or the fallback word when it can't be read.
        assertTrue(UnityPluginCommon.getProcessPrequency().matches("unknow|[0-9.]+GHz|[0-9]+MHz"));
        assertTrue(new File(UnityPluginCommon.getExternalFilesDir()).isDirectory());
    }

    @Test
    public void openWebStartsAViewIntent() {
        UnityPluginCommon.openWeb("http://localhost/notice");
        // openWeb posts its work, so the started intent only exists after the looper idles.
        idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://localhost/notice", started.getDataString());
    }

    @Test
    public void copyToClipboardPutsTheText() {
        UnityPluginCommon.copyToClipboard("coupon-1234");
        idle();
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("coupon-1234", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void keepScreenOnSetsAndClearsTheFlag() {
        UnityPluginCommon.keepScreenOn(true);
        idle();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        UnityPluginCommon.keepScreenOn(false);
        idle();
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void activityIndicatorIsAddedThenRemoved() {
        // Counts content's children first so each check is relative to what the layout already
        // holds.
        ViewGroup content = activity.findViewById(android.R.id.content);
        int before = content.getChildCount();
        UnityPluginCommon.showActivityIndicator(false);
        idle();
        // Hiding when nothing is shown adds or removes nothing.
        assertEquals(before, content.getChildCount());

        UnityPluginCommon.showActivityIndicator(true);
        idle();
        // The indicator is appended as the last child: a full-width RelativeLayout whose first
        // child is a ProgressBar.
        RelativeLayout layout = (RelativeLayout) content.getChildAt(before);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layout.getLayoutParams().width);
        assertTrue(layout.getChildAt(0) instanceof ProgressBar);

        UnityPluginCommon.showActivityIndicator(true);
        UnityPluginCommon.showActivityIndicator(false);
        idle();
        // A second show while one is already up, followed by a hide, still ends with no indicator
        // left.
        assertEquals(before, content.getChildCount());
    }

    @Test
    public void exitDialogContinuesOrFinishes() {
        UnityPluginCommon.showExit("Quit the game?");
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Quit the game?", shadowOf(dialog).getMessage().toString());
        // The positive button, 계속, closes the dialog and leaves the game running; the negative
        // one, 종료, finishes the activity.
        assertEquals("계속", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        UnityPluginCommon.showExit("Quit the game?");
        idle();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("종료", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void localNotificationOpensTheLauncher() {
        // Asserted without idling, so the notification is posted at once, under id 1.
        UnityPluginCommon.localNotification("Energy", "Your energy is full");
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification noti = shadowOf(nm).getNotification(1);
        assertEquals("Energy", noti.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your energy is full", noti.extras.getString(Notification.EXTRA_TEXT));
        assertNotEquals(0, noti.getSmallIcon().getResId());
        // The small icon is the drawable named app_icon, and tapping the notification opens
        // SRProxyActivity.
        assertEquals(Common.getResId(activity, "app_icon"), noti.getSmallIcon().getResId());
        Intent opened = shadowOf(noti.contentIntent).getSavedIntent();
        assertEquals(SRProxyActivity.class.getName(), opened.getComponent().getClassName());
    }
}

package com.cynovia.unityplugins;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.cynovia.common.Common;
import com.cynovia.common.Log;
import com.tencent.qmdgs.SRProxyActivity;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * Unity calls these static helpers. Most UI work is posted to Common's main-thread handler, so
 * callers return before it runs.
 */
public class UnityPluginCommon {
    static {
        // Runs when Common.onCreate calls create(), and registers this class for lifecycle
        // dispatch.
        Log.Print("Created common plugin.");

        Common.addActivityHandler(UnityPluginCommon.class);
    }

    /**
     * Name of the Unity object that receives UnitySendMessage callbacks.
     */
    public static String getCallbackName() {
        return Common.unity_;
    }

    public static void create() {

    }

    /**
     * The empty lifecycle methods must stay public and static. Common finds them by reflection and
     * logs NoSuchMethodException on every event if one is missing.
     */
    public static void onDestroy() {

    }

    public static void onPause() {

    }

    public static void onResume() {

    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public static void onNewIntent(Intent intent) {

    }

    //---------------------------------------------------------------------------------------------
    //웹 열기
    public static void openWeb(final String url) {
        Common.getHandler().post(new Runnable() {
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                UnityPlayer.currentActivity.startActivity(intent);
            }
        });
    }

    // 클립보드 복사
    public static void copyToClipboard(final String str) {
        Common.getHandler().post(new Runnable() {
            @SuppressLint("NewApi")
            public void run() {
                // ClipData and android.content.ClipboardManager need API 11. Older devices have
                // only the text-based android.text.ClipboardManager.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) UnityPlayer.currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(str);
                }
                else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) UnityPlayer.currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", str);
                    clipboard.setPrimaryClip(clip);
                }
            }
        });
    }

    public static void keepScreenOn(final boolean enable) {
        Common.getHandler().post(new Runnable() {
            public void run() {
                if (enable) {
                    UnityPlayer.currentActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                else {
                    UnityPlayer.currentActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        });
    }

    public static String getProductName() {
        final int stringId = UnityPlayer.currentActivity.getApplicationInfo().labelRes;
        return stringId == 0 ? UnityPlayer.currentActivity.getApplicationInfo().nonLocalizedLabel.toString() : UnityPlayer.currentActivity.getString(stringId);
    }

    public static String getBundleVersion() {
        return Common.getBundleVersion(UnityPlayer.currentActivity);
    }

    public static String getTelecomOperatorName() {
        TelephonyManager tm = (TelephonyManager) UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getNetworkOperatorName();
    }

    public static String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) UnityPlayer.currentActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();

        String networkType = "";
        // No active network gives an empty string.
        if (ni == null) {
            return networkType;
        }
        // Any network type not named "mobile" is reported as "WIFI". Mobile subtypes not listed
        // below, unknown ones included, count as "3G".
        if (ni.getTypeName().equalsIgnoreCase("mobile")) {
            int type = ni.getSubtype();
            switch (type) {
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                networkType = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                networkType = "LTE";
                break;
            default:
                networkType = "3G";
                break;
            }
        }
        else {
            networkType = "WIFI";
        }

        return networkType;
    }

    public static String getMacAddress() {
        WifiManager wm = (WifiManager) UnityPlayer.currentActivity.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wi = wm.getConnectionInfo();
        return wi.getMacAddress();
    }

    public static String getProcessPrequency() {
        // cpuinfo_max_freq gives the maximum clock of cpu0 in kHz, and only its first line is
        // read.
        final String cmd = "cat /sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";

        String hz = "unknow";

        try {
            Process process = Runtime.getRuntime().exec(cmd);
            if (null != process) {
                BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line = br.readLine();
                if (!TextUtils.isEmpty(line)) {
                    // "2265600" becomes "2.2656GHz", and "998400" becomes "998MHz" through integer
                    // division. A non-numeric line throws and leaves "unknow".
                    int freq = Integer.parseInt(line);
                    if (freq >= 1000000) {
                        hz = "" + freq / 1000000f + "GHz";
                    }
                    else {
                        hz = "" + freq / 1000 + "MHz";
                    }
                }

                br.close();

                destroyProcess(process);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return hz;
    }

    /**
     * exitValue throws IllegalThreadStateException while the process still runs, so destroy is
     * called only for a live process.
     */
    private static void destroyProcess(Process process) {
        if (null != process) {
            try {
                process.exitValue();
            }
            catch (IllegalThreadStateException e) {
                process.destroy();
            }
        }
    }

    private static RelativeLayout loadingLayout_ = null;

    /**
     * Show adds a full-screen layout over the content with a large spinner centered in it, unless
     * one is already shown. Hide removes it, and does nothing when none is stored.
     */
    public static void showActivityIndicator(final boolean bShow) {
        Common.getHandler().post(new Runnable() {
            public void run() {
                if (bShow) {
                    if (loadingLayout_ != null) {
                        return;
                    }
                    loadingLayout_ = new RelativeLayout(UnityPlayer.currentActivity.getApplicationContext());

                    final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);


                    UnityPlayer.currentActivity.addContentView(loadingLayout_, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

                    ProgressBar spinner = new ProgressBar(UnityPlayer.currentActivity.getApplicationContext(), null, android.R.attr.progressBarStyleLarge);
                    loadingLayout_.addView(spinner, params);
                }
                else {
                    if (loadingLayout_ != null) {
                        final ViewManager viewGroup = (ViewManager) loadingLayout_.getParent();
                        viewGroup.removeView(loadingLayout_);
                        loadingLayout_ = null;
                    }
                }
            }
        });
    }

    /**
     * The positive button only dismisses the dialog. The negative button finishes the current
     * activity.
     */
    public static void showExit(final String text) {
        Common.getHandler().post(new Runnable() {
            public void run() {
                new AlertDialog.Builder(UnityPlayer.currentActivity).setTitle("종료").setMessage(text).setPositiveButton("계속", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setNegativeButton("종료", new DialogInterface.OnClickListener() {
                    @Override
                    // 종료 버튼 클릭시 현재 액티비티 종료
                    public void onClick(DialogInterface dialog, int which) {
                        UnityPlayer.currentActivity.finish();
                    }
                }).show();
            }
        });
    }

    @SuppressLint("NewApi")
    public static String getExternalFilesDir() {
        String result = null;

        final File dir = UnityPlayer.currentActivity.getExternalFilesDir(null);
        if (dir == null) {
            result = "";
        }
        else if (dir.exists() || dir.mkdir()) {
            result = dir.getAbsolutePath();
        }

        return result;
    }

    @SuppressLint("NewApi")
    public static void localNotification(final String title, final String msg) {
        Log.Print("call localNotification");

        final Activity currentActivity = UnityPlayer.currentActivity;

        // 0 if the app has no drawable named app_icon.
        final int iconResId = Common.getResId(currentActivity, "app_icon");

        NotificationManager mNotificationManager = (NotificationManager) currentActivity.getSystemService(Context.NOTIFICATION_SERVICE);

        final Intent launchIntent = new Intent(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launchIntent.setComponent(new ComponentName(currentActivity.getApplicationContext(), SRProxyActivity.class));
        final PendingIntent contentIntent = PendingIntent.getActivity(currentActivity.getApplicationContext(), 0, launchIntent, 0);

        Notification noti = null;

        // Notification.Builder needs API 11. Older devices set auto-cancel and the default sound,
        // vibration and lights through the flag fields.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            noti = new Notification(iconResId, msg, System.currentTimeMillis());
            noti.setLatestEventInfo(currentActivity.getApplicationContext(), title, msg, contentIntent);

            noti.flags |= Notification.FLAG_AUTO_CANCEL;
            noti.defaults |= Notification.DEFAULT_SOUND;
            noti.defaults |= Notification.DEFAULT_VIBRATE;
            noti.defaults |= Notification.DEFAULT_LIGHTS;
        }
        else {
            // Vibration waits 1000 ms, vibrates for 300 ms, then pauses for 1000 ms. The ARGB
            // light 0xff0000ff is opaque blue, on for 1000 ms and off for 300 ms.
            noti = new Notification.Builder(currentActivity.getApplicationContext()).setContentTitle(title).setContentText(msg)
                    .setSmallIcon(iconResId).setContentIntent(contentIntent).setTicker(msg).setAutoCancel(true)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setVibrate(new long[] { 1000, 300, 1000 }).setLights(0xff0000ff, 1000, 300).build();

        }

        mNotificationManager.notify(1, noti);
    }
}

package com.cynovia.unityplugins;

import android.content.Intent;

import com.cynovia.common.Common;
import com.cynovia.common.Log;
import com.unity3d.player.UnityPlayer;

import nmss.app.NmssMid;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityPluginNetmarbleSecurity {
    /**
     * Forwards each detection to Unity's OnDetectNotify as JSON, e.g.
     * {"code":1,"strExtraInfo":"..."}. If a put fails, the fields added so far are still sent.
     */
    private static class HackDetectCallback implements NmssMid.DetectCallBack {

        @Override
        public void onDetectNotify(int code, String strExtraInfo) {
            JSONObject jo = new JSONObject();

            try {
                jo.put("code", code);
                jo.put("strExtraInfo", strExtraInfo);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            UnityPlayer.UnitySendMessage(Common.unity_, "OnDetectNotify", jo.toString());
        }
    }

    static {
        Log.Print("Created NetmarbleS Security plugin.");

        Common.addActivityHandler(UnityPluginNetmarbleSecurity.class);
    }

    private static boolean init_ = false;

    /**
     * Called from Common.onCreate. Loading the class also registers it for pause and resume
     * forwarding.
     */
    public static void create() {
        NmssMid.getInstObj().init(UnityPlayer.currentActivity, null);
    }

    /**
     * Only the first call passes strUrsv and strUrsd to NmssMid, registers the detect callback
     * when registerCallback is true, and starts it. Later calls do nothing, whatever their
     * arguments.
     */
    public static void init(final String openId, final String strUrsv, final String strUrsd, final boolean registerCallback) {
        if (!init_) {
            NmssMid.getInstObj().setSu(strUrsv, strUrsd);
            if (registerCallback) {
                NmssMid.getInstObj().setDetectCallBack(new HackDetectCallback());
            }
            NmssMid.getInstObj().run("");

            init_ = true;
        }
    }

    public static String getCertValue(final String svrToken) {
        return NmssMid.getInstObj().getCertValue(svrToken);
    }

    public static void detectAppFalsification(final boolean showMsg, final boolean terminateApp) {
        NmssMid.getInstObj().detectApkIntgError(showMsg, terminateApp);
    }

    public static void onDestroy() {

    }

    public static void onPause() {
        NmssMid.getInstObj().onPause();
    }

    public static void onResume() {
        NmssMid.getInstObj().onResume();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public static void onNewIntent(Intent intent) {

    }
}

/*
 * Walks through one sample session the way a Unity game would drive the plug-ins after launch,
 * printing each returned value and then every message logged for Unity; it asserts nothing, so it
 * shows the traffic rather than checking it.
 */
package com.cynovia;

import com.cynovia.common.PluginHost;
import com.cynovia.unityplugins.UnityPluginCommon;
import com.cynovia.unityplugins.UnityPluginNetmarbleSecurity;
import com.cynovia.unityplugins.UnityPluginTencent;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the host: Android starts SRProxyActivity, then Unity calls each plug-in class and receives
 * its messages. Run with: mvn -B -q test -Dtest=UnityHostExample
 */
public class UnityHostExample extends PluginHost {
    @Test
    public void playUnity() {
        System.out.println("getProductName -> " + UnityPluginCommon.getProductName());
        System.out.println("getBundleVersion -> " + UnityPluginCommon.getBundleVersion());
        System.out.println("getCallbackName -> " + UnityPluginCommon.getCallbackName());
        System.out.println("getQQAppId -> " + UnityPluginTencent.getQQAppId());

        // WGPlatform and the pay services answer at once here, so the login and pay below are
        // reported back as not done and unpaid.
        UnityPluginTencent.init();
        UnityPluginTencent.login(2);
        System.out.println("getLoginRecord -> " + UnityPluginTencent.getLoginRecord());
        UnityPluginTencent.initPay(true);
        UnityPluginTencent.payGameWithoutSaveNumber("openid", "paytoken", "openid", "kp_actoken", "1", "pf", "pfkey", "app_icon");
        UnityPluginTencent.initSafeSdk(2103);
        UnityPluginTencent.tssSetUserInfo("1105123456");
        UnityPluginTencent.onPause();

        UnityPluginNetmarbleSecurity.init("openid", "ursv", "ursd", true);
        System.out.println("getCertValue -> " + UnityPluginNetmarbleSecurity.getCertValue("server-token"));

        // Replies to Unity are posted to the main looper, so it must idle before the log is read
        // or they would be missing.
        idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("Unity <- " + item.msg);
        }
    }
}

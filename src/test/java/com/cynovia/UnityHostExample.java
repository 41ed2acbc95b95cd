package com.cynovia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cynovia.unityplugins.UnityPluginCommon;
import com.cynovia.unityplugins.UnityPluginNetmarbleSecurity;
import com.cynovia.unityplugins.UnityPluginTencent;
import com.tencent.qmdgs.SRProxyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the host: Android starts SRProxyActivity, then Unity calls each plug-in class and receives
 * its messages. Run with: mvn -B -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void playUnity() {
        Robolectric.buildActivity(SRProxyActivity.class).setup();

        System.out.println("getProductName -> " + UnityPluginCommon.getProductName());
        System.out.println("getBundleVersion -> " + UnityPluginCommon.getBundleVersion());
        System.out.println("getCallbackName -> " + UnityPluginCommon.getCallbackName());
        System.out.println("getQQAppId -> " + UnityPluginTencent.getQQAppId());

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

        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("Unity <- " + item.msg);
        }
    }
}

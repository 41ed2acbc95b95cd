// Stand-in for Tencent MSDK's WGPlatform: not the sign-in and share service. It keeps what it is
// given; login, token refresh and share answer the observer that nothing was signed in or shared,
// and the login record is the one a test stores in loginRecord (none by default).
package com.tencent.msdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.msdk.consts.EPlatform;

public class WGPlatform {
    public static final int NOT_DONE = -1;

    public static Activity activity;
    public static MsdkBaseInfo baseInfo;
    public static WGPlatformObserver observer;
    public static Intent handledIntent;
    public static LoginRet loginRecord;
    public static String channelId = "";
    public static boolean paused;
    public static boolean destroyed;
    public static boolean qmiShown;

    public static void Initialized(Activity activity, MsdkBaseInfo baseInfo) {
        WGPlatform.activity = activity;
        WGPlatform.baseInfo = baseInfo;
        destroyed = false;
    }

    public static void WGSetObserver(WGPlatformObserver observer) {
        WGPlatform.observer = observer;
    }

    public static boolean handleCallback(Intent intent) {
        handledIntent = intent;
        return intent != null;
    }

    /**
     * Gives a fixed text in this stub, where MSDK gives its own version string.
     */
    public static String WGGetVersion() {
        return "stand-in";
    }

    /**
     * Answers the observer synchronously before returning in this stub, whereas MSDK reports only
     * after the user completes or cancels sign-in in QQ or WeChat.
     */
    public static void WGLogin(EPlatform platform) {
        LoginRet ret = new LoginRet();
        ret.flag = NOT_DONE;
        ret.desc = "not signed in: no sign-in service here";
        ret.platform = platform.val();
        observer.OnLoginNotify(ret);
    }

    public static void WGRefreshWXToken() {
        WGLogin(EPlatform.ePlatform_Weixin);
    }

    public static boolean WGLogout() {
        loginRecord = null;
        return true;
    }

    public static int WGGetLoginRecord(LoginRet ret) {
        if (loginRecord == null) {
            return EPlatform.ePlatform_None.val();
        }
        ret.flag = loginRecord.flag;
        ret.desc = loginRecord.desc;
        ret.platform = loginRecord.platform;
        ret.open_id = loginRecord.open_id;
        ret.token.addAll(loginRecord.token);
        ret.user_id = loginRecord.user_id;
        ret.pf = loginRecord.pf;
        ret.pf_key = loginRecord.pf_key;
        return ret.platform;
    }

    private static void notShared(EPlatform platform) {
        ShareRet ret = new ShareRet();
        ret.platform = platform.val();
        ret.flag = NOT_DONE;
        ret.desc = "not shared: no share service here";
        observer.OnShareNotify(ret);
    }

    /**
     * These share methods ignore every argument; MSDK would open QQ or WeChat to share the
     * content.
     */
    public static void WGSendToQQ(eQQScene scene, String title, String desc, String url, String imgUrl, int imgUrlLen) {
        notShared(EPlatform.ePlatform_QQ);
    }

    public static void WGSendToQQWithPhoto(eQQScene scene, String imgFilePath) {
        notShared(EPlatform.ePlatform_QQ);
    }

    public static void WGSendToWeixin(String title, String desc, String mediaTagName, byte[] thumbImgData, int thumbImgDataLen, String messageExt) {
        notShared(EPlatform.ePlatform_Weixin);
    }

    public static void WGSendToWeixinWithPhoto(eWechatScene scene, String mediaTagName, byte[] imgData, int imgDataLen) {
        notShared(EPlatform.ePlatform_Weixin);
    }

    public static boolean WGIsPlatformInstalled(EPlatform platform) {
        String pkg = platform == EPlatform.ePlatform_QQ ? "com.tencent.mobileqq"
                : platform == EPlatform.ePlatform_Weixin ? "com.tencent.mm" : null;
        try {
            return pkg != null && activity.getPackageManager().getPackageInfo(pkg, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String WGGetChannelId() {
        return channelId;
    }

    public static void WGShowQMi() {
        qmiShown = true;
    }

    public static void WGHideQMi() {
        qmiShown = false;
    }

    public static void onPause() {
        paused = true;
    }

    public static void onResume() {
        paused = false;
    }

    public static void onDestory(Activity activity) {
        destroyed = true;
    }
}

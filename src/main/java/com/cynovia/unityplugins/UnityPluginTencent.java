/*
 * Bridges a Unity game to the MSDK login and sharing platform, the in-app payment services and the
 * TSS SDK, all through static methods that Unity calls by name. create() must run first: it loads
 * msdkconfig.ini into the shared prop table, which the config getters read, and then initializes
 * the platform with those values. Most user-facing calls are posted to Common's handler and return
 * at once. Their outcomes arrive later through CustomObserver and the two pay callbacks, which
 * forward JSON strings to the Unity object Common.unity_ with UnitySendMessage. The
 * lifecycle-named methods pass pause, resume, destroy and new-intent events on to the SDKs.
 */
package com.cynovia.unityplugins;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.pay.AndroidPay;
import com.pay.api.APPayGameService;
import com.pay.api.APPayOpenService;
import com.cynovia.common.Common;
import com.cynovia.common.Log;
import com.cynovia.unityplugins.tencent.CustomObserver;
import com.cynovia.unityplugins.tencent.PayOpenServiceCallback;
import com.cynovia.unityplugins.tencent.PayServiceCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.eQQScene;
import com.tencent.msdk.api.eWechatScene;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.tools.Logger;
import com.tencent.tp.TssSdk;
import com.tencent.tp.TssSdkGameStatusInfo;
import com.tencent.tp.TssSdkInitInfo;
import com.tencent.tp.TssSdkUserInfo;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class UnityPluginTencent {
  /**
   * Filled only by create(). Until then, or if the ini asset fails to open, every config getter
   * returns its placeholder default.
   */
  static Properties prop = new Properties();
  /**
   * One shared instance of each callback is set as the pay delegate on every payment call, so all
   * results of one payment kind go through the same object.
   */
  static PayServiceCallback payCallback = new PayServiceCallback();
  static PayOpenServiceCallback payOpenCallback = new PayOpenServiceCallback();

  static {
    // Runs once, on first use of the class, so the native library is loaded before create() calls
    // the native signal-action methods. The class is also handed to Common.addActivityHandler
    // before any plugin call runs.
    Log.Print("Created tencent plugin.");
    System.loadLibrary("UnityAddOn");
    Common.addActivityHandler(UnityPluginTencent.class);
  }

  public static String getWxAppId() {
    // Returns the WXAppID value from msdkconfig.ini, or the placeholder string when the key is
    // absent; the other getters follow the same pattern with their own keys.
    return prop.getProperty("WXAppID", "YOUR_WX_APP_ID");
  }

  public static String getWxAppKey() {
    return prop.getProperty("WXAppKey", "YOUR_WX_APP_KEY");
  }

  public static String getQQAppId() {
    return prop.getProperty("QQAppID", "YOUR_QQ_APP_ID");
  }

  public static String getQQAppKey() {
    return prop.getProperty("QQAppKey", "YOUR_QQ_APP_KEY");
  }

  public static String getOfferId() {
    return prop.getProperty("MSDK_OfferId", "YOUR_OFFER_ID");
  }

  public static String getMsdkUrl() {
    // Unlike the other keys, MSDK_URL falls back to a URL rather than a placeholder word.
    return prop.getProperty("MSDK_URL", "http://msdktest.qq.com");
  }

  public static void create() {
    // Back up the current native signal handlers
    backupSigAction();

    // Needs a live Unity activity, so create() must be called after the player has set
    // currentActivity.
    Activity activity = UnityPlayer.currentActivity;
    try {
      // load property file
      InputStream is = activity.getResources().getAssets().open("msdkconfig.ini");
      // An IOException here is only printed, so create() goes on with an empty table and the SDK
      // is initialized with the placeholder ids and keys.
      prop.load(is);
      is.close();
    } catch (IOException e) {
      e.printStackTrace();
    }

    // The config must be loaded before this point, because each field is read through the
    // prop-backed getters.
    MsdkBaseInfo baseInfo = new MsdkBaseInfo();
    baseInfo.qqAppId = getQQAppId();
    baseInfo.qqAppKey = getQQAppKey();
    baseInfo.wxAppId = getWxAppId();
    baseInfo.wxAppKey = getWxAppKey();
    baseInfo.offerId = getOfferId();
    WGPlatform.Initialized(activity, baseInfo);

    // The observer is installed before handleCallback, so any result produced while handling the
    // launching intent can reach CustomObserver.
    WGPlatform.WGSetObserver(new CustomObserver());
    WGPlatform.handleCallback(activity.getIntent());

    // Tencent Push Service
    XGPushManager.registerPush(activity);

    // Restore the backed-up native signal handlers
    restoreSigAction();
  }

  public static void init() {
    Log.Print("MSDK Version : " + WGPlatform.WGGetVersion());
    // Does not initialize anything itself: it logs the SDK version and tells the Unity side,
    // through OnInitialize with an empty payload, that the plugin is ready.
    UnityPlayer.UnitySendMessage(Common.unity_, "OnInitialize", "");
  }

  public static void initSafeSdk(int tssSdkGameId) {
    TssSdkInitInfo initInfo = new TssSdkInitInfo();
    initInfo.game_id = tssSdkGameId;  //平台分配的GameID
    TssSdk.init(initInfo);
    // TSS data that the SDK hands to this callback is not sent by Java; it is passed to Unity as
    // the OnSendSafeDataToSvr message.
    TssSdk.setsenddatatosvrcb(new TssSdk.ISendDataToSvr() {
      @Override
      public int sendDataToSvr(byte[] data, int size) {
        Log.Print("Called sendDataToSvr");
        // A null array or a non-positive size still notifies Unity, with an empty string, and
        // returns 1 just like the normal path.
        if (data == null || size <= 0) {
          UnityPlayer.UnitySendMessage(Common.unity_, "OnSendSafeDataToSvr", "");
          return 1;
        }
        // 転送データは16進数文字列に変換されて渡されます
        StringBuffer sb = new StringBuffer(size * 2);
        for (int i = 0; i < data.length; i++) {
          // Adding 0x100 forces a three-digit hex string whose first digit is dropped, giving
          // exactly two lowercase digits per byte. For example, 0x0A becomes 266, then "10a", then
          // "0a", and 0xFF becomes 511, then "1ff", then "ff". The loop covers every element of
          // data, as counted by data.length.
          sb.append(Integer.toHexString((data[i] & 0xFF) + 0x100).substring(1));
        }
        UnityPlayer.UnitySendMessage(Common.unity_, "OnSendSafeDataToSvr", sb.toString());
        return 1;
      }
    });

  }

  static public void initPay(boolean isTest) {
    AndroidPay.Initialize(UnityPlayer.currentActivity);
    AndroidPay.setOfferId(getOfferId());
    // isTest both selects the "test" payment environment and turns SDK logging on; false selects
    // "release" with logging off.
    AndroidPay.setEnv(isTest ? "test" : "release");
    AndroidPay.setLogEnable(isTest);
  }

  public static void login(final int platform) {
    // Posted to Common's handler, so the SDK call runs on that handler's thread and this method
    // returns before login starts. The result arrives through CustomObserver.OnLoginNotify, and
    // platform is the integer that EPlatform.getEnum maps.
    Common.getHandler().post(new Runnable() {
      public void run() {
        Log.Print("login : " + platform);
        WGPlatform.WGLogin(EPlatform.getEnum(platform));
      }
    });
  }

  public static void logout() {
    Common.getHandler().post(new Runnable() {
      public void run() {
        Log.Print("logout");
        WGPlatform.WGLogout();
      }
    });
  }

  public static void sendToQQ(final int scene, final String title, final String desc, final String url, final String imgUrl) {
    Common.getHandler().post(new Runnable() {
      public void run() {
        // scene is mapped through eQQScene.getEnum, and the last argument is the length of imgUrl.
        WGPlatform.WGSendToQQ(eQQScene.getEnum(scene), title, desc, url, imgUrl, imgUrl.length());
      }
    });
  }

  public static void sendToQQWithPhoto(final int scene, final String imgFilePath) {
    Common.getHandler().post(new Runnable() {
      public void run() {
        WGPlatform.WGSendToQQWithPhoto(eQQScene.getEnum(scene), imgFilePath);
      }
    });
  }

  public static void sendToWeixin(final int scene, final String title, final String desc, final String url, final String mediaTagName, final String resName) {
    Common.getHandler().post(new Runnable() {
      public void run() {
        Activity activity = UnityPlayer.currentActivity;

        Bitmap bm;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        // The thumbnail comes from an app resource looked up by name. Setting inScaled to false
        // keeps the bitmap at its stored pixel size instead of scaling it to the screen density.
        bm = BitmapFactory.decodeResource(activity.getResources(), Common.getResId(activity, resName), options);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect. The byte array is passed
        // together with its length, and the bitmap is recycled only after the SDK call returns.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] thumbImgData = baos.toByteArray();
        WGPlatform.WGSendToWeixin(title, desc, mediaTagName, thumbImgData, thumbImgData.length, "");
        bm.recycle();
      }
    });
  }

  public static void sendToWeixinWithPhoto(final int scene, final String mediaTagName, final byte[] imgData) {
    Common.getHandler().post(new Runnable() {
      public void run() {
        // imgData must be non-null, because its length is read inside the posted task.
        WGPlatform.WGSendToWeixinWithPhoto(eWechatScene.getEnum(scene), mediaTagName, imgData, imgData.length);
      }
    });
  }

  public static String getLoginRecord() {
    LoginRet ret = new LoginRet();
    WGPlatform.WGGetLoginRecord(ret);
    // Fills a fresh LoginRet from the SDK's stored record and returns it in the same JSON shape
    // that OnLoginNotify sends, so Unity can parse both the same way.
    return CustomObserver.getLoginRetToJSONString(ret);
  }

  public static void refreshWXToken() {
    WGPlatform.WGRefreshWXToken();
  }

  public static boolean checkPlatformInstalled(int platform) {
    return WGPlatform.WGIsPlatformInstalled(EPlatform.getEnum(platform));
  }

  public static String getChannelId() {
    return WGPlatform.WGGetChannelId();
  }

  public static void payGameWithoutSaveNumber(final String openId, final String payToken, final String sessionId, final String sessionType, final String zoneId, final String pf, final String pfKey, final String resName) {
    Common.getHandler().post(new Runnable() {
      public void run() {
        Logger.d("payGameWithoutSaveNumber");
        // The delegate is set again before each launch, so results from this view reach
        // payCallback and are sent to Unity as OnPayGameServiceCallBack.
        APPayGameService.SetDelegate(payCallback);

        // "common" is passed as a fixed argument, and resName is resolved to a resource id on the
        // current activity.
        APPayGameService.LaunchSaveCurrencyView(openId, payToken, sessionId, sessionType, zoneId, pf, pfKey, "common", Common.getResId(UnityPlayer.currentActivity, resName));
      }
    });
  }

  public static void payGameWithSaveNumberCanChange(final String openId, final String payToken, final String sessionId, final String sessionType, final String zoneId, final String pf, final String pfKey, final String saveValue, final boolean isCanChange, final String resName) {
    Common.getHandler().post(new Runnable() {
      public void run() {
        Logger.d("payGameWithSaveNumberCanChange");
        APPayGameService.SetDelegate(payCallback);
        // The pay token is masked so it does not end up in the log
        Log.Print(String.format("LaunchSaveCurrencyView(openid:%s, paytocken:%s, sessionId:%s, sessionType:%s, zoneId:%s, pf:%s, pfkey:%s)", openId, "***", sessionId, sessionType, zoneId, pf, pfKey));
        // This overload takes the same arguments as the plain call in payGameWithoutSaveNumber,
        // plus saveValue and isCanChange.
        APPayGameService.LaunchSaveCurrencyView(openId, payToken, sessionId, sessionType, zoneId, pf, pfKey, "common", saveValue, isCanChange, Common.getResId(UnityPlayer.currentActivity, resName));
      }
    });
  }

  public static void payOpenService(final String openId, final String payToken, final String sessionId, final String sessionType,
                                    final String zoneId, final String pf, final String pfKey, final String serviceCode, final String serviceName,
                                    final String serviceResName, final String openNum, final String productid, final boolean isCanChange, final String remark) {
    Common.getHandler().post(new Runnable() {
      public void run() {
        // Uses the separate open-service delegate, so results are reported to Unity as
        // OnPayOpenServiceCallBack. serviceResName is resolved to a resource id in the same way as
        // resName.
        APPayOpenService.SetDelegate(payOpenCallback);
        APPayOpenService.LaunchOpenServiceView(openId, payToken, sessionId, sessionType, zoneId, pf, pfKey, serviceCode, serviceName, Common.getResId(UnityPlayer.currentActivity, serviceResName), openNum, productid, isCanChange, remark);
      }
    });
  }

  public static void tssSetUserInfo(String appId) {
    // A null or empty appId returns without touching TSS.
    if (TextUtils.isEmpty(appId)) {
      return;
    }
    LoginRet ret = new LoginRet();
    // The user info is built from the last stored login, so this must run after a login has
    // completed. For any platform other than QQ or Weixin, including no login at all, nothing is
    // sent.
    WGPlatform.WGGetLoginRecord(ret);
    TssSdkUserInfo userInfo = new TssSdkUserInfo();
    // 根据openID类型设置参数
    if (ret.platform == EPlatform.ePlatform_QQ.val()) {
      userInfo.entry_id = 1;
      userInfo.uin_type = 2;
      userInfo.uin_str = ret.open_id;
      userInfo.app_id_type = 1;
      // For QQ the app id must be numeric: Integer.parseInt throws NumberFormatException for input
      // like "abc", and it is not caught here. For Weixin the id is passed as a string.
      userInfo.app_id_int = Integer.parseInt(appId);
    } else if (ret.platform == EPlatform.ePlatform_Weixin.val()) {
      userInfo.entry_id = 2;
      userInfo.uin_type = 2;
      userInfo.uin_str = ret.open_id;
      userInfo.app_id_type = 2;
      userInfo.app_id_str = appId;
    } else {
      return;
    }
    Log.Print("Send Tss UserInfo");
    TssSdk.setuserinfo(userInfo);
  }

  public static void showQmi() {
    WGPlatform.WGShowQMi();
  }

  public static void hideQmi() {
    WGPlatform.WGHideQMi();
  }


  public static void onDestroy() {
    Log.Print("Tencent onDestroy");
    AndroidPay.Destory();
    WGPlatform.onDestory(UnityPlayer.currentActivity);
  }

  public static void onPause() {
    Log.Print("Tencent onPause");
    TssSdkGameStatusInfo gameStatusInfo = new TssSdkGameStatusInfo();
    gameStatusInfo.game_status = 2;//2表示切到后台
    // TSS is told about the switch to the background before the platform SDK pauses; onResume
    // mirrors this with status 1.
    TssSdk.setgamestatus(gameStatusInfo);
    WGPlatform.onPause();
  }

  public static void onResume() {
    Log.Print("Tencent onResume");
    TssSdkGameStatusInfo gameStatusInfo = new TssSdkGameStatusInfo();
    gameStatusInfo.game_status = 1;//1表示切到前台
    TssSdk.setgamestatus(gameStatusInfo);
    WGPlatform.onResume();
  }

  public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only logs; no SDK receives activity results here.
    Log.Print("Tencent onActivityResult");
  }

  public static void onNewIntent(Intent intent) {
    Log.Print("Tencent onNewIntent");
    // Passes a new intent to the platform, as create() does for the launching intent, so results
    // carried by a relaunch can reach CustomObserver.
    WGPlatform.handleCallback(intent);
  }

  // Native backup and restore of the signal handlers around the Tencent SDK setup
  private native static void backupSigAction();

  private native static void restoreSigAction();
}

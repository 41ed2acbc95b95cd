/*
 * Drives UnityPluginTencent against WGPlatform, the pay services and TssSdk as a launched activity
 * sets them up, and reads the JSON or text each call sends to Unity. Results come back through the
 * observer and delegates registered at launch, so most tests call the plug-in, then let the looper
 * idle through unity() before parsing.
 */
package com.cynovia.unityplugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.cynovia.common.PluginHost;
import com.pay.AndroidPay;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.TokenRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.tp.TssSdk;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

public class UnityPluginTencentTest extends PluginHost {
    @Before
    public void noLogin() {
        WGPlatform.loginRecord = null;
    }

    /**
     * Builds a stored login with only platform and open id set; the other fields keep LoginRet's
     * defaults.
     */
    private static LoginRet record(EPlatform platform, String openId) {
        LoginRet ret = new LoginRet();
        ret.platform = platform.val();
        ret.open_id = openId;
        return ret;
    }

    @Test
    public void settingsComeFromMsdkconfig() {
        assertEquals("wx1a2b3c4d5e6f7a8b", UnityPluginTencent.getWxAppId());
        assertEquals("wxkey0123456789", UnityPluginTencent.getWxAppKey());
        assertEquals("1105123456", UnityPluginTencent.getQQAppId());
        assertEquals("qqkey0123456789", UnityPluginTencent.getQQAppKey());
        assertEquals("1450000001", UnityPluginTencent.getOfferId());
        assertEquals("http://127.0.0.1:8080", UnityPluginTencent.getMsdkUrl());
    }

    @Test
    public void initNotifiesUnity() {
        UnityPluginTencent.init();
        // Init sends one OnInitialize message with an empty body.
        assertEquals(Arrays.asList(""), unity("OnInitialize"));
    }

    @Test
    public void loginAndRefreshAnswerWithTheLoginJson() throws Exception {
        UnityPluginTencent.login(EPlatform.ePlatform_QQ.val());
        // Idles between the two calls so the QQ reply is logged before the refresh's; unity()
        // returns every match since launch, so the later call sees both.
        unity("OnLoginNotify");
        UnityPluginTencent.refreshWXToken();
        List<String> sent = unity("OnLoginNotify");
        assertEquals(2, sent.size());
        JSONObject qq = new JSONObject(sent.get(0));
        // WGPlatform reports NOT_DONE, and the JSON keeps an empty token array and every string
        // key even when the values are empty.
        assertEquals(WGPlatform.NOT_DONE, qq.getInt("flag"));
        assertEquals(EPlatform.ePlatform_QQ.val(), qq.getInt("platform"));
        assertEquals(0, qq.getJSONArray("token").length());
        for (String key : new String[] { "desc", "open_id", "user_id", "pf", "pf_key" }) {
            assertTrue(key, qq.has(key));
        }
        // Refreshing the WeChat token answers as a Weixin login.
        assertEquals(EPlatform.ePlatform_Weixin.val(), new JSONObject(sent.get(1)).getInt("platform"));

        WGPlatform.loginRecord = record(EPlatform.ePlatform_QQ, "openid-1");
        UnityPluginTencent.logout();
        unity("OnLoginNotify");
        // Logout drops the stored login, so the record then reports ePlatform_None.
        assertEquals(EPlatform.ePlatform_None.val(), new JSONObject(UnityPluginTencent.getLoginRecord()).getInt("platform"));
    }

    @Test
    public void loginRecordIsTheStoredLogin() throws Exception {
        LoginRet stored = record(EPlatform.ePlatform_Weixin, "openid-2");
        TokenRet token = new TokenRet();
        token.type = 3;
        token.value = "access-token";
        token.expiration = 7200;
        // Tokens are carried into the record's JSON as objects with type, value and expiration.
        stored.token.add(token);
        stored.pf = "wechat";
        WGPlatform.loginRecord = stored;

        JSONObject jo = new JSONObject(UnityPluginTencent.getLoginRecord());
        assertEquals("openid-2", jo.getString("open_id"));
        assertEquals("wechat", jo.getString("pf"));
        JSONObject tokenJson = jo.getJSONArray("token").getJSONObject(0);
        assertEquals(3, tokenJson.getInt("type"));
        assertEquals("access-token", tokenJson.getString("value"));
        assertEquals(7200, tokenJson.getLong("expiration"));
    }

    @Test
    public void shareCallsAnswerOnShareNotify() throws Exception {
        UnityPluginTencent.sendToQQ(1, "title", "desc", "http://localhost/", "http://localhost/a.png");
        UnityPluginTencent.sendToQQWithPhoto(1, "/sdcard/a.png");
        UnityPluginTencent.sendToWeixin(0, "title", "desc", "http://localhost/", "MSG_INVITE", "app_icon");
        UnityPluginTencent.sendToWeixinWithPhoto(0, "MSG_INVITE", new byte[] { 1, 2, 3 });
        List<String> sent = unity("OnShareNotify");
        assertEquals(4, sent.size());
        // Replies come in call order: the two QQ shares, then the two Weixin ones, each with flag
        // NOT_DONE.
        int[] platforms = { EPlatform.ePlatform_QQ.val(), EPlatform.ePlatform_QQ.val(), EPlatform.ePlatform_Weixin.val(), EPlatform.ePlatform_Weixin.val() };
        for (int i = 0; i < 4; i++) {
            JSONObject jo = new JSONObject(sent.get(i));
            assertEquals(platforms[i], jo.getInt("platform"));
            assertEquals(WGPlatform.NOT_DONE, jo.getInt("flag"));
        }
    }

    @Test
    public void wakeupReachesUnity() throws Exception {
        WakeupRet ret = new WakeupRet();
        ret.platform = EPlatform.ePlatform_Weixin.val();
        ret.open_id = "openid-3";
        ret.media_tag_name = "MSG_INVITE";
        // Calls the observer that launch registered, as if the app had been woken by a WeChat
        // message.
        WGPlatform.observer.OnWakeupNotify(ret);
        JSONObject jo = new JSONObject(unity("OnWakeupNotify").get(0));
        assertEquals("openid-3", jo.getString("open_id"));
        assertEquals("MSG_INVITE", jo.getString("media_tag_name"));
    }

    @Test
    public void platformFacts() {
        // Nothing is installed at first; adding the QQ package makes only QQ count as installed.
        assertFalse(UnityPluginTencent.checkPlatformInstalled(EPlatform.ePlatform_QQ.val()));
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(activity.getPackageManager()).installPackage(qq);
        assertTrue(UnityPluginTencent.checkPlatformInstalled(EPlatform.ePlatform_QQ.val()));
        assertFalse(UnityPluginTencent.checkPlatformInstalled(EPlatform.ePlatform_Weixin.val()));

        WGPlatform.channelId = "10004";
        assertEquals("10004", UnityPluginTencent.getChannelId());

        UnityPluginTencent.showQmi();
        assertTrue(WGPlatform.qmiShown);
        UnityPluginTencent.hideQmi();
        assertFalse(WGPlatform.qmiShown);
    }

    @Test
    public void payAnswersUnpaidOrAsksForLogin() throws Exception {
        UnityPluginTencent.initPay(true);
        // initPay(true) selects the test environment and passes on the offer id from the settings.
        assertEquals("test", AndroidPay.env);
        assertEquals("1450000001", AndroidPay.offerId);

        UnityPluginTencent.payGameWithoutSaveNumber("openid", "paytoken", "openid", "kp_actoken", "1", "pf", "pfkey", "app_icon");
        // An empty payToken turns this purchase into a login request, so OnPayGameServiceCallBack
        // gets one reply and OnPayGameNeedLogin the other.
        UnityPluginTencent.payGameWithSaveNumberCanChange("openid", "", "openid", "kp_actoken", "1", "pf", "pfkey", "60", true, "app_icon");
        UnityPluginTencent.payOpenService("openid", "paytoken", "openid", "kp_actoken", "1", "pf", "pfkey", "VIP", "vip", "app_icon", "1", "", false, "");
        JSONObject game = new JSONObject(unity("OnPayGameServiceCallBack").get(0));
        assertEquals(-1, game.getInt("payState"));
        assertEquals(1, unity("OnPayGameNeedLogin").size());
        JSONObject open = new JSONObject(unity("OnPayOpenServiceCallBack").get(0));
        assertEquals(-1, open.getInt("payState"));
        // All eleven fields of the pay result are sent, e.g. payState -1 for unpaid.
        assertEquals(11, open.length());
    }

    /**
     * Turns each pair of hex digits back into a byte and reads the bytes as UTF-8; a trailing odd
     * digit is dropped.
     */
    private static String text(String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return new String(data, StandardCharsets.UTF_8);
    }

    @Test
    public void safeDataReachesUnityAsLowercaseHex() {
        UnityPluginTencent.initSafeSdk(2103);
        assertEquals(2103, TssSdk.initInfo.game_id);
        // Pausing sends the first message, 02, before the data below.
        controller.pause();
        TssSdk.sendDataToSvrCb.sendDataToSvr(new byte[] { (byte) 0xAB, 0x0F, (byte) 0x80 }, 3);
        TssSdk.sendDataToSvrCb.sendDataToSvr(new byte[0], 0);
        TssSdk.sendDataToSvrCb.sendDataToSvr(null, 0);
        // Each byte becomes two lowercase digits with a leading zero kept (0x0F gives 0f), and
        // both empty and null data give an empty string.
        assertEquals(Arrays.asList("02", "ab0f80", "", ""), unity("OnSendSafeDataToSvr"));
    }

    @Test
    public void tssUserInfoFollowsTheLoginPlatform() {
        UnityPluginTencent.initSafeSdk(2103);
        WGPlatform.loginRecord = record(EPlatform.ePlatform_QQ, "qq-é");
        UnityPluginTencent.tssSetUserInfo("1105123456");
        WGPlatform.loginRecord = record(EPlatform.ePlatform_Weixin, "wx-open");
        UnityPluginTencent.tssSetUserInfo("wx1a2b3c4d5e6f7a8b");
        // An empty app id here and the missing login below each send nothing, hence only two
        // messages.
        UnityPluginTencent.tssSetUserInfo("");
        WGPlatform.loginRecord = null;
        UnityPluginTencent.tssSetUserInfo("1105123456");

        List<String> sent = unity("OnSendSafeDataToSvr");
        assertEquals(2, sent.size());
        // QQ logins send entry_id 1 and app_id_type 1 with the numeric app id and app_id_str null;
        // Weixin sends 2, 2, app_id_int 0 and the id as a string, and the UTF-8 of é survives the
        // hex round trip.
        assertEquals("entry_id=1&uin_type=2&uin_str=qq-é&app_id_type=1&app_id_int=1105123456&app_id_str=null", text(sent.get(0)));
        assertEquals("entry_id=2&uin_type=2&uin_str=wx-open&app_id_type=2&app_id_int=0&app_id_str=wx1a2b3c4d5e6f7a8b", text(sent.get(1)));
        assertEquals(sent.get(0).toLowerCase(), sent.get(0));
    }
}

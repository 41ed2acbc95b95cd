/*
 * Receives platform notifications and turns login, share and wakeup results into JSON strings sent
 * to the Unity object Common.unity_, under message names that match the callback names. The login
 * serializer is public and static so UnityPluginTencent.getLoginRecord can give Unity the same
 * shape for the stored record. Relation, location and feedback notifications are ignored.
 */
package com.cynovia.unityplugins.tencent;

import com.cynovia.common.Common;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.ShareRet;
import com.tencent.msdk.api.TokenRet;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.remote.api.RelationRet;
import com.tencent.msdk.tools.Logger;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomObserver implements WGPlatformObserver {

  public static String getLoginRetToJSONString(LoginRet ret) {
    // Holds the login fields plus a token array of type, value and expiration objects. A null
    // string field is left out, since org.json's put removes the key when the value is null.
    JSONObject jo = new JSONObject();
    try {
      jo.put("flag", ret.flag);
      jo.put("desc", ret.desc);
      jo.put("platform", ret.platform);
      jo.put("open_id", ret.open_id);
      JSONArray jarray = new JSONArray();
      for (TokenRet tr : ret.token) {
        JSONObject token = new JSONObject();
        token.put("type", tr.type);
        token.put("value", tr.value);
        token.put("expiration", tr.expiration);
        jarray.put(token);
      }
      jo.put("token", jarray);
      jo.put("user_id", ret.user_id);
      jo.put("pf", ret.pf);
      jo.put("pf_key", ret.pf_key);
    } catch (JSONException e) {
      e.printStackTrace();
      // On a JSON error the caller gets an empty string rather than a partial object, so Unity
      // sees "" for a failed conversion.
      return "";
    }
    return jo.toString();
  }

  @Override
  public void OnLoginNotify(LoginRet ret) {
    Logger.d("Called OnLoginNotify");

    UnityPlayer.UnitySendMessage(Common.unity_, "OnLoginNotify", getLoginRetToJSONString(ret));
  }

  @Override
  public void OnShareNotify(ShareRet ret) {
    Logger.d("Called OnShareNotify");
    JSONObject jo = new JSONObject();
    try {
      jo.put("platform", ret.platform);
      jo.put("flag", ret.flag);
      jo.put("desc", ret.desc);
    } catch (JSONException e) {
      // Unlike the login serializer, a JSON error here still sends whatever fields were added
      // before the failure.
      e.printStackTrace();
    }
    UnityPlayer.UnitySendMessage(Common.unity_, "OnShareNotify", jo.toString());

  }

  @Override
  public void OnWakeupNotify(WakeupRet ret) {
    Logger.d("Called OnWakeupNotify");
    JSONObject jo = new JSONObject();
    try {
      jo.put("platform", ret.platform);
      jo.put("flag", ret.flag);
      jo.put("desc", ret.desc);
      jo.put("open_id", ret.open_id);
      jo.put("media_tag_name", ret.media_tag_name);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    UnityPlayer.UnitySendMessage(Common.unity_, "OnWakeupNotify", jo.toString());
  }

  @Override
  public void OnRelationNotify(RelationRet ret) {

  }

  @Override
  public void OnLocationNotify(RelationRet ret) {

  }

  @Override
  public String OnCrashExtMessageNotify() {
    // Returns an empty string to the SDK as the crash extra message.
    return "";
  }

  @Override
  public void OnFeedbackNotify(int platform, String desc) {

  }

}

/*
 * Receives results of the game-currency payment views launched by UnityPluginTencent, which sets
 * one shared instance as the delegate before each launch. Each response becomes a JSON object sent
 * to Unity as OnPayGameServiceCallBack, with the same keys as the open-service callback, so Unity
 * can parse both with one structure. A need-login event sends OnPayGameNeedLogin with an empty
 * payload.
 */
package com.cynovia.unityplugins.tencent;

import com.pay.api.APPayResponseInfo;
import com.pay.api.IAPPayGameServiceCallBack;
import com.cynovia.common.Common;
import com.tencent.msdk.tools.Logger;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class PayServiceCallback implements IAPPayGameServiceCallBack {

  @Override
  public void PayGameNeedLogin() {
    Logger.d("Called PayGameNeedLogin");
    UnityPlayer.UnitySendMessage(Common.unity_, "OnPayGameNeedLogin", "");
  }

  @Override
  public void PayGameServiceCallBack(APPayResponseInfo payResponseInfo) {
    Logger.d("Called PayGameServiceCallBack");
    JSONObject jo = new JSONObject();
    try {
      jo.put("resultCode", payResponseInfo.resultCode);
      jo.put("resultMsg", payResponseInfo.resultMsg);
      jo.put("resultInerCode", payResponseInfo.resultInerCode);
      jo.put("realSaveNum", payResponseInfo.realSaveNum);
      jo.put("payChannel", payResponseInfo.payChannel);
      jo.put("payState", payResponseInfo.payState);
      jo.put("provideState", payResponseInfo.provideState);
      jo.put("extendInfo", payResponseInfo.extendInfo);
      jo.put("payReserve1", payResponseInfo.payReserve1);
      jo.put("payReserve2", payResponseInfo.payReserve2);
      jo.put("payReserve3", payResponseInfo.payReserve3);
    } catch (JSONException e) {
      // A failed put is only printed, and Unity still receives the object with the keys added
      // before the failure. Unlike the open-service callback, no log line of the JSON is written
      // here.
      e.printStackTrace();
    }
    UnityPlayer.UnitySendMessage(Common.unity_, "OnPayGameServiceCallBack", jo.toString());
  }
}

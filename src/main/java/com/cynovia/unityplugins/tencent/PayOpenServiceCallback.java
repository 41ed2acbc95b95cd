/*
 * Receives the result of the open-service payment view, copies every field of the response into
 * one JSON object, logs it and sends it to Unity as OnPayOpenServiceCallBack. A need-login event
 * is forwarded as OnPayGameNeedLogin, the same message name the game-currency callback uses, so
 * one Unity handler serves both pay flows.
 */
package com.cynovia.unityplugins.tencent;

import com.pay.api.APPayResponseInfo;
import com.pay.api.IAPPayOpenServiceCallBack;
import com.cynovia.common.Common;
import com.cynovia.common.Log;
import com.tencent.msdk.tools.Logger;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOpenServiceCallback implements IAPPayOpenServiceCallBack {

  @Override
  public void PayOpenServiceCallBack(APPayResponseInfo payResponseInfo) {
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
      // Logging happens inside the try, so nothing is logged if a put fails, but the message below
      // is still sent with the fields added so far.
      Log.Print(jo.toString());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    UnityPlayer.UnitySendMessage(Common.unity_, "OnPayOpenServiceCallBack", jo.toString());
  }

  @Override
  public void PayOpenServiceNeedLogin() {
    Logger.d("Called PayGameNeedLogin");
    UnityPlayer.UnitySendMessage(Common.unity_, "OnPayGameNeedLogin", "");
  }
}

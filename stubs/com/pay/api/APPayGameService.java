// Stand-in for Midas pay's APPayGameService: not a billing service. Each launch answers the
// delegate set last at once: unpaid, or a login request when openId or payToken is empty.
package com.pay.api;

import android.text.TextUtils;

public class APPayGameService {
    private static IAPPayGameServiceCallBack delegate;

    public static void SetDelegate(IAPPayGameServiceCallBack callBack) {
        delegate = callBack;
    }

    public static void LaunchSaveCurrencyView(String openId, String payToken, String sessionId, String sessionType, String zoneId, String pf, String pfKey, String acctType, int resId) {
        LaunchSaveCurrencyView(openId, payToken, sessionId, sessionType, zoneId, pf, pfKey, acctType, "", true, resId);
    }

    public static void LaunchSaveCurrencyView(String openId, String payToken, String sessionId, String sessionType, String zoneId, String pf, String pfKey, String acctType, String saveValue, boolean isCanChange, int resId) {
        if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(payToken)) {
            delegate.PayGameNeedLogin();
        } else {
            delegate.PayGameServiceCallBack(APPayResponseInfo.unpaid());
        }
    }
}

// Stand-in for Midas pay's APPayOpenService: not a billing service. Each launch answers the
// delegate set last at once: unpaid, or a login request when openId or payToken is empty.
package com.pay.api;

import android.text.TextUtils;

public class APPayOpenService {
    private static IAPPayOpenServiceCallBack delegate;

    public static void SetDelegate(IAPPayOpenServiceCallBack callBack) {
        delegate = callBack;
    }

    public static void LaunchOpenServiceView(String openId, String payToken, String sessionId, String sessionType, String zoneId, String pf, String pfKey, String serviceCode, String serviceName, int resId, String openNum, String productId, boolean isCanChange, String remark) {
        if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(payToken)) {
            delegate.PayOpenServiceNeedLogin();
        } else {
            delegate.PayOpenServiceCallBack(APPayResponseInfo.unpaid());
        }
    }
}

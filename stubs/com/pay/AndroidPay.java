// Stand-in for Midas pay's AndroidPay: not a billing service; it keeps the settings it is given.
package com.pay;

import android.app.Activity;

public class AndroidPay {
    public static Activity activity;
    public static String offerId;
    public static String env;
    public static boolean logEnable;

    public static void Initialize(Activity activity) {
        AndroidPay.activity = activity;
    }

    public static void setOfferId(String offerId) {
        AndroidPay.offerId = offerId;
    }

    public static void setEnv(String env) {
        AndroidPay.env = env;
    }

    public static void setLogEnable(boolean logEnable) {
        AndroidPay.logEnable = logEnable;
    }

    public static void Destory() {
        activity = null;
    }
}

// Stand-in for Tencent XG push's XGPushManager: not the push service; it records the register.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {
    public static Context registered;

    public static void registerPush(Context context) {
        registered = context;
    }
}

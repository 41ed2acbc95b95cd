// Stand-in for Tencent MSDK's Logger: writes a debug line with the tag "MSDK".
package com.tencent.msdk.tools;

import android.util.Log;

public class Logger {
    public static void d(String msg) {
        Log.d("MSDK", msg);
    }
}

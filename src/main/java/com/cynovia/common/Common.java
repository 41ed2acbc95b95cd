package com.cynovia.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;

import com.cynovia.unityplugins.UnityPluginCommon;
import com.cynovia.unityplugins.UnityPluginNetmarbleSecurity;
import com.cynovia.unityplugins.UnityPluginTencent;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Plugin classes register here, and Common forwards activity lifecycle events to them by
 * reflection.
 */
public class Common {
    public final static String unity_ = "Plugin Callback Object";

    private static Handler handler_ = null;

    /**
     * Created lazily on the main looper of UnityPlayer.currentActivity, so posted runnables run on
     * the UI thread. currentActivity must be set before the first call.
     */
    public static Handler getHandler() {
        if (handler_ == null) {
            handler_ = new Handler(UnityPlayer.currentActivity.getMainLooper());
        }
        return handler_;
    }

    /**
     * Keeps registration order and allows duplicates. Each event reaches handlers in that order,
     * and remove drops only the first matching entry.
     */
    private static Vector<Class<?>> activityHandlerList = new Vector<Class<?>>();

    public static void addActivityHandler(Class<?> _handler) {
        if (_handler != null) {
            activityHandlerList.add(_handler);
        }
    }

    public static void removeActivityHandler(Class<?> _handler) {
        if (_handler != null) {
            activityHandlerList.remove(_handler);
        }
    }

    /**
     * Each create() call forces class initialization, and each plugin's static block then
     * registers the class in activityHandlerList. Without these calls the dispatch methods below
     * would reach no plugin.
     */
    public static void onCreate() {

        UnityPluginCommon.create();

        UnityPluginTencent.create();

        UnityPluginNetmarbleSecurity.create();
    }

    /**
     * Each registered class needs a public static onDestroy(), because getMethod sees only public
     * methods and invoke(null) works only for static ones. A missing or throwing method is logged,
     * and the loop continues with the next class. The other dispatchers below follow the same
     * rule.
     */
    public static void onDestroy() {
        for (Class<?> handler : activityHandlerList) {
            try {
                Method method = handler.getMethod("onDestroy");
                if (method != null) {
                    method.invoke(null);
                }
            }
            catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    public static void onPause() {
        for (Class<?> handler : activityHandlerList) {
            try {
                Method method = handler.getMethod("onPause");
                if (method != null) {
                    method.invoke(null);
                }
            }
            catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    public static void onResume() {
        for (Class<?> handler : activityHandlerList) {
            try {
                Method method = handler.getMethod("onResume");
                if (method != null) {
                    method.invoke(null);
                }
            }
            catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Matches only the exact (int, int, Intent) signature. The ints are boxed for invoke.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (Class<?> handler : activityHandlerList) {
            try {
                Method method = handler.getMethod("onActivityResult", int.class, int.class, Intent.class);
                if (method != null) {
                    method.invoke(null, requestCode, resultCode, data);
                }
            }
            catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    public static void onNewIntent(Intent intent) {
        for (Class<?> handler : activityHandlerList) {
            try {
                Method method = handler.getMethod("onNewIntent", Intent.class);
                if (method != null) {
                    method.invoke(null, intent);
                }
            }
            catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false, with a warning log, for a null activity, an empty or null permission, or a
     * permission that is not granted.
     */
    public static boolean checkPermission(Activity currentActivity, String permission) {
        boolean result = false;

        if (currentActivity == null) {
            android.util.Log.w("Seed9", "currentActivity 가 null 입니다.");
        }
        else if (TextUtils.isEmpty(permission)) {
            android.util.Log.w("Seed9", "permission 문자열이 비어 있거나 null 입니다.");
        }
        else {
            if (currentActivity.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                result = true;
            }
            else {
                android.util.Log.w("Seed9", permission + " 권한이 필요합니다. \"AndroidManifest.xml\"에 필요한 권한을 설정해주세요.");
            }
        }

        return result;
    }

    /**
     * Looks up a drawable by name in this app's package. Returns 0 when no such drawable exists.
     */
    public static int getResId(Activity currentActivity, String resName) {
        return currentActivity.getResources().getIdentifier(resName, "drawable", currentActivity.getPackageName());
    }

    /**
     * Returns "" when the package lookup fails.
     */
    public static String getBundleVersion(Activity currentActivity) {
        String result = "";

        try {
            PackageInfo pInfo = currentActivity.getPackageManager().getPackageInfo(currentActivity.getPackageName(), PackageManager.GET_META_DATA);
            result = pInfo.versionName;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return result;
    }

    //-------     url encode   -----------------
    static final String HEX_DIGITS = "0123456789ABCDEF";
    /**
     * A space becomes '+', and letters, digits and . - * _ / pass through. Every other byte
     * becomes %XX in uppercase hex. Bytes are handled one at a time, so a multi-byte UTF-8
     * character yields several %XX groups.
     */
    public static String urlEncode(byte[] data){


        StringBuffer result = new StringBuffer(data.length*2);

        for (int i=0; i<data.length; i++) {
            // A negative byte widens to a char with its high bits set, e.g. (byte)0xE9 becomes
            // 0xFFE9. The masks below keep only the low 8 bits, giving "%E9".
            char c = (char) data[i];
            switch (c) {
                case ' ':
                    result.append('+');
                    break;
                case '.':
                case '-':
                case '*':
                case '_':
                case '/':
                    result.append(c);
                    break;
                default:
                    if ((c>='a' && c <= 'z') || (c>='A' && c <= 'Z') || (c>='0' && c <= '9')){
                        result.append(c);
                        break;
                    }
                    result.append('%');
                    result.append(HEX_DIGITS.charAt((c&0xF0)>>4));
                    result.append(HEX_DIGITS.charAt(c&0x0F));
                    break;
            }
        }

        return result.toString();
    }
}

// Stand-in for Netmarble security's NmssMid: not the anti-cheat service. A singleton that keeps
// what it is given, the detect callback included, so a detection can be raised through it.
package nmss.app;

import android.app.Activity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class NmssMid {
    public interface DetectCallBack {
        void onDetectNotify(int code, String strExtraInfo);
    }

    private static final NmssMid inst = new NmssMid();

    public Activity activity;
    public String ursv;
    public String ursd;
    public boolean running;
    public boolean paused;
    public DetectCallBack detectCallBack;

    public static NmssMid getInstObj() {
        return inst;
    }

    public void init(Activity activity, String option) {
        this.activity = activity;
    }

    public void setSu(String ursv, String ursd) {
        this.ursv = ursv;
        this.ursd = ursd;
    }

    public void setDetectCallBack(DetectCallBack callBack) {
        detectCallBack = callBack;
    }

    public void run(String option) {
        running = true;
    }

    /** Derived from the server token, so each token gets its own value. */
    public String getCertValue(String svrToken) {
        return UUID.nameUUIDFromBytes(svrToken.getBytes(StandardCharsets.UTF_8)).toString();
    }

    /** Finds nothing: no detection is raised. */
    public void detectApkIntgError(boolean showMsg, boolean terminateApp) {
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }
}

package com.cynovia.common;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.qmdgs.SRProxyActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts SRProxyActivity as Android does, and reads what Unity is sent.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginHost {
    protected ActivityController<SRProxyActivity> controller;
    protected SRProxyActivity activity;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(SRProxyActivity.class).setup();
        activity = controller.get();
        ShadowLog.clear();
    }

    /** Runs the work posted to Common's handler. */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the work posted to Common's handler, then returns the texts sent to the Unity method. */
    protected List<String> unity(String method) {
        idle();
        String prefix = Common.unity_ + "." + method + ": ";
        List<String> texts = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith(prefix)) {
                texts.add(item.msg.substring(prefix.length()));
            }
        }
        return texts;
    }
}

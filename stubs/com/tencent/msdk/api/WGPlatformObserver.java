// Stand-in for Tencent MSDK's WGPlatformObserver: the notifications that MSDK raises.
package com.tencent.msdk.api;

import com.tencent.msdk.remote.api.RelationRet;

public interface WGPlatformObserver {
    void OnLoginNotify(LoginRet ret);

    void OnShareNotify(ShareRet ret);

    void OnWakeupNotify(WakeupRet ret);

    void OnRelationNotify(RelationRet ret);

    void OnLocationNotify(RelationRet ret);

    String OnCrashExtMessageNotify();

    void OnFeedbackNotify(int platform, String desc);
}

// Stand-in for Tencent MSDK's eWechatScene: maps Weixin share scenes both ways, an unknown int to
// None.
package com.tencent.msdk.api;

public enum eWechatScene {
    WechatScene_None(-1), WechatScene_Session(0), WechatScene_Timeline(1);

    private final int value;

    eWechatScene(int value) {
        this.value = value;
    }

    public int val() {
        return value;
    }

    public static eWechatScene getEnum(int value) {
        for (eWechatScene s : values()) {
            if (s.value == value) {
                return s;
            }
        }
        return WechatScene_None;
    }
}

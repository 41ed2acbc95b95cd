// Stand-in for Tencent MSDK's eQQScene: maps QQ share scenes both ways, an unknown int to None.
package com.tencent.msdk.api;

public enum eQQScene {
    QQScene_None(0), QQScene_QZone(1), QQScene_Session(2);

    private final int value;

    eQQScene(int value) {
        this.value = value;
    }

    public int val() {
        return value;
    }

    public static eQQScene getEnum(int value) {
        for (eQQScene s : values()) {
            if (s.value == value) {
                return s;
            }
        }
        return QQScene_None;
    }
}

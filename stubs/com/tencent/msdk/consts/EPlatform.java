// Stand-in for Tencent MSDK's EPlatform: maps platform ints both ways, an unknown int to None.
package com.tencent.msdk.consts;

public enum EPlatform {
    ePlatform_None(0), ePlatform_Weixin(1), ePlatform_QQ(2);

    private final int value;

    EPlatform(int value) {
        this.value = value;
    }

    public int val() {
        return value;
    }

    public static EPlatform getEnum(int value) {
        for (EPlatform p : values()) {
            if (p.value == value) {
                return p;
            }
        }
        return ePlatform_None;
    }
}

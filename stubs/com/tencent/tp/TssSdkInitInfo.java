// Stand-in for TSS anti-cheat's TssSdkInitInfo.
package com.tencent.tp;

public class TssSdkInitInfo {
    public int game_id;
}

// Stand-in for TSS anti-cheat's TssSdkGameStatusInfo: 1 foreground, 2 background.
package com.tencent.tp;

public class TssSdkGameStatusInfo {
    public int game_status;
}

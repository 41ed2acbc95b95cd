// Stand-in for Tencent MSDK's WakeupRet: what MSDK hands on when another app wakes the game.
package com.tencent.msdk.api;

public class WakeupRet {
    public int platform;
    public int flag;
    public String desc = "";
    public String open_id = "";
    public String media_tag_name = "";
}

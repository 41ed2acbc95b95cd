// Stand-in for Tencent MSDK's ShareRet: a share result.
package com.tencent.msdk.api;

public class ShareRet {
    public int platform;
    public int flag;
    public String desc = "";
}

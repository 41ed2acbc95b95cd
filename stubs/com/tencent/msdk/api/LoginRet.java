// Stand-in for Tencent MSDK's LoginRet: a login result or record; the token list starts empty.
package com.tencent.msdk.api;

import java.util.Vector;

public class LoginRet {
    public int flag;
    public String desc = "";
    public int platform;
    public String open_id = "";
    public Vector<TokenRet> token = new Vector<TokenRet>();
    public String user_id = "";
    public String pf = "";
    public String pf_key = "";
}

// Stand-in for the TSS anti-cheat SDK: not the anti-cheat service. It keeps the send-data
// callback and hands it a packet for each game status (one byte, the status) and each user info
// (its fields as UTF-8 text).
package com.tencent.tp;

import java.nio.charset.StandardCharsets;

public class TssSdk {
    public interface ISendDataToSvr {
        int sendDataToSvr(byte[] data, int size);
    }

    public static TssSdkInitInfo initInfo;
    public static ISendDataToSvr sendDataToSvrCb;

    public static void init(TssSdkInitInfo info) {
        initInfo = info;
    }

    public static void setsenddatatosvrcb(ISendDataToSvr cb) {
        sendDataToSvrCb = cb;
    }

    public static void setgamestatus(TssSdkGameStatusInfo info) {
        send(new byte[] { (byte) info.game_status });
    }

    public static void setuserinfo(TssSdkUserInfo info) {
        String text = "entry_id=" + info.entry_id + "&uin_type=" + info.uin_type + "&uin_str=" + info.uin_str
                + "&app_id_type=" + info.app_id_type + "&app_id_int=" + info.app_id_int + "&app_id_str=" + info.app_id_str;
        send(text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(byte[] data) {
        if (sendDataToSvrCb != null) {
            sendDataToSvrCb.sendDataToSvr(data, data.length);
        }
    }
}

// Stand-in for Midas pay's APPayResponseInfo: one pay result.
package com.pay.api;

public class APPayResponseInfo {
    public int resultCode;
    public String resultMsg = "";
    public String resultInerCode = "";
    public int realSaveNum;
    public int payChannel;
    public int payState;
    public int provideState;
    public String extendInfo = "";
    public String payReserve1 = "";
    public String payReserve2 = "";
    public String payReserve3 = "";

    /** The answer of a pay service that is not here: nothing was paid. */
    static APPayResponseInfo unpaid() {
        APPayResponseInfo info = new APPayResponseInfo();
        info.resultCode = -1;
        info.resultMsg = "unpaid: no billing service here";
        info.payState = -1;
        info.provideState = -1;
        return info;
    }
}

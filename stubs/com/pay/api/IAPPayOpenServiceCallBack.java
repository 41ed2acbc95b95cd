// Stand-in for Midas pay's IAPPayOpenServiceCallBack: where open service pay results go.
package com.pay.api;

public interface IAPPayOpenServiceCallBack {
    void PayOpenServiceCallBack(APPayResponseInfo payResponseInfo);

    void PayOpenServiceNeedLogin();
}

// Stand-in for Midas pay's IAPPayGameServiceCallBack: where game currency pay results go.
package com.pay.api;

public interface IAPPayGameServiceCallBack {
    void PayGameNeedLogin();

    void PayGameServiceCallBack(APPayResponseInfo payResponseInfo);
}

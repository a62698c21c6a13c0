/*
 * Receives a payment outcome: success, or failure with an error string.
 */
package com.login.pay;

public interface IPayCallBack {
    void onPaySuccess();

    void onPayFailure(String error);
}

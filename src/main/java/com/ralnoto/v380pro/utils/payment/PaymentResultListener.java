/*
 * Callbacks for the three payment outcomes that PaymentListenerManager broadcasts.
 */
package com.ralnoto.v380pro.utils.payment;

public interface PaymentResultListener  {
    void onPaySuccess();
    void onPayCancel();
    void onPayError();
}

package com.renvivel.brower.jsbridge;

/**
 * Receives the data that the page (or the app) sends back for one bridge message.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}

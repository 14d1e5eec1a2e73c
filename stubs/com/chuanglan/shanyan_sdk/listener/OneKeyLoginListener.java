// Stand-in for com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener (one-key sign-in SDK, not on Maven Central).
package com.chuanglan.shanyan_sdk.listener;

/** The result of a sign-in on the opened page. */
public interface OneKeyLoginListener {

    void getOneKeyLoginStatus(int code, String result);
}

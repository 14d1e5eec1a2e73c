// Stand-in for com.chuanglan.shanyan_sdk.listener.InitListener (one-key sign-in SDK, not on Maven Central).
package com.chuanglan.shanyan_sdk.listener;

/** The result of the sign-in SDK's init. */
public interface InitListener {

    void getInitStatus(int code, String result);
}

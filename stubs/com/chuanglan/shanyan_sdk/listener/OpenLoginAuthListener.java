// Stand-in for com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener (one-key sign-in SDK, not on Maven Central).
package com.chuanglan.shanyan_sdk.listener;

/** Whether the sign-in page could be opened. */
public interface OpenLoginAuthListener {

    void getOpenLoginAuthStatus(int code, String result);
}

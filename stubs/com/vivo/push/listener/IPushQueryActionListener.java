// Stand-in for com.vivo.push.listener.IPushQueryActionListener (vivo push, not served on Maven Central).
package com.vivo.push.listener;

/** The answer to a vivo push query. */
public interface IPushQueryActionListener {

    void onSuccess(String result);

    void onFail(Integer errorCode);
}

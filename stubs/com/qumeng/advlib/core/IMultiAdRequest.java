// Stand-in for com.qumeng.advlib.core.IMultiAdRequest (QuMeng ad SDK, not on Maven Central): no ad is filled here.
package com.qumeng.advlib.core;

/** Sends one ad request. */
public interface IMultiAdRequest {

    void invokeADV(AdRequestParam param);
}

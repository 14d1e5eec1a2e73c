// Stand-in for com.qumeng.advlib.core.IQLocation (QuMeng ad SDK, not on Maven Central): no ad is filled here.
package com.qumeng.advlib.core;

/** A location handed to the ad SDK. */
public interface IQLocation {

    double getLatitude();

    double getLongitude();

    int getType();
}

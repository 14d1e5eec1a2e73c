// Stand-in for com.ubix.ssp.open.nativee.UBiXImage (UBiX ad SDK, not on Maven Central): no ad is filled here.
package com.ubix.ssp.open.nativee;

/** An image of a native ad. */
public interface UBiXImage {

    String getUrl();

    int getWidth();

    int getHeight();
}

// Stand-in for com.ubix.ssp.open.nativee.UBiXNativeInteractionListener (UBiX ad SDK, not on Maven Central): no ad is filled here.
package com.ubix.ssp.open.nativee;

import android.view.View;

import com.ubix.ssp.open.AdError;

/** Events of a shown native ad. */
public interface UBiXNativeInteractionListener {

    void onAdExposed();

    void onAdExposeFailed(AdError error);

    void onAdClicked(View view);

    void onAdClosed();

    void onAdStatusChanged();
}

// Stand-in for com.sigmob.windad.natives.NativeADEventListener (Sigmob ad SDK, not on Maven Central): no ad is filled here.
package com.sigmob.windad.natives;

import com.sigmob.windad.WindAdError;

/** Events of a shown native ad. */
public interface NativeADEventListener {

    void onAdExposed();

    void onAdError(WindAdError error);

    void onAdClicked();

    void onAdDetailShow();

    void onAdDetailDismiss();
}

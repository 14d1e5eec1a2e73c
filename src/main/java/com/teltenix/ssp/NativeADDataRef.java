package com.teltenix.ssp;

import android.view.View;

/**
 * One loaded native ad: its texts and image, and the exposure and click reports of the view it is shown in.
 */
public interface NativeADDataRef {
    String getTitle();

    String getDesc();

    String getImgUrl();

    void onExposured(View view);

    void onClicked(View view);
}

// Stand-in for com.sigmob.windad.natives.WindNativeAdData (Sigmob ad SDK, not on Maven Central): no ad is filled here.
package com.sigmob.windad.natives;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/** A filled native ad. None is ever filled here. */
public interface WindNativeAdData {

    /** Events of the ad's dislike menu. */
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }

    int getAdPatternType();

    void bindImageViews(List<ImageView> imageViews, int defaultImageRes);

    Bitmap getAdLogo();

    String getCTAText();

    String getTitle();

    String getDesc();

    void bindViewForInteraction(ViewGroup container, List<View> clickViews, List<View> ctaViews, View disLikeView,
            NativeADEventListener listener);

    void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback);

    void destroy();
}

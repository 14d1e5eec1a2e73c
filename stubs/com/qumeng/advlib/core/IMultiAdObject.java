// Stand-in for com.qumeng.advlib.core.IMultiAdObject (QuMeng ad SDK, not on Maven Central): no ad is filled here.
package com.qumeng.advlib.core;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.Map;

/** A filled ad. None is ever filled here. */
public interface IMultiAdObject {

    /** Events of a shown splash ad. */
    interface SplashEventListener {
        void onObShow();

        void onObClicked();

        void onObSkip();

        void onObTimeOver();
    }

    int getECPM();

    Map<String, Object> getExtraInfo();

    void showInteractionAd(Activity activity, AdRequestParam.ADInteractionListener listener);

    void showRewardVideo(Activity activity, AdRequestParam.ADRewardVideoListener listener);

    void showSplashView(ViewGroup container, SplashEventListener listener);

    void destroy();
}

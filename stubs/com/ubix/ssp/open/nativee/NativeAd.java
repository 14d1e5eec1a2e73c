// Stand-in for com.ubix.ssp.open.nativee.NativeAd (UBiX ad SDK, not on Maven Central): no ad is filled here.
package com.ubix.ssp.open.nativee;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.ubix.ssp.open.UBiXAdLossInfo;

import java.util.HashMap;
import java.util.List;

/** A filled native ad. None is ever filled here. */
public interface NativeAd {

    String getTitle();

    String getDesc();

    String getActionButtonText();

    HashMap<String, Object> getExtraInfo();

    String getAdSource();

    Drawable getAdLogo();

    String getAppIcon();

    Integer getCreativeType();

    String getImageUrl();

    List<UBiXImage> getImageList();

    Boolean isDownloadAd();

    void registerViews(ViewGroup container, List<View> clickViews, View convertView, UBiXNativeInteractionListener listener);

    Integer getDownloadAppStatus();

    int getDownloadProgress();

    void setDownloadListener(UBiXNativeAdDownloadListener listener);

    void destroy();

    String getAppName();

    Long getAppDownloadSize();

    String getAppVersion();

    String getAppPermissionLink();

    String getAppPrivacyLink();

    String getAppIntroduceLink();

    String getAppPublisher();

    Long getPrice();

    void winNotice(double ecpm);

    void lossNotice(UBiXAdLossInfo info);
}

/*
 * A static helper that forwards the widget bean, the ad flag and the position name to NativeBridge
 * without checking any of them.
 */
package com.teltenix.ads.api;

import com.teltenix.net.bean.BaseAdWidgetInfoImpBean;
import com.cyvenor.nativebridge.NativeBridge;

public class AdWidgetUtils {


    public static void launchWidget(BaseAdWidgetInfoImpBean baseAdWidgetInfoImpBean, boolean isAd, String positionName) {
        NativeBridge.mv(new Object[]{1098,baseAdWidgetInfoImpBean,isAd,positionName});
    }
}

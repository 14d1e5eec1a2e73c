// Stand-in for the AdHub (BeiZi) ad SDK's event reporting (adHubReport.EventReportUtils), not on Maven Central:
// the ad network's report server is not reachable here, so no event is sent.
package com.ralnoto.v380pro.ad.adhub.domestic.adHubReport;

import android.content.Context;

/** Ad events (app start, SDK init, splash request) reported to the ad network. */
public class EventReportUtils {

    public static void appStartEvent(Context context, String appId, String extra) {
    }

    public static void appHotStartEvent(Context context, String appId, String extra) {
    }

    public static void appSdkInitEvent(Context context, String appId, String extra) {
    }

    public static void appSplashAdRequestEvent(Context context, String appId, String placementId, String appType) {
    }
}

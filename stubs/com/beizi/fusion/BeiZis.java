// Stand-in for com.beizi.fusion.BeiZis (BeiZi ad SDK, not on Maven Central): no ad is filled here.
package com.beizi.fusion;

import android.content.Context;

/** The ad SDK's init and settings. */
public class BeiZis {

    public static void init(Context context, String appId) {
    }

    public static void setDownloadDirect(boolean direct) {
    }

    public static void setSupportPersonalized(boolean support) {
    }
}

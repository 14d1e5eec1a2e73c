// Stand-in for xyz.calretra.amps.AMPSSDK (AMPS ad SDK core: not in the tree, not served by Maven Central). Ads are plain: init succeeds locally, no ad is ever filled.
package xyz.calretra.amps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import xyz.calretra.amps.init.AMPSInitConfig;
import xyz.calretra.amps.init.inter.IAMPSInitCallback;

/**
 * Keeps the context and the configuration that init is given. No ad network is configured, so every ad
 * request of this stand-in reports no fill.
 */
public class AMPSSDK {
    private static Context sContext;
    private static AMPSInitConfig sConfig;

    /** stores the context and configuration; success is posted to the main thread */
    public static void init(Context context, AMPSInitConfig config, final IAMPSInitCallback callback) {
        sContext = context == null ? null : context.getApplicationContext();
        sConfig = config;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.successCallback();
                }
            });
        }
    }

    public static void setPersonalRecommend(boolean enable) {
        if (sConfig != null) {
            sConfig.setPersonalRecommend(enable);
        }
    }

    public static Context getContext() {
        return sContext;
    }

    public static String getSdkVersion() {
        return "stand-in";
    }
}

package cn.com.britero.mobile.tracking.util;

import com.cyvenor.mi.ad.TrackingConfig;
import com.cyvenor.nativebridge.NativeBridge;

import java.io.InputStream;

/**
 * 配置加载工具
 */
public class ConfigLoader {

    public static TrackingConfig parseFromStream(InputStream in) {
        // The stream is passed to the bridge as is and is not closed here.
        return (TrackingConfig) NativeBridge.mo(new Object[]{8733, in});
    }
}

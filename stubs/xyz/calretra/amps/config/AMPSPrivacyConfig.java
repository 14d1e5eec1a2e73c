// Stand-in for xyz.calretra.amps.config.AMPSPrivacyConfig (AMPS ad SDK core: not in the tree, not served by Maven Central).
package xyz.calretra.amps.config;

import android.content.pm.PackageInfo;

import java.util.List;

import xyz.calretra.amps.config.model.AMPSLocation;

/**
 * What the ad networks may read from the device. Unless the app overrides a method, nothing is allowed
 * and no device data is given.
 */
public abstract class AMPSPrivacyConfig {
    public boolean isCanUseWifiState() {
        return false;
    }

    public boolean isCanUseWriteExternal() {
        return false;
    }

    public boolean isCanUseLocation() {
        return false;
    }

    public boolean isCanUseAppList() {
        return false;
    }

    public boolean isCanUsePhoneState() {
        return false;
    }

    public boolean isCanUseMacAddress() {
        return false;
    }

    public boolean isCanUseOaid() {
        return false;
    }

    public boolean isCanUseAndroidId() {
        return false;
    }

    public boolean isCanUseShakeAd() {
        return false;
    }

    public boolean isSupportPersonalized() {
        return false;
    }

    public AMPSLocation getLocation() {
        return null;
    }

    public List<PackageInfo> getAppList() {
        return null;
    }

    public String getDevImei() {
        return null;
    }

    public String getDevOaid() {
        return null;
    }

    public String getAndroidId() {
        return null;
    }

    public String getMacAddress() {
        return null;
    }
}

// Stand-in for com.qumeng.advlib.core.QMCustomControl (QuMeng ad SDK, not on Maven Central): no ad is filled here.
package com.qumeng.advlib.core;

import android.content.pm.PackageInfo;

import java.util.List;

/** What the ad SDK may read from the phone; by default nothing. */
public abstract class QMCustomControl {

    public String getOaid() {
        return null;
    }

    public List<PackageInfo> getAppList() {
        return null;
    }

    public String getMacAddress() {
        return null;
    }

    public IQLocation getQLocation() {
        return null;
    }

    public String getDevImei() {
        return null;
    }

    public String getAndroidId() {
        return null;
    }

    public boolean isCanUseOaid() {
        return false;
    }

    public boolean isCanUseBootId() {
        return false;
    }

    public boolean isCanUsePhoneState() {
        return false;
    }

    public boolean isCanUseAndroidId() {
        return false;
    }

    public boolean isCanUseAppList() {
        return false;
    }
}

/*
 * Other classes cannot create an instance because the constructor is private; callers reach it
 * through getInstance, whose bridge result is cast to BootAdManager. The VAST ad, boot data and
 * video type setters and the type getter each forward to NativeBridge, and the getter's result is
 * cast to String.
 */
package com.teltenix.ads.api;

import com.teltenix.model.VASTAd;
import com.teltenix.net.bean.AdBootConfig;
import com.teltenix.net.bean.BootDataItem;
import com.cyvenor.nativebridge.NativeBridge;

public class BootAdManager {

    private static BootAdManager instance;
    private BootAdManager() {
    }

    private VASTAd vastAd;
    private AdBootConfig config;
    private String videoType = "vod";

    public static BootAdManager getInstance() {
        return (BootAdManager) NativeBridge.mo(new Object[]{498});
    }

    public void setVastAd(VASTAd vastAd) {
        NativeBridge.mv(new Object[]{499,this,vastAd});
 
    }

    public void setBootData(BootDataItem bootDataItem) {
        NativeBridge.mv(new Object[]{500,this,bootDataItem});
    }

    public void setVideoType(String type){
        NativeBridge.mv(new Object[]{501,this,type});
 
    }

    public String getVideoType() {
        return (String) NativeBridge.mo(new Object[]{502,this});
    }


}

/*
 * Adds an opacity starting at 255 and a channel name to VASTAd. Both setters go through
 * NativeBridge under their own keys.
 */
package com.teltenix.model;

import com.cyvenor.nativebridge.NativeBridge;

public class VASTChannelAd extends VASTAd {

    private int opacity = 255;

    private String channelName;

    public void setOpacity(int opacity) {
        NativeBridge.mv(new Object[]{5227, this, opacity});
    }

    public void setChannelName(String name) {
        NativeBridge.mv(new Object[]{5228, this, name});
    }
}

/*
 * Adds an opacity starting at 255 and a visible flag starting false to VASTAd. Opacity and text
 * are set through NativeBridge under their own keys.
 */
package com.teltenix.model;

import com.cyvenor.nativebridge.NativeBridge;

public class VASTBarrageAd extends VASTAd {

    private int opacity = 255;
    private boolean visible = false;

    public void setOpacity(int opacity) {
        NativeBridge.mv(new Object[]{6355, this, opacity});
    }

    public void setText(String text) {
        NativeBridge.mv(new Object[]{6356, this, text});
    }
}

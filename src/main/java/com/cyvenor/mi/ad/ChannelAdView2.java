/*
 * Banner renderer for VASTChannelAd data on top of AdRenderer2. The view lookup, binding, data
 * updates, visibility and playing queries, and the pause, refresh, resume, show, close and mute
 * controls all go to NativeBridge under their own ids. Boolean queries use mz, while getView and
 * getType use mo with a cast.
 */
package com.cyvenor.mi.ad;

import android.view.View;

import com.renvivel.mgutil.StringUtils;
import com.teltenix.model.VASTChannelAd;
import com.cyvenor.nativebridge.NativeBridge;

public class ChannelAdView2 extends AdRenderer2<VASTChannelAd>{

    /**
     * Assigned only by the no-argument constructor; an instance built with an explicit page id
     * keeps it null.
     */
    private String slotId;


    public ChannelAdView2() {
        this("banner");
        // Runs after this("banner") returns, so every instance made this way gets its own fresh
        // UUID.
        slotId = StringUtils.getUuid();
    }

    public ChannelAdView2(String pageId) {
        super(pageId);
    }

    public View getView() {
        return (View) NativeBridge.mo(new Object[]{5541, this});
    }

    /**
     * Takes the typed ad, while setData accepts any Object; each goes to a different NativeBridge
     * id.
     */
    public void bindChannelAd(final VASTChannelAd data) {
        NativeBridge.mv(new Object[]{5542, this, data});
    }

    @Override
    public void setData(final Object data) {
        NativeBridge.mv(new Object[]{5543, this, data});
    }

    public boolean isVisible() {
        return NativeBridge.mz(new Object[]{5544, this});
    }

    /**
     * Separate from any isPlaying in the base class, with its own id, so the two are not
     * interchangeable.
     */
    public boolean isPlaying2() {
        return NativeBridge.mz(new Object[]{5545, this});
    }

    @Override
    public void pause() {
        NativeBridge.mv(new Object[]{5546, this});
    }

    public void refresh() {
        NativeBridge.mv(new Object[]{5547, this});
    }

    @Override
    public void resume() {
        NativeBridge.mv(new Object[]{5548, this});
    }

    @Override
    public void close() {
        NativeBridge.mv(new Object[]{5549, this});
    }

    @Override
    public void show() {
        NativeBridge.mv(new Object[]{5550, this});
    }

    public String getType() {
        return (String) NativeBridge.mo(new Object[]{5551, this});
    }


    @Override
    public void mute() {
        NativeBridge.mv(new Object[]{5552, this});
    }

}

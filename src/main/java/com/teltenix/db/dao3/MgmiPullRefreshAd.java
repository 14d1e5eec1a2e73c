/*
 * Holds a pull-refresh ad record with an id, a channel and a vast string. Its accessors route
 * through NativeBridge calls instead of reading or writing the fields directly.
 */
package com.teltenix.db.dao3;

import com.cyvenor.nativebridge.NativeBridge;

public class MgmiPullRefreshAd {
    /**
     * id is a boxed Long and may be null, while channel is a primitive int and is never null.
     */
    private Long id;
    private int channel;
    private String vast;

    /**
     * Used by MgmiPullRefreshAdDao_Impl.loadAll, which then fills each field through the setters.
     */
    public MgmiPullRefreshAd() {
    }

    public MgmiPullRefreshAd(Long id, int channel, String vast) {
        this.id = id;
        this.channel = channel;
        this.vast = vast;
    }

    public int getChannel() {
        return NativeBridge.invokeInt(new Object[]{5656, this});
    }

    public Long getId() {
        return (Long)NativeBridge.invokeObject(new Object[]{5657, this});
    }

    public String getVast() {
        return (String)NativeBridge.invokeObject(new Object[]{5658, this});
    }

    public void setChannel(int channel) {
        NativeBridge.invokeVoid(new Object[]{5659, this, channel});
    }

    public void setId(Long id) {
        NativeBridge.invokeVoid(new Object[]{5660, this, id});
    }

    public void setVast(String vast) {
        NativeBridge.invokeVoid(new Object[]{5661, this, vast});
    }
}

/*
 * JSON callback created by a BootAdRequester with a URL and an int index. Error, bean-ready and
 * success events each forward this and their arguments to NativeBridge, so the captured requester,
 * URL and index reach the bridged code through this.
 */
package com.cyvenor.mi.ad;

import com.teltenix.net.bean.BootAdBean;

import com.renvivel.netlib.base.JsonCallback;
import com.cyvenor.nativebridge.NativeBridge;

class BootAdPresenter$BootAdRequester$1 extends JsonCallback
{
    final BootAdPresenter.BootAdRequester requester;
    final String url;
    /**
     * Fixed at construction; it lets a response be matched to the request that produced it.
     */
    final int index;

    BootAdPresenter$BootAdRequester$1(BootAdPresenter.BootAdRequester paramBootAdRequester, String paramString, int paramInt)
    {
        this.requester = paramBootAdRequester;
        this.url = paramString;
        this.index = paramInt;
    }

    @Override
    public void onError(int paramInt1, int paramInt2, String paramString1, Throwable paramThrowable, String paramString2)
    {
        // The error codes are boxed and passed through with the message, throwable and trailing
        // string.
        NativeBridge.mv(new Object[]{Integer.valueOf(1520), this, Integer.valueOf(paramInt1), Integer.valueOf(paramInt2), paramString1, paramThrowable, paramString2});
    }

    public void onBootBeanReady(BootAdBean paramBootAdBean)
    {
        NativeBridge.mv(new Object[]{Integer.valueOf(1521), this, paramBootAdBean});
    }

    @Override
    public void onSuccess(Object paramObject)
    {
        // Forwards the raw success object without a cast, unlike AdPresenter$1, which casts to
        // JsonElement in Java.
        NativeBridge.mv(new Object[]{Integer.valueOf(1522), this, paramObject});
    }
}

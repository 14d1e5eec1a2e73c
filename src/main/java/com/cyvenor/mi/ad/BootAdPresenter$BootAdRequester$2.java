/*
 * Second JSON callback with the same shape as BootAdPresenter$BootAdRequester$1: built from a
 * requester, a URL and an index, with error, bean-ready and success all forwarded to NativeBridge.
 * It differs only in its ids, 1569 to 1571, so the bridge can treat it apart from the first
 * callback.
 */
package com.cyvenor.mi.ad;

import com.teltenix.net.bean.BootAdBean;

import com.renvivel.netlib.base.JsonCallback;
import com.cyvenor.nativebridge.NativeBridge;

class BootAdPresenter$BootAdRequester$2 extends JsonCallback
{
    final BootAdPresenter.BootAdRequester requester;
    final String url;
    /**
     * Set once in the constructor, like the requester and URL.
     */
    final int index;

    BootAdPresenter$BootAdRequester$2(BootAdPresenter.BootAdRequester paramBootAdRequester, String paramString, int paramInt)
    {
        this.requester = paramBootAdRequester;
        this.url = paramString;
        this.index = paramInt;
    }

    @Override
    public void onError(int paramInt1, int paramInt2, String paramString1, Throwable paramThrowable, String paramString2)
    {
        // The same argument layout as the first requester callback, under a different id.
        NativeBridge.mv(new Object[]{Integer.valueOf(1569), this, Integer.valueOf(paramInt1), Integer.valueOf(paramInt2), paramString1, paramThrowable, paramString2});
    }

    public void onBootBeanReady(BootAdBean paramBootAdBean)
    {
        // Declared without @Override, so JsonCallback does not call it by itself.
        NativeBridge.mv(new Object[]{Integer.valueOf(1570), this, paramBootAdBean});
    }

    @Override
    public void onSuccess(Object paramObject)
    {
        // Passes the success object through without a cast.
        NativeBridge.mv(new Object[]{Integer.valueOf(1571), this, paramObject});
    }
}

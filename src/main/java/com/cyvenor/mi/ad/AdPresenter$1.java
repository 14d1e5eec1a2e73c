/*
 * JSON callback that a presenter builds with a base URL and a parameter map. On success it casts
 * the result to a JsonElement and tells the presenter that loading has started. It then reads the
 * element as a String and hands that string to the presenter's requestAd, along with a request
 * URL, the presenter's current config and itself as the callback.
 */
package com.cyvenor.mi.ad;

import com.google.gson.JsonElement;

import java.util.Map;

import com.renvivel.netlib.base.JsonCallback;
import com.renvivel.netlib.json.JsonUtils;
import com.cyvenor.nativebridge.NativeBridge;

class AdPresenter$1 extends JsonCallback
{
    final AdPresenter presenter;
    final String url;
    final Map params;

    AdPresenter$1(AdPresenter paramAdPresenter, String paramString, Map paramMap)
    {
        this.presenter = paramAdPresenter;
        this.url = paramString;
        this.params = paramMap;
    }

    @Override
    public void onError(int paramInt1, int paramInt2, String paramString1, Throwable paramThrowable, String paramString2)
    {
        // Used both by the network layer and by parseElement's null branch below.
        NativeBridge.mv(new Object[]{Integer.valueOf(4593), this, Integer.valueOf(paramInt1), Integer.valueOf(paramInt2), paramString1, paramThrowable, paramString2});
    }

    public void parseElement(JsonElement paramJsonElement)
    {
        // Runs before the null check, so the presenter sees a load start even when the element
        // turns out to be null.
        this.presenter.onLoadStart();
        if (paramJsonElement == null)
        {
            // A null element is reported through this object's own onError, with -1, 104000 and
            // the base URL as the last argument, and nothing is requested.
            onError(-1, 104000, "http vast format error", null, this.url);
            return;
        }
        String str = (String)JsonUtils.fromJson(paramJsonElement, String.class);
        // Joins the base URL, a question mark and the map's toString form; with url "u" and a map
        // holding k=v this gives "u?{k=v}".
        String requestUrl = new StringBuilder().append(this.url).append("?").append(this.params).toString();
        // Passing this again means the follow-up request reports to the same callback and
        // presenter.
        this.presenter.requestAd(str, requestUrl, this.presenter.getAdViewConfig(), this);
    }

    @Override
    public void onSuccess(Object paramObject)
    {
        // Throws ClassCastException if the network layer delivers anything other than a
        // JsonElement.
        parseElement((JsonElement)paramObject);
    }
}

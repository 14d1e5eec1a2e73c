/*
 * Links one click URL to an AdEventListener and hands touch start, touch end, click and URL
 * opening to NativeBridge with this object. The constructor builds a Handler on the main looper,
 * so its messages are handled on the UI thread whichever thread creates the object.
 */
package com.teltenix.ads.api.render;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyvenor.nativebridge.NativeBridge;

import java.lang.ref.WeakReference;

public class AdClickHandler {

    private ClickMessageHandler handler;
    private String clickUrl;

    public AdClickHandler(AdEventListener listener, String clickUrl) {
        handler = new ClickMessageHandler(Looper.getMainLooper(), listener);
        this.clickUrl = clickUrl;
    }

    private void openClickUrl(Context context, String url){
         NativeBridge.mv(new Object[]{4024,this, context, url});
    }


    /**
     * Being static, it holds no hidden reference to the outer object, and the WeakReference keeps
     * queued messages from holding the listener alive, so get() can return null once it is
     * collected.
     */
    private static class ClickMessageHandler extends Handler{
        WeakReference<AdEventListener> listenerRef;

        public ClickMessageHandler(Looper looper, AdEventListener listener){
            super(looper);
            this.listenerRef = new WeakReference<AdEventListener>(listener);
        }

        @Override
        public void handleMessage(Message msg) {
             NativeBridge.mv(new Object[]{8076,this, msg});
        }
    }

    protected void onTouchStart(){
         NativeBridge.mv(new Object[]{4026,this});
    }
    protected void onTouchEnd(){
         NativeBridge.mv(new Object[]{4027,this});
    }

    public void performClick() {
         NativeBridge.mv(new Object[]{4025,this});
    }

}

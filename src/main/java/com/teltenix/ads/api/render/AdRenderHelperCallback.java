/*
 * Implements Callback2 by passing either outcome, an error code with message or a success string,
 * to NativeBridge with itself.
 */
package com.teltenix.ads.api.render;

import com.renvivel.mgutil.RequestUtil.Callback2;
import com.cyvenor.nativebridge.NativeBridge;

final class AdRenderHelperCallback implements Callback2{
     @Override
     public void onError(int code, String msg) {
         NativeBridge.mv(new Object[]{5257,this, code, msg});
    }

     @Override
     public void onSuccess(String result) {
         NativeBridge.mv(new Object[]{5258,this, result});
    }
}

/*
 * Runnable that captures a presenter and a session state; run passes only this to NativeBridge, so
 * the two fields are the only state it carries into the bridged code.
 */
package com.cyvenor.mi.ad;

import com.teltenix.model.AdSessionState;
import com.cyvenor.nativebridge.NativeBridge;

class AdPresenter$2
        implements Runnable
{
    final AdPresenter presenter;
    final AdSessionState session;

    AdPresenter$2(AdPresenter paramAdPresenter, AdSessionState paramAdSessionState)
    {
        this.presenter = paramAdPresenter;
        this.session = paramAdSessionState;
    }

    @Override
    public void run()
    {
        NativeBridge.mv(new Object[]{Integer.valueOf(4531), this});
    }
}

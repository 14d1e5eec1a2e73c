/*
 * Runnable that captures a presenter and passes only itself to NativeBridge when run.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

class AdPresenter$3
        implements Runnable
{
    final AdPresenter presenter;

    AdPresenter$3(AdPresenter paramAdPresenter)
    {
        this.presenter = paramAdPresenter;
    }

    @Override
    public void run()
    {
        NativeBridge.mv(new Object[]{Integer.valueOf(4445), this});
    }
}

/*
 * Download callback tied to a boot presenter; both the failure and the success path go to
 * NativeBridge, and the success path also forwards the string and file it received.
 */
package com.cyvenor.mi.ad;

import java.io.File;

import com.cyvenor.nativebridge.NativeBridge;

class BootAdPresenter$1
        implements DownloadCallback
{
    final BootAdPresenter presenter;

    BootAdPresenter$1(BootAdPresenter paramBootAdPresenter)
    {
        this.presenter = paramBootAdPresenter;
    }

    @Override
    public void onFailed()
    {
        NativeBridge.mv(new Object[]{Integer.valueOf(1402), this});
    }

    @Override
    public void onDownloaded(String paramString, File paramFile)
    {
        // The string and file go to the bridge unchanged, next to this, which carries the
        // presenter.
        NativeBridge.mv(new Object[]{Integer.valueOf(1403), this, paramString, paramFile});
    }
}

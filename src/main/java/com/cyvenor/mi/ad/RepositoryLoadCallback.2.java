package com.cyvenor.mi.ad;

import com.teltenix.db.repository.OfflineAdRepository;
import com.cyvenor.nativebridge.NativeBridge;

import java.util.List;

class RepositoryLoadCallback implements OfflineAdRepository.LoadCallback {
    final OfflineAdManager manager;

    RepositoryLoadCallback(OfflineAdManager manager) {
        this.manager = manager;
    }

    /**
     * Raw Lists, so element types of ads and resources are not checked at compile time.
     */
    @Override
    public void onLoaded(List ads, List resources) {
        NativeBridge.mv(new Object[]{2029, this, ads, resources});
    }
}

package com.cyvenor.mi.ad;

import com.teltenix.db.repository.DownloadRepository;
import com.cyvenor.nativebridge.NativeBridge;
import java.util.List;
import com.teltenix.db.repository.OfflineAdRepository;

/**
 * hands the rows loaded from the repository to one manager
 */
class RepositoryLoadCallback implements DownloadRepository.LoadCallback {
    final DownloadManager manager;

    RepositoryLoadCallback(DownloadManager downloadManager) {
        this.manager = downloadManager;
    }

    /**
     * results arrives as a raw List
     */
    @Override
    public void onLoaded(List results) {
        NativeBridge.mv(new Object[]{823, this, results});
    }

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

package com.cyvenor.mi.ad;

import com.teltenix.db.repository.DownloadRepository;
import com.cyvenor.nativebridge.NativeBridge;
import java.util.List;
import com.teltenix.db.repository.OfflineAdRepository;

/**
 * hands the rows loaded from the repository to one manager: a DownloadManager's download records, or an
 * OfflineAdManager's offline ads with their resources
 */
class RepositoryLoadCallback implements DownloadRepository.LoadCallback, OfflineAdRepository.LoadCallback {
    final DownloadManager manager;
    final OfflineAdManager offlineAdManager;

    RepositoryLoadCallback(DownloadManager downloadManager) {
        this.manager = downloadManager;
        this.offlineAdManager = null;
    }

    RepositoryLoadCallback(OfflineAdManager manager) {
        this.manager = null;
        this.offlineAdManager = manager;
    }

    /**
     * results arrives as a raw List
     */
    @Override
    public void onLoaded(List results) {
        NativeBridge.mv(new Object[]{823, this, results});
    }

    /**
     * Raw Lists, so element types of ads and resources are not checked at compile time.
     */
    @Override
    public void onLoaded(List ads, List resources) {
        NativeBridge.mv(new Object[]{2029, this, ads, resources});
    }
}

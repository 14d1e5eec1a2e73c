package com.cyvenor.mi.ad;

import com.teltenix.db.repository.DownloadRepository;
import com.cyvenor.nativebridge.NativeBridge;

import java.util.List;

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
}

// Stand-in for xyz.calretra.amps.ad.unified.inter.AMPSUnifiedDownloadListener (AMPS ad SDK core: not in the tree, not served by Maven Central).
package xyz.calretra.amps.ad.unified.inter;

/** progress of the app download that a unified ad starts */
public interface AMPSUnifiedDownloadListener {
    void onDownloadStarted();

    void onDownloadProgressUpdate(int progress);

    void onDownloadPaused(int progress);

    void onDownloadFailed();

    void onDownloadFinished();

    void onInstalled();
}

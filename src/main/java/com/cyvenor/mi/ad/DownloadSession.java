package com.cyvenor.mi.ad;

/**
 * One download, split into segment tasks.
 */
public class DownloadSession {

    /** one segment of the download */
    public interface SessionTask {
    }

    /** receives the result of the download */
    public interface SessionListener {
    }
}

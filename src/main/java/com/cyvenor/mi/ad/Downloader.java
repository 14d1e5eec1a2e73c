package com.cyvenor.mi.ad;

/**
 * Downloads ad files.
 */
public interface Downloader {

    /** start and end of one download */
    interface Listener {
        void onStart();

        void onFinish();
    }
}

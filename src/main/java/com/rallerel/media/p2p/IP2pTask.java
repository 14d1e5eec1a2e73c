package com.rallerel.media.p2p;

import com.cyvenor.downloader.p2p.ImgoP2pTask;

/**
 * A P2P download task of a source: its hash, state and the task it wraps.
 */
public interface IP2pTask {
    String getStrHash();

    int getStatus();

    ImgoP2pTask getImgoTask();
}

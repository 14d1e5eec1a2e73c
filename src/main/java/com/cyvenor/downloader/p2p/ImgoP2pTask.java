package com.cyvenor.downloader.p2p;

/**
 * The P2P download task that a P2pTask wraps.
 */
public class ImgoP2pTask {
}

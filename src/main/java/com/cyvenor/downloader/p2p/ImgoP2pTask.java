package com.cyvenor.downloader.p2p;

public class ImgoP2pTask {
}

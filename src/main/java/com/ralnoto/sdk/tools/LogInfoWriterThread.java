/*
 * Drains SaveLogToDisk's queue of LogInfo records on a background thread and appends each record
 * to a file picked by its type. Each record goes to a subdirectory of logDir, except auto-test
 * records, which go to autoTestDir. addAutoTestLogInfo and addLogInfo2 start the thread and wake
 * it through logInfoLock. After up to 30 s idle with an empty queue, the thread clears
 * autoTestThreadRunning and ends, so the next add starts a new one.
 */
package com.ralnoto.sdk.tools;

import android.util.Log;

import java.io.File;

class LogInfoWriterThread implements Runnable {
    /**
     * Supplies the queue, both locks, the running flag and writeLogFile; the thread keeps no other
     * state.
     */
    private final SaveLogToDisk owner;

    LogInfoWriterThread(SaveLogToDisk pOwner) {
        owner = pOwner;
    }

    @Override
    public void run() {
        try {
            // Both directory roots are read once when the thread starts, so a later setLogDir or
            // setAutoTestDir only affects threads started afterwards.
            String logDirectoryPath = SaveLogToDisk.logDir;
            if (logDirectoryPath != null) {
                String codeStreamLogDir = logDirectoryPath + File.separator + "codeStream";
                String previewTimeLogDir = logDirectoryPath + File.separator + "previewTime";
                String configNetTimeLogDir = logDirectoryPath + File.separator + "configNetTime";
                String searchTFRecTimeLogDir = logDirectoryPath + File.separator + "searchTFRecTime";
                String TFRecPlaybackTimeLogDir = logDirectoryPath + File.separator + "TFRecPlaybackTime";
                // Not under logDir; if it is empty, writeLogFile returns without writing, so
                // auto-test records are dropped.
                String autoTestLogDir = SaveLogToDisk.autoTestDir;

                SaveLogToDisk.LogInfo sSaveLogInfoFromQueue;
                while (owner.autoTestThreadRunning) {
                    // Takes one record per pass; null means another consumer or nothing was
                    // queued.
                    sSaveLogInfoFromQueue = SaveLogToDisk.pollLogInfo(owner);
                    if (sSaveLogInfoFromQueue != null) {
                        // A type matching none of the six constants, such as 0 from the
                        // no-argument LogInfo constructor, is discarded without a write.
                        if (sSaveLogInfoFromQueue.type == SaveLogToDisk.LogInfo.LOG_TYPE_CODE_STREAM) {
                            owner.writeLogFile(codeStreamLogDir, sSaveLogInfoFromQueue.msg, sSaveLogInfoFromQueue.fileName);
                        } else if (sSaveLogInfoFromQueue.type == SaveLogToDisk.LogInfo.LOG_TYPE_PREVIEW_TIME) {
                            owner.writeLogFile(previewTimeLogDir, sSaveLogInfoFromQueue.msg, sSaveLogInfoFromQueue.fileName);
                        } else if (sSaveLogInfoFromQueue.type == SaveLogToDisk.LogInfo.LOG_TYPE_CONFIG_NET_TIME) {
                            owner.writeLogFile(configNetTimeLogDir, sSaveLogInfoFromQueue.msg, sSaveLogInfoFromQueue.fileName);
                        } else if (sSaveLogInfoFromQueue.type == SaveLogToDisk.LogInfo.LOG_TYPE_SEARCH_TF_REC_TIME) {
                            owner.writeLogFile(searchTFRecTimeLogDir, sSaveLogInfoFromQueue.msg, sSaveLogInfoFromQueue.fileName);
                        } else if (sSaveLogInfoFromQueue.type == SaveLogToDisk.LogInfo.LOG_TYPE_TF_REC_PLAYBACK_TIME) {
                            owner.writeLogFile(TFRecPlaybackTimeLogDir, sSaveLogInfoFromQueue.msg, sSaveLogInfoFromQueue.fileName);
                        } else if (sSaveLogInfoFromQueue.type == SaveLogToDisk.LogInfo.LOG_TYPE_AUTO_TEST) {
                            owner.writeLogFile(autoTestLogDir, sSaveLogInfoFromQueue.msg, sSaveLogInfoFromQueue.fileName);
                        }
                    }
                    // Waits only when nothing is left; a producer's notifyAll ends the wait early,
                    // otherwise it times out after 30000 ms.
                    if (owner.logInfoQueue.isEmpty()) {
                        synchronized (owner.logInfoLock) {
                            owner.logInfoLock.wait(30000);
                        }
                    }

                    // The empty test and the flag reset share the logInfoQueue lock with the
                    // producers' add and their flag check. A record added just before exit is
                    // either still in the queue here, or its producer sees the flag false and
                    // starts a new thread.
                    synchronized (owner.logInfoQueue) {
                        if (owner.logInfoQueue.isEmpty()) {
                            Log.i("SaveLogToDisk", "startSaveLogThread2: exit");
                            owner.autoTestThreadRunning = false;
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including an interrupt during wait, ends the thread here, and the
            // flag reset below lets the next add restart it.
            e.printStackTrace();
            Log.e("SaveLogToDisk", "startSaveLogThread2: e=" + e);
        }
        Log.i("SaveLogToDisk", "startSaveLogThread2: exit");
        owner.autoTestThreadRunning = false;
    }
}

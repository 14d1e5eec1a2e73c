/*
 * Buffers timestamped log lines in memory and appends them, oldest first, to a text file on disk
 * from a background thread. Callers use the shared instance's addLogInfo, which stamps and queues
 * a line, wakes the writer and starts one if none is running. The writer drains the queue through
 * doSaveLogToDiskFile and exits once the queue has stayed empty through a wait. The queue and the
 * running flag are guarded by the instance monitor, while mLockObject only carries the wait and
 * notify signals.
 */
package com.ralnoto.v380pro.utils;

import android.text.TextUtils;
import android.util.Log;

import com.ralnoto.sdk.GlobalConfiguration;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SaveLogToDisk {
    private static final String TAG = "SaveLogToDisk";
    private static volatile SaveLogToDisk instance;
    public static String FILE_NAME_LOG = "log.txt";
    public static String FILE_NAME_CRASH = "crash.txt";

    /**
     * Queue of pending entries, touched only inside methods synchronized on this instance.
     */
    private final List<String> mLogInfoList = new ArrayList<>();
    /**
     * True while a writer thread is alive, so addLogInfo does not start a second one.
     */
    private boolean isThreadRunning = false;
    private final SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
    private final Object mLockObject = new Object();
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault());

    /**
     * The first instance names the shared log file after the current time in the dateFormat
     * pattern; later instances keep the name already set.
     */
    public SaveLogToDisk() {
        if(com.ralnoto.sdk.tools.GlobalDefines.sLogFileName == null){
            com.ralnoto.sdk.tools.GlobalDefines.sLogFileName = dateFormat.format(System.currentTimeMillis()) + ".txt";
        }
    }

    public static SaveLogToDisk getInstance() {

        // Every call takes the class lock, so only one instance is ever created.
        synchronized (SaveLogToDisk.class) {
            if (instance == null) {
                synchronized (SaveLogToDisk.class) {
                    if (instance == null) {
                        Log.i(TAG, "new SaveLogToDisk: ");
                        instance = new SaveLogToDisk();
                    }
                }
            }
        }
        return instance;
    }

    private void startSaveLogThread() {
        // Both callers hold the instance lock here, so checking and setting the flag cannot
        // interleave with another start.
        if (isThreadRunning) {
            return;
        }
        Log.i(TAG, "startSaveLogThread: ");
        isThreadRunning = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Write queued entries; when the queue is empty wait up to 30 s for new ones, then exit if still empty
                    while (true) {
                        if(!isThreadRunning){
                            break;
                        }
                        doSaveLogToDiskFile(getLogInfo(), com.ralnoto.sdk.tools.GlobalDefines.sLogFileName);
                        if (isLogListEmpty()) {
                            synchronized (mLockObject) {
                                mLockObject.wait(30000);
                            }
                        }
                        if(!isLogListEmpty()){
                            continue;
                        }
                        break;

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i(TAG, "startSaveLogThread: exit");
                // Clearing the flag and rechecking the queue under the same lock as addLogInfo
                // means an entry queued just as the writer gives up still gets a new writer.
                synchronized (SaveLogToDisk.this) {
                    isThreadRunning = false;
                    if (!mLogInfoList.isEmpty()) {
                        startSaveLogThread();
                    }
                }
            }
        }).start();
    }

    /**
     * Does nothing for null or empty text, when sIsSaveLog is off, or when no log directory is
     * known; any exception while writing is printed and swallowed.
     */
    public static void doSaveLogToDiskFile(String pLogInfo, String pLogFileName) {

        if (TextUtils.isEmpty(pLogInfo)) {
            return;
        }

        if(!GlobalConfiguration.sIsSaveLog){
            return;
        }

        FileWriter fileWriter = null;
        PrintWriter printWriter = null;

        try {
            String folderPath = GlobalDefines.getLogDir();
            if(TextUtils.isEmpty(folderPath)){
                return;
            }
            File folder = new File(folderPath);
            if (!folder.exists()) {
                int retryCount = 0;
                // Up to three mkdirs attempts 10 ms apart; if all fail, opening the FileWriter
                // throws and the catch below absorbs it.
                while (retryCount < 3) {
                    boolean isOK = folder.mkdirs();
                    if (isOK) {
                        break;
                    }
                    Thread.sleep(10);
                    retryCount++;
                }
            }
            String filePath = folderPath + File.separator + pLogFileName;
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            File file = new File(filePath);
            // Opened in append mode, so entries accumulate across runs that share the same file
            // name.
            fileWriter = new FileWriter(file, true);
            printWriter = new PrintWriter(fileWriter);
            // println after the trailing CRLF leaves a blank line between entries.
            printWriter.println(pLogInfo + "\r\n");
            fileWriter.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileWriter != null) {
                    fileWriter.close();
                }

                if (printWriter != null) {
                    printWriter.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores "<time>-><text>" with the time in the mSimpleDateFormat pattern, then wakes a waiting
     * writer before ensuring one is running.
     */
    public synchronized void addLogInfo(String pLogInfo) {
        Date date = new Date(System.currentTimeMillis());
        String strDate = mSimpleDateFormat.format(date);
        mLogInfoList.add(strDate + "->" + pLogInfo);
        synchronized (mLockObject) {
            mLockObject.notifyAll();
        }
        startSaveLogThread();
    }

    private synchronized boolean isLogListEmpty() {
        return mLogInfoList.isEmpty();
    }

    /**
     * Removes and returns the oldest entry, or null when empty, which doSaveLogToDiskFile ignores.
     */
    private synchronized String getLogInfo() {
        if (mLogInfoList.isEmpty()) {
            return null;
        } else {
            String logInfo = mLogInfoList.get(0);
            mLogInfoList.remove(0);
            return logInfo;
        }
    }

}

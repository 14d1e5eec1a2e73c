/*
 * Saves log text to files through two background pipelines plus direct crash writes.
 * addLogInfo(String) timestamps lines into logQueue under the instance monitor and lazily starts
 * one thread that appends them to a single file in logDir, woken through logLock. addLogInfo2 and
 * addAutoTestLogInfo queue LogInfo records in logInfoQueue under that list's own monitor, for a
 * LogInfoWriterThread woken through logInfoLock. Each writer thread exits after 30 s with an empty
 * queue and clears its flag, so the next add starts a new one. Writers read the static directories
 * when they start.
 */
package com.ralnoto.sdk.tools;

import android.text.TextUtils;
import android.util.Log;

import com.ralnoto.sdk.GlobalConfiguration;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * @Description: 保存 log 或 crash 日志到本地
 */
public class SaveLogToDisk {
    public static String FILE_NAME_LOG = "log.txt";
    public static String FILE_NAME_CRASH = "crash.txt";
    /**
     * Timestamped lines waiting for the log writer thread; adding and polling both hold the
     * SaveLogToDisk instance monitor.
     */
    public final ArrayList<String> logQueue = new ArrayList<>();
    /**
     * Used only by writeLogFile to stamp renamed crash files to the second.
     */
    public final SimpleDateFormat fileNameDateFormat;
    public boolean saveThreadRunning = false;
    /**
     * SimpleDateFormat is not thread-safe, so every format call on it runs under the instance
     * monitor: the synchronized addLogInfo methods, and the synchronized (this) block in
     * addLogInfo2.
     */
    public final SimpleDateFormat logDateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss SSS");
    /**
     * Carries no data; only the wait/notify handshake between addLogInfo and its writer thread.
     */
    public final Object logLock = new Object();
    /**
     * volatile so the unsynchronized first check in getInstance sees a fully built instance.
     */
    public static volatile SaveLogToDisk instance = null;
    /**
     * Static, so shared by every instance; the empty default makes the log writer and addCrashInfo
     * return without writing.
     */
    public static String logDir = "";
    public static String autoTestDir = "";
    /**
     * volatile because LogInfoWriterThread reads it in its loop while producers set it from other
     * threads.
     */
    public volatile boolean autoTestThreadRunning = false;
    public final ArrayList<LogInfo> logInfoQueue = new ArrayList<>();
    public final Object logInfoLock = new Object();

    public SaveLogToDisk() {
        // Minute resolution, used only for the one-off log file name below.
        Format formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm", Locale.getDefault());
        fileNameDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault());

        // Only the first construction that finds the name null sets it, so later instances reuse
        // the name already set.
        if (GlobalDefines.sLogFileName == null) {
            GlobalDefines.sLogFileName = formatter.format(System.currentTimeMillis()) + ".txt";
        }
    }

    /**
     * FIFO: removes and returns the head, or null when empty; locks the instance to match the
     * synchronized addLogInfo.
     */
    public static String pollLogString(SaveLogToDisk saveLogToDisk) {
        String sLogStringFromQueue = null;
        synchronized (saveLogToDisk) {
            if (!saveLogToDisk.logQueue.isEmpty()) {
                sLogStringFromQueue = saveLogToDisk.logQueue.get(0);
                saveLogToDisk.logQueue.remove(0);
            }
        }
        return sLogStringFromQueue;
    }

    /**
     * Same FIFO poll for LogInfo records, locked on the list itself as the producers are.
     */
    public static LogInfo pollLogInfo(SaveLogToDisk saveLogToDisk) {
        LogInfo sLogInfoFromQueue = null;
        synchronized (saveLogToDisk.logInfoQueue) {
            if (!saveLogToDisk.logInfoQueue.isEmpty()) {
                sLogInfoFromQueue = saveLogToDisk.logInfoQueue.get(0);
                saveLogToDisk.logInfoQueue.remove(0);
            }
        }
        return sLogInfoFromQueue;
    }

    /**
     * @return 返回当前实例对象
     */
    public static SaveLogToDisk getInstance() {
        // Double-checked locking: the synchronized block runs only until the first instance
        // exists.
        if (instance == null) {
            synchronized (SaveLogToDisk.class) {
                if (instance == null) {
                    Log.i("SaveLogToDisk", "new SaveLogToDisk: ");
                    instance = new SaveLogToDisk();
                }
            }
        }
        return instance;
    }

    /**
     * Queues the record without a timestamp, unlike addLogInfo2; null is ignored.
     */
    public void addAutoTestLogInfo(LogInfo logInfo) {
        if (logInfo == null) {
            return;
        }
        synchronized (logInfoQueue) {
            logInfoQueue.add(logInfo);
        }

        // Wakes a writer thread sitting in its 30 s idle wait, so the new record is written
        // without delay.
        synchronized (logInfoLock) {
            logInfoLock.notifyAll();
        }

        // Test and set under the queue lock, so concurrent callers start at most one
        // LogInfoWriterThread.
        synchronized (logInfoQueue) {
            if (!autoTestThreadRunning) {
                Log.i("SaveLogToDisk", "startSaveLogThread2: ");
                autoTestThreadRunning = true;
                Thread p = new Thread(new LogInfoWriterThread(this));
                p.start();
            }
        }
    }

    /**
     * Writes on the calling thread, not the writer thread, to <logDir>/crash/crash.txt. A null
     * or empty logDir is ignored.
     */
    public void addCrashInfo(String pInfo) {
        if (TextUtils.isEmpty(logDir)) return;
        writeLogFile(logDir + File.separator + "crash", pInfo, FILE_NAME_CRASH);
    }

    /**
     * Adds the timestamp, then "->", then pInfo, and queues the result; an info of "x" becomes
     * "<timestamp>->x".
     */
    public synchronized void addLogInfo(String pInfo) {
        Date now = new Date(System.currentTimeMillis());
        String dateString = logDateFormat.format(now);

        logQueue.add(dateString + "->" + pInfo);

        synchronized (logLock) {
            logLock.notifyAll();
        }

        // The method is synchronized, so only one caller can see the flag false and start a
        // writer.
        if (!saveThreadRunning) {
            Log.i("SaveLogToDisk", "startSaveLogThread: ");
            saveThreadRunning = true;
            Thread p = new Thread(() -> {
                PrintWriter writer = null;
                try {
                    // Read once; an empty logDir ends the thread at once, and the line stays
                    // queued until a later thread writes it.
                    String logDirectoryPath = logDir;
                    if (TextUtils.isEmpty(logDirectoryPath)) {
                        Log.i("SaveLogToDisk", "startSaveLogThread: log dir null, exit. ");
                        saveThreadRunning = false;
                        return;
                    }

                    // Up to three mkdirs attempts 10 ms apart; if all fail, opening the FileWriter
                    // throws and the catch below clears the flag.
                    File logFile = new File(logDirectoryPath);
                    if (!logFile.exists()) {
                        for (int i = 0; i < 3; i++) {
                            if (logFile.mkdirs()) {
                                break;
                            } else {
                                Thread.sleep(10);
                            }
                        }
                    }
                    String logFilePath = logDirectoryPath + File.separator + GlobalDefines.sLogFileName;
                    if (TextUtils.isEmpty(logFilePath)) {
                        Log.i("SaveLogToDisk", "startSaveLogThread: log path null, exit. ");
                        saveThreadRunning = false;
                        return;
                    }
                    // Appends to the one file for the thread's lifetime; autoflush pushes each
                    // println to disk at once.
                    writer = new PrintWriter(new FileWriter(logFilePath, true), true);
                    String sLogString;
                    writeLoop:
                    while (true) {
                        // Drains the queue; the flag check lets the thread stop between lines.
                        do {
                            if (!saveThreadRunning) {
                                break writeLoop;
                            }
                            sLogString = pollLogString(SaveLogToDisk.this);
                            // The "\r\n" plus println's own line separator leave a blank line
                            // between entries.
                            writer.println(sLogString + "\r\n");
                        } while (!logQueue.isEmpty());

                        // Idle wait of up to 30 s; notifyAll from addLogInfo ends it early.
                        synchronized (logLock) {
                            logLock.wait(30000);
                        }

                        // The empty test and flag reset hold the same monitor as addLogInfo, so a
                        // new line is either drained by this thread or its caller starts a new
                        // one.
                        synchronized (SaveLogToDisk.this) {
                            if (logQueue.isEmpty()) {
                                saveThreadRunning = false;
                                break;
                            }
                        }
                    }
                    writer.close();
                    Log.i("SaveLogToDisk", "startSaveLogThread: exit");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("SaveLogToDisk", "startSaveLogThread: e=" + e);
                    if (writer != null) {
                        writer.close();
                    }
                    Log.i("SaveLogToDisk", "startSaveLogThread: exit");
                    saveThreadRunning = false;
                } catch (Throwable t) {
                    if (writer != null) {
                        writer.close();
                    }
                    throw t;
                }
            });
            p.start();
        }
    }

    /**
     * Rewrites the caller's msg in place to "<timestamp>->msg", so passing the same object twice
     * adds two prefixes; queuing and thread start then match addAutoTestLogInfo.
     */
    public void addLogInfo2(LogInfo logInfo) {
        if (logInfo == null) {
            return;
        }
        Date now = new Date(System.currentTimeMillis());
        String dateString;
        // Locks this because logDateFormat is shared with the synchronized addLogInfo.
        synchronized (this) {
            dateString = logDateFormat.format(now);
        }

        logInfo.msg = dateString + "->" + logInfo.msg;
        synchronized (logInfoQueue) {
            logInfoQueue.add(logInfo);
        }

        synchronized (logInfoLock) {
            logInfoLock.notifyAll();
        }

        synchronized (logInfoQueue) {
            if (!autoTestThreadRunning) {
                Log.i("SaveLogToDisk", "startSaveLogThread2: ");
                autoTestThreadRunning = true;
                Thread p = new Thread(new LogInfoWriterThread(this));
                p.start();
            }
        }
    }

    /**
     * Sets a static field, so it affects every instance; a running LogInfoWriterThread keeps the
     * directory it started with.
     */
    public void setAutoTestDir(String dir) {
        autoTestDir = dir;
    }

    /**
     * Static as well; running writers keep the old value, and addCrashInfo reads it at each call.
     */
    public void setLogDir(String pLogDir) {
        logDir = pLogDir;
    }

    /**
     * Appends one line, then "\r\n", to dirPath/fileName, opening and closing the file on each
     * call. An empty line, or GlobalConfiguration.sIsSaveLog being false, makes it a no-op.
     */
    public final void writeLogFile(String dirPath, String line, String fileName) {
        if (TextUtils.isEmpty(line)) {
            return;
        }
        if (!GlobalConfiguration.sIsSaveLog) {
            return;
        }
        // At most two attempts: the second runs only after a permission-denied open, and a second
        // denial leaves the loop.
        for (int i = 0; i < 2; i++) {
            PrintWriter writer = null;
            boolean retry = false;
            try {
                if (TextUtils.isEmpty(dirPath)) {
                    Log.e("SaveLogToDisk", "doSaveLogToDiskFile: dir is null.");
                    return;
                }
                File logFile = new File(dirPath);
                if (!logFile.exists()) {
                    // Same three-try mkdirs with a 10 ms pause as the log writer.
                    for (int j = 0; j < 3; j++) {
                        if (logFile.mkdirs()) {
                            break;
                        }
                        Thread.sleep(10);
                    }
                }
                String logFilePath = dirPath + File.separator + fileName;
                if (TextUtils.isEmpty(logFilePath)) {
                    Log.e("SaveLogToDisk", "doSaveLogToDiskFile: path is null.");
                    return;
                }

                writer = new PrintWriter(new FileWriter(logFilePath, true), true);
                writer.println(line + "\r\n");
                writer.close();
            } catch (FileNotFoundException e) {
                Log.e("SaveLogToDisk", "doSaveLogToDiskFile: e=" + e);
                if (e.getMessage() != null) {
                    // Only this open failure sets retry; every other failure is logged and ends
                    // the call after one attempt.
                    if (e.getMessage().contains("open failed: EACCES (Permission denied)")) {
                        retry = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("SaveLogToDisk", "doSaveLogToDiskFile: e=" + e);
            } finally {
                if (writer != null) {
                    writer.close();
                }
            }

            // 无权限写入时换一个文件名重试一次
            if (retry) {
                // Renames for the second attempt: "crash.txt" becomes
                // "crash_<yyyy-MM-dd_HH-mm-ss>.txt", "a.txt" becomes "a_A.txt", "a.log" becomes
                // "a_A.log" and "a" becomes "a_A"; replace changes every occurrence of the suffix.
                if (fileName.startsWith("crash")) {
                    Date now = new Date(System.currentTimeMillis());
                    String dateString = fileNameDateFormat.format(now);
                    fileName = fileName.replace(".txt", "_" + dateString +  ".txt");
                } else if (fileName.endsWith(".txt")) {
                    fileName = fileName.replace(".txt", "_A.txt");
                } else if (fileName.endsWith(".log")) {
                    fileName = fileName.replace(".log", "_A.log");
                } else {
                    fileName += "_A";
                }
            } else {
                break;
            }
        }
    }

    /**
     * Prints the stack trace to standard error; nothing is queued or written to a log file.
     */
    public synchronized void addLogInfo(Throwable pTh) {
        Date now = new Date(System.currentTimeMillis());
        logDateFormat.format(now);
        pTh.printStackTrace();
    }

    /**
     * One queued record: type picks the directory, fileName is the file inside it and msg is the
     * text appended.
     */
    public static class LogInfo {
        /**
         * LogInfoWriterThread maps 1 to codeStream, 2 to previewTime, 3 to configNetTime, 4 to
         * searchTFRecTime, 5 to autoTestDir and 6 to TFRecPlaybackTime.
         */
        public static final int LOG_TYPE_CODE_STREAM = 1;
        public static final int LOG_TYPE_PREVIEW_TIME = 2;
        public static final int LOG_TYPE_CONFIG_NET_TIME = 3;
        public static final int LOG_TYPE_SEARCH_TF_REC_TIME = 4;
        public static final int LOG_TYPE_AUTO_TEST = 5;
        public static final int LOG_TYPE_TF_REC_PLAYBACK_TIME = 6;
        public int type;
        public String fileName;
        public String msg;

        /**
         * Leaves type at 0, which matches no constant, and both strings null.
         */
        public LogInfo() {
        }

        public LogInfo(int type, String fileName, String msg) {
            this.type = type;
            this.fileName = fileName;
            this.msg = msg;
        }
    }
}

/*
 * Routes log lines into a separate file directory for each LogCategory and writes each category on
 * its own background worker. The constructor creates one executor per category. init() then builds
 * the config, derives an AES key for the APP category and creates a CategoryLogger for each
 * category. Each CategoryLogger immediately starts a loop on its executor. log() and adLog() only
 * put a PendingLogEntry on that logger's bounded queue. The worker then builds ad JSON, applies
 * redaction, encrypts APP lines and appends the result to a dated, size-rotated file. Calls made
 * before a successful init() find no logger and are dropped.
 */
package com.ralnoto.sdk.tools.feedback;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.tools.AESUtils;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.feedback.FeedbackLogConfig.LogCategory;
import com.ralnoto.sdk.tools.feedback.adInfo.FeedbackAdInfo;
import com.ralnoto.sdk.tools.feedback.adInfo.FeedbackAdLogInfo;
import com.ralnoto.sdk.tools.feedback.defines.FeedbackAppearScene;
import com.ralnoto.sdk.tools.phoneCommonInfo.AppInfo;
import com.ralnoto.sdk.tools.phoneCommonInfo.PhoneInfo;
import com.ralnoto.sdk.tools.phoneCommonInfo.UserInfo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.SecretKey;

/**
 * 反馈日志管理器
 * 多线程架构：每个日志分类独立线程池，日志按分类分目录存储
 */
public class FeedbackLogManager {
    /**
     * volatile is what makes the double-checked locking in getInstance() publish a fully
     * constructed manager to other threads.
     */
    public static volatile FeedbackLogManager instance;
    public FeedbackLogConfig config;
    /**
     * Set only at the end of a successful init(). If init() returns early this stays false, so a
     * later call can retry.
     */
    public volatile boolean initialized = false;
    public UserInfo userInfo;
    public PhoneInfo phoneInfo;
    public AppInfo appInfo;
    /**
     * Exists from construction so callers never get null. init() replaces it, but every instance
     * forwards to the same outer manager, so older references keep working.
     */
    public appRunningLog appLog = new appRunningLog();

    /** 每个分类独立的线程池 */
    public final ConcurrentHashMap<LogCategory, ThreadPoolExecutor> executors = new ConcurrentHashMap<>();
    /** 每个分类独立的日志管理器 */
    public final ConcurrentHashMap<LogCategory, CategoryLogger> loggers = new ConcurrentHashMap<>();

    /**
     * Threads are created lazily, so executors for categories that never get a logger start no
     * thread. Each CategoryLogger submits one long-running task, so the 2000-slot task queue holds
     * at most that task.
     */
    public FeedbackLogManager() {
        for (LogCategory category : LogCategory.values()) {
            ThreadPoolExecutor executor = new ThreadPoolExecutor(
                    1, 2, 10L, TimeUnit.SECONDS,
                    new ArrayBlockingQueue<>(2000),
                    new LogThreadFactory()
            );
            // Lets even the core thread end after 10 seconds idle. A thread running a
            // CategoryLogger loop is busy inside take(), not idle, so it is not reclaimed.
            executor.allowCoreThreadTimeOut(true);
            executors.put(category, executor);
        }
    }


    /**
     * Non-static, so each method is bound to its manager. Each one tags the line with a fixed
     * level string and sends it through log() under APP, where the APP feature flags apply.
     */
    public class appRunningLog {
        public void d(String tag, String msg) {
            FeedbackLogManager.this.log(LogCategory.APP, "D", tag, msg);
        }

        public void e(String tag, String msg) {
            FeedbackLogManager.this.log(LogCategory.APP, "E", tag, msg);
        }

        public void i(String tag, String msg) {
            FeedbackLogManager.this.log(LogCategory.APP, "I", tag, msg);
        }

        public void jni(String tag, String msg) {
            FeedbackLogManager.this.log(LogCategory.APP, "jni", tag, msg);
        }

        public void v(String tag, String msg) {
            FeedbackLogManager.this.log(LogCategory.APP, "V", tag, msg);
        }

        public void w(String tag, String msg) {
            FeedbackLogManager.this.log(LogCategory.APP, "W", tag, msg);
        }

    }

    /**
     * 获取应用运行日志记录器
     */
    public appRunningLog getAppRunningLog() {
        return appLog;
    }

    /**
     * The unsynchronized first check keeps later calls lock-free. The second check inside the lock
     * stops two racing threads from each creating a manager.
     */
    public static FeedbackLogManager getInstance() {
        if (instance == null) {
            synchronized (FeedbackLogManager.class) {
                if (instance == null) {
                    instance = new FeedbackLogManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化日志管理器
     */
    public synchronized void init(Context context, AppInfo appInfo, PhoneInfo phoneInfo, UserInfo userInfo, String userKey) {
        LogUtils.d("FeedbackLogManager", "init");
        if (context == null) {
            LogUtils.e("FeedbackLogManager", "Invalid context.");
            return;
        }

        if (initialized) {
            return;
        }

        this.appInfo = appInfo;
        this.phoneInfo = phoneInfo;
        this.userInfo = userInfo;

        this.appLog = new appRunningLog();

        // 初始化应用日志密钥
        byte[] b64 = Base64.decode("WHk3OEFiQ2Q5MEVmR2gxMg==", Base64.NO_WRAP);
        String bizSalt = new String(b64, StandardCharsets.UTF_8);
        String rawKey = bizSalt + userKey;
        String keyMaterial = GlobalDefines.md5_16(rawKey);
        SecretKey secretKey = AESUtils.deriveKey(keyMaterial);
        // A failed key does not stop init; it only causes the APP category to be skipped below.
        if (secretKey == null) {
            LogUtils.e("FeedbackLogManager", "Failed to derive app log encryption key.");
        }

        FeedbackLogConfig logConfig = null;
        // getLogDirPath may return null, and that is the only case that leaves logConfig null.
        String baseLogDir = FeedbackLogConfig.getLogDirPath(context);
        if (baseLogDir != null) {
            logConfig = new FeedbackLogConfig.Builder()
                    .baseLogDirPath(baseLogDir)
                    .build();
        }
        if (logConfig == null) {
            LogUtils.e("FeedbackLogManager", "Invalid log config.");
            return;
        }

        this.config = logConfig;

        // 确保基础日志目录存在
        File logDir = new File(config.getBaseLogDirPath());
        // A directory that cannot be created is only logged. writeLine() tries mkdirs again before
        // creating each file.
        if (!logDir.exists() && !logDir.mkdirs()) {
            LogUtils.e("FeedbackLogManager", "Failed to create base log directory: " + logDir.getAbsolutePath());
        }

        // 初始化每个分类的日志器
        for (LogCategory category : LogCategory.values()) {
            // APP 日志：若加密密钥初始化失败则跳过该分类
            if (category == LogCategory.APP && secretKey == null) {
                // Leaves APP absent from loggers, so log() finds no logger and drops APP lines
                // rather than writing them unencrypted.
                continue;
            }
            String logDirPath = config.getCategoryLogDirPath(category);
            String filePrefix = config.getCategoryFilePrefix(category);

            // 确保分类目录存在
            File categoryDir = new File(logDirPath);
            if (!categoryDir.exists() && !categoryDir.mkdirs()) {
                LogUtils.e("FeedbackLogManager", "Failed to create category log directory: " + categoryDir.getAbsolutePath());
            }

            // Only the APP category encrypts. Constructing the logger starts its worker at once on
            // the category's executor.
            boolean isApp = category == LogCategory.APP;
            CategoryLogger logger = new CategoryLogger(
                    logDirPath,
                    filePrefix,
                    config.getFileExtension(),
                    config.getFileSizeLimit(),
                    config.isEnableLogRedaction(),
                    config.getSensitivePatterns(),
                    isApp,
                    isApp ? secretKey : null,
                    executors.get(category)
            );
            loggers.put(category, logger);
        }

        // loggers is a ConcurrentHashMap, so log() may already feed loggers added above before
        // this flag flips.
        initialized = true;

        // 清理过期日志
        new Thread(new Runnable() {
            @Override
            public void run() {
                cleanExpiredLogs();
            }
        }).start();
    }

    public FeedbackLogConfig getConfig() {
        return config;
    }

    /**
     * 记录日志到指定分类
     */
    public void log(LogCategory category, String logLevel, String tag, String message) {
        // APP lines need both flags to be true. Other categories are not gated here.
        if (category == LogCategory.APP &&
                (!GlobalConfiguration.sIsSupportFeedbackAppLog || !GlobalConfiguration.sIsExperienceOptimization)) {
            return;
        }

        CategoryLogger logger = loggers.get(category);
        // Null before init, for APP when no key could be derived, or for any category init
        // skipped. In each case the message is dropped without notice.
        if (logger != null) {
            logger.enqueue(logLevel, tag, message);
        }
    }

    /**
     * 记录广告日志（JSON序列化在工作线程中执行）
     */
    public void adLog(Context context, FeedbackAppearScene scene, int type, int accessChannel) {
        // The timestamp is captured now, but JSON is built later on the worker. Changes to the
        // referenced info objects before serialization therefore show in the output, while
        // updateUserInfo() does not affect entries already queued. A null scene throws here on
        // getCode().
        if (!GlobalConfiguration.sIsSupportFeedbackLog) {
            return;
        }
        CategoryLogger logger = loggers.get(LogCategory.AD);
        if (logger != null) {
            logger.enqueueAd(System.currentTimeMillis(),
                    scene.getCode(), type, accessChannel, appInfo, phoneInfo, userInfo);
        }
    }

    /**
     * 清理所有分类的过期日志
     */
    public void cleanExpiredLogs() {
        LogUtils.d("FeedbackLogManager", "cleanExpiredLogs() called");
        // config is null until init() gets a directory, so calling this earlier does nothing.
        // Retention is getLogDays() for every category.
        if (config != null) {
            for (Map.Entry<LogCategory, CategoryLogger> entry : loggers.entrySet()) {
                CategoryLogger logger = entry.getValue();
                FeedbackLogFileManager.cleanExpiredLogs(
                        logger.getLogDirPath(),
                        logger.getFilePrefix(),
                        logger.getFileExtension(),
                        config.getLogDays()
                );
            }
        }
    }

    /**
     * 清理指定分类的过期日志
     */
    public void cleanExpiredLogs(LogCategory category) {
        if (config != null) {
            CategoryLogger logger = loggers.get(category);
            if (logger != null) {
                FeedbackLogFileManager.cleanExpiredLogs(
                        logger.getLogDirPath(),
                        logger.getFilePrefix(),
                        logger.getFileExtension(),
                        config.getLogDays()
                );
            }
        }
    }

    /**
     * 清除所有分类的日志
     */
    public void cleanAllLogs() {
        // Only categories that got a logger in init() are cleared.
        if (config != null) {
            for (Map.Entry<LogCategory, CategoryLogger> entry : loggers.entrySet()) {
                CategoryLogger logger = entry.getValue();
                FeedbackLogFileManager.cleanAllLogs(
                        logger.getLogDirPath(),
                        logger.getFilePrefix(),
                        logger.getFileExtension()
                );
            }
        }
    }

    /**
     * 清除指定分类的所有日志
     */
    public void cleanAllLogs(LogCategory category) {
        if (config != null) {
            CategoryLogger logger = loggers.get(category);
            if (logger != null) {
                FeedbackLogFileManager.cleanAllLogs(
                        logger.getLogDirPath(),
                        logger.getFilePrefix(),
                        logger.getFileExtension()
                );
            }
        }
    }

    /**
     * 关闭所有线程池
     */
    public void shutdown() {
        // Executors are handled one after another, so with N categories this can wait up to 5×N
        // seconds. shutdown() does not interrupt a worker blocked in take(). The wait ends when
        // shutdownNow() interrupts it, which leads to the InterruptedException branch in the
        // worker loop.
        for (ThreadPoolExecutor executor : executors.values()) {
            executor.shutdown();
            try {
                if (!executor.awaitTermination(5, TimeUnit.SECONDS)) {
                    executor.shutdownNow();
                }
            } catch (InterruptedException e) {
                executor.shutdownNow();
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * 更新用户信息
     *
     * @param info 用户信息
     */
    public void updateUserInfo(UserInfo info) {
        // Only adLog() calls made after this use the new object. Entries already queued keep the
        // reference they captured.
        this.userInfo = info;
    }

    /**
     * Native level codes are 0 D, 1 I, 2 V, 3 W and 4 E; other codes are ignored. Each message is
     * also echoed to LogUtils. appLog exists from construction; entries logged before init() are dropped.
     */
    public static void appRunningLogFromNative(String tag, String msg, int loglevel) {
        // getInstance() creates the manager if needed, so a native call made before init() still
        // echoes to LogUtils while the file write is dropped.
        switch (loglevel) {
            case 0:
                getInstance().getAppRunningLog().d(tag, msg);

                LogUtils.d(tag, msg);
                break;
            case 1:
                getInstance().getAppRunningLog().i(tag, msg);

                LogUtils.i(tag, msg);
                break;
            case 2:
                getInstance().getAppRunningLog().v(tag, msg);

                LogUtils.v(tag, msg);
                break;
            case 3:
                getInstance().getAppRunningLog().w(tag, msg);

                LogUtils.w(tag, msg);
                break;
            case 4:
                getInstance().getAppRunningLog().e(tag, msg);

                LogUtils.e(tag, msg);
                break;
        }
    }

    // ========================== 内部类 ==========================

    /**
     * 哨兵对象，用于通知工作线程停止
     */
    public static final PendingLogEntry STOP_ENTRY = new PendingLogEntry(0, null, null, null, null);

    /**
     * 广告日志延迟序列化数据，在工作线程中做JSON序列化
     */
    public static class PendingAdLog {
        public final int scene;
        public final int type;
        public final int accessChannel;
        public final AppInfo appInfo;
        public final PhoneInfo phoneInfo;
        public final UserInfo userInfo;

        public PendingAdLog(int scene, int type, int accessChannel,
                     AppInfo appInfo, PhoneInfo phoneInfo, UserInfo userInfo) {
            this.scene = scene;
            this.type = type;
            this.accessChannel = accessChannel;
            this.appInfo = appInfo;
            this.phoneInfo = phoneInfo;
            this.userInfo = userInfo;
        }
    }

    /**
     * 待写入日志条目，封装队列中的数据
     */
    public static class PendingLogEntry {
        public final long timestamp;
        public final String level;
        public final String tag;
        public final String message;
        public final PendingAdLog adLog; // 广告日志延迟序列化数据，null 表示普通日志

        public PendingLogEntry(long timestamp, String level, String tag, String message, PendingAdLog adLog) {
            this.timestamp = timestamp;
            this.level = level;
            this.tag = tag;
            this.message = message;
            this.adLog = adLog;
        }
    }

    /**
     * 分类日志管理器，管理单个分类的日志文件
     */
    public class CategoryLogger {
        public final String logDirPath;
        public final long fileSizeLimit;
        public final String filePrefix;
        public final String fileExtension;
        public final boolean redactionEnabled;
        public final String[] sensitivePatterns;
        public final boolean encryptionEnabled;
        public final SecretKey secretKey;
        /**
         * Holds at most 2000 pending entries. Both enqueue methods use offer(), which returns
         * false and drops the entry when the queue is full, so callers never block.
         */
        public final LinkedBlockingQueue<PendingLogEntry> logQueue;
        /**
         * Checked only before each take(), so a blocked worker sees a change only after the next
         * entry arrives. This is why stopLogging() also queues STOP_ENTRY.
         */
        public volatile boolean running;
        public File currentFile;
        public String currentDate;
        public int fileIndex;

        public CategoryLogger(String logDirPath, String filePrefix, String fileExtension, long fileSizeLimit,
                       boolean redactionEnabled, String[] sensitivePatterns, boolean encryptionEnabled, SecretKey secretKey,
                       ThreadPoolExecutor executor) {
            this.logDirPath = logDirPath;
            this.filePrefix = filePrefix;
            this.fileExtension = fileExtension;
            this.fileSizeLimit = fileSizeLimit;
            this.redactionEnabled = redactionEnabled;
            this.sensitivePatterns = sensitivePatterns;
            this.encryptionEnabled = encryptionEnabled;
            this.secretKey = secretKey;
            this.logQueue = new LinkedBlockingQueue<>(2000);
            this.running = true;

            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // SimpleDateFormat is not thread-safe, so the formatters and Gson are created
                    // inside the task and used only by this worker.
                    final SimpleDateFormat logDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH);
                    final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.ENGLISH);
                    Gson gson = new Gson();
                    while (running) {
                        try {
                            PendingLogEntry entry = logQueue.take();
                            // 收到停止哨兵，跳出循环
                            if (entry == STOP_ENTRY) {
                                break;
                            }

                            // 在工作线程中格式化日志
                            String logEntry = formatEntry(entry, logDateFormat, timeFormat, gson);
                            if (logEntry != null) {
                                writeLine(logEntry);
                            }
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            LogUtils.w("FeedbackLogManager", "Category logger thread interrupted for: " + filePrefix);
                            break;
                        } catch (Exception e) {
                            LogUtils.e("FeedbackLogManager", "Error writing log for category: " + filePrefix, e);
                        }
                    }
                }
            });
        }

        /**
         * 在工作线程中格式化日志条目
         */
        public String formatEntry(PendingLogEntry entry, SimpleDateFormat logDateFormat, SimpleDateFormat timeFormat, Gson gson) {
            String level = entry.level;
            String tag = entry.tag;
            String message = entry.message;

            // 广告日志在工作线程中做JSON序列化
            if (entry.adLog != null) {
                FeedbackAdInfo adInfo = new FeedbackAdInfo();
                adInfo.setScene(entry.adLog.scene);
                adInfo.setType(entry.adLog.type);
                adInfo.setChannel(entry.adLog.accessChannel);
                // Ad time uses ISO-8601 with a zone offset, while the line prefix uses the plainer
                // logDateFormat. Both come from the enqueue-time timestamp.
                adInfo.setTime(timeFormat.format(new Date(entry.timestamp)));
                FeedbackAdLogInfo adLogInfo = new FeedbackAdLogInfo();
                adLogInfo.setDeviceInfo(entry.adLog.phoneInfo);
                adLogInfo.setAppInfo(entry.adLog.appInfo);
                adLogInfo.setUserInfo(entry.adLog.userInfo);
                adLogInfo.setAdInfo(adInfo);
                message = gson.toJson(adLogInfo);
            }

            // 脱敏处理
            if (redactionEnabled) {
                level = FeedbackLogRedactor.redact(level, sensitivePatterns);
                tag = FeedbackLogRedactor.redact(tag, sensitivePatterns);
                message = FeedbackLogRedactor.redact(message, sensitivePatterns);
            }

            // 加密处理
            if (encryptionEnabled) {
                message = AESUtils.encryptWithKey(secretKey, message);
                if (message == null) {
                    LogUtils.e("FeedbackLogManager", "Failed to encrypt log entry for category: " + filePrefix);
                    return null;
                }
            }

            StringBuilder sb = new StringBuilder();
            sb.append("[").append(logDateFormat.format(new Date(entry.timestamp))).append("] ");
            sb.append("[").append(level).append("] ");
            sb.append("[").append(tag).append("] ");
            sb.append(message);
            return sb.toString();
        }

        public void enqueue(String level, String tag, String message) {
            // The timestamp is taken here, at call time, so queue delay does not shift the time
            // written in the line.
            logQueue.offer(new PendingLogEntry(System.currentTimeMillis(), level, tag, message, null));
        }

        public void enqueueAd(long timestamp, int scene, int type, int accessChannel,
                       AppInfo appInfo, PhoneInfo phoneInfo, UserInfo userInfo) {
            logQueue.offer(new PendingLogEntry(timestamp, "", "",
                    null, new PendingAdLog(scene, type, accessChannel, appInfo, phoneInfo, userInfo)));
        }

        /**
         * Moves to a new file on a date change or when the current file is over fileSizeLimit. For
         * example, a full file at index 2 moves writing to index 3 for the same date. Size is
         * checked before writing, so a file can pass the limit by one line. The file is opened in
         * append mode and closed for each line, so no handle stays open between entries.
         */
        public void writeLine(String logLine) {
            try {
                refreshLogFile();

                if (currentFile != null && FeedbackLogFileManager.isFileSizeExceeded(currentFile, fileSizeLimit)) {
                    fileIndex++;
                    currentFile = FeedbackLogFileManager.getDateLogFile(
                            logDirPath, filePrefix, fileExtension, currentDate, fileIndex
                    );
                }

                if (currentFile != null) {
                    if (!currentFile.exists()) {
                        File parentDir = currentFile.getParentFile();
                        if (parentDir != null && !parentDir.exists() && !parentDir.mkdirs()) {
                            LogUtils.e("FeedbackLogManager", "Failed to create directory for log file: " + currentFile.getAbsolutePath());
                            return;
                        }
                        if (!currentFile.createNewFile()) {
                            LogUtils.e("FeedbackLogManager", "Failed to create log file: " + currentFile.getAbsolutePath());
                            return;
                        }
                    }

                    try (BufferedWriter writer = new BufferedWriter(new FileWriter(currentFile, true))) {
                        writer.write(logLine);
                        writer.newLine();
                    }
                }
            } catch (IOException e) {
                LogUtils.e("FeedbackLogManager", "Error writing log to file for category: " + filePrefix, e);
            }
        }

        public final void refreshLogFile() {
            String currentDate = FeedbackLogFileManager.getCurrentDateStr();
            // currentDate starts null, so the first write always picks a file.
            if (!currentDate.equals(this.currentDate)) {
                this.currentDate = currentDate;
                // getNextAvailableLogFile() picks the file to resume. extractFileIndex() recovers
                // its number from the name, so rotation after a restart continues from the
                // existing files instead of restarting at the first index.
                currentFile = FeedbackLogFileManager.getNextAvailableLogFile(
                        logDirPath, filePrefix, fileExtension, currentDate, fileSizeLimit
                );
                fileIndex = FeedbackLogFileManager.extractFileIndex(currentFile.getName(), filePrefix, fileExtension);
            }
        }

        public String getLogDirPath() {
            return logDirPath;
        }

        public String getFilePrefix() {
            return filePrefix;
        }

        public String getFileExtension() {
            return fileExtension;
        }

        public long getFileSizeLimit() {
            return fileSizeLimit;
        }

        /**
         * 停止此分类的日志线程
         */
        public void stopLogging() {
            running = false;
            logQueue.offer(STOP_ENTRY);
        }
    }

    /**
     * 自定义线程工厂，为日志线程设置有意义的名称
     */
    public static class LogThreadFactory implements ThreadFactory {
        public static final AtomicInteger poolNumber = new AtomicInteger(1);
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final String namePrefix;

        public LogThreadFactory() {
            this.namePrefix = "FeedbackLogManager-" + poolNumber.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, namePrefix + threadNumber.getAndIncrement());
            // Non-daemon threads, so a running log worker keeps the JVM alive until its loop ends.
            t.setDaemon(false);
            t.setPriority(Thread.NORM_PRIORITY);
            return t;
        }
    }
}

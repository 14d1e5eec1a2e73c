/*
 * Holds the settings for feedback log files: base directory, retention in days, per-file size
 * limit, file extension, a redaction flag and its pattern list. Static helpers resolve a default
 * directory under the app's internal files directory, creating it when missing. Instance methods
 * derive per-category paths from the configured baseLogDirPath. Builder fills one instance field
 * by field and hands it back from build.
 */
package com.ralnoto.sdk.tools.feedback;

import android.content.Context;

import com.ralnoto.sdk.format.StringBuilderFactory;

import java.io.File;

public class FeedbackLogConfig {
    public static final String DEFAULT_LOG_DIR = "appLogs";
    public static final int DEFAULT_LOG_DAYS = 7;
    /**
     * 100 * 1024 * 1024 is evaluated as int, giving 104857600 bytes (100 MiB), which fits in int
     * range before widening to long.
     */
    public static final long DEFAULT_FILE_SIZE_LIMIT = 100 * 1024 * 1024;
    public static final String DEFAULT_FILE_EXTENSION = ".log";

    /**
     * Each category gives a subdirectory name under the base log directory and a file-name prefix,
     * so APP files land in <base>/app and their names start with app_.
     */
    public enum LogCategory {
        AD("ad", "ad_"),
        APP("app", "app_");

        private final String dirName;
        private final String prefix;

        LogCategory(String dirName, String prefix) {
            this.dirName = dirName;
            this.prefix = prefix;
        }

        public String getDirName() {
            return dirName;
        }

        public String getPrefix() {
            return prefix;
        }
    }

    public String baseLogDirPath;
    public int logDays = DEFAULT_LOG_DAYS;
    public long fileSizeLimit = DEFAULT_FILE_SIZE_LIMIT;
    public String fileExtension = DEFAULT_FILE_EXTENSION;
    public boolean enableLogRedaction = false;
    public String[] sensitivePatterns = new String[]{"password", "token", "secret", "key"};

    public static String getLogDirPath(Context context) {
        if (context == null) return null;
        // The directory is created as a side effect; the result of mkdirs is not checked, so the
        // path is returned even if creation failed.
        File baseDir = new File(context.getFilesDir(), DEFAULT_LOG_DIR);
        if (!baseDir.exists()) {
            baseDir.mkdirs();
        }
        return baseDir.getAbsolutePath();
    }

    public static String getLogDirPath(Context context, LogCategory category) {
        if (context == null || category == null) return null;
        String baseDir = getLogDirPath(context);
        if (baseDir == null) return null;
        // Only the base directory is created; the category subdirectory is appended to the path
        // but not made here.
        return StringBuilderFactory.newBuilder(baseDir)
                .append(File.separator)
                .append(category.getDirName())
                .toString();
    }

    public String getBaseLogDirPath() {
        return baseLogDirPath;
    }

    public String getCategoryLogDirPath(LogCategory category) {
        // Returns null until a non-empty base path is set through the Builder; category must be
        // non-null.
        if (baseLogDirPath == null || baseLogDirPath.isEmpty()) return null;
        return baseLogDirPath + File.separator + category.getDirName();
    }

    public String getCategoryFilePrefix(LogCategory category) {
        return category.getPrefix();
    }

    public int getLogDays() {
        return logDays;
    }

    public long getFileSizeLimit() {
        return fileSizeLimit;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public boolean isEnableLogRedaction() {
        return enableLogRedaction;
    }

    public String[] getSensitivePatterns() {
        return sensitivePatterns;
    }

    public static class Builder {
        /**
         * build returns this same instance, so setter calls made after build still change the
         * config already handed out.
         */
        public final FeedbackLogConfig config = new FeedbackLogConfig();

        public Builder baseLogDirPath(String path) {
            config.baseLogDirPath = path;
            return this;
        }

        public Builder logDays(int days) {
            config.logDays = days;
            return this;
        }

        public Builder fileSizeLimit(long bytes) {
            config.fileSizeLimit = bytes;
            return this;
        }

        public Builder fileExtension(String ext) {
            config.fileExtension = ext;
            return this;
        }

        public Builder enableLogRedaction(boolean enable) {
            config.enableLogRedaction = enable;
            return this;
        }

        public Builder sensitivePatterns(String[] patterns) {
            config.sensitivePatterns = patterns;
            return this;
        }

        public FeedbackLogConfig build() {
            return config;
        }
    }
}

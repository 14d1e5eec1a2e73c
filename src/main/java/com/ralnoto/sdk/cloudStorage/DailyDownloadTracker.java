/*
 * Counts bytes downloaded per user per local calendar day in the SharedPreferences file
 * "daily_download_tracker", under keys of the form "<userId>_<yyyy-MM-dd>_size", and turns today's
 * total into a speed limit from the configured rules. Old day keys can be pruned by age. Writes
 * are serialised on a lock held by each instance, while every instance shares the same stored
 * values.
 */
package com.ralnoto.sdk.cloudStorage;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnoto.sdk.json.S3TokenJsonParse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 按日统计的下载进度跟踪器类，使用SharedPreferences持久化存储
 */
public class DailyDownloadTracker {
    public final SharedPreferences preferences;
    /**
     * Belongs to one tracker; writeToFile builds a new tracker per call, so separate downloads do
     * not share this lock.
     */
    public final Object lock = new Object();

    /**
     * 构造函数
     * @param context 应用上下文
     */
    public DailyDownloadTracker(Context context) {
        // Private to the app; every tracker opens the same file, so all of them see the same
        // totals.
        this.preferences = context.getSharedPreferences("daily_download_tracker", Context.MODE_PRIVATE);
    }

    /**
     * 获取今日通过下载的大小
     * @param userId 用户ID
     * @return 今日通过下载的大小
     */
    public long getTodayDownloadSize(int userId) {
        // The date uses the default locale and time zone, so the key changes at local midnight and
        // a new day's total starts from 0.
        String todayKey = userId + "_" + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()) + "_size";
        return preferences.getLong(todayKey, 0);
    }

    /**
     * 记录下载大小并返回下载后的总大小
     * @param userId 用户ID
     * @param size 通过的大小
     * @return 下载后的总大小
     */
    public long recordDownloadSize(int userId, long size) {
        synchronized (lock) {
            String todayKey = userId + "_" + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()) + "_size";
            // 获取当前记录的大小，如果不存在则默认为0
            long currentSize = getTodayDownloadSize(userId);
            // 增加下载大小
            long newSize = currentSize + size;

            // 更新SharedPreferences中的大小
            SharedPreferences.Editor editor = preferences.edit();
            // apply updates the in-memory values at once and writes to disk in the background, so
            // the next read in this process already sees newSize.
            editor.putLong(todayKey, newSize);
            editor.apply();

            return newSize;
        }
    }

    /**
     * 重置特定用户今日的下载大小
     * @param userId 用户ID
     */
    public void resetDownloadCount(String userId) {
        synchronized (lock) {
            // The user id is a string here, but it builds the same key text, so "7" resets the
            // total recorded for 7.
            String todayKey = userId + "_" + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()) + "_size";
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong(todayKey, 0);
            editor.apply();
        }
    }

    /**
     * 清理超过指定天数的旧数据
     * @param daysToKeep 要保留的天数
     * @return 清理的数量
     */
    public int cleanExpiredRecords(int daysToKeep) {
        synchronized (lock) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // The 24L factor keeps the product in long arithmetic; daysToKeep = 7 gives a cutoff
            // 604800000 ms before now.
            Date cutoffDate = new Date(System.currentTimeMillis() - (daysToKeep * 24L * 60L * 60L * 1000L));
            int cleanedCount = 0;

            // 获取所有SharedPreferences中的键值对
            SharedPreferences.Editor editor = preferences.edit();
            Map<String, ?> allEntries = preferences.getAll();

            for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
                String key = entry.getKey();

                if (key.contains("_")) {
                    // A limit of 3 splits "12_<date>_size" into "12", the date and "size"; keys
                    // with fewer parts are skipped.
                    String[] parts = key.split("_", 3);
                    if (parts.length == 3) {
                        try {
                            // The parsed date is midnight at the start of that day, so with
                            // daysToKeep = 0 even today's key falls before the cutoff and is
                            // removed; an unparseable middle part leaves the key in place.
                            Date recordDate = dateFormat.parse(parts[1]);
                            if (recordDate != null && recordDate.before(cutoffDate)) {
                                editor.remove(key);
                                cleanedCount++;
                            }
                        } catch (ParseException pe) {
                            // 日期格式不正确，跳过
                        }
                    }
                }
            }

            // All removals are committed in one apply.
            editor.apply();
            return cleanedCount;
        }
    }

    /**
     * 根据当前下载大小获取速度限制（字节/秒）
     * @param currentTotalSize 当前总下载大小（字节）
     * @param downloadConfig 下载配置
     * @return 速度限制（字节/秒），-1表示无限速
     */
    public long getSpeedLimitBySize(long currentTotalSize, S3TokenJsonParse.DownloadConfig downloadConfig) {
        // No config or an empty rule list means no limit, shown as -1.
        if (downloadConfig == null || downloadConfig.getRules() == null || downloadConfig.getRules().isEmpty()) {
            return -1; // 无限速
        }

        List<S3TokenJsonParse.DownloadRule> rules = downloadConfig.getRules();

        // 确保rules按maxFiles升序排列
        if (rules != null && !rules.isEmpty()) {
            // Sorting works on a copy so the config's own list keeps its order.
            List<S3TokenJsonParse.DownloadRule> sortedRules = new ArrayList<>(rules);
            sortedRules.sort(new Comparator<S3TokenJsonParse.DownloadRule>() {
                @Override
                public int compare(S3TokenJsonParse.DownloadRule r1, S3TokenJsonParse.DownloadRule r2) {
                    long r1Max = r1.getMaxFiles();
                    long r2Max = r2.getMaxFiles();

                    // -1表示无穷大，应该排在最后
                    if (r1Max == -1) return 1;
                    // A maxFiles of -1 is the catch-all and sorts last: thresholds 500, -1, 100
                    // become 100, 500, -1.
                    if (r2Max == -1) return -1;

                    return Long.compare(r1Max, r2Max);
                }
            });
            rules = sortedRules;
        }

        // Lower bound in bytes of the band being tested.
        long cumulativeSize = 0;
        // 按照下载大小从小到大查找匹配的速度限制
        for (S3TokenJsonParse.DownloadRule rule : rules) {
            // Thresholds are in KB and compared as maxFiles * 1024 bytes.
            long maxFiles = rule.getMaxFiles();
            // Speed is in KB/s; -1 means no limit.
            int speed = rule.getSpeed();

            // 特殊处理：-1表示无穷大大小类别
            if (maxFiles == -1) {
                // 如果当前大小还没有找到匹配规则，则使用默认的无穷大规则
                return speed != -1 ? (long) speed * 1024L : -1;
            }

            // 当前大小落在上一规则边界与本规则边界之间
            if (currentTotalSize >= cumulativeSize && currentTotalSize <= maxFiles * 1024L) {
                // 将速度从KB/s转换为字节/秒
                return speed != -1 ? (long) speed * 1024L : -1;
            }

            // Example with rules 100→200, 500→50, -1→10: a total of 60000 bytes is at most 102400
            // and gives 204800 B/s, 300000 falls in the next band and gives 51200, and 600000
            // reaches the catch-all and gives 10240.
            cumulativeSize = maxFiles * 1024L;
        }

        // 如果没有找到匹配的规则，返回默认无限速
        return -1;
    }
}

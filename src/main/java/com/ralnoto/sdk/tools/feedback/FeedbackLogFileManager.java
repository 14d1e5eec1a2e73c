/*
 * Static helpers name, find, rotate, rename and delete log files in one directory, and keep no
 * state between calls. A file name is prefix + yyyyMMdd date + "_" + index + extension, for
 * example app_<date>_0.log. markLogsAsUploaded inserts _UPLOADED before the extension. Writers
 * take the date from getCurrentDateStr and a target file from getNextAvailableLogFile, which
 * builds names through getDateLogFile. cleanExpiredLogs reads dates back with
 * parseDateFromFileName, and getDateLogFiles orders one day's files with extractFileIndex.
 */
package com.ralnoto.sdk.tools.feedback;

import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FeedbackLogFileManager {

    public static File getDateLogFile(String logDirPath, String filePrefix, String fileExtension,
                                      String dateStr, int fileIndex) {
        String fileName = filePrefix + dateStr + "_" + fileIndex + fileExtension;
        return new File(logDirPath, fileName);
    }

    public static boolean isFileSizeExceeded(File file, long fileSizeLimit) {
        if (!file.exists()) return false;
        // A file of exactly fileSizeLimit bytes already counts as full.
        return file.length() >= fileSizeLimit;
    }

    public static boolean isLogUploaded(String fileName) {
        return fileName.contains("_UPLOADED");
    }

    public static void cleanExpiredLogs(String logDirPath, String filePrefix,
                                        String fileExtension, int logDays) {
        if (logDirPath == null) return;
        File logDir = new File(logDirPath);
        if (!logDir.exists() || !logDir.isDirectory()) return;
        Calendar calendar = Calendar.getInstance();
        // The cutoff keeps the current time of day, while parsed file dates fall at midnight. With
        // logDays 7 at any time after midnight, a file dated seven days back is before the cutoff
        // and is deleted, and one dated six days back is kept.
        calendar.add(Calendar.DAY_OF_YEAR, -logDays);
        // Uploaded files match too, since _UPLOADED sits before the extension, so they expire the
        // same way.
        File[] files = logDir.listFiles((dir, name) ->
                name.startsWith(filePrefix) && name.endsWith(fileExtension));
        if (files == null) return;
        for (File file : files) {
            try {
                String fileName = file.getName();
                Date fileDate = parseDateFromFileName(fileName, filePrefix);
                // Names whose text after the prefix does not start with eight digits parse to null
                // and are never deleted here.
                if (fileDate != null && fileDate.before(calendar.getTime())) {
                    if (file.delete()) {
                        Log.d("FeedbackLogFileManager", "Deleted expired log file: " + file.getAbsolutePath());
                    } else {
                        Log.w("FeedbackLogFileManager", "Failed to delete expired log file: " + file.getAbsolutePath());
                    }
                }
            } catch (Exception e) {
                Log.e("FeedbackLogFileManager", "Error checking file for cleanup: " + file.getName(), e);
            }
        }
    }

    public static void markLogsAsUploaded(String logDirPath, String filePrefix, String fileExtension) {
        if (logDirPath == null) return;
        File logDir = new File(logDirPath);
        if (!logDir.exists() || !logDir.isDirectory()) return;
        File[] files = logDir.listFiles((dir, name) ->
                name.startsWith(filePrefix) && name.endsWith(fileExtension) &&
                        !name.contains("_UPLOADED"));
        if (files == null) return;
        for (File file : files) {
            String fileName = file.getName();
            // String.replace swaps every occurrence of the extension in the name, not only the
            // trailing one; app_<date>_0.log becomes app_<date>_0_UPLOADED.log.
            String newFileName = fileName.replace(fileExtension, "_UPLOADED" + fileExtension);
            File newFile = new File(logDir, newFileName);
            // A failed rename is only logged; the file keeps its name and is matched again by the
            // next call.
            if (file.renameTo(newFile)) {
                Log.d("FeedbackLogFileManager", "Marked log file as uploaded: " + newFile.getAbsolutePath());
            } else {
                Log.e("FeedbackLogFileManager", "Failed to mark log file as uploaded: " + file.getAbsolutePath());
            }
        }
    }

    public static List<File> getDateLogFiles(String logDirPath, String filePrefix,
                                             String fileExtension, String dateStr) {
        if (logDirPath == null) return new ArrayList<>();
        File logDir = new File(logDirPath);
        if (!logDir.exists() || !logDir.isDirectory()) return new ArrayList<>();
        // Uploaded files for the date match too and are returned with the rest.
        File[] files = logDir.listFiles((dir, name) ->
                name.startsWith(filePrefix + dateStr) && name.endsWith(fileExtension));
        if (files == null) return new ArrayList<>();
        // Arrays.asList gives a fixed-size list backed by the array, which still allows the
        // in-place sort.
        List<File> fileList = Arrays.asList(files);
        Collections.sort(fileList, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                String name1 = f1.getName();
                String name2 = f2.getName();
                int index1 = extractFileIndex(name1, filePrefix, fileExtension);
                int index2 = extractFileIndex(name2, filePrefix, fileExtension);
                // Sorting by numeric index puts _2 before _10, which plain name order would
                // reverse.
                return Integer.compare(index1, index2);
            }
        });
        return fileList;
    }

    public static int extractFileIndex(String fileName, String filePrefix, String fileExtension) {
        try {
            // Both replace calls remove every occurrence, not just a leading prefix or a trailing
            // extension; the index is the text after the last remaining underscore.
            String withoutPrefix = fileName.replace(filePrefix, "");
            String withoutExtension = withoutPrefix.replace(fileExtension, "");
            int lastUnderscore = withoutExtension.lastIndexOf('_');
            if (lastUnderscore != -1) {
                // For an uploaded name such as app_<date>_3_UPLOADED.log, the text after the last
                // underscore is UPLOADED, so parsing throws, the error is logged and 0 is
                // returned.
                return Integer.parseInt(withoutExtension.substring(lastUnderscore + 1));
            }
        } catch (Exception e) {
            Log.e("FeedbackLogFileManager", "Error extracting file index: " + fileName, e);
        }
        // Names with no underscore left also come back as 0.
        return 0;
    }

    public static void cleanAllLogs(String logDirPath, String filePrefix, String fileExtension) {
        if (logDirPath == null) return;
        File logDir = new File(logDirPath);
        if (!logDir.exists() || !logDir.isDirectory()) return;
        File[] files = logDir.listFiles((dir, name) ->
                name.startsWith(filePrefix) && name.endsWith(fileExtension));
        if (files == null) return;
        for (File file : files) {
            // Deletes uploaded and pending files alike; failures are only logged.
            if (file.delete()) {
                Log.d("FeedbackLogFileManager", "Deleted log file: " + file.getAbsolutePath());
            } else {
                Log.w("FeedbackLogFileManager", "Failed to delete log file: " + file.getAbsolutePath());
            }
        }
    }

    public static Date parseDateFromFileName(String fileName, String filePrefix) {
        if (fileName == null) return null;
        
        String dateStr = fileName;
        if (dateStr.startsWith(filePrefix)) {
            dateStr = dateStr.substring(filePrefix.length());
        }
        
        if (dateStr.length() >= 8) {
            try {
                // Only the first eight characters are read, so anything after the date, such as
                // _0.log, is ignored; the Date is midnight in the default time zone.
                String dateOnly = dateStr.substring(0, 8);
                if (dateOnly.matches("\\d{8}")) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
                    return sdf.parse(dateOnly);
                }
            } catch (Exception e) {
                Log.e("FeedbackLogFileManager", "Error parsing date from filename: " + fileName, e);
            }
        }
        
        return null;
    }

    public static String getCurrentDateStr() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        // Building the formatter per call means no SimpleDateFormat instance, which is not
        // thread-safe, is shared across threads; the date uses the default time zone.
        return sdf.format(new Date());
    }

    /**
     * Returns the first index whose file is absent or under the limit. Full files are skipped.
     */
    public static File getNextAvailableLogFile(String logDirPath, String filePrefix,
                                               String fileExtension, String dateStr,
                                               long fileSizeLimit) {
        int index = 0;
        while (true) {
            File file = getDateLogFile(logDirPath, filePrefix, fileExtension, dateStr, index);
            // After markLogsAsUploaded renames a file, its indexed name is absent again, so that
            // index is handed out anew.
            if (!file.exists()) {
                return file;
            }
            if (!isFileSizeExceeded(file, fileSizeLimit)) {
                return file;
            }
            index++;
            // Caps the scan at 10000 skipped files. Past that, the last full file is returned.
            if (index >= 10000) {
                return file;
            }
        }
    }
}

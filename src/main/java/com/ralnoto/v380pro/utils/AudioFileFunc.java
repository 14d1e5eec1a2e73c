/*
 * Builds record-file paths under GlobalDefines.getRecordFilePath and deletes or sizes such files.
 */
package com.ralnoto.v380pro.utils;

import android.content.Context;

import java.io.File;

/**
 * 录音文件（自定义提示音）：位于 GlobalDefines.getRecordFilePath
 */
public class AudioFileFunc {

    public static String getilePath(Context context, String fileName) {
        return GlobalDefines.getRecordFilePath(context) + File.separator + fileName;
    }

    public static boolean deleteRecordFile(Context context, String fileName) {
        File file = new File(getilePath(context, fileName));
        // false both when the file is missing and when the delete fails.
        return file.exists() && file.delete();
    }

    public static int getFileSize(String path) {
        // 录音文件很小，按 int 返回；超出 int 时取最大值
        return (int) Math.min(Integer.MAX_VALUE, getFileSize(new File(path)));
    }

    /**
     * 文件不存在时为 0
     */
    public static long getFileSize(File file) {
        // A null file gives 0 as well as a missing one.
        return file != null && file.exists() ? file.length() : 0;
    }
}

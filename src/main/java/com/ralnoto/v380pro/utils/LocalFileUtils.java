/*
 * Static helpers for appending log text, saving images or raw bytes, copying and deleting files on
 * local storage. Each method opens and closes its own streams and catches exceptions after
 * printing or logging them. Failure shows up as a false return, or as nothing written for the void
 * methods. No state is shared between them.
 */
package com.ralnoto.v380pro.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import com.ralnoto.sdk.tools.IOManager;

public class LocalFileUtils {

    private static final String TAG = "LocalFileUtils";
    
    /**
     * 将数据写入磁盘文件
     * @param filePath 文件路径
     * @param data 数据内容
     */
    public static void SaveDataToDiskFile(String filePath, String data) {
        // Null or empty data writes nothing. Each entry is appended as a millisecond timestamp,
        // then "->" and the data, followed by \r\n and println's own line separator.
        if (TextUtils.isEmpty(data)) return;

        FileWriter fileWriter = null;
        PrintWriter printWriter = null;

        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
            String time = dateFormat.format(new Date(System.currentTimeMillis()));

            // The directory from GlobalDefines is created if missing. filePath itself is only
            // checked for emptiness, and its parent directory is not created.
            String dirPath = GlobalDefines.getFileDir();
            if (TextUtils.isEmpty(dirPath)) return;

            File dirFile = new File(dirPath);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            if (TextUtils.isEmpty(filePath)) return;

            File file = new File(filePath);
            fileWriter = new FileWriter(file, true);
            printWriter = new PrintWriter(fileWriter);
            printWriter.println(time + "->" + data + "\r\n");
            fileWriter.flush();
            printWriter.close();
            fileWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes whatever is still open when an exception cut the try block
            // short; on the normal path both were already closed.
            try {
                if (null != fileWriter) {
                    fileWriter.close();
                }
                if (null != printWriter) {
                    printWriter.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 安全删除文件
     * @param fileName 文件路径
     */
    public static void DeleteFileSafely(String fileName) {
        // Renames to "<name>temp" in the same directory before deleting, so photo.jpg becomes
        // photo.jpgtemp. If the rename fails, nothing is deleted; the result of the delete is only
        // logged.
        if (null == fileName) return;

        File f = new File(fileName);
        String abPath = f.getParent();
        String nn = f.getName();
        String targetFile = abPath + File.separator + nn + "temp";
        File tempFile = new File(targetFile);
        if (f.renameTo(tempFile)) {
            LogUtil.i(TAG, "DeleteFileSafely: " + tempFile.delete());
        }
    }
    
    /**
     * 将Bitmap保存到磁盘
     * @param bitmap 要保存的Bitmap
     * @param fileName 文件路径
     * @return 是否保存成功
     */
    public static boolean SaveBitmapToDisk(Bitmap bitmap, String fileName) {
        // Always encodes JPEG at quality 100, whatever the extension, and overwrites any existing
        // file. The parent directory must already exist.
        if (bitmap == null || TextUtils.isEmpty(fileName)) {
            return false;
        }
        FileOutputStream outStream = null;
        try {
            File file = new File(fileName);
            outStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOManager.closeOutStream(outStream);
        }
        return false;
    }
    
    /**
     * 将字节数组保存到磁盘
     * @param data 字节数组数据
     * @param path 保存路径
     * @return 是否保存成功
     */
    public static boolean SaveBitmapToDisk(byte[] data, String path) {
        // Writes the bytes unchanged, so any already-encoded image data works. Unlike the Bitmap
        // overload, it creates missing parent directories first. Null data or an empty path
        // returns false, and an empty array produces an empty file.
        if (data == null || TextUtils.isEmpty(path)) {
            return false;
        }

        FileOutputStream outStream = null;
        try {
            File file = new File(path);
            File dir = file.getParentFile();
            if (null != dir && !dir.exists()) {
                dir.mkdirs();
            }
            outStream = new FileOutputStream(file);
            outStream.write(data);
            outStream.flush();
            outStream.close();
            return true;
        } catch (Exception e) {
            LogUtil.e(TAG, "SaveBitmapToDisk: e=" + e);
            e.printStackTrace();
        } finally {
            IOManager.closeOutStream(outStream);
        }
        return false;
    }
    
    /**
     * 复制文件
     * @param src 源文件路径
     * @param dest 目标文件路径
     * @param ifOverwrite 是否覆盖已存在的文件
     * @param ifDelete 是否删除源文件
     * @return 是否复制成功
     */
    public static boolean copyFile(String src, String dest, boolean ifOverwrite, boolean ifDelete) {
        // Returns false early when the source is missing, is a directory or cannot be read.
        File srcFile = new File(src);
        if (!srcFile.exists()) {
            return false;
        }
        if (!srcFile.isFile()) {
            return false;
        }
        if (!srcFile.canRead()) {
            return false;
        }
        File destFile = new File(dest);
        // An existing destination is deleted only when ifOverwrite is true; otherwise the copy
        // stops. For a new destination, a null parent returns false, and creating the parent
        // directories is tried twice.
        if (destFile.exists()) {
            if (!ifOverwrite) {
                return false;
            } else {
                destFile.delete();
            }
        } else {
            File parent = destFile.getParentFile();
            if (null == parent) {
                return false;
            } else {
                if (!parent.exists()) {
                    if (!parent.mkdirs()) {
                        if (!parent.mkdirs()) {
                            return false;
                        }
                    }
                }
            }
        }

        FileInputStream srcStream = null;
        FileOutputStream destStream = null;
        try {
            srcStream = new FileInputStream(srcFile);
            destStream = new FileOutputStream(dest);
            int readCount = 0;
            // Copies in 1 KB chunks until read returns -1, so an empty source produces an empty
            // destination.
            byte[] bufferBytes = new byte[1024];
            while (true) {
                readCount = srcStream.read(bufferBytes);
                if (-1 == readCount) {
                    break;
                }
                destStream.write(bufferBytes, 0, readCount);
            }

            // Each stream is set to null after closing so the finally block does not close it a
            // second time.
            srcStream.close();
            srcStream = null;

            destStream.flush();

            destStream.close();
            destStream = null;
            // The source is deleted only after a complete copy, so copyFile(a, b, true, true) acts
            // as a move. The delete result is not checked.
            if (ifDelete) {
                srcFile.delete();
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (srcStream != null) {
                    srcStream.close();
                }
                if (destStream != null) {
                    destStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

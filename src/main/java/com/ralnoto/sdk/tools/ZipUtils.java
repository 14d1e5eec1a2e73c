/*
 * Builds ZIP archives from either a directory tree or a list of content URIs, with optional
 * progress reports through ProgressCallback. For a directory it first counts the files to include,
 * then walks the tree again, adding each file under its path relative to the root and advancing a
 * counter held in a one-element array. Both walks apply the same "_UPLOADED" filter. For URIs it
 * resolves a name for each entry: first the provider's display name, then the last path segment
 * plus an extension guessed from the MIME type, then a generated name. The name is then sanitised
 * and given a numeric suffix if it is already used. Read errors on a single source are logged, and
 * the archive keeps going.
 */
package com.ralnoto.sdk.tools;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.ralnoto.sdk.format.ExceptionAppender;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 压缩文件工具类
 * 提供将文件夹及其子文件夹中的所有文件压缩为ZIP文件的功能
 */
public class ZipUtils {

    // 压缩状态常量
    public static final int COMPRESS_SUCCESS = 0;
    /**
     * Returned for null arguments, a missing source directory, an uncreatable output directory, or
     * any exception while writing.
     */
    public static final int COMPRESS_FAILED = 1;
    /**
     * Returned when no file qualifies; this is detected before the output stream is opened, so no
     * ZIP file is created or overwritten in that case.
     */
    public static final int COMPRESS_NO_FILE = 2;

    /**
     * 压缩进度回调接口
     */
    public interface ProgressCallback {
        /**
         * 压缩进度回调
         * @param progress 进度百分比 (0-100)
         * @param currentFile 当前处理的文件数
         * @param totalFiles 总文件数
         */
        void onProgress(int progress, int currentFile, int totalFiles);
    }

    /**
     * 压缩指定路径的文件夹及其子文件夹中的所有文件为ZIP文件
     *
     * @param sourceDirPath 要压缩的文件夹路径
     * @param zipFilePath ZIP文件保存路径
     * @return 压缩状态码 (COMPRESS_SUCCESS, COMPRESS_FAILED, COMPRESS_NO_FILE)
     */
    public static int compressDirectoryToZip(String sourceDirPath, String zipFilePath) {
        // A null callback disables all progress reports.
        return compressDirectoryToZip(sourceDirPath, zipFilePath, null);
    }

    /**
     * 压缩指定路径的文件夹及其子文件夹中的所有文件为ZIP文件（带进度回调）
     *
     * @param sourceDirPath 要压缩的文件夹路径
     * @param zipFilePath ZIP文件保存路径
     * @param callback 进度回调接口
     * @return 压缩状态码 (COMPRESS_SUCCESS, COMPRESS_FAILED, COMPRESS_NO_FILE)
     */
    public static int compressDirectoryToZip(String sourceDirPath, String zipFilePath, 
                                            ProgressCallback callback) {
        // Passing false means every regular file in the tree is included.
        return compressDirectoryToZip(sourceDirPath, zipFilePath, callback, false);
    }

    /**
     * 压缩指定路径的文件夹及其子文件夹中的所有文件为ZIP文件（带进度回调，可跳过已上传文件）
     *
     * @param sourceDirPath 要压缩的文件夹路径
     * @param zipFilePath ZIP文件保存路径
     * @param callback 进度回调接口
     * @param skipUploadedFiles 是否跳过已上传的文件（文件名包含_UPLOADED）
     * @return 压缩状态码 (COMPRESS_SUCCESS, COMPRESS_FAILED, COMPRESS_NO_FILE)
     */
    public static int compressDirectoryToZip(String sourceDirPath, String zipFilePath, 
                                            ProgressCallback callback, boolean skipUploadedFiles) {
        if (sourceDirPath == null || zipFilePath == null) {
            LogUtils.e("ZipUtils", "Source directory path or zip file path is null");
            return COMPRESS_FAILED;
        }

        File sourceDir = new File(sourceDirPath);
        if (!sourceDir.exists() || !sourceDir.isDirectory()) {
            LogUtils.e("ZipUtils", "Source directory does not exist or is not a directory: " + sourceDirPath);
            return COMPRESS_FAILED;
        }

        // 确保输出文件的父目录存在
        File zipFile = new File(zipFilePath);
        File parentDir = zipFile.getParentFile();
        // getParentFile() is null for a bare file name, in which case the file is created relative
        // to the working directory and no directory is made.
        if (parentDir != null && !parentDir.exists()) {
            if (!parentDir.mkdirs()) {
                LogUtils.e("ZipUtils", "Failed to create output directory: " + parentDir.getAbsolutePath());
                return COMPRESS_FAILED;
            }
        }

        // 首先统计需要压缩的文件总数
        int totalFileCount = countFiles(sourceDir, skipUploadedFiles);
        // Empty directories and trees whose files all match the skip rule both end here.
        if (totalFileCount == 0) {
            return COMPRESS_NO_FILE;
        }

        // A one-element array lets every recursive addFilesToZip call increment the same counter.
        int[] processedCount = new int[1]; // 使用数组来跟踪处理进度
        // Resources close in reverse order, so the ZipOutputStream finishes the archive before the
        // buffered and file streams are flushed and closed.
        try (FileOutputStream fos = new FileOutputStream(zipFile);
             BufferedOutputStream bos = new BufferedOutputStream(fos);
             ZipOutputStream zos = new ZipOutputStream(bos)) {

            // 使用递归方式将文件夹中的所有文件添加到ZIP文件中
            addFilesToZip(sourceDir, sourceDir, zos, callback, totalFileCount, processedCount, skipUploadedFiles);

            // 完成压缩
            if (callback != null) {
                // This final report is sent even when the last per-file report already reached
                // 100.
                callback.onProgress(100, totalFileCount, totalFileCount);
            }
            
            LogUtils.i("ZipUtils", "Successfully compressed directory to ZIP: " + zipFilePath);
            return COMPRESS_SUCCESS;
        } catch (Exception e) {
            // Any exception lands here, including one thrown by the callback; the partly written
            // ZIP file is not deleted.
            LogUtils.e("ZipUtils", "Error occurred: " + e.getMessage());
            return COMPRESS_FAILED;
        }
    }

    /**
     * 压缩文件URI列表为ZIP文件
     *
     * @param context 上下文对象
     * @param fileUriList 要压缩的文件URI列表
     * @param zipFilePath ZIP文件保存路径
     * @return 压缩状态
     */
    public static boolean compressFilesFromUriList(Context context, List<Uri> fileUriList, String zipFilePath) {
        // Same as the four-argument form with progress reporting disabled.
        return compressFilesFromUriList(context, fileUriList, zipFilePath, null);
    }

    /**
     * 压缩文件URI列表为ZIP文件（带进度回调）
     *
     * @param context 上下文对象
     * @param fileUriList 要压缩的文件URI列表
     * @param zipFilePath ZIP文件保存路径
     * @param callback 进度回调接口
     * @return 压缩状态
     */
    public static boolean compressFilesFromUriList(Context context, List<Uri> fileUriList, String zipFilePath,
                                                  ProgressCallback callback) {
        // Unlike the directory variant, this reports success only as a boolean, so the reason for
        // a failure is visible only in the log.
        if (context == null || fileUriList == null || zipFilePath == null) {
            LogUtils.e("ZipUtils", "Context, file URIs list or zip file path is null");
            return false;
        }

        // 确保输出文件的父目录存在
        File zipFile = new File(zipFilePath);
        File parentDir = zipFile.getParentFile();
        if (parentDir != null && !parentDir.exists()) {
            if (!parentDir.mkdirs()) {
                LogUtils.e("ZipUtils", "Failed to create output directory");
                return false;
            }
        }

        int totalFileCount = fileUriList.size();
        // The check comes before the output stream is opened, so an empty list leaves no ZIP file
        // behind.
        if (totalFileCount == 0) {
            LogUtils.e("ZipUtils", "File URI list is empty");
            return false;
        }

        int[] processedCount = new int[1]; // 使用数组来跟踪处理进度
        try (FileOutputStream fos = new FileOutputStream(zipFile);
             BufferedOutputStream bos = new BufferedOutputStream(fos);
             ZipOutputStream zos = new ZipOutputStream(bos)) {

            // Holds every entry name already written to this archive, so the loop below can avoid
            // names that ZipOutputStream would reject as duplicates.
            Set<String> usedNames = new HashSet<>();
            // 遍历文件URI列表，将每个文件添加到ZIP包中
            for (Uri uri : fileUriList) {
                // A skipped null URI does not advance processedCount, so per-file reports can end
                // below totalFileCount; the final report still claims the full total.
                if (uri == null) {
                    LogUtils.w("ZipUtils", "Skipping null URI in the list");
                    continue;
                }
                
                // 获取文件名
                String fileName = getFileNameFromUri(context, uri);
                
                // 如果无法获取文件名，使用默认名称
                if (fileName == null || fileName.isEmpty()) {
                    // The counter is the number of URIs handled so far; for example, after two
                    // entries with MIME type image/png this gives "unknown_file_2.png".
                    fileName = "unknown_file_" + processedCount[0] + getFileExtension(context, uri);
                }
                
                // 清理文件名中的非法字符
                fileName = fileName.replaceAll("[\\\\/:*?\"<>|]", "_");

                // 重名时在扩展名前追加序号
                String baseName = fileName;
                // The suffix always starts again from 1 for each URI and is built from the
                // sanitised name, not from the previous attempt.
                int dupIndex = 1;
                // Example: if "a.jpg" is taken, the next tries are "a_1.jpg", then "a_2.jpg". A
                // name whose only dot is at position 0, such as ".log", gets the suffix at the
                // end: ".log_1".
                while (!usedNames.add(fileName)) {
                    int dot = baseName.lastIndexOf('.');
                    fileName = dot > 0
                            ? baseName.substring(0, dot) + "_" + dupIndex + baseName.substring(dot)
                            : baseName + "_" + dupIndex;
                    dupIndex++;
                }
                
                // 创建ZipEntry
                ZipEntry zipEntry = new ZipEntry(fileName);
                // The entry is opened before the source is read, so an unreadable URI still leaves
                // an empty entry. A name already used in this archive gets a numeric suffix above,
                // so putNextEntry does not see duplicates.
                zos.putNextEntry(zipEntry);

                // 通过URI打开文件输入流并写入到ZIP包中
                try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
                    // The continue skips the closeEntry below and the progress update, so this URI
                    // leaves an empty entry and is not counted.
                    if (inputStream == null) {
                        LogUtils.e("ZipUtils", "Cannot open input stream for URI: " + uri.toString());
                        zos.closeEntry();
                        continue;
                    }
                    // Each URI gets its own 8 KB buffer, and the data is streamed so no file is
                    // held whole in memory.
                    byte[] buffer = new byte[8192]; // 8KB buffer
                    int bytesRead;
                    
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        zos.write(buffer, 0, bytesRead);
                    }
                } catch (Exception e) {
                    // A failure while opening or reading leaves the entry holding whatever bytes
                    // were already written, and the loop goes on to the next URI.
                    LogUtils.e("ZipUtils", "Exception occurred while reading from URI: " + e.getMessage());
                }
                // The entry must be closed before the next putNextEntry; this runs both after a
                // full copy and after a caught read error.
                zos.closeEntry();

                // 更新进度
                processedCount[0]++;
                if (callback != null) {
                    // The division is done in double, then truncated; for example, 3 of 4
                    // processed gives 75, and 1 of 3 gives 33.
                    int progress = (int) ((double) processedCount[0] / totalFileCount * 100);
                    callback.onProgress(progress, processedCount[0], totalFileCount);
                }
            }
            
            // 完成压缩
            if (callback != null) {
                callback.onProgress(100, totalFileCount, totalFileCount);
            }
            
            LogUtils.i("ZipUtils", "Successfully compressed files from URI list to ZIP: " + zipFilePath);
            return true;
        } catch (Exception e) {
            LogUtils.e("ZipUtils", "Exception occurred: " + e.getMessage());
            return false;
        }
    }

    /**
     * 根据URI获取文件名
     *
     * @param context 上下文对象
     * @param uri 文件URI
     * @return 文件名，如果无法获取则返回null
     */
    public static String getFileNameFromUri(Context context, Uri uri) {
        // A null uri is not checked here; in that case the exception is caught below and null is
        // returned.
        if (context == null) {
            return null;
        }

        try {
            // 首先尝试从ContentResolver获取显示名称
            String fileName = queryDisplayName(context, uri);
            // An empty display name is treated the same as a missing one, and the method falls
            // through to the path fallback.
            if (fileName != null && !fileName.isEmpty()) {
                return fileName;
            }

            // 如果从ContentResolver无法获取，则从URI的路径最后部分获取
            String path = uri.getLastPathSegment();
            // Fallback used when the provider has no display name, for example with some file or
            // custom-scheme URIs.
            if (path != null && !path.isEmpty()) {
                // 路径最后部分通常包含文件名
                fileName = path;
                int lastSlashIndex = fileName.lastIndexOf('/');
                // The cut is made only when the slash is not the last character, so a segment
                // ending in "/" is kept whole.
                if (lastSlashIndex >= 0 && lastSlashIndex < fileName.length() - 1) {
                    fileName = fileName.substring(lastSlashIndex + 1);
                }
                
                // 如果文件名中没有扩展名，尝试根据URI类型添加扩展名
                if (!fileName.contains(".")) {
                    String extension = getFileExtension(context, uri);
                    if (!extension.isEmpty()) {
                        fileName += extension;
                    }
                }
                
                // This path returns a name even when no extension could be found.
                return fileName;
            }
            
        } catch (Exception e) {
            // Any failure while resolving the name, such as a null uri, ends here, and null is
            // returned.
            LogUtils.e("ZipUtils", "Error getting file name from URI: " + e.getMessage());
        }
        
        return null;
    }

    /**
     * 查询文件的显示名称（从ContentResolver）
     *
     * @param context 上下文对象
     * @param uri 文件URI
     * @return 文件名
     */
    public static String queryDisplayName(Context context, Uri uri) {
        // Only the display-name column is requested, and try-with-resources closes the cursor; a
        // null cursor from the resolver is allowed, because no close call is made on a null
        // resource.
        try (Cursor cursor = context.getContentResolver()
                .query(uri, new String[]{android.provider.MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null)) {
            
            // Only the first row is read; an empty cursor yields null.
            if (cursor != null && cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex(android.provider.MediaStore.MediaColumns.DISPLAY_NAME);
                // getColumnIndex returns -1 when the provider did not supply the requested column.
                if (nameIndex != -1) {
                    return cursor.getString(nameIndex);
                }
            }
        } catch (Exception e) {
            // Failures such as a SecurityException or an unsupported URI are logged and reported
            // as null.
            LogUtils.e("ZipUtils", "Error querying file name from URI: " + e.getMessage());
        }
        return null;
    }

    /**
     * 递归统计文件数量
     *
     * @param directory 要统计的目录
     * @param skipUploadedFiles 是否跳过已上传的文件
     * @return 文件总数
     */
    public static int countFiles(File directory, boolean skipUploadedFiles) {
        int count = 0;
        File[] files = directory.listFiles();
        // listFiles returns null for an unreadable path or one that is not a directory, and that
        // subtree then counts as zero.
        if (files == null) {
            return 0;
        }
        
        for (File file : files) {
            // Directories themselves are never counted, and no ZIP entries are made for them, so
            // empty subdirectories vanish from the archive.
            if (file.isDirectory()) {
                count += countFiles(file, skipUploadedFiles); // 递归统计子目录
            } else {
                // This filter must stay identical to the one in addFilesToZip; otherwise the
                // progress percentages drift from the real total.
                if (skipUploadedFiles && file.getName().contains("_UPLOADED")) {
                    continue; // 跳过已上传文件
                }
                count++; // 统计文件
            }
        }
        return count;
    }

    /**
     * 递归地将文件夹中的所有文件添加到ZIP文件中，并更新进度
     *
     * @param rootDir 根目录
     * @param directory 当前要添加的目录
     * @param zipOutputStream ZIP输出流
     * @param callback 进度回调接口
     * @param totalFileCount 总文件数
     * @param processedCount 已处理的文件数，使用数组因为需要在递归中修改
     * @param skipUploadedFiles 是否跳过已上传的文件
     * @throws IOException IO异常
     */
    public static void addFilesToZip(File rootDir, File directory, ZipOutputStream zipOutputStream, 
                                     ProgressCallback callback, int totalFileCount, 
                                     int[] processedCount, boolean skipUploadedFiles) throws IOException {
        // An unreadable subdirectory is skipped silently, while countFiles also counts it as zero,
        // so the totals stay consistent.
        File[] files = directory.listFiles();
        if (files == null) {
            return; // 文件夹无法读取
        }

        // Child File objects are built from their parent's path, so every file path found below
        // starts with this root path string.
        String rootPath = rootDir.getPath();
        
        for (File file : files) {
            if (file.isDirectory()) {
                // 递归处理子目录
                addFilesToZip(rootDir, file, zipOutputStream, callback, totalFileCount, processedCount, skipUploadedFiles);
            } else {
                if (skipUploadedFiles && file.getName().contains("_UPLOADED")) {
                    LogUtils.d("ZipUtils", "Skipping uploaded file: " + file.getName());
                    continue; // 跳过已上传文件
                }
                
                // 构造相对于根目录的路径，这样ZIP文件中会保持目录结构
                String filePath = file.getPath();
                // Example: root "/data/logs" and file "/data/logs/a/b.txt" give "/a/b.txt", which
                // the next step turns into "a/b.txt".
                String zipEntryName = filePath.substring(rootPath.length()); // 移除根路径部分
                if (zipEntryName.startsWith(File.separator)) {
                    zipEntryName = zipEntryName.substring(1); // 移除开头的分隔符
                }
                // ZIP entry names use "/" as the separator; on platforms whose separator is
                // already "/", this has no effect.
                zipEntryName = zipEntryName.replace(File.separator, "/"); // ZIP中使用斜杠作为分隔符

                ZipEntry zipEntry = new ZipEntry(zipEntryName);
                zipOutputStream.putNextEntry(zipEntry);

                // 读取文件内容并写入ZIP文件
                try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file))) {
                    byte[] buffer = new byte[8192]; // 8KB缓冲区
                    int bytesRead;
                    while ((bytesRead = bis.read(buffer)) != -1) {
                        zipOutputStream.write(buffer, 0, bytesRead);
                    }
                } catch (Exception e) {
                    // A file that cannot be opened or read still leaves its entry, empty or
                    // partial, and is still counted as processed.
                    LogUtils.e("ZipUtils", "Error occurred while compressing file: " + e.getMessage());
                }
                // Each entry is closed here whatever happened while reading, so the next
                // putNextEntry starts from a clean state.
                zipOutputStream.closeEntry();

                // 更新进度
                processedCount[0]++; // 递增已处理文件数
                if (callback != null) {
                    // totalFileCount comes from countFiles and is at least 1 here, so the division
                    // cannot be by zero.
                    int progress = (int) ((double) processedCount[0] / totalFileCount * 100);
                    callback.onProgress(progress, processedCount[0], totalFileCount);
                }
            }
        }
    }

    /**
     * 根据文件类型获取文件扩展名
     *
     * @param context 上下文对象
     * @param uri 文件URI
     * @return 文件扩展名
     */
    public static String getFileExtension(Context context, Uri uri) {
        try {
            // getType may return null for an unknown type; the switch then uses an empty string so
            // it does not fail on null.
            String mimeType = context.getContentResolver().getType(uri);
            // Only these five image MIME types map to an extension; every other type, including
            // non-image files, gets an empty string.
            switch (mimeType != null ? mimeType : "") {
                case "image/jpeg":
                    return ".jpg";
                case "image/png":
                    return ".png";
                case "image/gif":
                    return ".gif";
                case "image/webp":
                    return ".webp";
                case "image/bmp":
                    return ".bmp";
                default:
                    return "";
            }
        } catch (Exception e) {
            // Errors, such as a null context or uri, are logged, and the method falls through to
            // return an empty extension.
            LogUtils.e("ZipUtils", ExceptionAppender.appendException("getFileExtension: e=", e));
        }
        return "";
    }

}

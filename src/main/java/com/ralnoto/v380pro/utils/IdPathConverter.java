package com.ralnoto.v380pro.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public class IdPathConverter {

    private static final String TAG = "IdPathConverter";
    
    // ID路径前缀
    private static final String ID_PATH_PREFIX = "content://media/external/file/";
    
    /**
     * 检查URI是否包含ID路径
     * @param uri 要检查的URI
     * @return 如果包含ID路径返回true，否则返回false
     */
    public static boolean isNeedConverter(Uri uri) {
        if (uri == null) {
            return false;
        }
        String uriString = uri.toString();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && 
               Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q &&
               uriString.startsWith(ID_PATH_PREFIX) &&
               uriString.substring(ID_PATH_PREFIX.length()).matches("\\d+");
    }
    
    /**
     * 将ID路径转换为普通文件URI
     * @param context 应用上下文
     * @param uri 可能包含ID路径的URI
     * @return 转换后的文件URI，如果无法转换则返回原URI
     */
    public static Uri convertIdPath(Context context, Uri uri) {
        // Rejecting null and non-matching URIs here guarantees that the substring below cuts off a
        // purely numeric id.
        if (uri == null || !isNeedConverter(uri)) {
            return uri;
        }
        
        try {
            String uriString = uri.toString();
            String id = uriString.substring(ID_PATH_PREFIX.length());
            
            // 尝试从MediaStore获取实际文件路径
            String filePath = getPathFromMediaStore(context, id);
            // A MediaStore row whose path no longer exists on disk is only logged, and then the
            // Downloads lookup is tried.
            if (filePath != null) {
                if (new File(filePath).exists()) {
                    return Uri.fromFile(new File(filePath));
                } else {
                    LogUtil.w(TAG, "查询到的文件路径不存在: " + filePath);
                }
            }
            
            // 检查下载目录
            String downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
            // Last lookup: for id 42 this checks <Downloads>/42, a file named literally by the id.
            String filePathFromId = downloadDir + File.separator + id;
            if (new File(filePathFromId).exists()) {
                return Uri.fromFile(new File(filePathFromId));
            }
            
            LogUtil.e(TAG, "无法将ID路径转换为文件系统路径: " + uriString);
            return uri;
        } catch (Exception e) {
            LogUtil.e(TAG, "ID路径转换异常", e);
            return uri;
        }
    }
    
    /**
     * 从MediaStore获取文件路径
     * @param context 应用上下文
     * @param id 文件ID
     * @return 文件路径，如果无法获取则返回null
     */
    private static String getPathFromMediaStore(Context context, String id) {
        // 尝试从外部存储获取
        String[] projection = {MediaStore.Files.FileColumns.DATA};
        // The id goes in as a selection argument instead of being concatenated into the where
        // clause.
        String selection = MediaStore.Files.FileColumns._ID + "=?";
        String[] selectionArgs = {id};
        
        // The external volume is queried first, and the internal volume only when no row is found
        // there. try-with-resources closes each cursor, and a null cursor just falls through to
        // the next step.
        try (Cursor cursor = context.getContentResolver().query(
            MediaStore.Files.getContentUri("external"),
            projection, selection, selectionArgs, null)) {
            
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(
                    cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
            }
        }
        
        // 尝试从内部存储获取
        try (Cursor cursor = context.getContentResolver().query(
            MediaStore.Files.getContentUri("internal"),
            projection, selection, selectionArgs, null)) {
            
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(
                    cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
            }
        }
        
        return null;
    }
    
    /**
     * 确保URI是文件URI而不是ID路径
     * @param context 应用上下文
     * @param uri 输入URI
     * @return 确保是文件URI的路径
     */
    public static Uri ensureFileUri(Context context, Uri uri) {
        // Gives the same result as calling convertIdPath directly, because that method repeats the
        // check. A null uri comes back as null.
        if (isNeedConverter(uri)) {
            return convertIdPath(context, uri);
        }
        return uri;
    }
}

/*
 * Deletes files and directory trees and copies an input stream into a file. deleteFolder picks
 * deleteFile or the recursive deleteDirectory according to what the path points to.
 * deleteDirectory removes children depth-first and stops at the first failure.
 * writeInputStreamToFile creates missing parent directories, copies in 4 KB chunks and closes both
 * streams on every path.
 */
package com.ralnoto.sdk.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    public static boolean deleteDirectory(String filePath, boolean deleteParent) {
        if (filePath == null || filePath.length() == 0) {
            return false;
        }
        // Appending the separator lets a path given with or without a trailing slash be handled
        // the same way.
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        boolean result = true;
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        File[] files = dirFile.listFiles();
        if (files == null) {
            return false;
        }
        // Subdirectories are deleted along with their contents whatever deleteParent says; the
        // flag applies only to the top level.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                result = deleteFile(files[i].getAbsolutePath());
                // Stops at the first failure, leaving the rest of the tree in place, and the
                // method returns false.
                if (!result) {
                    break;
                }
            } else {
                result = deleteDirectory(files[i].getAbsolutePath(), true);
                if (!result) {
                    break;
                }
            }
        }
        if (!result) {
            return false;
        }
        // With deleteParent false, success means the directory is left empty but present.
        if (!deleteParent) {
            return result;
        }
        return dirFile.delete();
    }

    public static boolean deleteFile(String filePath) {
        if (filePath == null || filePath.length() == 0) {
            return false;
        }
        File file = new File(filePath);
        // Directories and missing paths give false here.
        if (!file.isFile() || !file.exists()) {
            return false;
        }
        return file.delete();
    }

    public static boolean deleteFolder(String folderPath, boolean deleteParent) {
        if (folderPath == null || folderPath.length() == 0) {
            return false;
        }
        File file = new File(folderPath);
        if (!file.exists()) {
            return false;
        } else if (file.isFile()) {
            return deleteFile(folderPath);
        } else {
            return deleteDirectory(folderPath, deleteParent);
        }
    }

    /**
     * Takes ownership of inputStream, which is closed on success and on failure. Returns false for
     * bad arguments or any IOException, which may leave a partly written file.
     */
    public static boolean writeInputStreamToFile(InputStream inputStream, String filePath) {
        if (inputStream == null || filePath == null || filePath.length() == 0) {
            return false;
        }
        OutputStream os = null;
        try {
            File file = new File(filePath);
            File parentDir = file.getParentFile();
            // The mkdirs result is not checked; if it fails, FileOutputStream throws an
            // IOException that the catch below handles.
            if (parentDir != null && !parentDir.exists()) {
                parentDir.mkdirs();
            }
            os = new FileOutputStream(file);
            byte[] bytes = new byte[4096];
            while (true) {
                int read = inputStream.read(bytes);
                if (read == -1) {
                    break;
                }
                os.write(bytes, 0, read);
            }
            os.flush();
            try {
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            if (os != null) {
                try {
                    os.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            try {
                inputStream.close();
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }
            return false;
        } catch (Throwable th) {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            throw th;
        }
    }
}

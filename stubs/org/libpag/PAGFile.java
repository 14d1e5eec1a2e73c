// Stand-in for org.libpag.PAGFile (libpag: its renderer is a native library for Android CPUs only, so it can't run on the JVM).
package org.libpag;

import android.content.res.AssetManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/** A PAG animation file, known by its path; null from Load when the file can't be read. */
public class PAGFile {

    private final String path;

    private PAGFile(String path) {
        this.path = path;
    }

    public static PAGFile Load(AssetManager manager, String fileName) {
        try (InputStream ignored = manager.open(fileName)) {
            return new PAGFile("assets://" + fileName);
        } catch (IOException e) {
            return null;
        }
    }

    public static PAGFile Load(String filePath) {
        if (filePath == null || !new File(filePath).isFile()) {
            return null;
        }
        return new PAGFile(filePath);
    }

    public String path() {
        return path;
    }
}

// Stand-in for XUpdate (not served): the file helpers its callers use (exists check, open a
// stream, close quietly).
package com.xuexiang.xupdate.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtils {

    private FileUtils() {
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    public static InputStream getFileInputStream(File file) throws IOException {
        return new FileInputStream(file);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}

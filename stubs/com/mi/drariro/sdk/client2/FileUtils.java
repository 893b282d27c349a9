// Stand-in for the long-connection library of the game platform's SDK (outside code, not served):
// file helpers used by the cache cleaners.
package com.mi.drariro.sdk.client2;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    /** Deletes a file, or a folder with everything in it; true when nothing is left at path. */
    public static boolean delete(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete() || !file.exists();
    }
}

/*
 * Keeps each CacheEntry as one file in a store folder under the context's cache directory. put
 * writes the entry with Java serialization and replaces any earlier file for that key. get reads
 * it back. Both catch every exception and print its stack trace, so a failed put is lost without
 * notice and a failed get returns null.
 */
package app.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLEncoder;

import app.data.CacheEntry;

/**
 * Store that keeps each entry as a file in the context's cache folder; get returns null for a
 * missing or unreadable entry.
 */
public class ContextStore implements Store {
    private final File dir;

    public ContextStore(Context context) {
        // The folder is only named here, and put creates it.
        dir = new File(context.getCacheDir(), "store");
    }

    private File fileOf(String k) throws Exception {
        // URL-encoding makes any key one file name, so "a/b c" becomes "a%2Fb+c" and not a
        // subfolder.
        return new File(dir, URLEncoder.encode(k, "UTF-8"));
    }

    @Override
    public void put(String k, CacheEntry e) {
        try {
            // Runs on each put, because the folder may not exist yet or may have been removed with
            // the cache.
            dir.mkdirs();
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileOf(k)))) {
                out.writeObject(e);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public CacheEntry get(String k) {
        try {
            File file = fileOf(k);
            // A missing file means no entry, and null comes back without an exception.
            if (!file.isFile()) {
                return null;
            }
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                // A file holding some other type fails the cast, which the catch turns into null.
                return (CacheEntry) in.readObject();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}

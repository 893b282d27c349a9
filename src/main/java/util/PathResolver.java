/*
 * Maps a Uri from the system file picker to a file-system path, or null when none can be found.
 * getInstance keeps one shared PathResolver that holds the application context. getPath branches
 * on scheme and authority. File Uris give their path directly. Document Uris from the
 * external-storage, downloads and media providers are decoded into a path or into a content query,
 * and any other content Uri is queried as it is. Every query goes through queryData, which reads
 * the DATA column of the first row and turns a runtime failure into null.
 */
package util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * File path of a Uri handed back by the system file picker; null when it has none.
 */
public class PathResolver {

    /**
     * Set once, on the first getInstance call; the context passed with that first call is the one
     * kept for good.
     */
    private static PathResolver instance;

    private final Context context;

    private PathResolver(Context context) {
        // Only the application context is stored, so the static instance does not keep an Activity
        // alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that two threads making the first call together cannot build two instances;
     * later calls ignore their context argument.
     */
    public static synchronized PathResolver getInstance(Context context) {
        if (instance == null) {
            instance = new PathResolver(context);
        }
        return instance;
    }

    public String getPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Checked after the file scheme and before the generic content branch, because document
        // Uris also use the content scheme but carry an id that must be decoded per authority.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // "primary:Music/a.mp3" is a file on the shared storage.
                String[] split = docId.split(":", 2);
                // A bare "primary" with no colon gives a one-element split and falls through to
                // null, as does any volume id other than primary.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            }
            if ("com.android.providers.downloads.documents".equals(authority)) {
                // "raw:/storage/x/a.mp3" returns "/storage/x/a.mp3", the text after the
                // 4-character prefix.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return queryData(contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            if ("com.android.providers.media.documents".equals(authority)) {
                // "audio:42" is row 42 of the audio table.
                String[] split = docId.split(":", 2);
                Uri contentUri;
                if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else {
                    return null;
                }
                // The row id is bound as a selection argument. "audio" with nothing after the
                // colon queries with an empty argument instead of failing on split[1].
                return queryData(contentUri, "_id=?", new String[]{split.length > 1 ? split[1] : ""});
            }
            // Document Uris from any other authority have no known path.
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryData(uri, null, null);
        }
        return null;
    }

    /** The _data column (file path) of the first row, or null. */
    private String queryData(Uri uri, String selection, String[] selectionArgs) {
        // try-with-resources closes the cursor on every return path, and it accepts a null cursor
        // without calling close.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex gives -1 when the provider did not return the DATA column, and
                // that case yields null.
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (RuntimeException e) {
            // Provider failures such as SecurityException or IllegalArgumentException are runtime
            // exceptions, so they end as null instead of reaching the caller.
            return null;
        }
        return null;
    }
}

package util;

import android.media.MediaScannerConnection;

import app.common.AppContext;

/**
 * Tells the media store about files found while walking the storage, so that they show up in the
 * audio queries. init() connects to the media scanner; scan() hands it one path.
 */
public class AudioScanner {

    private MediaScannerConnection connection;

    public void init() {
        connection = new MediaScannerConnection(AppContext.getContext(), null);
        connection.connect();
    }

    public void scan(String path) {
        if (connection != null && connection.isConnected()) {
            connection.scanFile(path, null);
        }
    }
}

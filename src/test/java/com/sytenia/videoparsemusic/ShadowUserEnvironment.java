package com.sytenia.videoparsemusic;

import android.os.Environment;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Under Robolectric the user's environment lists no external storage volume, where a device always
 * has its primary one (Environment.isExternalStorageManager() reads the first): this shadow lists
 * the external storage directory.
 */
@Implements(className = "android.os.Environment$UserEnvironment", isInAndroidSdk = false)
public class ShadowUserEnvironment {

    @Implementation
    protected File[] getExternalDirs() {
        return new File[]{Environment.getExternalStorageDirectory()};
    }
}

// Stand-in for XUpdate (not served): hands a downloaded apk to the system package installer.
package com.xuexiang.xupdate.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

public final class ApkInstallUtils {

    private ApkInstallUtils() {
    }

    public static boolean install(Context context, File apkFile) throws IOException {
        File file = apkFile.getCanonicalFile();
        if (!file.isFile()) {
            throw new IOException("apk file not found: " + file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
        return true;
    }
}

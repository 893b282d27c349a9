// Stand-in for XUpdate (not served): what is known of a downloaded update, here the check that
// the downloaded apk file is usable (present and not empty).
package com.xuexiang.xupdate.entity;

import java.io.File;

public class DownloadEntity {

    public boolean isApkFileValid(File apkFile) {
        return apkFile != null && apkFile.isFile() && apkFile.length() > 0;
    }
}

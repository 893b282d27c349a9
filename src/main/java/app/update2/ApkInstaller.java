/*
 * Handles a finished XUpdate download by checking the APK against its DownloadEntity and, if it
 * passes, installing it through ApkInstallUtils.
 */
package app.update2;

import android.content.Context;

import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.DownloadEntity;

import java.io.File;
import java.io.IOException;

import app.update.UpdateInterceptor;

/**
 * Installation is attempted only after validation. A failed check or an install error passes code
 * 5000 to XUpdate.onUpdateError and returns false.
 */
public class ApkInstaller implements UpdateInterceptor {
    @Override
    public boolean handleDownloadFinished(Context context, File apkFile, DownloadEntity entity) {
        // 对下载完的apk文件，进行交互处理，比如验证文件是否损坏，安装apk文件
        if (isApkValid(entity, apkFile)) {
            return installApk(context, apkFile);
        }
        XUpdate.onUpdateError(5000, "apk文件校验不通过！");
        return false;
    }

    /**
     * A null entity counts as invalid, so nothing is installed without download metadata.
     */
    protected boolean isApkValid(DownloadEntity entity, File apkFile) {
        // 校验apk文件是否合法
        return entity != null && entity.isApkFileValid(apkFile);
    }

    protected boolean installApk(Context context, File apkFile) {
        try {
            // An IOException is reported and turned into false rather than thrown.
            return com.xuexiang.xupdate.utils.ApkInstallUtils.install(context, apkFile);
        } catch (IOException e) {
            XUpdate.onUpdateError(5000, "获取apk的路径出错！");
        }
        return false;
    }

    /**
     * The class holds no fields, so there is nothing to release on abort.
     */
    @Override
    public void onUpdateAbort() {
    }
}

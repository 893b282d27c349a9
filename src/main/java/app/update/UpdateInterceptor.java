/*
 * Update hooks: a boolean handler given the downloaded APK file and its DownloadEntity, and an
 * abort callback.
 */
package app.update;

import android.content.Context;

import com.xuexiang.xupdate.entity.DownloadEntity;

import java.io.File;

/**
 * 更新 - 更新拦截器
 */
public interface UpdateInterceptor {

    boolean handleDownloadFinished(Context context, File apkFile, DownloadEntity entity);

    void onUpdateAbort();

}

/*
 * Opens a local file by sending a view intent with a URI and MIME type built from it, so that an
 * installed app handling that type shows it.
 */
package com.sytenia.videoparsemusic.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

import app.common.ToastUtil;
import gdut.bsx.share2.FileUtil;
import util.FileUtil2;

/**
 * Opens a file in another app that views its type.
 */
public class FileOpenUtils {

    public static void openFile(Context context, String path) {
        File file = new File(path);
        // A missing file stops with a toast before any intent is built.
        if (!file.exists()) {
            ToastUtil.show("文件不存在");
            return;
        }
        String mimeType = getMimeType(path);
        Uri uri = FileUtil.getFileUri(context, mimeType, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        // NEW_TASK lets a context that is not an activity start the intent, and the read grant
        // lets the receiving app read the URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("没有可以打开此文件的应用");
        }
    }

    /** MIME type from the file's extension, e.g. "mp3" gives "audio/mpeg"; any type when unknown. */
    private static String getMimeType(String path) {
        String extension = FileUtil2.getExtension(path);
        // The extension is lowercased, so MP3 finds the same type as mp3.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return mimeType == null ? "*/*" : mimeType;
    }
}

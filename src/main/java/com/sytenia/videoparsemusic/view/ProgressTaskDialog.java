/*
 * Horizontal progress dialog for an RxFFmpeg run. start configures and shows it and records the
 * start time. updateProgress moves the bar and shows the elapsed seconds. finish closes it and,
 * when given a message, reports the total time. start must come first, because startTime is set
 * nowhere else.
 */
package com.sytenia.videoparsemusic.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import util.AppUtil;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.util.Locale;

public class ProgressTaskDialog extends ProgressDialog {
    private Context context;
    private long startTime;

    private ProgressTaskDialog(Context context) {
        super(context);

        this.context = context;
    }

    public static ProgressTaskDialog create(Context context) {
        return new ProgressTaskDialog(context);
    }

    public void start() {
        setMessage("正在处理中，请稍后...");
        setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        setProgressNumberFormat("");
        setCancelable(false);
        setMax(100);
        // The only button asks RxFFmpegInvoke to exit the running command.
        setButton(ProgressDialog.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RxFFmpegInvoke.getInstance().exit();
            }
        });

        startTime = System.nanoTime();

        show();
    }

    public void updateProgress(int progress, long duration) {
        setProgress(progress);
        // Shows elapsed time in seconds with two decimals; for example, 2,500,000,000 ns gives
        // "2.50".
        setMessage(String.format(Locale.CHINA, "已处理%.02f秒", (System.nanoTime() - startTime) / 1000000000.0));
    }

    public void finish(String message) {
        dismiss();

        // A null or empty message only closes the dialog. Otherwise an alert shows the message
        // plus the time since start, passed to AppUtil.formatDuration as microseconds (nanoseconds
        // divided by 1000).
        if (!TextUtils.isEmpty(message)) {
            new AlertDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage(message + "\n\n耗时时间：" + AppUtil.formatDuration((System.nanoTime() - startTime) / 1000, false))
                    .setPositiveButton("关闭", null)
                    .show();
        }
    }
}

/*
 * Non-cancelable dialog with a fixed layout, built entirely in the constructor, so callers only
 * need show and dismiss.
 */
package com.sytenia.videoparsemusic.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import app.common.ScreenUtils;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, 2131689474);

        setup();
    }

    private void setup() {
        //装载Dialog的布局文件
        View view = LayoutInflater.from(getContext()).inflate(2131492986, null);

        this.setContentView(view);

        // Neither back nor outside touch closes it; only dismiss does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Clears the not-focusable flags so the window can take focus, while the soft input stays
        // hidden.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Width is half the screen, for example 540 px on a 1080 px screen; height follows the
        // content.
        getWindow().setLayout(ScreenUtils.getScreenWidth(getContext()) / 2 * 1, WindowManager.LayoutParams.WRAP_CONTENT);
    }

}

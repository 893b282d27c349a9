/*
 * A dialog half the screen wide that displays whatever strings are posted under the LiveEventBus
 * key "time". The user cannot close it by the back key or outside taps, so the code that shows it
 * must dismiss it. The text view is forced visible when the first update arrives.
 */
package com.sytenia.videoparsemusic.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.sytenia.videoparsemusic.R;

import com.jeremyliao.liveeventbus.LiveEventBus;
import app.common.ScreenUtils;

/***
 * 计时器Dialog
 */
public class TimerDialog extends Dialog {

    private Observer<String> timeObserver;

    public TimerDialog(Context context) {
        super(context, 2131689474);

        setup();
    }

    private void setup() {
        //装载Dialog的布局文件
        View view = LayoutInflater.from(getContext()).inflate(2131492985, null);

        this.setContentView(view);

        // With both calls false, only a programmatic dismiss closes the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Final so the anonymous observer can capture it.
        final TextView timeView = view.findViewById(R.id.time);

        // Registered in onStart and removed in onStop, so the observer only lives while the dialog is shown.
        timeObserver = new Observer<String>() {
            @Override
            public void onChanged(String time) {
                //当消息达到时的操作
                if (timeView.getVisibility() == View.GONE) {
                    // Shows the view on the first update if it is GONE, and later updates leave
                    // visibility alone.
                    timeView.setVisibility(View.VISIBLE);
                }

                timeView.setText(time);
            }
        };

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // On a 1080 px wide screen the dialog is 540 px wide, and the height follows the content.
        getWindow().setLayout(ScreenUtils.getScreenWidth(getContext()) / 2 * 1, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // observeForever is not bound to a lifecycle owner, so the matching removeObserver in
        // onStop is what ends delivery.
        LiveEventBus.get("time", String.class).observeForever(timeObserver);
    }

    @Override
    protected void onStop() {
        LiveEventBus.get("time", String.class).removeObserver(timeObserver);
        super.onStop();
    }

}

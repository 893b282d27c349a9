/*
 * Runs a spin screen where the start label flips a shared volatile flag. A background thread polls
 * that flag and, while it is set, counts up every 100 ms and posts random numbers through a
 * Handler into one of two text views. After about a hundred ticks the thread clears the flag
 * itself and asks the Handler to reset the label. onDestroy ends the loop and drops queued
 * messages.
 */
package com.sytenia.videoparsemusic.ui.activity.audio;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sytenia.videoparsemusic.view.PieView;

import gdut.bsx.share2.R;

import java.util.Random;

public class TruntableActivity extends AppCompatActivity {
    private TextView startButton;
    private PieView pieView;
    /**
     * True while a count is in progress. It is set by the click listener and cleared by the worker
     * thread at the end of a run.
     */
    private volatile boolean isStop = false;
    private volatile boolean isRunning = true;
    private TextView textView1;
    private TextView textView3;
    private Random random;

    /**
     * Step counter raised by 10 per tick. The value -1 parks the worker after a finished run until
     * the next click sets it back to 0.
     */
    private volatile int num = 0;

    private String[] stringValues = {"武汉", "北京", "上海", "广州", "深圳",
            "深圳",
            "武汉", "北京", "上海", "广州"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492923);

        findViewById(2131296339).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        setupViews();
        util.RouterUtil.initWindow(getWindow());
    }

    private void setupViews() {

        startButton = findViewById(R.id.image);
        pieView = findViewById(2131297015);
        textView1 = findViewById(com.alipay.sdk.R.id.text);
        textView3 = findViewById(2131296839);

        pieView.setData(stringValues);
        pieView.setListener(new PieView.PieListener() {
        });
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either branch zeroes num, so every press starts or abandons a run from a clean
                // count.
                if (isStop) {
                    num = 0;
                    startButton.setText("开始");
                    isStop = false;
                } else {
                    num = 0;
                    startButton.setText("暂停");
                    isStop = true;
                }
            }
        });
        random = new Random();
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isRunning) {
                    if (isStop) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The check comes before the increment, so num reaches 1010: 49 ticks post
                        // what 1 (10..490), 52 post what 2 (500..1010), and the next tick ends the
                        // run, roughly ten seconds in all.
                        if (num > 1000) {
                            num = -1;
                            isStop = false;
                            handler.sendEmptyMessage(3);
                        }
                        if (num >= 0) {
                            num += 10;
                            Message message = new Message();
                            if (num < 500) {
                                message.what = 1;
                            } else {
                                message.what = 2;
                            }
                            message.arg1 = random.nextInt(100);
                            handler.sendMessage(message);
                        }
                    }
                }
            }
        }).start();


    }

    /**
     * Built during activity construction, so it is bound to the main looper and the worker's
     * messages touch views only on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    textView1.setText(msg.arg1 + "");
                    break;
                case 2:
                    textView3.setText(msg.arg1 + "");
                    break;
                case 3:
                    startButton.setText("开始");
                    break;
            }

        }
    };

    @Override
    protected void onDestroy() {
        isRunning = false;
        // Drops messages still queued so none reach the views after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}

/*
 * Lets the user dial in a length of silence on three wheels (minutes, seconds and 50 ms steps),
 * turns the picks into seconds and runs an FFmpeg command that writes a silent AAC file into the
 * music directory. The wheel lists are built in initData before initViews binds them, so onCreate
 * must call them in that order. A counter kept in SharedPrefs numbers each output file.
 * ConvertSubscriber receives the FFmpeg outcome and dismisses the loading dialog; on success it
 * bumps the counter, scans the file into the media store, posts two EventBus strings and routes to
 * the main screen.
 */
package com.sytenia.videoparsemusic.ui.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sytenia.videoparsemusic.view.TimerDialog;
import com.zyyoona7.wheel.WheelView;

import app.common.SharedPrefs;
import app.common.ToastUtil;

import util.FfmpegUtil;
import util.FileUtil2;
import util.RouterUtil;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered under this ARouter path so other screens can open it by route rather than by class.
 */
@Route(path = "/qihe/BlankAudioActivity")
public class BlankAudioActivity extends AppCompatActivity{
    
    private WheelView wvMin,wvSec,wvMilSec;
    private TextView tvSure;

    private List<String> listMin=new ArrayList<>();
    private List<String> listSec=new ArrayList<>();
    private List<String> listMilSec=new ArrayList<>();
    /**
     * Each flag is true while its wheel sits on any entry other than index 0; together they decide
     * which background the confirm button gets.
     */
    private boolean isChangeMin=false,isChangeSec=false,isChangeMilSec=false;
    private String fileOutPath;
    private ConvertSubscriber subscriber;
    /**
     * Running file number loaded from SharedPrefs and used in the output name; it is incremented
     * and saved after each successful run, so a new file gets a name not used before.
     */
    private int imgNumber =0;
    private TimerDialog loadingDialog;


    private void initData() {

        // Produces 61 minute labels (00 to 60) and 61 second labels, later cut to 60. It also
        // produces 20 millisecond labels: 00 for i = 0 and 50*i for i = 1..19, that is 50 to 950.
        for (int i=0;i<61;i++){
            if (i<10){
                listMin.add("0"+i+"分");
                listSec.add("0"+i+"秒");
            }else {
                listMin.add(i+"分");
                listSec.add(i+"秒");
            }
            if (i==0){
                listMilSec.add("00毫秒");
            }else {
                // Past 19 nothing is added, so the millisecond wheel stops at 950.
                if (i<20){
                    listMilSec.add(50*i+"毫秒");
                }
            }

        }
        // Drops the 61st entry so seconds run 00 to 59 while minutes keep 60.
        listSec.remove(60);
    }

    private void initViews() {

        loadingDialog=new TimerDialog(this);

        // Restores the counter before any run so the next file name continues the sequence.
        imgNumber=SharedPrefs.getBlankAudioCount();
        
        wvMin= (WheelView) findViewById(com.sytenia.videoparsemusic.R.id.wv_min);
        wvMin.setData(listMin);

        wvSec= (WheelView) findViewById(com.sytenia.videoparsemusic.R.id.wv_sec);
        wvSec.setData(listSec);

        wvMilSec= (WheelView) findViewById(com.sytenia.videoparsemusic.R.id.wv_mil_sec);
        wvMilSec.setData(listMilSec);

        // All three listeners follow the same pattern: each updates only its own flag, then
        // recomputes the button state from all three flags, so the result does not depend on which
        // wheel moved last. tvSure is read when a listener fires; it is assigned further down in
        // this method.
        wvMin.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheelView, Object o, int i) {
                if (i==0){
                    isChangeMin=false;
                }else {
                    isChangeMin=true;
                }
                if (isChangeMin||isChangeSec||isChangeMilSec){
                    tvSure.setBackgroundResource(2131230845);
                }else {
                    tvSure.setBackgroundResource(2131230844);
                }
            }
        });

        wvSec.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheelView, Object o, int i) {
                if (i==0){
                    isChangeSec=false;
                }else {
                    isChangeSec=true;
                }
                if (isChangeMin||isChangeSec||isChangeMilSec){
                    tvSure.setBackgroundResource(2131230845);
                }else {
                    tvSure.setBackgroundResource(2131230844);
                }
            }
        });

        wvMilSec.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheelView, Object o, int i) {
                if (i==0){
                    isChangeMilSec=false;
                }else {
                    isChangeMilSec=true;
                }
                if (isChangeMin||isChangeSec||isChangeMilSec){
                    tvSure.setBackgroundResource(2131230845);
                }else {
                    tvSure.setBackgroundResource(2131230844);
                }
            }
        });

        tvSure= (TextView) findViewById(com.sytenia.videoparsemusic.R.id.tv_sure);

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Wheel positions, not label text, drive the math, and the millisecond term is
                // integer arithmetic, position*5000/1000 = position*5. Example: positions 1, 2 and
                // 3 give 6000 + 200 + 15 = 6215, that is 62.15 s.
                float transmissionTime=wvMin.getSelectedItemPosition()*60.0F*100.0F
                                        +wvSec.getSelectedItemPosition()*100
                                        + wvMilSec.getSelectedItemPosition()*5000/1000;//单位:1/100秒

                // All wheels at zero gives 0 and asks for a duration. Anything below 50 (half a
                // second) is rejected as too short, so the smallest accepted pick is 0 min 0 s 500
                // ms.
                if (transmissionTime==0){
                    ToastUtil.show("请设置空白音频的时长");
                    return;
                }else if (transmissionTime<50){
                    ToastUtil.show("设置的时长过短，请重新设置");
                    return;
                }

                // Converts hundredths back to seconds for the command builder, e.g. 6215 becomes
                // 62.15.
                startExecuteFfmpeg(transmissionTime/100.0F);

            }
        });

    }

    /**
     * 开始执行命令
     */
    private void startExecuteFfmpeg(float time){
        // The dialog stays up until ConvertSubscriber dismisses it on finish, cancel or error. The
        // file name uses the current counter, and FfmpegUtil builds the command for the given
        // number of seconds.
        loadingDialog.show();
        fileOutPath=FileUtil2.musicDir+"空白音频"+imgNumber+".AAC";
        String[] commands= FfmpegUtil.buildBlankCommand(time,fileOutPath);
        // Each run creates a new subscriber that replaces the field, so onDestroy disposes only
        // the latest one.
        subscriber =new ConvertSubscriber(this);
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(subscriber);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.sytenia.videoparsemusic.R.layout.activity_blank_audio);
        findViewById(com.sytenia.videoparsemusic.R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        RouterUtil.initWindow(getWindow());

        initData();
        initViews();
        
    }


    /**
     * FFmpeg命令行后台执行类
     */
    public class ConvertSubscriber extends RxFFmpegSubscriber {
        /**
         * Held weakly so the subscriber does not by itself keep the activity alive; the dialog is
         * touched only after a null check.
         */
        private WeakReference<BlankAudioActivity> activityWeakReference;

        public ConvertSubscriber(BlankAudioActivity blankAudioActivity) {
            this.activityWeakReference=new WeakReference<>(blankAudioActivity);
        }

        @Override
        public void onFinish() {
            BlankAudioActivity audioActivity = activityWeakReference.get();
            if (audioActivity != null) {
                audioActivity.loadingDialog.dismiss();
            }
           ToastUtil.show("生成成功");
            // Increments the outer activity's counter and persists it, so the next run picks a new
            // name, even after the app restarts.
            ++imgNumber;
            SharedPrefs.setBlankAudioCount(imgNumber);
            // The media scan makes the new file visible to other apps. The events are posted and
            // the main screen opened only once the scan completes.
            MediaScannerConnection.scanFile(audioActivity,
                    new String[]{audioActivity.fileOutPath}, null, new MediaScannerConnection.OnScanCompletedListener() {

                        public void onScanCompleted(String path, Uri uri) {
                            EventBus.getDefault().post("音频");
                            EventBus.getDefault().post("去音频");
                            RouterUtil.navigate("/qihe/MainActivity");
                        }
                    });
        }

        @Override
        public void onProgress(int progress, long progressTime) {
        }

        @Override
        public void onCancel() {
            BlankAudioActivity audioActivity = activityWeakReference.get();
            if (audioActivity != null) {
                audioActivity.loadingDialog.dismiss();

            }
        }

        @Override
        public void onError(String message) {
            BlankAudioActivity audioActivity = activityWeakReference.get();

            // The FFmpeg error text is shown to the user unchanged.
            ToastUtil.show(message);
            if (audioActivity != null) {
                audioActivity.loadingDialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing ends the subscription, so FFmpeg callbacks stop arriving once the activity is
        // destroyed; the field is null when no run was started.
        if (subscriber!=null){
            subscriber.dispose();
        }

        
    }
    
}

/*
 * Records the microphone as AAC in an MPEG-4 file named from the current time, and shows the
 * elapsed time while it runs. The recorder field doubles as the state: null means idle, so the
 * button starts a recording when it is null and stops one otherwise. If the microphone permission
 * is missing, the screen first asks for it, and a grant calls startRecording again. Leaving the
 * screen while recording stops and saves the file as the button would.
 */
package com.sytenia.videoparsemusic.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sytenia.videoparsemusic.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.common.ToastUtil;
import util.FileUtil2;

/**
 * 录音: records the microphone into an m4a file in the output folder; one button starts and stops.
 */
@Route(path = "/qihe/SoundRecordingActivity")
public class SoundRecordingActivity extends AppCompatActivity {

    private static final int REQUEST_RECORD_AUDIO = 1;

    private MediaRecorder recorder;
    private String outputPath;
    private long startTime;
    private TextView timeText;
    private Button recordButton;
    /**
     * The handler runs on the main thread, so the ticker may update timeText.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Turns the time since startTime into hours, minutes and seconds; 3725 s shows as
            // 01:02:05. The runnable reposts itself every second until stopRecording removes it.
            long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
            timeText.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_recording);
        timeText = findViewById(R.id.record_time);
        recordButton = findViewById(R.id.record_button);
        findViewById(R.id.record_back).setOnClickListener(v -> finish());
        recordButton.setOnClickListener(v -> {
            if (recorder == null) {
                startRecording();
            } else {
                stopRecording();
            }
        });
    }

    private void startRecording() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Recording waits for the permission result; onRequestPermissionsResult picks it up
            // from there.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
            return;
        }
        FileUtil2.createDir(FileUtil2.OUTPUT_DIR);
        outputPath = FileUtil2.OUTPUT_DIR + "录音_"
                + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".m4a";
        MediaRecorder mediaRecorder = new MediaRecorder();
        // The calls follow the order MediaRecorder requires: the source, then the format, then the
        // encoder and file, all before prepare and start.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOutputFile(outputPath);
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            Log.e("SoundRecordingActivity", "recording failed to start", e);
            mediaRecorder.release();
            ToastUtil.show("录音启动失败");
            return;
        }
        recorder = mediaRecorder;
        // elapsedRealtime does not follow wall-clock changes, so the shown time keeps counting
        // even if the clock is changed.
        startTime = SystemClock.elapsedRealtime();
        handler.post(ticker);
        recordButton.setText("停止录音");
    }

    private void stopRecording() {
        // The ticker stops first, so the time text freezes at its last value.
        handler.removeCallbacks(ticker);
        boolean saved = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any audio arrived: the file holds nothing.
            saved = false;
            new File(outputPath).delete();
        }
        recorder.release();
        // Clearing the field puts the button back into start mode.
        recorder = null;
        recordButton.setText("开始录音");
        ToastUtil.show(saved ? "录音已保存：" + outputPath : "录音时间太短");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_RECORD_AUDIO) {
            // An empty result, as when the request is interrupted, counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startRecording();
            } else {
                ToastUtil.show("需要录音权限");
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (recorder != null) {
            // Stopping here finishes the file and frees the microphone when the screen goes away
            // mid-recording.
            stopRecording();
        }
        super.onDestroy();
    }
}

/*
 * Runs ffmpeg over a list of media files one at a time, writing each file's audio into the output
 * folder, then opens the completion screen with the new paths. initData fills sourceFiles from the
 * intent, and a parseEvent from the view model starts a run at index 0. extract chains itself from
 * each subscriber's onFinish, so the runs never overlap. Format, sample rate and bitrate are read
 * from the view model's fields as each file starts, so a change made mid-run affects only the
 * files after it.
 */
package com.sytenia.videoparsemusic.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.sytenia.videoparsemusic.R;
import com.sytenia.videoparsemusic.viewmodel.FeaturesViewModel;
import com.zalrotia.adcommon.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.binding.FeaturesBinding3;
import app.common.ToastUtil;
import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;
import util.AppUtil;
import util.FileUtil2;

/**
 * 提取音频 (activity_extract_audio): takes the paths chosen in BatchExtractionActivity (extra
 * "list") and, on the start button, extracts the sound of each one into the output folder, one
 * after the other, in the format, sample rate and bitrate shown on the screen, then hands the
 * outputs to CompleteActivity (extra "list"; "list1", the temporary files, stays empty).
 */
public class ExtractAudioActivity extends BaseActivity<FeaturesBinding3, FeaturesViewModel> {

    private List<String> sourceFiles = new ArrayList<>();
    /**
     * Holds the output paths in the same order as sourceFiles; it is cleared at each start, and
     * each path is added before its command runs.
     */
    private ArrayList<String> outputFiles = new ArrayList<>();
    private ProgressDialog progressDialog;
    /**
     * Holds only the subscriber of the file now running; onDestroy disposes it, which stops the
     * chain.
     */
    private RxFFmpegSubscriber subscriber;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_extract_audio;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData() {
        super.initData();
        List<String> list = (List<String>) getIntent().getSerializableExtra("list");
        if (list != null) {
            sourceFiles.addAll(list);
        }
        // MP3 is the starting format, which outputPath lowercases into the .mp3 extension.
        viewModel.formatText.set("MP3");
        if (sourceFiles.size() > 0) {
            viewModel.outputNameText.set(new File(sourceFiles.get(0)).getName());
        }
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.parseEvent.observe(this, new Observer<FeaturesViewModel>() {
            @Override
            public void onChanged(FeaturesViewModel model) {
                // With nothing chosen, only a toast is shown: no dialog opens and ffmpeg does not
                // run.
                if (sourceFiles.size() == 0) {
                    ToastUtil.show("请选择要提取的音频");
                    return;
                }
                // Clearing here stops a second run from handing on the first run's outputs as
                // well.
                outputFiles.clear();
                progressDialog = AppUtil.createProgressDialog(ExtractAudioActivity.this);
                extract(0);
            }
        });
    }

    /** Extracts the file at index, then goes on with the next one until the list is done. */
    private void extract(final int index) {
        if (index >= sourceFiles.size()) {
            progressDialog.dismiss();
            Intent intent = new Intent(this, CompleteActivity.class);
            intent.putExtra("list", outputFiles);
            intent.putExtra("list1", new ArrayList<String>());
            startActivity(intent);
            return;
        }
        String source = sourceFiles.get(index);
        RxFFmpegCommandList cmd = new RxFFmpegCommandList();
        // -vn leaves out any video stream, so only the audio reaches the output.
        cmd.append("-i").append(source).append("-vn");
        cmd.append("-ar").append(viewModel.sampleRateText.get());
        // The bitrate field holds a plain number, so a value of 128 is passed as 128k.
        cmd.append("-b:a").append(viewModel.bitrateText.get() + "k");
        String output = outputPath(source);
        outputFiles.add(output);
        cmd.append(output);
        String[] commands = cmd.build();
        subscriber = new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                // The next file starts only here, so one ffmpeg run goes at a time; after the last
                // file, index equals the size and the first branch opens CompleteActivity.
                extract(index + 1);
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                // Gives the overall percent, where each finished file counts 100 and the sum is
                // divided by the file count: with 3 files, index 1 and progress 50, (100 + 50) / 3
                // = 50. Negative progress counts as 0.
                progressDialog.setProgress((index * 100 + Math.max(progress, 0)) / sourceFiles.size());
            }

            @Override
            public void onCancel() {
                // Cancel and error both end the chain, so no later file runs and CompleteActivity
                // is not opened.
                progressDialog.dismiss();
                ToastUtil.show("已取消");
            }

            @Override
            public void onError(String message) {
                progressDialog.dismiss();
                ToastUtil.show("提取失败");
            }
        };
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(subscriber);
    }

    /** Output folder, the source's name and the chosen format; a number is added until the name is free. */
    private String outputPath(String source) {
        FileUtil2.createDir(FileUtil2.OUTPUT_DIR);
        String name = new File(source).getName();
        int dot = name.lastIndexOf('.');
        // Requiring dot > 0 keeps a name whose only dot is its first character, such as .mp3,
        // whole.
        String base = dot > 0 ? name.substring(0, dot) : name;
        String extension = "." + viewModel.formatText.get().toLowerCase();
        String path = FileUtil2.OUTPUT_DIR + base + extension;
        // For example, clip.mp4 in MP3 tries clip.mp3, then clip(1).mp3, clip(2).mp3 and so on, up
        // to the first name not on disk.
        for (int i = 1; new File(path).exists(); i++) {
            path = FileUtil2.OUTPUT_DIR + base + "(" + i + ")" + extension;
        }
        return path;
    }

    @Override
    protected void onDestroy() {
        if (subscriber != null) {
            subscriber.dispose();
        }
        super.onDestroy();
    }
}

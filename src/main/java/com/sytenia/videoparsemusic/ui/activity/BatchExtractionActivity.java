/*
 * Loads the device's video paths on a background thread, then on the main thread fills the list
 * and hooks up tap-to-select. Three lists share the work: audioFiles holds the latest full result,
 * displayFiles is the adapter's backing list and is refilled in place by the search filter and the
 * rescan handler, and selectedFiles keeps the chosen paths. Rescan walks external storage
 * recursively on another thread and reports back through updateHandler with message code 1. The
 * adapter is created when the first load finishes, and later refreshes notify that same adapter.
 */
package com.sytenia.videoparsemusic.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytenia.videoparsemusic.R;
import com.sytenia.videoparsemusic.view.TimerDialog;

import util.AudioScanner;
import util.FileUtil2;
import util.RouterUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.sytenia.videoparsemusic.adapter.VideoRecycleAdapter;

import app.common.ToastUtil;

/**
 * Lists the video files on the device, filters them by search text and passes up to 10 selected
 * paths to ExtractAudioActivity.
 */
public class BatchExtractionActivity extends AppCompatActivity {
    /**
     * Created on the main thread with the activity, so runnables posted from FileLoaderThread run
     * there.
     */
    private Handler uiHandler = new Handler();
    private String rootPath;
    /**
     * Full path list from the last load or scan; the search box filters it, and a rescan clears
     * and refills it on its own thread.
     */
    private List<String> audioFiles;
    private VideoRecycleAdapter adapter;
    private TextView extractButton;
    private RecyclerView recyclerView;
    private TimerDialog loadingDialog;
    private EditText searchInput;
    /**
     * Passed to the adapter by reference, so it is only cleared and refilled, never reassigned,
     * and notifyDataSetChanged then shows the new content.
     */
    private List<String> displayFiles = new ArrayList<>();
    private com.sytenia.videoparsemusic.view.LoadingDialog waitDialog;
    private LinearLayout emptyView;
    private AudioScanner scanner;
    /**
     * Chosen paths, at most 10; they are stored by path rather than position, so selections
     * survive filtering.
     */
    private List<String> selectedFiles = new ArrayList<>();

    class FileLoaderThread extends Thread {
        @Override
        public void run() {
            // Runs the query off the main thread; all view work is posted back through uiHandler.
            audioFiles = FileUtil2.queryVideoFiles(BatchExtractionActivity.this);
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Dismisses the dialog shown in initViews, then shows either the list or the
                    // empty view.
                    loadingDialog.dismiss();
                    displayFiles.addAll(audioFiles);
                    if (displayFiles == null || displayFiles.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                    adapter = new VideoRecycleAdapter(BatchExtractionActivity.this, displayFiles, true);
                    recyclerView.setAdapter(adapter);
                    adapter.setItemClickListener(new VideoRecycleAdapter.OnVideoItemClickListener() {
                        @Override
                        public void onVideoItemClick(int position) {
                            hideKeyboard(BatchExtractionActivity.this);
                            // Tapping a selected path unselects it. A new path is added only while
                            // fewer than 10 are chosen, so an 11th tap shows a toast and returns
                            // with the label still at 10/10.
                            if (selectedFiles.contains(displayFiles.get(position))) {
                                selectedFiles.remove(displayFiles.get(position));
                            } else {
                                if (selectedFiles.size() >= 10) {
                                    ToastUtil.show("最多添加10个");
                                    return;
                                }
                                selectedFiles.add(displayFiles.get(position));
                            }
                            extractButton.setText("提取音频（" + selectedFiles.size() + "/10）");
                        }
                    });
                }
            });
        }
    }

    /**
     * Hides the soft keyboard using the window token of the activity's decor view.
     */
    private void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Clears audioFiles, walks from rootPath, then hands message code 1 to updateHandler so the
     * list updates on the main thread.
     */
    private void scanFiles() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                audioFiles.clear();

                collectAudioFiles(rootPath);

                final Message message = new Message();
                message.what = 1;
                updateHandler.sendMessage(message);
            }
        }).start();
    }
    private List<String> audioFiles2 = new ArrayList<>();

    /**
     * Created on the main thread; code 1 copies the full audioFiles into displayFiles, refreshes
     * the adapter, dismisses the rescan dialog and toggles the empty view.
     */
    @SuppressLint("HandlerLeak")
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                displayFiles.clear();
                displayFiles.addAll(audioFiles);
                adapter.notifyDataSetChanged();
                waitDialog.dismiss();
                if (displayFiles == null || displayFiles.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            }
        }
    };

    // Walks the directory tree recursively and collects the video files
    private void collectAudioFiles(String curRootPath) {
        // Missing roots are skipped, as are unreadable or empty directories where listFiles
        // returns null or nothing. Every regular file is passed to scanner, and only those whose
        // FileUtil2.getMediaType is 1 are kept.
        File file = new File(curRootPath);
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        collectAudioFiles(files[i].toString());
                    } else {
                        scanner.scan(files[i].getPath());
                        if (FileUtil2.getMediaType(files[i].getPath()) == 1) {
                            audioFiles.add(files[i].getPath());
                        }
                    }
                }
            }
        }
    }

    /**
     * The scanner is initialised before any rescan can use it, and loadingDialog is shown before
     * the loader thread starts so that its posted runnable can dismiss it.
     */
    private void initViews() {
        scanner = new AudioScanner();
        scanner.init();
        // Rescans start at the external storage root.
        rootPath = Environment.getExternalStorageDirectory().getPath();
        loadingDialog = new TimerDialog(BatchExtractionActivity.this);
        waitDialog = new com.sytenia.videoparsemusic.view.LoadingDialog(BatchExtractionActivity.this);
        recyclerView = findViewById(R.id.rv_batch_audio);
        extractButton = findViewById(R.id.text_add_audio);
        searchInput = findViewById(R.id.input_edit);
        emptyView = findViewById(R.id.empty_view_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadingDialog.show();
        new FileLoaderThread().start();

        extractButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing chosen only a toast is shown; otherwise the ArrayList of paths goes
                // to ExtractAudioActivity as a Serializable under "list".
                if (selectedFiles.size() == 0) {
                    ToastUtil.show("请选择要提取的音频");
                } else {
                    Intent intent = new Intent(BatchExtractionActivity.this, ExtractAudioActivity.class);
                    intent.putExtra("list", ((Serializable) selectedFiles));
                    startActivity(intent);
                }
            }
        });
        findViewById(R.id.btn_rescan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // waitDialog stays up until updateHandler receives the scan's message.
                waitDialog.show();
                scanFiles();
            }
        });
        final ImageView clearButton = findViewById(R.id.btn_search_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text triggers afterTextChanged, which restores the full list.
                searchInput.setText("");
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Matches the trimmed text anywhere in the full path, case-sensitively, so "mp4"
                // keeps "/sdcard/a.mp4" and a folder name also matches; empty text keeps every
                // path because contains("") is true.
                final String text = s.toString().trim();
                if (text.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
                displayFiles.clear();
                if (audioFiles != null && audioFiles.size() != 0) {
                    for (int i = 0; i < audioFiles.size(); i++) {
                        if (audioFiles.get(i).contains(text)) {
                            displayFiles.add(audioFiles.get(i));
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                if (displayFiles == null || displayFiles.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_extraction);
        findViewById(R.id.back_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RouterUtil.initWindow(getWindow());
        initViews();
    }
}

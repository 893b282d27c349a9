/*
 * Lists the regular files of the output folder by name, newest first, and opens a tapped one with
 * FileOpenUtils. The list is rebuilt in each onResume, so files made or removed on other screens
 * show up on return. works and the adapter's names share one order, which lets a tap's position
 * index works directly.
 */
package com.sytenia.videoparsemusic.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.sytenia.videoparsemusic.R;
import com.sytenia.videoparsemusic.util.FileOpenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import util.FileUtil2;

/**
 * 我的作品: the files in the output folder, newest first; a tap opens the file.
 */
public class MyWorksActivity extends AppCompatActivity {

    private final List<File> works = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_works);
        findViewById(R.id.works_back).setOnClickListener(v -> finish());

        ListView listView = findViewById(R.id.works_list);
        // The empty view shows while the adapter has no rows, which includes the case where the
        // folder does not exist.
        listView.setEmptyView(findViewById(R.id.works_empty));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FileOpenUtils.openFile(MyWorksActivity.this, works.get(position).getPath());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadWorks();
    }

    private void loadWorks() {
        works.clear();
        // listFiles gives null when the folder is missing or unreadable, and that leaves works
        // empty.
        File[] files = new File(FileUtil2.OUTPUT_DIR).listFiles();
        if (files != null) {
            for (File file : files) {
                // Subfolders are skipped, so only files become rows.
                if (file.isFile()) {
                    works.add(file);
                }
            }
        }
        Collections.sort(works, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // The arguments are reversed to sort in descending order: a file modified at 2000
                // ms comes before one modified at 1000 ms.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> names = new ArrayList<>();
        for (File file : works) {
            names.add(file.getName());
        }
        ListView listView = findViewById(R.id.works_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}

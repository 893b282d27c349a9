/*
 * Shows the app's label and version name and closes when the back view is tapped.
 */
package com.sytenia.videoparsemusic.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sytenia.videoparsemusic.R;

/**
 * 关于我们: the app's name and version.
 */
public class AboutusActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);

        TextView nameText = findViewById(R.id.about_app_name);
        TextView versionText = findViewById(R.id.about_version);
        // loadLabel resolves the application's declared label through the package manager.
        nameText.setText(getApplicationInfo().loadLabel(getPackageManager()));
        try {
            // Flag 0 asks for no extra package data, since only versionName is read; if the lookup
            // throws, the version text keeps whatever the layout sets.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionText.setText("版本号：" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("AboutusActivity", "own package not found", e);
        }
        findViewById(R.id.about_back).setOnClickListener(v -> finish());
    }
}

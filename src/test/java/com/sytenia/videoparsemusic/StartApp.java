/*
 * Runs the app's launcher activity under Robolectric with native graphics, then prints the texts
 * on the screen and saves a PNG screenshot. start builds and shows MainActivity and drains the
 * main looper, so that start-up work has finished. It then walks the view tree for visible texts
 * and draws the decor view into a bitmap. collectTexts and screenshot are package-visible static
 * helpers.
 */
package com.sytenia.videoparsemusic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command: runs the app's own Application and launcher activity under
 * Robolectric, lets start-up finish, prints the texts on the screen and saves a screenshot as
 * target/screenshots/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        // setup takes the activity through create, start, resume and becoming visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the main-thread work posted during start-up, so the screen is complete before it is
        // read.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen of " + activity.getClass().getName() + ":");
        for (String text : texts) System.out.println("  " + text);
        System.out.println("Screenshot: " + screenshot(root, "main"));
    }

    static void collectTexts(View view, List<String> out) {
        // A view that is not VISIBLE (gone or invisible) is skipped together with all its
        // children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty text views add nothing to the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first in child order, so the texts come out in layout order.
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }

    static File screenshot(View root, String name) throws IOException {
        // If the root was never laid out its width is 0, which createBitmap rejects, so the size
        // falls back to 1080 by 1920.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory and made absolute, so the printed location
        // can be opened directly.
        File file = new File("target/screenshots/" + name + ".png").getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}

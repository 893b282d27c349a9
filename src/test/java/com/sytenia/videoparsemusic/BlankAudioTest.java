package com.sytenia.videoparsemusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sytenia.videoparsemusic.ui.activity.BlankAudioActivity;
import com.zyyoona7.wheel.WheelView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.common.SharedPrefs;
import util.FileUtil2;

/** Blank audio, opened from the Home tab's tool, writes an AAC file of the chosen length. */
@RunWith(RobolectricTestRunner.class)
public class BlankAudioTest {

    @After
    public void tearDown() {
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    private BlankAudioActivity openFromHomeTab() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView tools = main.findViewById(R.id.home2_rv);
        tools.scrollToPosition(3);
        tools.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        tools.layout(0, 0, 1080, 400);
        tools.getLayoutManager().findViewByPosition(3).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(BlankAudioActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BlankAudioActivity.class, intent).setup().get();
    }

    private static void choose(BlankAudioActivity activity, int wheel, int position) {
        ListView list = (ListView) ((WheelView) activity.findViewById(wheel)).getChildAt(0);
        list.performItemClick(null, position, position);
    }

    @Test
    public void writesAnAacOfTheChosenLengthAndCountsIt() throws Exception {
        BlankAudioActivity activity = openFromHomeTab();
        new File(FileUtil2.musicDir).mkdirs();
        int number = SharedPrefs.getBlankAudioCount();
        choose(activity, R.id.wv_sec, 3);
        choose(activity, R.id.wv_mil_sec, 10);
        activity.findViewById(R.id.tv_sure).performClick();
        File out = new File(FileUtil2.musicDir + "空白音频" + number + ".AAC");
        for (int i = 0; i < 600 && SharedPrefs.getBlankAudioCount() == number; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(number + 1, SharedPrefs.getBlankAudioCount());
        assertEquals("生成成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3.5, duration(out), 0.1);
    }

    @Test
    public void anEmptyChoiceWritesNothing() {
        BlankAudioActivity activity = openFromHomeTab();
        int number = SharedPrefs.getBlankAudioCount();
        String[] before = new File(FileUtil2.musicDir).list();
        activity.findViewById(R.id.tv_sure).performClick();
        assertEquals("请设置空白音频的时长", ShadowToast.getTextOfLatestToast());
        choose(activity, R.id.wv_mil_sec, 9);
        activity.findViewById(R.id.tv_sure).performClick();
        assertEquals("设置的时长过短，请重新设置", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        assertEquals(number, SharedPrefs.getBlankAudioCount());
        assertArrayEquals(before, new File(FileUtil2.musicDir).list());
    }

    private static double duration(File file) throws Exception {
        assertTrue(file.length() > 0);
        String ffprobe = org.bytedeco.javacpp.Loader.load(org.bytedeco.ffmpeg.ffprobe.class);
        Process p = new ProcessBuilder(ffprobe, "-v", "error", "-show_entries", "format=duration",
                "-of", "default=nw=1:nk=1", file.getPath()).redirectErrorStream(true).start();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            String line = in.readLine();
            p.waitFor();
            return Double.parseDouble(line.trim());
        }
    }
}

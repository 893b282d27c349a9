/*
 * Opens the blank audio tool from the Home tab and drives its seconds and milliseconds wheels. A
 * valid length writes an AAC file under musicDir, named from the saved counter, and then raises
 * that counter. An empty or too short length shows a toast and writes nothing.
 */
package com.sytenia.videoparsemusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.sytenia.videoparsemusic.ui.activity.BlankAudioActivity;
import com.zyyoona7.wheel.WheelView;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.common.SharedPrefs;
import util.FileUtil2;

/** Blank audio, opened from the Home tab's tool, writes an AAC file of the chosen length. */
@RunWith(RobolectricTestRunner.class)
public class BlankAudioTest {

    @After
    public void tearDown() {
        Ui.reset();
    }

    private BlankAudioActivity openFromHomeTab() throws Exception {
        Ui.tapHomeTool(Ui.start(), 3);
        Intent intent = Ui.next();
        assertEquals(BlankAudioActivity.class.getName(), intent.getComponent().getClassName());
        return Ui.open(intent);
    }

    private static void choose(BlankAudioActivity activity, int wheel, int position) {
        // Each wheel holds a ListView as its first child, and clicking an item there selects that
        // position.
        ListView list = (ListView) ((WheelView) activity.findViewById(wheel)).getChildAt(0);
        list.performItemClick(null, position, position);
    }

    @Test
    public void writesAnAacOfTheChosenLengthAndCountsIt() throws Exception {
        BlankAudioActivity activity = openFromHomeTab();
        new File(FileUtil2.musicDir).mkdirs();
        // The counter read before writing gives the file's number, so the file name can be built
        // before the write ends.
        int number = SharedPrefs.getBlankAudioCount();
        choose(activity, R.id.wv_sec, 3);
        // Position 3 on the seconds wheel together with position 10 on the milliseconds wheel is
        // expected to give 3.5 s, within 0.1 s.
        choose(activity, R.id.wv_mil_sec, 10);
        activity.findViewById(R.id.tv_sure).performClick();
        File out = new File(FileUtil2.musicDir + "空白音频" + number + ".AAC");
        Ui.waitFor(() -> SharedPrefs.getBlankAudioCount() != number, 30000);
        assertEquals(number + 1, SharedPrefs.getBlankAudioCount());
        assertTrue(ShadowToast.showedToast("生成成功"));
        assertEquals(3.5, Media.seconds(out), 0.1);
    }

    @Test
    public void anEmptyChoiceWritesNothing() throws Exception {
        BlankAudioActivity activity = openFromHomeTab();
        int number = SharedPrefs.getBlankAudioCount();
        String[] before = new File(FileUtil2.musicDir).list();
        // With no wheel touched, the length is empty and only the toast shows.
        activity.findViewById(R.id.tv_sure).performClick();
        assertEquals("请设置空白音频的时长", ShadowToast.getTextOfLatestToast());
        // Position 9 on the milliseconds wheel on its own is refused as too short.
        choose(activity, R.id.wv_mil_sec, 9);
        activity.findViewById(R.id.tv_sure).performClick();
        assertEquals("设置的时长过短，请重新设置", ShadowToast.getTextOfLatestToast());
        // Idling the main looper runs any posted work, so a late write would show up in the
        // counter or in the folder listing below.
        ShadowLooper.idleMainLooper();
        assertEquals(number, SharedPrefs.getBlankAudioCount());
        assertArrayEquals(before, new File(FileUtil2.musicDir).list());
    }
}

/*
 * Runs the fade-in and fade-out tool end to end. A 6-second tone is chosen through the local-audio
 * hub (tool 5), both sliders are dragged to 2, and saving must open the audition screen with the
 * output path. The output is checked by its loudness at both ends against the middle and by its
 * length. A second save then checks that the single free use is spent.
 */
package com.sytenia.videoparsemusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sytenia.videoparsemusic.ui.activity.audio.AuditionActivity1;
import com.sytenia.videoparsemusic.ui.activity.audio.AudioInOutActivity;
import com.sytenia.videoparsemusic.ui.activity.audio.LocalAudioActivity;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.common.SharedPrefs;

/** Fade in and out: both fades in two passes, the first pass's file removed, then the result screen. */
@RunWith(RobolectricTestRunner.class)
public class AudioInOutTest {

    @After
    public void tearDown() {
        Ui.reset();
    }

    /** Drags the bar's thumb from where it stands to this value, as a finger does. */
    private static void drag(SeekBar bar, int value) {
        // The usable track is the width minus padding; the thumb sits at paddingLeft + width *
        // progress / max. For example, with a width of 1000, a max of 10 and a progress of 0, the
        // drag starts at paddingLeft and a target of 2 ends at paddingLeft + 230.
        float width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float from = bar.getPaddingLeft() + width * bar.getProgress() / bar.getMax();
        // The extra 0.3 of a step puts the touch inside the step for the value rather than on its
        // edge, where rounding could give the step below.
        float to = bar.getPaddingLeft() + width * (value + 0.3f) / bar.getMax();
        float y = bar.getHeight() / 2f;
        // DOWN, MOVE and UP share one down time and are 20 ms apart, so the bar handles them as
        // one gesture.
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, to, y, 0));
    }

    @Test
    public void fadesBothEndsAndOpensTheResult() throws Exception {
        File dir = LocalAudioTest.folder("fade");
        File source = Media.playable(Media.tone(new File(dir, "fade.wav"), 440, 6, 1));
        LocalAudioActivity hub = LocalAudioTest.fromTool(5);
        LocalAudioTest.choose(hub, dir, "fade.wav");
        LocalAudioTest.go(hub);
        AudioInOutActivity activity = Ui.open(Ui.next());

        drag(activity.findViewById(R.id.fade_in_time_sb), 2);
        drag(activity.findViewById(R.id.fade_out_time_sb), 2);
        assertEquals("2.0s", ((TextView) activity.findViewById(R.id.fade_in_time_tv)).getText().toString());
        activity.findViewById(R.id.output_music_save_tv).performClick();
        Intent result = Ui.waitForNext(30000);
        assertEquals(AuditionActivity1.class.getName(), result.getComponent().getClassName());

        // Outputs are named after the source plus "@" and a suffix; the first pass's name must no
        // longer exist.
        String base = dir.getPath() + "/fade@";
        File out = new File(base + "淡入淡出.wav");
        assertEquals(out.getPath(), result.getStringExtra("chosePath"));
        assertFalse(new File(base + "淡入.wav").exists());
        // The 0–0.5 s and 5.5–6 s windows must each be under a quarter of the 2.5–3.5 s middle,
        // showing that both 2-second fades were applied to the 6-second tone.
        double[] s = Media.samples(out, -1);
        double middle = Media.rms(s, 2.5, 3.5);
        assertTrue(Media.rms(s, 0, 0.5) < middle / 4);
        assertTrue(Media.rms(s, 5.5, 6) < middle / 4);
        assertEquals(6.0, Media.seconds(out), 0.1);

        // the free use is spent: the next save shows the pay sheet and runs nothing
        assertEquals(0, SharedPrefs.getFreeCount());
        activity.findViewById(R.id.output_music_save_tv).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.price_dialog_output_vip));
    }
}

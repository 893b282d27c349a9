package com.sytenia.videoparsemusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytenia.videoparsemusic.ui.activity.AudioClipActivity;
import com.sytenia.videoparsemusic.ui.activity.XiaomiLoginActivity;
import com.sytenia.videoparsemusic.ui.activity.audio.CutAudioActivity;
import com.sytenia.videoparsemusic.ui.activity.audio.LocalAudioActivity;
import com.sytenia.videoparsemusic.view.RalleTiaView;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import app.common.SharedPrefs;
import bean.AudioFile;
import util.FileUtil2;
import util.RouterUtil;

/** Cutting: the hub's AudioClipActivity and CutAudioActivity by its route, with the range view. */
@RunWith(RobolectricTestRunner.class)
public class CutAudioTest {

    @After
    public void tearDown() {
        Ui.reset();
    }

    /** A 10 s tone, made known to the host's media player and metadata reader with its measured length. */
    private static File tenSeconds(String dir) throws Exception {
        return Media.playable(Media.tone(new File(dir, "tone.mp3"), 440, 10, 1));
    }

    /** Drags the handle that stands at fromMs to just past toMs, as a finger does. */
    private static void drag(RalleTiaView view, int fromMs, int toMs) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] xs = {x(view, fromMs), x(view, toMs) + 0.5f, x(view, toMs) + 0.5f};
        for (int i = 0; i < 3; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i, actions[i], xs[i], view.getHeight() / 2f, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    private static float x(RalleTiaView view, int ms) {
        float half = 2 * view.getResources().getDisplayMetrics().density;
        float left = view.getPaddingLeft() + half, right = view.getWidth() - view.getPaddingRight() - half;
        return left + (right - left) * ms / view.getDuration();
    }

    /** A 10 s tone in a folder of the phone, chosen in the hub that the Home tab's cut button opens. */
    private static AudioClipActivity openClip() throws Exception {
        File tone = tenSeconds(LocalAudioTest.folder("cut").getPath());
        LocalAudioActivity hub = LocalAudioTest.fromButton(R.id.audio_clip);
        LocalAudioTest.choose(hub, tone.getParentFile(), tone.getName());
        LocalAudioTest.go(hub);
        AudioClipActivity clip = Ui.open(Ui.next());
        ShadowDialog.getLatestDialog().findViewById(R.id.listen).performClick();
        return clip;
    }

    private static File output() throws Exception {
        return new File(LocalAudioTest.folder("cut"), "tone@裁剪.mp3");
    }

    /** Taps a button this many times, a second apart (the buttons drop a second tap within one second). */
    private static void tap(View button, int times) {
        for (int i = 0; i < times; i++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            button.performClick();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void audioClipCutsTheDraggedRangeAndOpensTheResult() throws Exception {
        AudioClipActivity clip = openClip();
        RalleTiaView range = clip.findViewById(R.id.audio_edit_view);
        assertTrue(range.getWidth() > 100);
        drag(range, 0, 2000);
        drag(range, 10000, 5000);
        assertEquals("00:02", text(clip, R.id.edit_start_time));
        assertEquals("00:05", text(clip, R.id.edit_end_time));
        assertEquals("00:02", text(clip, R.id.current_time));
        clip.findViewById(R.id.add).performClick();
        Ui.waitFor(clip::isFinishing, 30000);
        File out = output();
        assertEquals(3.0, Media.seconds(out), 0.1);
        assertEquals(0, SharedPrefs.getFreeCount());
        Intent result = Ui.next();
        assertEquals("com.sytenia.videoparsemusic.ui.activity.audio.AuditionActivity1", result.getComponent().getClassName());
        assertEquals(out.getPath(), result.getStringExtra("chosePath"));
        assertTrue(result.getBooleanExtra("choseType", false));
    }

    @Test
    public void aRangeWithinOneSecondIsRefusedAndWritesNothing() throws Exception {
        AudioClipActivity clip = openClip();
        RalleTiaView range = clip.findViewById(R.id.audio_edit_view);
        drag(range, 10000, 2800);
        drag(range, 0, 2300);
        assertEquals("00:02", text(clip, R.id.edit_start_time));
        assertEquals("00:02", text(clip, R.id.edit_end_time));
        clip.findViewById(R.id.add).performClick();
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message))
                .getText().toString().startsWith("出错了 onError："), 30000);
        assertFalse(output().exists());
        assertFalse(clip.isFinishing());
        assertEquals(1, SharedPrefs.getFreeCount());
    }

    @Test
    public void withNoFreeUseLeftTheCutWaitsBehindTheVipSheet() throws Exception {
        SharedPrefs.setFreeCount(0);
        AudioClipActivity clip = openClip();
        drag(clip.findViewById(R.id.audio_edit_view), 0, 2000);
        clip.findViewById(R.id.add).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("￥0.99", ((TextView) sheet.findViewById(R.id.promotional_price)).getText().toString());
        sheet.findViewById(R.id.make_sure).performClick();
        assertEquals(XiaomiLoginActivity.class.getName(), Ui.next().getComponent().getClassName());
        assertSame(sheet, ShadowDialog.getLatestDialog());
        assertFalse(output().exists());
    }

    /** CutAudioActivity opened by its route on 10 s of 500 Hz, 900 Hz from 3 s on, as its callers hand it a chosen file. */
    private static CutAudioActivity openCutByRoute() throws Exception {
        Ui.start();
        File tone = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in/tone.mp3");
        tone.getParentFile().mkdirs();
        Media.run("-y", "-f", "lavfi", "-i", "sine=frequency=500:duration=3", "-f", "lavfi", "-i", "sine=frequency=900:duration=7",
                "-filter_complex", "[0:a][1:a]concat=n=2:v=0:a=1[a]", "-map", "[a]", tone.getPath());
        Media.playable(tone);
        AudioFile audio = new AudioFile();
        audio.setName(tone.getName());
        audio.setPath(tone.getPath());
        RouterUtil.navigate("/qihe/CutAudioActivity", "chosePath", audio);
        return Ui.open(Ui.next());
    }

    @Test
    public void cutAudioActivityByItsRouteCutsTheDraggedRangeFromItsStart() throws Exception {
        CutAudioActivity cut = openCutByRoute();
        RalleTiaView range = cut.findViewById(R.id.audio_edit_view);
        assertEquals(10000, range.getDuration(), 100);
        // played for 4 s and paused: the playhead stands past the start that is dragged next
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        cut.findViewById(R.id.play_image).performClick();
        drag(range, 0, 2000);
        drag(range, range.getDuration(), 6000);
        assertEquals("00:02", text(cut, R.id.start_text));
        assertEquals("00:06", text(cut, R.id.end_text));
        cut.findViewById(R.id.cut_title_text).performClick();
        File out = new File(FileUtil2.OUTPUT_DIR, "tone_裁剪.mp3");
        Ui.waitFor(() -> !(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()), 30000);
        assertEquals(4.0, Media.seconds(out), 0.1);
        // it begins with the source's second 2 (500 Hz); from its second 1 on, 900 Hz
        double[] s = Media.samples(out, 0);
        assertEquals(500, Media.strongestHz(Arrays.copyOfRange(s, 0, Media.RATE * 9 / 10)), 10);
        assertEquals(900, Media.strongestHz(Arrays.copyOfRange(s, Media.RATE * 11 / 10, Media.RATE * 4)), 10);
        Intent result = Ui.next();
        assertEquals("com.sytenia.videoparsemusic.ui.activity.audio.AuditionActivity1", result.getComponent().getClassName());
        assertEquals(out.getPath(), result.getStringExtra("chosePath"));
    }

    @Test
    public void cutAudioStartLabelStaysOnAStartDraggedWhilePlaying() throws Exception {
        CutAudioActivity cut = openCutByRoute();
        RalleTiaView range = cut.findViewById(R.id.audio_edit_view);
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        drag(range, 0, 2000);
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals("00:02", text(cut, R.id.start_text));
        assertEquals("00:10", text(cut, R.id.end_text));
    }

    @Test
    public void cutAudioButtonsKeepTheStartBeforeTheEnd() throws Exception {
        CutAudioActivity cut = openCutByRoute();
        cut.findViewById(R.id.play_image).performClick();
        // The column of the cut layout: 5 lowers the start, 7 raises it, 8 lowers the end.
        ViewGroup column = (ViewGroup) cut.findViewById(R.id.footer).getParent();
        tap(column.getChildAt(5), 1);
        assertEquals("00:00", text(cut, R.id.start_text));
        tap(column.getChildAt(7), 2);
        tap(column.getChildAt(8), 5);
        assertEquals("00:02", text(cut, R.id.start_text));
        assertEquals("00:05", text(cut, R.id.end_text));
        tap(column.getChildAt(8), 5);
        assertEquals("00:03", text(cut, R.id.end_text));
        tap(column.getChildAt(7), 1);
        assertEquals("00:02", text(cut, R.id.start_text));
    }
}

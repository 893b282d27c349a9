/*
 * Drives the merge screen end to end and measures what it writes. Two mono tones are made, 2 s at
 * 440 Hz and 3 s at 1000 Hz, and their lengths are registered with Robolectric's player and
 * metadata shadows. They are chosen in the local-audio hub, reached by the merge button or by the
 * mix tool. Tapping start yields an intent for the result screen, whose "chosePath" extra names
 * the output. ffmpeg then gives each output's length and which tone sounds in which time window.
 * Those measurements tell concatenation from mixing and reveal the order and trimming of the
 * parts.
 */
package com.sytenia.videoparsemusic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sytenia.videoparsemusic.ui.activity.audio.AuditionActivity1;
import com.sytenia.videoparsemusic.ui.activity.audio.LocalAudioActivity;
import com.sytenia.videoparsemusic.ui.activity.audio.MergeActivity;
import com.sytenia.videoparsemusic.view.RalleTiaView;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.binding.AudioUpdateBindingBase;

/** Merging and mixing, opened from the Home tab through the hub: concat, mix, reorder by drag, trim. */
@RunWith(RobolectricTestRunner.class)
public class MergeTest {

    @After
    public void tearDown() {
        Ui.reset();
    }

    /** A folder with a 2 s tone of 440 Hz (a.wav) and a 3 s tone of 1000 Hz (b.wav). */
    private static File tones(String name) throws Exception {
        File dir = LocalAudioTest.folder(name);
        Media.tone(new File(dir, "a.wav"), 440, 2, 1);
        Media.tone(new File(dir, "b.wav"), 1000, 3, 1);
        return dir;
    }

    /** Chooses these files in the hub opened by the merge button (or the mix tool) and opens the merge screen. */
    private static MergeActivity open(boolean mix, File dir, String... files) throws Exception {
        for (String name : files) {
            // Must run before the hub reads the files, because the shadows decode nothing and
            // would report no length otherwise.
            Media.playable(new File(dir, name));
        }
        // mix opens the hub through the tool at index 1 instead of the merge button.
        LocalAudioActivity hub = mix ? LocalAudioTest.fromTool(1) : LocalAudioTest.fromButton(R.id.audio_merge);
        LocalAudioTest.choose(hub, dir, files);
        LocalAudioTest.go(hub);
        MergeActivity merge = Ui.open(Ui.next());
        // Without a layout pass the list has no positioned children, so drag and trimStart would
        // find no rows to touch.
        lay(list(merge));
        return merge;
    }

    private static RecyclerView list(MergeActivity merge) {
        return LocalAudioTest.<AudioUpdateBindingBase>binding(merge).recyclerView;
    }

    private static void lay(View view) {
        // Fixed EXACTLY specs give the list a known 1080 by 1600 size, so both rows fit and their
        // tops are the same on every run.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1600);
    }

    /** Taps the start, waits for the result screen and returns the file it is given. */
    private static File run(MergeActivity merge) throws Exception {
        LocalAudioTest.<AudioUpdateBindingBase>binding(merge).emptyLayout.performClick();
        // A one-element array lets the lambda store the intent it finds, since a lambda cannot
        // assign a local variable.
        Intent[] result = new Intent[1];
        Ui.waitFor(() -> (result[0] = shadowOf(merge.getApplication()).getNextStartedActivity()) != null, 30000);
        assertEquals(AuditionActivity1.class.getName(), result[0].getComponent().getClassName());
        return new File(result[0].getStringExtra("chosePath"));
    }

    /** Drags the row at this position by this many pixels after a long press on its title. */
    private static void drag(RecyclerView list, int position, int dy) {
        View row = list.getChildAt(position);
        // x = 20 and 10 px below the row's top place the press on the row's title.
        float x = 20, y = row.getTop() + 10;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling a full second lets the long-press timeout pass, so the moves that follow drag the
        // row instead of scrolling the list.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (int i = 1; i <= 10; i++) {
            // Ten moves, each a tenth of dy further: with dy = -220 the finger goes -22, -44, ...
            // up to -220 px.
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + dy, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Moves the start handle of the trim bar of the row at this position to this share of its length. */
    private static void trimStart(RecyclerView list, int position, float share) {
        View row = list.getChildAt(position);
        // Child index 2 of the row is taken as the trim bar, so this depends on the row layout's
        // child order.
        RalleTiaView bar = (RalleTiaView) ((ViewGroup) row).getChildAt(2);
        float y = row.getTop() + bar.getTop() + bar.getHeight() / 2f;
        // The press starts 2 px inside the bar's left edge to catch the start handle. With a 800
        // px bar and share 0.5 it ends 400 px right of the bar's left edge.
        float from = bar.getLeft() + 2, to = bar.getLeft() + bar.getWidth() * share;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, (from + to) / 2, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, to, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The strength of this frequency between these times. */
    private static double level(double[] s, double from, double to, double hz) {
        // Seconds become sample indices at 8000 Hz: 0.5 to 1.5 s is samples 4000 to 12000.
        return Media.level(Arrays.copyOfRange(s, (int) (from * Media.RATE), (int) (to * Media.RATE)), hz);
    }

    @Test
    public void mergesTwoFilesEndToEndThenAsksToPay() throws Exception {
        File dir = tones("merge_concat");
        MergeActivity merge = open(false, dir, "a.wav", "b.wav");
        File out = run(merge);
        // 2 s of a.wav plus 3 s of b.wav makes 5 s, allowed to be off by 0.1.
        assertEquals(5.0, Media.seconds(out), 0.1);

        // The one free use is spent: the next merge asks to pay and writes nothing.
        String[] before = out.getParentFile().list();
        LocalAudioTest.<AudioUpdateBindingBase>binding(merge).emptyLayout.performClick();
        ShadowLooper.idleMainLooper();
        // The dialog's sign-in-to-VIP view is shown instead of any result screen.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sign_in_vip).isShown());
        assertEquals(null, shadowOf(merge.getApplication()).getNextStartedActivity());
        // The output folder's listing is unchanged, so the second merge wrote no file.
        assertArrayEquals(before, out.getParentFile().list());
    }

    @Test
    public void mixesTwoFilesForTheLengthOfTheLonger() throws Exception {
        File dir = tones("merge_mix");
        File out = run(open(true, dir, "a.wav", "b.wav"));
        // A mix lasts as long as the longer input, 3 s, not the 5 s a concatenation would.
        assertEquals(3.0, Media.seconds(out), 0.1);
        double[] s = Media.samples(out, -1);
        // Between 0.5 and 1.5 s both tones sound together. After 2 s a.wav has ended, so 440 Hz
        // must fall below 0.005 while 1000 Hz stays.
        assertTrue(level(s, 0.5, 1.5, 440) > 0.02);
        assertTrue(level(s, 0.5, 1.5, 1000) > 0.02);
        assertTrue(level(s, 2.2, 2.8, 1000) > 0.02);
        assertTrue(level(s, 2.2, 2.8, 440) < 0.005);
    }

    @Test
    public void aRowDraggedAboveTheFirstIsMergedFirst() throws Exception {
        File dir = tones("merge_order");
        MergeActivity merge = open(false, dir, "a.wav", "b.wav");
        RecyclerView list = list(merge);
        // dy = top of row 0 minus top of row 1 minus 20 drops row 1 20 px above row 0: with tops 0
        // and 200, dy is -220.
        drag(list, 1, list.getChildAt(0).getTop() - list.getChildAt(1).getTop() - 20);
        double[] s = Media.samples(run(merge), -1);
        // With b.wav first, 0 to 3 s is 1000 Hz and 3 to 5 s is 440 Hz. Each window is checked to
        // be dominated tenfold by the tone expected there.
        assertTrue(level(s, 0.5, 2.5, 1000) > 10 * level(s, 0.5, 2.5, 440));
        assertTrue(level(s, 3.5, 4.5, 440) > 10 * level(s, 3.5, 4.5, 1000));
    }

    @Test
    public void aTrimmedRowIsMergedWithoutItsCutPart() throws Exception {
        File dir = tones("merge_trim");
        MergeActivity merge = open(false, dir, "a.wav", "b.wav");
        RecyclerView list = list(merge);
        // Trimming the first row's start to half its 2 s cuts 1 s of a.wav, leaving 1 + 3 = 4 s.
        trimStart(list, 0, 0.5f);
        assertEquals(4.0, Media.seconds(run(merge)), 0.1);
    }
}

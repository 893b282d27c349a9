/*
 * Places short generated videos on external storage, opens batch extraction from the Home tab,
 * rescans, and follows the picked rows through ExtractAudioActivity to CompleteActivity. The first
 * test checks each output's length and format and the multi-file share. The second checks the
 * limit of 10 picks, unpicking, and that nothing starts when nothing is picked. openAndScan, row
 * and text are the steps both tests share.
 */
package com.sytenia.videoparsemusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sytenia.videoparsemusic.ui.activity.BatchExtractionActivity;
import com.sytenia.videoparsemusic.ui.activity.CompleteActivity;
import com.sytenia.videoparsemusic.ui.activity.ExtractAudioActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

/** Batch extraction, opened from the Home tab: video files on the device in, one audio file each out. */
@RunWith(RobolectricTestRunner.class)
public class BatchExtractionTest {

    @After
    public void tearDown() {
        Ui.reset();
    }

    /** Opens the screen from the Home tab and rescans the storage, which holds these videos. */
    private BatchExtractionActivity openAndScan(int videos) throws Exception {
        MainActivity main = Ui.start();
        main.findViewById(R.id.audio_extraction).performClick();
        Intent intent = Ui.next();
        assertEquals(BatchExtractionActivity.class.getName(), intent.getComponent().getClassName());
        BatchExtractionActivity batch = Ui.open(intent);
        RecyclerView list = batch.findViewById(R.id.rv_batch_audio);
        // The list's adapter is set only after the screen loads, so the rescan waits for it. The
        // second wait then allows up to 30 s for the item count to match the number of videos
        // placed.
        Ui.waitFor(() -> list.getAdapter() != null, 10000);
        batch.findViewById(R.id.btn_rescan).performClick();
        Ui.waitFor(() -> list.getAdapter().getItemCount() == videos, 30000);
        return batch;
    }

    private static View row(BatchExtractionActivity batch, int position) {
        RecyclerView list = batch.findViewById(R.id.rv_batch_audio);
        // Scrolling alone does not attach a view. Measuring and laying out the list at a fixed
        // 1080 by 1920 makes it bind the row, so findViewByPosition can return it.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(BatchExtractionActivity batch) {
        // The extract button's label shows the picked count against the limit of 10.
        return ((TextView) batch.findViewById(R.id.text_add_audio)).getText().toString();
    }

    @Test
    public void extractsTheSoundOfTwoVideosAndHandsBothOn() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // The lengths of 2 s and 4 s differ, so each output can be matched to its source by its
        // name prefix further down.
        Media.video(new File(dir, "short.mp4"), 2);
        Media.video(new File(dir, "long.mp4"), 4);
        BatchExtractionActivity batch = openAndScan(2);
        row(batch, 0).performClick();
        row(batch, 1).performClick();
        // Two picks show as 2 out of a limit of 10.
        assertEquals("提取音频（2/10）", text(batch));
        batch.findViewById(R.id.text_add_audio).performClick();
        Intent intent = Ui.next();
        assertEquals(ExtractAudioActivity.class.getName(), intent.getComponent().getClassName());
        ExtractAudioActivity extract = Ui.open(intent);

        // The tenth bound view of the layout is the start button.
        ViewGroup root = (ViewGroup) ((ViewGroup) extract.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(9).performClick();
        // Extraction runs off the test thread, and the wait ends once the screen starts its next
        // activity, up to 60 s.
        Ui.waitFor(() -> shadowOf(extract).peekNextStartedActivity() != null, 60000);
        Intent done = Ui.next();
        assertEquals(CompleteActivity.class.getName(), done.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<String> outputs = (List<String>) done.getSerializableExtra("list");
        assertEquals(2, outputs.size());
        for (String output : outputs) {
            File out = new File(output);
            // A name starting with short maps to 2 s and any other name to 4 s, within 0.15 s.
            double expected = out.getName().startsWith("short") ? 2 : 4;
            assertEquals(expected, Media.seconds(out), 0.15);
            // Every output must be MP3 at 32000 Hz.
            assertEquals("codec_name=mp3\nsample_rate=32000", Media.probe(out, "codec_name,sample_rate"));
        }

        CompleteActivity complete = Ui.open(done);
        // CompleteActivity hands every output path to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().containsAll(outputs));
        complete.findViewById(R.id.act_complete_iv_share).performClick();
        // The share button's chooser wraps one ACTION_SEND_MULTIPLE that carries both files.
        Intent share = Ui.next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> shared = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, shared.size());
    }

    @Test
    public void refusesAnEleventhPickAndStartsNothingWithoutOne() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Movies");
        // One 1 s clip is made and copied ten times, giving 11 videos named clip0 to clip10.
        File first = Media.video(new File(dir, "clip0.mp4"), 1);
        for (int i = 1; i < 11; i++) {
            Files.copy(first.toPath(), new File(dir, "clip" + i + ".mp4").toPath());
        }
        BatchExtractionActivity batch = openAndScan(11);

        // With nothing picked, the button shows a toast and starts no activity.
        batch.findViewById(R.id.text_add_audio).performClick();
        assertEquals("请选择要提取的音频", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The eleventh tap is refused with a toast, and the count stays at 10.
        for (int i = 0; i < 11; i++) {
            row(batch, i).performClick();
        }
        assertEquals("最多添加10个", ShadowToast.getTextOfLatestToast());
        assertEquals("提取音频（10/10）", text(batch));
        // Tapping a picked row again unpicks it and frees a place.
        row(batch, 3).performClick();
        assertEquals("提取音频（9/10）", text(batch));
        batch.findViewById(R.id.text_add_audio).performClick();
        // The next started activity carries the 9 paths still picked.
        @SuppressWarnings("unchecked")
        List<String> picked = (List<String>) Ui.next().getSerializableExtra("list");
        assertEquals(9, picked.size());
    }
}

/*
 * Tests stereo synthesis opened from the Home tab's stereo sheet: two mono tones of different
 * pitch are joined into one two-channel file. Each side is checked by which tone is strongest in
 * it. pick fills one side through the local audio hub and hands the hub's result back by hand.
 * join starts the synthesis and waits for the result screen. assertSide measures one channel of
 * the output. A second join, after the swap, checks that the two channels change places.
 */
package com.sytenia.videoparsemusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.sytenia.videoparsemusic.ui.activity.audio.AuditionActivity1;
import com.sytenia.videoparsemusic.ui.activity.audio.LocalAudioActivity;
import com.sytenia.videoparsemusic.ui.activity.audio.StereoSynthesisActivity;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.common.SharedPrefs;

/** Stereo synthesis from the Home tab's stereo sheet: two mono files become the two channels. */
@RunWith(RobolectricTestRunner.class)
public class StereoSynthesisTest {

    @After
    public void tearDown() {
        // ARouter keeps its state across tests in one sandbox, so it is cleared after every test.
        Ui.reset();
    }

    /** Picks this file for the side whose panel is tapped, on the local audio hub's folder tab. */
    private static void pick(StereoSynthesisActivity stereo, int panel, File file) throws Exception {
        // The panel starts the hub for a result, and its intent is kept so the result can be
        // matched to this request.
        stereo.findViewById(panel).performClick();
        Intent request = Ui.next();
        LocalAudioActivity hub = Ui.open(request);
        LocalAudioTest.choose(hub, file.getParentFile(), file.getName());
        LocalAudioTest.go(hub);
        // The hub finishes as soon as a file is chosen.
        assertTrue(hub.isFinishing());
        // Robolectric does not pass results between activities, so the hub's result code and
        // intent are delivered to the stereo screen by hand.
        shadowOf(stereo).receiveResult(request, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
    }

    /** Joins, waits for the result screen and returns the file it is given. */
    private static File join(StereoSynthesisActivity stereo) throws Exception {
        // The top layout starts the join; the result screen is started when the work, which runs
        // on another thread, ends.
        stereo.findViewById(R.id.top_layout).performClick();
        Intent result = Ui.waitForNext(30000);
        assertEquals(AuditionActivity1.class.getName(), result.getComponent().getClassName());
        File out = new File(result.getStringExtra("chosePath"));
        // The probe must report exactly "channels=2", so a mono output fails here.
        assertEquals("channels=2", Media.probe(out, "channels"));
        return out;
    }

    private static void assertSide(File out, int channel, double hz, double otherHz) throws Exception {
        double[] s = Media.samples(out, channel);
        // The named tone must be more than ten times as strong as the other in this channel: in
        // the first join, 440 Hz must dominate channel 0 and 1000 Hz channel 1.
        assertTrue(Media.level(s, hz) > 10 * Media.level(s, otherHz));
    }

    @Test
    public void joinsLeftAndRightAndSwapsThem() throws Exception {
        MainActivity main = Ui.start();
        File dir = LocalAudioTest.folder("stereo");
        // Two 3 s tones, 440 Hz and 1000 Hz, far enough apart to tell the channels apart.
        File low = Media.tone(new File(dir, "low.wav"), 440, 3, 1);
        File high = Media.tone(new File(dir, "high.wav"), 1000, 3, 1);
        // The tool at grid position 4 opens the stereo sheet.
        Ui.tapHomeTool(main, 4);
        ShadowDialog.getLatestDialog().findViewById(R.id.audio_synthesis).performClick();
        StereoSynthesisActivity stereo = Ui.open(Ui.next());

        // The threed panel fills channel 0 and the sound panel fills channel 1, as the side checks
        // below confirm.
        pick(stereo, R.id.threed, low);
        pick(stereo, R.id.sound, high);
        File out = join(stereo);
        assertSide(out, 0, 440, 1000);
        assertSide(out, 1, 1000, 440);

        // the free use is spent: the price sheet; once paid, the swapped pair
        stereo.findViewById(R.id.top_layout).performClick();
        // The free use is already spent, so the join tap shows the sheet with the priceFive option
        // instead of joining.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.priceFive));
        // With VIP set, the next join skips the sheet.
        SharedPrefs.setVip(true);
        // The synthesis button swaps the two picks, so the second panel's label now shows the high
        // tone.
        stereo.findViewById(R.id.synthesis).performClick();
        assertEquals("high.wav", ((TextView) stereo.findViewById(R.id.sound2)).getText().toString());
        out = join(stereo);
        assertSide(out, 0, 1000, 440);
        assertSide(out, 1, 440, 1000);
    }
}

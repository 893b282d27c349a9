package com.sytenia.videoparsemusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.sytenia.videoparsemusic.ui.activity.audio.LocalAudioActivity;
import com.sytenia.videoparsemusic.ui.activity.audio.VariableSpeedActivity;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.SharedPrefs;
import util.FileUtil2;

/** Variable speed: the +/- controls set speed and pitch, the output is decoded and measured. */
@RunWith(RobolectricTestRunner.class)
public class VariableSpeedTest {

    @After
    public void tearDown() {
        Ui.reset();
    }

    /** Opens the screen from the Home tab's tool through the local audio hub, on a 6 s 440 Hz tone. */
    private VariableSpeedActivity open(String name) throws Exception {
        File dir = LocalAudioTest.folder(name);
        File source = Media.playable(Media.tone(new File(dir, name + ".wav"), 440, 6, 1));
        LocalAudioActivity hub = LocalAudioTest.fromTool(2);
        LocalAudioTest.choose(hub, dir, name + ".wav");
        LocalAudioTest.go(hub);
        return Ui.open(Ui.next());
    }

    private static void tap(VariableSpeedActivity activity, int id, int times) {
        for (int i = 0; i < times; i++) activity.findViewById(id).performClick();
    }

    private static String text(VariableSpeedActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void speedMapsToTempoAndTheRenamedOutputHoldsIt() throws Exception {
        VariableSpeedActivity activity = open("speed");
        tap(activity, R.id.second_layout, 10);
        assertEquals("x 2.0", text(activity, R.id.title_second));
        activity.findViewById(R.id.title_first).performClick();
        Intent main = Ui.waitForNext(30000);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(0, SharedPrefs.getFreeCount());
        assertEquals(3.0, Media.seconds(new File(FileUtil2.OUTPUT_DIR + "speed_变调变速.wav")), 0.1);

        // no free use left: the pay sheet; once paid, the output is named in the rename dialog
        activity.findViewById(R.id.title_first).performClick();
        assertTrue(Ui.latest(dialog -> dialog.findViewById(R.id.iv_payMethod) != null).isShowing());
        SharedPrefs.setVip(true);
        tap(activity, R.id.first_layout, 15);
        assertEquals("x 0.5", text(activity, R.id.title_second));
        activity.findViewById(R.id.title_first).performClick();
        Dialog rename = Ui.latest(dialog -> dialog.findViewById(R.id.input_field) != null);
        ((EditText) rename.findViewById(R.id.input_field)).setText("slow");
        rename.findViewById(R.id.text_third).performClick();
        Ui.waitForNext(30000);
        assertEquals(12.0, Media.seconds(new File(FileUtil2.allAudioDir + "slow.wav")), 0.1);
    }

    @Test
    public void pitchMapsToAHigherToneOfTheSameLength() throws Exception {
        VariableSpeedActivity activity = open("pitch");
        tap(activity, R.id.third_layout, 24);
        assertEquals("+12.0", text(activity, R.id.title_third));
        tap(activity, R.id.second_wrap_layout, 1);
        assertEquals("+11.5", text(activity, R.id.title_third));
        tap(activity, R.id.third_layout, 1);
        activity.findViewById(R.id.title_first).performClick();
        Ui.waitForNext(30000);
        File out = new File(FileUtil2.OUTPUT_DIR + "pitch_变调变速.wav");
        assertEquals(6.0, Media.seconds(out), 0.1);
        // +12 maps to a factor of 1.5: 440 Hz becomes 660 Hz
        assertEquals(660, Media.strongestHz(Media.samples(out, -1)), 10);
    }
}

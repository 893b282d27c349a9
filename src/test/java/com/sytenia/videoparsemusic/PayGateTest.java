/*
 * Checks a tool's pay sheet on the platform channel: after platform sign-in, the platform cashier
 * sells one use, and the clip runs only when billing answers paid. Each test starts a
 * BackendServer. The cashier's answer is controlled through MiCommplatform.setPaidForTest and
 * reset to unpaid after each test, together with ARouter. payInCashier drives one complete
 * purchase and is called twice, once for each billing answer.
 */
package com.sytenia.videoparsemusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sytenia.videoparsemusic.ui.activity.AudioClipActivity;
import com.sytenia.videoparsemusic.ui.activity.VipActivity;
import com.sytenia.videoparsemusic.ui.activity.XiaomiLoginActivity;
import com.sytenia.videoparsemusic.ui.activity.audio.AuditionActivity1;
import com.sytenia.videoparsemusic.ui.activity.audio.LocalAudioActivity;
import com.xiaomi.gamecenter.appjoint.MiCommplatform;
import com.xiaomi.gamecenter.appjoint.ui.PayListActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.common.SharedPrefs;
import app.net.BackendServer;

/** A tool's pay sheet on the xiaomi channel: the platform's cashier sells one use, which runs the tool once. */
@RunWith(RobolectricTestRunner.class)
public class PayGateTest {

    @Before
    public void setUp() throws Exception {
        // The server is only started here; this class never changes what it answers, so no
        // reference to it is kept.
        BackendServer.start();
    }

    @After
    public void tearDown() {
        // Puts billing back to unpaid, so a later test does not begin with the paid answer from
        // this one.
        MiCommplatform.setPaidForTest(false);
        Ui.reset();
    }

    private static View view(Activity activity, String name) {
        // The cashier's views are looked up by resource name, because the test has no R constants
        // for them.
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    /** Taps the sheet's buy button, pays in the cashier that opens, and lets the answer arrive. */
    private static void payInCashier(Dialog sheet) throws Exception {
        sheet.findViewById(R.id.make_sure).performClick();
        Intent intent = Ui.next();
        // The buy button must open the platform cashier, not any other screen.
        assertEquals(PayListActivity.class.getName(), intent.getComponent().getClassName());
        PayListActivity cashier = Ui.open(intent);
        // The container becomes visible once the cashier has loaded the order; paying before that
        // point would tap an empty screen.
        Ui.waitFor(() -> view(cashier, "mio_ll_container").getVisibility() == View.VISIBLE, 10000);
        assertEquals("￥3.99", ((TextView) view(cashier, "mio_tv_deal_price")).getText().toString());
        Thread.sleep(600); // the cashier drops a pay tap within half a second of the last one
        view(cashier, "mio_tv_pay").performClick();
        // The cashier finishes itself when billing answers.
        Ui.waitFor(cashier::isFinishing, 5000);
        // Runs the main-thread callbacks that carry billing's answer back to the sheet.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aCutBehindTheSheetRunsOnceWhenThePlatformAnswersPaid() throws Exception {
        // With no free uses left, the add button shows the pay sheet instead of cutting.
        SharedPrefs.setFreeCount(0);
        File tone = Media.playable(Media.tone(new File(LocalAudioTest.folder("gate"), "tone.mp3"), 440, 4, 1));
        LocalAudioActivity hub = LocalAudioTest.fromButton(R.id.audio_clip);
        LocalAudioTest.choose(hub, tone.getParentFile(), tone.getName());
        LocalAudioTest.go(hub);
        AudioClipActivity clip = Ui.open(Ui.next());
        // The dialog shown when the clip screen opens is answered with its listen button before
        // the pay sheet is reached.
        ShadowDialog.getLatestDialog().findViewById(R.id.listen).performClick();
        // The cut is expected next to the source, as the source name with a suffix added.
        File out = new File(tone.getParentFile(), "tone@裁剪.mp3");

        clip.findViewById(R.id.add).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.to_vip).performClick();
        // The VIP link starts the VIP screen but leaves the sheet open, so the sheet's buy button
        // can still be tapped.
        assertEquals(VipActivity.class.getName(), Ui.next().getComponent().getClassName());
        sheet.findViewById(R.id.make_sure).performClick();
        // The first buy tap asks for platform sign-in, and that screen finishes itself once
        // sign-in is done.
        XiaomiLoginActivity login = Ui.open(Ui.next());
        Ui.waitFor(login::isFinishing, 10000);

        // billing answers unpaid: the sheet stays and nothing is cut
        payInCashier(sheet);
        assertTrue(sheet.isShowing());
        assertFalse(clip.isFinishing());
        assertFalse(out.exists());

        // the test's own call makes billing answer paid: the cut runs, once
        MiCommplatform.setPaidForTest(true);
        payInCashier(sheet);
        assertFalse(sheet.isShowing());
        // The cut runs off the main thread, and the clip screen finishes once the cut is done.
        Ui.waitFor(clip::isFinishing, 30000);
        Intent result = Ui.next();
        assertEquals(AuditionActivity1.class.getName(), result.getComponent().getClassName());
        // The result screen is given the cut file's path under the chosePath extra.
        assertEquals(out.getPath(), result.getStringExtra("chosePath"));
        // The 4 s tone yields a 4 s output, within 0.15 s.
        assertEquals(4.0, Media.seconds(out), 0.15);
        // No other screen was started, so the cut ran only once.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(0, SharedPrefs.getFreeCount());
        assertFalse(SharedPrefs.getVip());
    }
}

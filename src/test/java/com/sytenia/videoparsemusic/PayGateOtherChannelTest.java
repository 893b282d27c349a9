/*
 * Checks the pay gate on a channel without the platform cashier: a signed-out buyer is sent to the
 * account sign-in screen, and a speed change held behind the pay sheet runs once after the backend
 * reports the order as paid. The channel property is set once before the class runs. Each test
 * starts a BackendServer that holds one account, and ARouter is reset after each test. Tests tap
 * views, open each started intent themselves through Ui, and read every new sheet as
 * ShadowDialog's latest dialog.
 */
package com.sytenia.videoparsemusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.sytenia.videoparsemusic.ui.activity.Login1Activity;
import com.sytenia.videoparsemusic.ui.activity.VipActivity;
import com.sytenia.videoparsemusic.ui.activity.audio.LocalAudioActivity;
import com.sytenia.videoparsemusic.ui.activity.audio.VariableSpeedActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.binding.FeaturesBindingBase;
import app.common.SharedPrefs;
import app.net.BackendServer;
import util.FileUtil2;

/** Pay sheets on a channel other than xiaomi: orders on the backend stand-in, sign-in with account and password. */
@RunWith(RobolectricTestRunner.class)
public class PayGateOtherChannelTest {

    /**
     * The server started for each test; the tests add the sign-in account to it and later switch
     * its order answer to paid.
     */
    private BackendServer backend;

    @BeforeClass
    public static void otherChannel() {
        // Set before any test in this class runs, so code that reads this property sees the other
        // channel.
        System.setProperty("app.channel", "other");
    }

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        // The account and password that the second test enters on the sign-in screen.
        backend.addAccount("alice", "secret1");
    }

    @After
    public void tearDown() {
        // ARouter keeps its state across tests in one sandbox, so it is cleared after every test.
        Ui.reset();
    }

    private static String next() {
        // Takes the most recently started intent off the list and returns its class name; it fails
        // through Ui.next's assertion when no screen was started.
        return Ui.next().getComponent().getClassName();
    }

    @Test
    public void buyingOnTheVipScreenWhileSignedOutOpensSignIn() throws Exception {
        MainActivity main = Ui.start();
        main.findViewById(R.id.home_vip).performClick();
        // Robolectric only records the started intent, so the test builds the VIP screen from it
        // by hand.
        VipActivity vip = Ui.open(Ui.next());
        FeaturesBindingBase plans = LocalAudioTest.binding(vip);
        // While signed out, tapping a plan starts the sign-in screen instead of a payment.
        plans.periodText.performClick();
        assertEquals(Login1Activity.class.getName(), next());
        plans.subtextText1.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("支付金额：￥3.99", ((TextView) sheet.findViewById(R.id.price_text)).getText().toString());
        sheet.findViewById(R.id.buy_text).performClick();
        // The buy button closes the trial sheet before it sends the user to sign in.
        assertFalse(sheet.isShowing());
        assertEquals(Login1Activity.class.getName(), next());
    }

    @Test
    public void aSpeedChangeBehindTheSheetRunsOnceWhenTheOrderIsPaid() throws Exception {
        // With no free uses left, saving has to go through the pay sheet instead of running at
        // once.
        SharedPrefs.setFreeCount(0);
        File dir = LocalAudioTest.folder("paid");
        File source = Media.playable(Media.tone(new File(dir, "paid.wav"), 440, 6, 1));
        LocalAudioActivity hub = LocalAudioTest.fromTool(2);
        LocalAudioTest.choose(hub, dir, "paid.wav");
        LocalAudioTest.go(hub);
        VariableSpeedActivity speed = Ui.open(Ui.next());
        // This file must not exist until the order is paid; afterwards it must hold the full 6 s.
        File out = new File(FileUtil2.OUTPUT_DIR + "paid_变调变速.wav");

        speed.findViewById(R.id.title_first).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The pay-method button opens a second dialog on top of the sheet, so both dialogs are
        // tracked and checked later.
        sheet.findViewById(R.id.iv_payMethod).performClick();
        Dialog methods = ShadowDialog.getLatestDialog();
        assertEquals("支付金额：￥0.99", ((TextView) methods.findViewById(R.id.payPrice)).getText().toString());

        // signed out, the server refuses the order and the login screen opens
        methods.findViewById(R.id.confirm_pay_btn).performClick();
        // The backend answers the order on another thread, so the sign-in screen is waited for
        // rather than read at once.
        Intent intent = Ui.waitForNext(10000);
        assertEquals(Login1Activity.class.getName(), intent.getComponent().getClassName());
        Login1Activity login = Ui.open(intent);
        AccountSignInTest.enter(login, "alice", "secret1");
        // The sign-in screen finishes itself once the account is accepted.
        Ui.waitFor(login::isFinishing, 10000);

        // signed in, the order answers unpaid: nothing runs
        methods.findViewById(R.id.confirm_pay_btn).performClick();
        // This toast arriving is the sign that the unpaid answer has come back.
        Ui.waitFor(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(sheet.isShowing() && methods.isShowing());
        assertFalse(out.exists());

        // the test's own call makes the server answer paid: the paid event runs the change, once
        backend.setPaid(true);
        methods.findViewById(R.id.confirm_pay_btn).performClick();
        // The paid path ends on the main screen; 30 s leaves time for the conversion to finish.
        assertEquals(MainActivity.class.getName(), Ui.waitForNext(30000).getComponent().getClassName());
        assertFalse(sheet.isShowing() || methods.isShowing());
        assertEquals(6.0, Media.seconds(out), 0.1);
        // For three more seconds the main looper keeps running, which gives a second run of the
        // change time to start another screen.
        long settled = System.currentTimeMillis() + 3000;
        Ui.waitFor(() -> System.currentTimeMillis() > settled, 5000);
        // No further screen was started, so the change ran only once.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Buying one use does not restore a free use and does not grant VIP.
        assertEquals(0, SharedPrefs.getFreeCount());
        assertFalse(SharedPrefs.getVip());
    }
}

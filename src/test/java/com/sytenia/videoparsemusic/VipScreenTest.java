package com.sytenia.videoparsemusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytenia.videoparsemusic.ui.activity.VipActivity;
import com.sytenia.videoparsemusic.ui.activity.XiaomiLoginActivity;
import com.sytenia.videoparsemusic.util.DateUtil;
import com.xiaomi.gamecenter.appjoint.MiCommplatform;
import com.xiaomi.gamecenter.appjoint.ui.PayListActivity;
import com.zalrotia.adcommon.ui.activity.WebViewActivity;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import androidx.databinding.DataBindingUtil;

import app.binding.FeaturesBindingBase;
import app.databinding.VipDialogBinding;
import app.databinding.VipTimeRemindDialogBinding;
import app.common.SharedPrefs;
import app.net.BackendServer;

/** The VIP screen on the xiaomi channel: the backend's prices, the plans' product codes, member levels. */
@RunWith(RobolectricTestRunner.class)
public class VipScreenTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
    }

    @After
    public void tearDown() {
        Ui.reset();
    }

    private static VipActivity openVip(MainActivity main) throws Exception {
        main.findViewById(R.id.home_vip).performClick();
        return Ui.open(Ui.next());
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /** Signs in on the platform from the screen that asked for it. */
    private static void signIn() throws Exception {
        Intent login = Ui.next();
        assertEquals(XiaomiLoginActivity.class.getName(), login.getComponent().getClassName());
        XiaomiLoginActivity signIn = Ui.open(login);
        Ui.waitFor(signIn::isFinishing, 10000);
    }

    /** The cashier that this tap opens, and the amount it asks for. */
    private static PayListActivity cashier(View buy) throws Exception {
        buy.performClick();
        Intent intent = Ui.next();
        assertEquals(PayListActivity.class.getName(), intent.getComponent().getClassName());
        PayListActivity cashier = Ui.open(intent);
        Ui.waitFor(() -> view(cashier, "mio_ll_container").getVisibility() == View.VISIBLE, 10000);
        return cashier;
    }

    private static View view(Activity activity, String name) {
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    @Test
    public void showsTheBackendsPricesAndSellsTheChosenPlanUnpaid() throws Exception {
        backend.setParameter("monthPrice", "9.90");
        backend.setParameter("dayPrice", "1.99");
        backend.setParameter("3monthPrice", "25.00");
        backend.setParameter("yearPrice", "39.90");
        backend.setParameter("fourPrice", "79.90");
        MainActivity main = Ui.start();
        Ui.waitFor(() -> SharedPrefs.getFourPrice().equals("79.90"), 10000);
        VipActivity vip = openVip(main);
        FeaturesBindingBase plans = LocalAudioTest.binding(vip);
        assertEquals("79.90", text(plans.titleText3));
        assertEquals("39.90", text(plans.addressText1));
        assertEquals("9.90", text(plans.priceText));
        assertEquals("24小时体验卡1.99元", text(plans.titleText1));
        assertEquals("79.90元", text(plans.titleText));

        // signed out, the trial card asks for sign-in first
        plans.subtextText1.performClick();
        signIn();
        assertTrue(SharedPrefs.getCooike());

        // the month plan goes to the cashier under its product code; billing answers unpaid
        plans.topHeadLayout.performClick();
        PayListActivity cashier = cashier(plans.periodText);
        assertEquals("￥8.00", ((TextView) view(cashier, "mio_tv_deal_price")).getText().toString());
        view(cashier, "mio_tv_pay").performClick();
        Ui.waitFor(cashier::isFinishing, 5000);
        ShadowLooper.idleMainLooper();
        assertEquals("billing not available (-2)", ShadowToast.getTextOfLatestToast());
        assertFalse(vip.isFinishing());
        assertFalse(SharedPrefs.getVip());

        // the trial card has its own product code
        cashier = cashier(plans.subtextText1);
        assertEquals("￥3.99", ((TextView) view(cashier, "mio_tv_deal_price")).getText().toString());
    }

    @Test
    public void showsTheMemberLevelWithItsCountdownAndTheAgreement() throws Exception {
        MainActivity main = Ui.start();
        VipActivity vip = openVip(main);
        vip.findViewById(R.id.user_layout).performClick();
        signIn();
        String uid = MiCommplatform.getInstance().getMiAppInfo().getAccount().getUid();
        FeaturesBindingBase member = LocalAudioTest.binding(vip);
        assertEquals(View.GONE, member.dateText.getVisibility());

        long expireAt = System.currentTimeMillis() + 2 * 3600 * 1000L;
        backend.giveVip(uid, 5, expireAt);
        vip.finish();
        FeaturesBindingBase timed = LocalAudioTest.binding(openVip(main));
        // the label is visible from the start; the profile's answer fills it
        Ui.waitFor(() -> text(timed.dateText).endsWith("到期"), 10000);
        assertEquals(View.VISIBLE, timed.dateText.getVisibility());
        assertEquals(DateUtil.formatExpireDate(String.valueOf(expireAt)) + "到期", text(timed.dateText));
        assertEquals(View.VISIBLE, timed.videoDetailLayout.getVisibility());
        assertEquals(View.GONE, timed.videoStandardLayout.getVisibility());
        assertTrue(text(timed.screenText).matches("剩余时间：01:59:\\d\\d"));
        String first = text(timed.timeField);
        Ui.waitFor(() -> !text(timed.timeField).equals(first), 5000);
        assertTrue(text(timed.timeField).compareTo(first) < 0);

        backend.giveVip(uid, 4, 0);
        VipActivity lifetime = openVip(main);
        FeaturesBindingBase permanent = LocalAudioTest.binding(lifetime);
        Ui.waitFor(() -> text(permanent.dateText).equals("永久会员"), 10000);
        assertEquals(View.VISIBLE, permanent.videoStandardLayout.getVisibility());
        assertEquals(View.GONE, permanent.videoDetailLayout.getVisibility());

        permanent.noticeText.performClick();
        Intent agreement = Ui.next();
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("会员服务协议", agreement.getStringExtra("title"));
    }

    private static ViewGroup root(Dialog dialog) {
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The texts of the dialog's views, in order. */
    private static String texts(Dialog dialog) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < root(dialog).getChildCount(); i++) texts.append(((TextView) root(dialog).getChildAt(i)).getText()).append('|');
        return texts.toString();
    }

    @Test
    public void theReminderShowsEveryFifthTimeAndTheTimeReminderOnce() throws Exception {
        MainActivity main = Ui.start();
        main.showVipDialog();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertTrue(reminder.isShowing());
        assertTrue(texts(reminder), texts(reminder).startsWith("低价体验|||"));
        VipDialogBinding reminderViews = DataBindingUtil.getBinding(root(reminder));
        reminderViews.confirmButton.performClick();
        assertFalse(reminder.isShowing());
        assertEquals(VipActivity.class.getName(), Ui.next().getComponent().getClassName());
        for (int i = 0; i < 4; i++) main.showVipDialog();
        assertFalse(reminder.isShowing());
        main.showVipDialog();
        assertTrue(reminder.isShowing());

        main.showVipTimeDialog("一年", "39.90");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog time = ShadowDialog.getLatestDialog();
        assertTrue(time.isShowing());
        assertTrue(texts(time), texts(time).startsWith("一年|39.90|"));
        VipTimeRemindDialogBinding timeViews = DataBindingUtil.getBinding(root(time));
        timeViews.confirmButton.performClick();
        assertEquals(VipActivity.class.getName(), Ui.next().getComponent().getClassName());
        main.showVipTimeDialog("一年", "39.90");
        assertFalse(time.isShowing());
    }
}

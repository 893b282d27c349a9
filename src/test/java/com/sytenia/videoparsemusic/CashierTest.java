/*
 * Starts the local backend, signs in and picks a plan on the VIP screen, then drives the pay SDK's
 * PayListActivity through views looked up by name. The tests cover paying without billing, a
 * payment set to succeed with setPaidForTest, backing out, and the coupon arithmetic. Results that
 * reach the app are read from log lines tagged code+++. MiCommplatform's test switches for coupons
 * and paid state are reset after each test.
 */
package com.sytenia.videoparsemusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytenia.videoparsemusic.ui.activity.VipActivity;
import com.sytenia.videoparsemusic.ui.activity.XiaomiLoginActivity;
import com.xiaomi.gamecenter.appjoint.MiCommplatform;
import com.xiaomi.gamecenter.appjoint.ui.PayListActivity;

import java.util.concurrent.TimeUnit;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.common.SharedPrefs;
import app.net.BackendServer;

/** The VIP screen's pay call on the xiaomi channel opens the SDK's cashier, which ends unpaid or cancelled. */
@RunWith(RobolectricTestRunner.class)
public class CashierTest {

    @Before
    public void setUp() throws Exception {
        // Runs before any screen opens, so it is up ahead of the sign-in in openCashier.
        BackendServer.start();
    }

    @After
    public void tearDown() {
        // Passes no coupon amounts, so the next test starts from its own coupon setting.
        MiCommplatform.setCouponsForTest();
        MiCommplatform.setPaidForTest(false);
        Ui.reset();
    }

    /** From Home's VIP entry: signs in when asked (platform, backend), buys the lifetime plan. */
    private static PayListActivity openCashier() throws Exception {
        MainActivity main = Ui.start();
        main.findViewById(R.id.home_vip).performClick();
        VipActivity vip = Ui.open(Ui.next());
        // The first tap, made before sign-in, opens the login screen instead of the cashier.
        vip.findViewById(R.id.top_9mj).performClick();
        Intent login = Ui.next();
        assertEquals(XiaomiLoginActivity.class.getName(), login.getComponent().getClassName());
        XiaomiLoginActivity signIn = Ui.open(login);
        Ui.waitFor(signIn::isFinishing, 10000);
        // The cookie flag confirms that the sign-in was stored.
        assertTrue(SharedPrefs.getCooike());
        // text_7g selects the plan, and tapping top_9mj a second time now opens the cashier.
        vip.findViewById(R.id.text_7g).performClick();
        vip.findViewById(R.id.top_9mj).performClick();
        Intent intent = Ui.next();
        assertEquals(PayListActivity.class.getName(), intent.getComponent().getClassName());
        PayListActivity cashier = Ui.open(intent);
        // The cashier fills in after it opens, and its container turning visible marks it as
        // ready.
        Ui.waitFor(() -> shown(cashier, "mio_ll_container"), 10000);
        return cashier;
    }

    private static View view(Activity activity, String name) {
        // The cashier's views come from the SDK's layout, so their ids are resolved by name at run
        // time rather than through R.
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    private static boolean shown(Activity activity, String name) {
        return view(activity, name).getVisibility() == View.VISIBLE;
    }

    private static String text(Activity activity, String name) {
        return ((TextView) view(activity, name)).getText().toString();
    }

    private static TextView withText(View view, String text) {
        // Depth-first search over the view tree that returns the first TextView whose whole text
        // equals the given text, or null if none does.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view (or the row holding the text) that shows this text, then lets pages settle. */
    private static void tap(Activity activity, String text) {
        TextView view = withText(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        // A label inside a clickable row may have no listener of its own, in which case its parent
        // gets the click.
        View target = view.hasOnClickListeners() ? view : (View) view.getParent();
        target.performClick();
        // Advancing the main looper by a second lets posted page changes run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static void openCoupons(PayListActivity cashier) {
        view(cashier, "mio_rl_coupon_layout").performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static String lastAppCode() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("code+++");
        assertTrue("the app got no pay result", !logs.isEmpty());
        // The newest entry is the one that counts, since earlier steps may also have logged under
        // this tag.
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void opensWithThePlansAmountAndPayingEndsUnpaid() throws Exception {
        PayListActivity cashier = openCashier();
        // With no coupon, both the deal price and the total equal the plan's 99.99.
        assertEquals("￥99.99", text(cashier, "mio_tv_deal_price"));
        assertEquals("￥99.99", text(cashier, "mio_tv_total"));
        assertTrue(shown(cashier, "mio_layout_wechat") && shown(cashier, "mio_layout_alipay"));
        view(cashier, "mio_tv_pay").performClick();
        Ui.waitFor(cashier::isFinishing, 5000);
        ShadowLooper.idleMainLooper();
        // Paying ends with -4000 logged to the app and the billing error shown as a toast.
        assertEquals("-4000", lastAppCode());
        assertEquals("billing not available (-2)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPaymentThatBillingAcceptsEndsPaid() throws Exception {
        MiCommplatform.setPaidForTest(true);
        PayListActivity cashier = openCashier();
        view(cashier, "mio_layout_alipay").performClick();
        view(cashier, "mio_tv_pay").performClick();
        Ui.waitFor(cashier::isFinishing, 5000);
        ShadowLooper.idleMainLooper();
        assertEquals("支付成功,欢迎尊贵的会员", ShadowToast.getTextOfLatestToast());
        // A paid result shows the welcome toast and logs no code.
        assertTrue(ShadowLog.getLogsForTag("code+++").isEmpty());
    }

    @Test
    public void backCancelsWithTheCancelCode() throws Exception {
        PayListActivity cashier = openCashier();
        cashier.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(cashier.isFinishing());
        // Back cancels the cashier, and the app gets -4005.
        assertEquals("-4005", lastAppCode());
    }

    @Test
    public void aCouponTakesItsAmountOffAndNeverGoesBelowZero() throws Exception {
        // Two coupons are listed as 10.00 and 200.00, so these amounts are in hundredths.
        MiCommplatform.setCouponsForTest(1000, 20000);
        PayListActivity cashier = openCashier();
        assertEquals("2张可用", text(cashier, "mio_tv_coupon"));
        openCoupons(cashier);
        tap(cashier, "10.00元优惠券");
        tap(cashier, "确定");
        // 99.99 minus 10.00 gives 89.99 for both the price and the total.
        assertEquals("￥89.99", text(cashier, "mio_tv_deal_price"));
        assertEquals("￥89.99", text(cashier, "mio_tv_total"));
        assertEquals("已抵扣10.00元", text(cashier, "mio_tv_use_coupon"));

        openCoupons(cashier);
        tap(cashier, "200.00元优惠券");
        tap(cashier, "确定");
        // The 200.00 coupon is more than 99.99, so the total stops at 0.00 and only 99.99 is
        // counted as deducted.
        assertEquals("￥0.00", text(cashier, "mio_tv_total"));
        assertEquals("已抵扣99.99元", text(cashier, "mio_tv_use_coupon"));

        openCoupons(cashier);
        tap(cashier, "不使用优惠券");
        tap(cashier, "确定");
        // Choosing no coupon restores the full total and hides the deduction line.
        assertEquals("￥99.99", text(cashier, "mio_tv_total"));
        assertTrue(!shown(cashier, "mio_tv_use_coupon"));
    }
}

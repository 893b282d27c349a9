package com.sytenia.videoparsemusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.sytenia.videoparsemusic.ui.activity.Login1Activity;
import com.sytenia.videoparsemusic.ui.activity.VipActivity;
import com.sytenia.videoparsemusic.util.DateUtil;

import app.binding.FeaturesBindingBase;
import app.common.SharedPrefs;
import app.net.BackendServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The Mine tab on a channel other than xiaomi: account and password against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountSignInTest {

    private BackendServer backend;

    @BeforeClass
    public static void otherChannel() {
        System.setProperty("app.channel", "other");
    }

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        backend.addAccount("alice", "secret1");
    }

    @After
    public void tearDown() {
        Ui.reset();
    }

    static void collect(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    /** Types into the login screen's two fields and taps its text button. */
    static void enter(Activity login, String name, String password) {
        List<View> views = new ArrayList<>();
        collect(login.findViewById(android.R.id.content), views);
        List<EditText> fields = new ArrayList<>();
        View button = null;
        for (View view : views) {
            if (view instanceof EditText) fields.add((EditText) view);
            else if (view instanceof TextView) button = view;
        }
        fields.get(0).setText(name);
        fields.get(1).setText(password);
        button.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static MainActivity signIn(String name, String password) throws Exception {
        MainActivity main = MineTabTest.openMineTab();
        main.findViewById(R.id.my_login).performClick();
        ShadowLooper.idleMainLooper();
        Login1Activity login = Ui.open(Ui.next());
        enter(login, name, password);
        Ui.waitFor(login::isFinishing, 10000);
        Ui.waitFor(() -> MineTabTest.text(main, R.id.phone).equals(name), 10000);
        return main;
    }

    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void signsInWithAccountAndShowsItsVip() throws Exception {
        backend.giveVip("alice", 4, 0);
        MainActivity main = signIn("alice", "secret1");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.signedIn("alice"));
        Ui.waitFor(() -> MineTabTest.text(main, R.id.vip_tv).equals("已开通"), 10000);
        assertEquals("永久会员", MineTabTest.text(main, R.id.user_vip));
        assertEquals(View.VISIBLE, main.findViewById(R.id.vip_ll).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.cancellation).getVisibility());
    }

    @Test
    public void aTimedVipShowsItsExpiryAndCountdown() throws Exception {
        long expireAt = System.currentTimeMillis() + 2 * 3600 * 1000L;
        backend.giveVip("alice", 5, expireAt);
        MainActivity main = signIn("alice", "secret1");
        Ui.waitFor(() -> MineTabTest.text(main, R.id.vip_tv).equals("已开通"), 10000);
        assertEquals(DateUtil.formatExpireDate(String.valueOf(expireAt)) + "到期", MineTabTest.text(main, R.id.user_vip));
        assertTrue(MineTabTest.text(main, R.id.vip_text).matches("还剩1(19|20)分到期"));
        Ui.waitFor(() -> MineTabTest.text(main, R.id.vip_text).matches("还剩01:59:\\d\\d到期"), 5000);
    }

    @Test
    public void aWrongPasswordOrUnknownAccountIsRefused() throws Exception {
        MainActivity main = MineTabTest.openMineTab();
        main.findViewById(R.id.my_login).performClick();
        ShadowLooper.idleMainLooper();
        Login1Activity login = Ui.open(Ui.next());
        enter(login, "alice", "wrong");
        Ui.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
        enter(login, "bob", "secret1");
        Ui.waitFor(() -> "账号未注册".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(login.isFinishing());
        assertFalse(backend.signedIn("alice"));
        assertEquals("登录注册", MineTabTest.text(main, R.id.phone));
    }

    @Test
    public void cancellingTheAccountRemovesItAndSignsOut() throws Exception {
        MainActivity main = signIn("alice", "secret1");
        main.findViewById(R.id.cancellation).performClick();
        ShadowLooper.idleMainLooper();
        confirm();
        Ui.waitFor(() -> MineTabTest.text(main, R.id.phone).equals("登录注册"), 10000);
        assertFalse(backend.holds("alice"));
        assertEquals(View.GONE, main.findViewById(R.id.cancellation).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.Log_out).getVisibility());
    }

    /** From the tab's VIP row, buys the 24-hour card with WeChat Pay. */
    private static void buyTrialWithWeChat(MainActivity main) throws Exception {
        main.findViewById(R.id.my_vip).performClick();
        VipActivity vip = Ui.open(Ui.next());
        FeaturesBindingBase binding = DataBindingUtil.getBinding(
                ((ViewGroup) vip.findViewById(android.R.id.content)).getChildAt(0));
        binding.subtextText1.performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.buy_text).performClick();
    }

    @Test
    public void anOrderThatTheServerRefusesLeadsToTheLoginRoute() throws Exception {
        MainActivity main = signIn("alice", "secret1");
        backend.clear();
        buyTrialWithWeChat(main);
        Ui.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000);
        assertEquals(Login1Activity.class.getName(), Ui.next().getComponent().getClassName());
    }

    @Test
    public void anUnpaidWeChatOrderSaysThatWeChatIsMissing() throws Exception {
        MainActivity main = signIn("alice", "secret1");
        buyTrialWithWeChat(main);
        Ui.waitFor(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(SharedPrefs.getVip());
    }
}

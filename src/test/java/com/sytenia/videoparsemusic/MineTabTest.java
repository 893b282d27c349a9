package com.sytenia.videoparsemusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import android.view.View;
import android.widget.TextView;

import com.sytenia.videoparsemusic.ui.activity.AboutusActivity;
import com.sytenia.videoparsemusic.ui.activity.AuditionActivity;
import com.sytenia.videoparsemusic.ui.activity.MyWorksActivity;
import com.sytenia.videoparsemusic.ui.activity.VipActivity;
import com.sytenia.videoparsemusic.ui.activity.XiaomiLoginActivity;
import com.xiaomi.gamecenter.appjoint.MiCommplatform;
import com.zalrotia.adcommon.ui.activity.FeedBackActivity;

import app.common.SharedPrefs;
import app.net.BackendServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import util.FileUtil2;

/** The Mine tab on this build's channel (xiaomi): platform sign-in against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
    }

    @After
    public void tearDown() {
        Ui.reset();
    }

    static MainActivity openMineTab() {
        MainActivity main = Ui.start();
        main.findViewById(R.id.stoNumber).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Signs in from the tab's header; the platform account's uid. */
    private String signIn(MainActivity main) throws Exception {
        main.findViewById(R.id.my_login).performClick();
        ShadowLooper.idleMainLooper();
        XiaomiLoginActivity login = Ui.open(Ui.next());
        Ui.waitFor(login::isFinishing, 10000);
        String uid = MiCommplatform.getInstance().getMiAppInfo().getAccount().getUid();
        Ui.waitFor(() -> text(main, R.id.phone).equals(uid), 10000);
        return uid;
    }

    private static Intent tap(MainActivity main, int row) {
        main.findViewById(row).performClick();
        ShadowLooper.idleMainLooper();
        return Ui.next();
    }

    @Test
    public void signsInOnThePlatformAndShowsTheAccount() throws Exception {
        MainActivity main = openMineTab();
        assertEquals("登录注册", text(main, R.id.phone));
        String uid = signIn(main);
        assertTrue(backend.signedIn(uid));
        assertEquals("开通会员", text(main, R.id.vip_tv));
        assertEquals(View.VISIBLE, main.findViewById(R.id.Log_out).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.cancellation).getVisibility());
    }

    private static void logOut(MainActivity main) {
        main.findViewById(R.id.Log_out).performClick();
        ShadowLooper.idleMainLooper();
        AccountSignInTest.confirm();
    }

    /** Whether a text that the tab shows tells of an expiry. */
    private static boolean showsExpiry(View tab) {
        List<View> views = new ArrayList<>();
        AccountSignInTest.collect(tab, views);
        return views.stream().anyMatch(view -> view instanceof TextView && view.isShown()
                && ((TextView) view).getText().toString().contains("到期"));
    }

    @Test
    public void logoutReturnsTheTabToSignedOutWithNoExpiryLeft() throws Exception {
        MainActivity main = openMineTab();
        String uid = signIn(main);
        logOut(main);
        assertEquals("登录注册", text(main, R.id.phone));
        assertEquals(View.GONE, main.findViewById(R.id.Log_out).getVisibility());
        assertFalse(SharedPrefs.getCooike());
        Ui.waitFor(() -> !backend.signedIn(uid), 10000);

        // a member for two more hours: the tab counts down to the expiry, until logout
        backend.giveVip(uid, 5, System.currentTimeMillis() + 2 * 3600 * 1000L);
        signIn(main);
        View tab = main.findViewById(R.id.my_login).getRootView();
        Ui.waitFor(() -> showsExpiry(tab), 10000);
        logOut(main);
        // the count-down ticks each second
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        assertFalse(showsExpiry(tab));
    }

    @Test
    public void eachRowOpensWhatItSays() throws Exception {
        MainActivity main = openMineTab();
        FeedBackActivity feedback = Ui.open(tap(main, R.id.my_opinion));
        assertEquals("意见反馈", ((TextView) feedback.findViewById(com.zalrotia.adcommon.R.id.title_tv)).getText().toString());
        assertEquals(VipActivity.class.getName(), tap(main, R.id.my_vip).getComponent().getClassName());
        AboutusActivity about = Ui.open(tap(main, R.id.my_aboutus));
        assertEquals("版本号：1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        Intent share = tap(main, R.id.my_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("APP下载链接"));
        Intent rate = tap(main, R.id.my_like);
        assertEquals("market://details?id=" + main.getPackageName(), rate.getDataString());
        main.findViewById(R.id.open_phone).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.service_phone).performClick();
        Intent dial = Ui.next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13000000000", dial.getDataString());
        main.findViewById(R.id.my_service).performClick();
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myWorksListsTheOutputFilesNewestFirst() throws Exception {
        MainActivity main = openMineTab();
        File dir = new File(FileUtil2.OUTPUT_DIR);
        dir.mkdirs();
        File older = Media.tone(new File(dir, "older.wav"), 440, 1, 1);
        older.setLastModified(System.currentTimeMillis() - 60000);
        Media.tone(new File(dir, "newer.wav"), 440, 1, 1);
        MyWorksActivity works = Ui.open(tap(main, R.id.my_app));
        ListView list = works.findViewById(R.id.works_list);
        assertEquals("newer.wav", list.getAdapter().getItem(0));
        assertEquals("older.wav", list.getAdapter().getItem(1));
    }

    @Test
    public void myFileOpensThePickedFileInThePlayer() throws Exception {
        MainActivity main = openMineTab();
        File tone = Media.tone(new File(main.getCacheDir(), "picked.wav"), 440, 1, 1);
        main.findViewById(R.id.my_file).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(tone)));
        ShadowLooper.idleMainLooper();
        Intent player = Ui.next();
        assertEquals(AuditionActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(tone.getPath(), player.getStringExtra("chosePath"));
    }
}

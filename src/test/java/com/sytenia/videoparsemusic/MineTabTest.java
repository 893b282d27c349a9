package com.sytenia.videoparsemusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.sytenia.videoparsemusic.ui.activity.XiaomiLoginActivity;
import com.xiaomi.gamecenter.appjoint.MiCommplatform;

import app.net.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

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

    @Test
    public void signsInOnThePlatformAndShowsTheAccount() throws Exception {
        MainActivity main = openMineTab();
        assertEquals("登录注册", text(main, R.id.phone));
        main.findViewById(R.id.my_login).performClick();
        ShadowLooper.idleMainLooper();
        XiaomiLoginActivity login = Ui.open(Ui.next());
        Ui.waitFor(login::isFinishing, 10000);
        String uid = MiCommplatform.getInstance().getMiAppInfo().getAccount().getUid();
        Ui.waitFor(() -> text(main, R.id.phone).equals(uid), 10000);
        assertTrue(backend.signedIn(uid));
        assertEquals("开通会员", text(main, R.id.vip_tv));
        assertEquals(View.VISIBLE, main.findViewById(R.id.Log_out).getVisibility());
    }
}

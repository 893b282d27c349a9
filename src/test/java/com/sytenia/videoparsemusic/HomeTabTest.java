package com.sytenia.videoparsemusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sytenia.videoparsemusic.ui.activity.BatchExtractionActivity;
import com.sytenia.videoparsemusic.ui.activity.BlankAudioActivity;
import com.sytenia.videoparsemusic.ui.activity.ConstellationActivity;
import com.sytenia.videoparsemusic.ui.activity.SettingActivity;
import com.sytenia.videoparsemusic.ui.activity.SoundRecordingActivity;
import com.sytenia.videoparsemusic.ui.activity.VipActivity;
import com.sytenia.videoparsemusic.ui.activity.XiaomiLoginActivity;
import com.sytenia.videoparsemusic.ui.activity.audio.LocalAudioActivity.AudioSource;
import com.sytenia.videoparsemusic.ui.activity.audio.StereoSynthesisActivity;
import com.sytenia.videoparsemusic.viewmodel.FeaturesViewModel;
import com.xiaomi.gamecenter.appjoint.MiCommplatform;
import com.zalrotia.adcommon.http.ConstellationDetails;

import app.common.SharedPrefs;
import app.net.BackendServer;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import util.FileUtil2;

/** The Home tab: its entries, the horoscope card and screen, recording, and settings. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        // Each sign holds today's (type 1) and this week's (type 2) text.
        for (int sign = 1; sign <= 12; sign++) {
            backend.putHoroscope(sign, record(1, "今日" + sign));
            backend.putHoroscope(sign, record(2, "本周" + sign));
        }
    }

    @After
    public void tearDown() {
        Ui.reset();
    }

    private static ConstellationDetails record(int type, String text) {
        ConstellationDetails details = new ConstellationDetails();
        details.setType(type);
        details.setSummary(text + "概述");
        details.setConstellationAll(text + "综合");
        details.setConstellationLove("80%");
        return details;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static Intent tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return Ui.next();
    }

    private static void assertHub(Intent intent, AudioSource source) {
        assertEquals("com.sytenia.videoparsemusic.ui.activity.audio.LocalAudioActivity", intent.getComponent().getClassName());
        assertEquals("\"" + source.name() + "\"", intent.getStringExtra("fromPath"));
    }

    @Test
    public void eachEntryOpensItsScreenOnItsSource() {
        MainActivity main = Ui.start();
        AudioSource[] tools = {AudioSource.STYLE_EXTRACTION, AudioSource.FROM_MIX_AUDIO, AudioSource.FROM_VARIABLE_SPEED,
                null, null, AudioSource.FROM_IN_OUT};
        for (int position : new int[]{0, 1, 2, 5}) {
            Ui.tapHomeTool(main, position);
            assertHub(Ui.next(), tools[position]);
        }
        Ui.tapHomeTool(main, 3);
        assertEquals(BlankAudioActivity.class.getName(), Ui.next().getComponent().getClassName());
        assertHub(tap(main, R.id.audio_convert), AudioSource.FROM_FORMAT_CONVERSION);
        assertHub(tap(main, R.id.audio_merge), AudioSource.FROM_MERGE_AUDIO);
        assertHub(tap(main, R.id.audio_clip), AudioSource.FROM_CUT_AUDIO);
        assertEquals(BatchExtractionActivity.class.getName(), tap(main, R.id.audio_extraction).getComponent().getClassName());
        assertEquals(VipActivity.class.getName(), tap(main, R.id.home_vip).getComponent().getClassName());

        // The stereo sheet offers both stereo tools, and cancel closes it with nothing opened.
        int[] choices = {R.id.audio_separate, R.id.audio_synthesis, R.id.cancel};
        for (int choice : choices) {
            Ui.tapHomeTool(main, 4);
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(sheet.isShowing());
            sheet.findViewById(choice).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(sheet.isShowing());
        }
        Intent synthesis = Ui.next();
        assertEquals(StereoSynthesisActivity.class.getName(), synthesis.getComponent().getClassName());
        assertHub(Ui.next(), AudioSource.FROM_STEREO_SEPARATE);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Turns the wheel a step at a time, as a finger drags it, until it shows this value. */
    private static void turn(NumberPicker wheel, int value) {
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 300, 600);
        for (int i = 0; i < 2000 && wheel.getValue() != value; i++) {
            wheel.scrollBy(0, wheel.getValue() < value ? -5 : 5);
        }
        assertEquals(value, wheel.getValue());
    }

    private static void wheels(View view, java.util.List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void withoutVipTheCardTakesTheSignOfAPickedBirthday() throws Exception {
        MainActivity main = Ui.start();
        // The card shows the stored sign (the first at install) with its today's text.
        Ui.waitFor(() -> text(main, R.id.constellation_tv).equals("今日1概述"), 10000);
        assertEquals("白羊座", text(main, R.id.constellation_name));
        assertEquals("(3.21-4.19)", text(main, R.id.constellation_date));

        main.findViewById(R.id.constellation).performClick();
        ShadowLooper.idleMainLooper();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        java.util.List<NumberPicker> found = new java.util.ArrayList<>();
        wheels(picker.getWindow().getDecorView(), found);
        assertEquals(3, found.size());
        turn(found.get(1), 8);
        turn(found.get(2), 1);
        picker.findViewById(R.id.tv_finish).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(picker.isShowing());
        // August 1st is Leo, the fifth sign: its record is fetched and the choice kept.
        Ui.waitFor(() -> text(main, R.id.constellation_tv).equals("今日5概述"), 10000);
        assertEquals("狮子座", text(main, R.id.constellation_name));
        assertEquals(4, SharedPrefs.getConstellationCount());
        // The clip screen's "audition confirmed" flag is not the birthday's.
        assertFalse(SharedPrefs.isTips());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Signs in on the platform from the Mine tab; the account's uid. */
    private String signIn() throws Exception {
        MainActivity main = MineTabTest.openMineTab();
        main.findViewById(R.id.my_login).performClick();
        ShadowLooper.idleMainLooper();
        XiaomiLoginActivity login = Ui.open(Ui.next());
        Ui.waitFor(login::isFinishing, 10000);
        String uid = MiCommplatform.getInstance().getMiAppInfo().getAccount().getUid();
        Ui.waitFor(() -> backend.signedIn(uid), 10000);
        return uid;
    }

    @Test
    public void aVipSeesTodaysAndThisWeeksTextOfTheChosenSign() throws Exception {
        backend.giveVip(signIn(), 4, 0);
        // The app learns of the VIP when it starts again.
        MainActivity again = Ui.start();
        Ui.waitFor(SharedPrefs::getVip, 10000);

        ActivityController<ConstellationActivity> screen =
                Robolectric.buildActivity(ConstellationActivity.class, tap(again, R.id.constellation)).setup();
        ConstellationActivity horoscope = screen.get();
        Ui.waitFor(() -> text(horoscope, R.id.tv_total).equals("今日1综合"), 10000);
        assertEquals("白羊座", text(horoscope, R.id.title));
        assertEquals("今日1概述", text(horoscope, R.id.tv_summary_detail));
        assertEquals(80, ((android.widget.SeekBar) horoscope.findViewById(R.id.seekbar_love)).getProgress());
        horoscope.findViewById(R.id.ll_tab_week).performClick();
        assertEquals("本周1综合", text(horoscope, R.id.tv_total));

        // Another sign from the sign grid: its texts, and the card follows when the screen closes.
        horoscope.findViewById(R.id.rl_constellation).performClick();
        ShadowLooper.idleMainLooper();
        Dialog grid = ShadowDialog.getLatestDialog();
        RecyclerView signs = grid.findViewById(R.id.rv_constellation);
        signs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        signs.layout(0, 0, 1080, 2000);
        signs.getLayoutManager().findViewByPosition(9).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(grid.isShowing());
        Ui.waitFor(() -> text(horoscope, R.id.tv_total).equals("今日10综合"), 10000);
        assertEquals("摩羯座", text(horoscope, R.id.title));
        horoscope.findViewById(R.id.title_back).performClick();
        assertTrue(horoscope.isFinishing());
        screen.pause().stop().destroy();
        Ui.waitFor(() -> text(again, R.id.constellation_tv).equals("今日10概述"), 10000);
        assertEquals("摩羯座", text(again, R.id.constellation_name));
    }

    @Test
    public void recordingStartsAndStopsTheRecorderOnAFileInTheAppsFolder() throws Exception {
        SoundRecordingActivity recording = Ui.open(tap(Ui.start(), R.id.sound_recording));
        TextView button = recording.findViewById(R.id.record_button);
        button.performClick();
        Field field = SoundRecordingActivity.class.getDeclaredField("recorder");
        field.setAccessible(true);
        ShadowMediaRecorder recorder = shadowOf((android.media.MediaRecorder) field.get(recording));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        File file = new File(recorder.getOutputPath());
        assertEquals(new File(FileUtil2.OUTPUT_DIR).getCanonicalPath(), file.getParentFile().getCanonicalPath());
        assertEquals("停止录音", button.getText().toString());
        button.performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        assertEquals("开始录音", button.getText().toString());
        assertEquals("录音已保存：" + recorder.getOutputPath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordingWaitsForTheMicrophonePermission() throws Exception {
        MainActivity main = Ui.start();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        main.findViewById(R.id.sound_recording).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, Ui.next().getAction());
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.RECORD_AUDIO, asked[0]);
        main.onRequestPermissionsResult(1024, asked, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("应用缺少必要的权限"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        main.onRequestPermissionsResult(1024, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        assertEquals(SoundRecordingActivity.class.getName(), Ui.next().getComponent().getClassName());
    }

    @Test
    public void settingsOpensAndSignsOut() throws Exception {
        String uid = signIn();
        MainActivity main = Ui.start();
        new FeaturesViewModel(main.getApplication()).settingCommand.execute();
        SettingActivity settings = Ui.open(Ui.next());
        ViewGroup root = (ViewGroup) DataBindingUtil.getBinding(
                ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0)).getRoot();
        View exit = root.getChildAt(2);
        assertEquals(View.VISIBLE, exit.getVisibility());
        exit.performClick();
        assertFalse(SharedPrefs.getCooike());
        Ui.waitFor(() -> !backend.signedIn(uid), 10000);
        root.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(settings.isFinishing());
    }
}

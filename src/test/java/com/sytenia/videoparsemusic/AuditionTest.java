package com.sytenia.videoparsemusic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sytenia.videoparsemusic.ui.activity.BlankAudioActivity;
import com.sytenia.videoparsemusic.ui.activity.MyWorksActivity;
import com.sytenia.videoparsemusic.ui.activity.audio.AuditionActivity1;
import com.sytenia.videoparsemusic.view.ConfirmDialog;
import com.sytenia.videoparsemusic.view.RenameFileDialog;
import com.zyyoona7.wheel.WheelView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import android.animation.ValueAnimator;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.AuditionBindingBase;
import app.common.SharedPrefs;
import util.FileUtil2;
import util.RouterUtil;

/** The result screen that the tools end on, opened on the output of a blank audio run. */
@RunWith(RobolectricTestRunner.class)
public class AuditionTest {

    private File out;
    private MainActivity main;

    @After
    public void tearDown() {
        // The bus outlives the test: this test's main screen must not answer the next test's events.
        EventBus.getDefault().unregister(main);
        Ui.reset();
    }

    /** Blank audio of 2 s made from the Home tab, then the result screen's route on it, as the tools call it. */
    private AuditionActivity1 resultScreen() throws Exception {
        main = Ui.start();
        Ui.tapHomeTool(main, 3);
        BlankAudioActivity blank = Ui.open(Ui.next());
        new File(FileUtil2.musicDir).mkdirs();
        int number = SharedPrefs.getBlankAudioCount();
        ListView seconds = (ListView) ((WheelView) blank.findViewById(R.id.wv_sec)).getChildAt(0);
        seconds.performItemClick(null, 2, 2);
        blank.findViewById(R.id.tv_sure).performClick();
        Ui.waitFor(() -> SharedPrefs.getBlankAudioCount() != number, 30000);
        out = new File(FileUtil2.musicDir + "空白音频" + number + ".AAC");
        int millis = (int) (Media.seconds(out) * 1000);
        // The disc turns forever; animators that end at once keep idling from running the clock on.
        ValueAnimator.setDurationScale(0);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(millis, 0));
        RouterUtil.navigate("/qihe/AuditionActivity1", "chosePath", out.getPath());
        Intent intent = Ui.next();
        while (!intent.getComponent().getClassName().equals(AuditionActivity1.class.getName())) {
            intent = Ui.next();
        }
        return Ui.open(intent);
    }

    private static AuditionBindingBase views(AuditionActivity1 screen) {
        return DataBindingUtil.findBinding(screen.findViewById(R.id.item_image));
    }

    /** The dialog of this kind shown last: the main screen, told by the blank audio job to show its Audio tab, shows its own. */
    private static Dialog dialog(Class<? extends Dialog> kind) {
        return Ui.latest(kind::isInstance);
    }

    @Test
    public void playsPausesAndSharesTheNewFile() throws Exception {
        AuditionActivity1 screen = resultScreen();
        SeekBar bar = views(screen).seekBar;
        assertEquals(2, bar.getMax());
        Ui.waitFor(() -> bar.getProgress() == 1, 5000);
        views(screen).pauseImage.performClick();
        Thread.sleep(2200);
        Ui.waitFor(() -> true, 0);
        assertEquals(1, bar.getProgress());

        screen.findViewById(R.id.media_layout).performClick();
        Intent chooser = Ui.next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(out.getName(), stream.getLastPathSegment());
    }

    /** Types a name into the save-as dialog and confirms. */
    private static void saveAs(String name) {
        Dialog save = dialog(RenameFileDialog.class);
        ((EditText) save.findViewById(R.id.input_field)).setText(name);
        save.findViewById(R.id.text_third).performClick();
    }

    @Test
    public void savesUnderANewNameButNotUnderAnEmptyOrTakenOne() throws Exception {
        AuditionActivity1 screen = resultScreen();
        views(screen).currentTimeText.performClick();
        saveAs("  ");
        assertEquals("请输入文件名称", ShadowToast.getTextOfLatestToast());
        File taken = new File(FileUtil2.allAudioDir, "已有.AAC");
        assertTrue(taken.createNewFile());
        saveAs("已有");
        assertEquals("存在同名文件，请修改输入名称!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, taken.length());
        assertTrue(out.isFile() && dialog(RenameFileDialog.class).isShowing());

        long size = out.length();
        saveAs("我的铃声");
        File saved = new File(FileUtil2.allAudioDir, "我的铃声.AAC");
        assertEquals(size, saved.length());
        assertFalse(out.exists());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), Ui.next().getComponent().getClassName());

        // The save selects the Audio tab: it lists the saved file, and so does Mine's 我的作品.
        Ui.waitFor(() -> listed(main).contains(saved.getName()), 10000);
        assertFalse(listed(main).contains(out.getName()));
        main.findViewById(R.id.stoNumber).performClick();
        main.findViewById(R.id.my_app).performClick();
        ListView works = ((MyWorksActivity) Ui.open(Ui.next())).findViewById(R.id.works_list);
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < works.getAdapter().getCount(); i++) names.add(works.getAdapter().getItem(i));
        assertTrue(names.contains(saved.getName()));
        assertFalse(names.contains(out.getName()));
    }

    /** The names in the Audio tab's list. */
    private static List<String> listed(MainActivity main) {
        RecyclerView rows = main.findViewById(R.id.audio_rv);
        LocalAudioTest.lay(rows);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.audio_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void setsTheFileAsRingtoneOnceWritingSettingsIsAllowed() throws Exception {
        AuditionActivity1 screen = resultScreen();
        AppOpsManager ops = screen.getSystemService(AppOpsManager.class);
        int uid = android.os.Process.myUid();
        shadowOf(ops).setMode(AppOpsManager.OP_WRITE_SETTINGS, uid, screen.getPackageName(), AppOpsManager.MODE_ERRORED);
        views(screen).playImage.performClick();
        Dialog sheet = Ui.latest(dialog -> dialog.findViewById(R.id.second_layout_hm) != null);
        sheet.findViewById(R.id.second_layout_hm).performClick();
        sheet.findViewById(R.id.name_text).performClick();
        ShadowActivity.IntentForResult ask = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, ask.intent.getAction());
        assertEquals(0x1234, ask.requestCode);
        shadowOf(screen).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());

        shadowOf(ops).setMode(AppOpsManager.OP_WRITE_SETTINGS, uid, screen.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(screen).receiveResult(ask.intent, Activity.RESULT_OK, null);
        ContentResolver resolver = screen.getContentResolver();
        String ringtone = Settings.System.getString(resolver, Settings.System.RINGTONE);
        assertEquals("已将" + out.getName() + "设为来电铃声", ShadowToast.getTextOfLatestToast());
        try (Cursor row = resolver.query(Uri.parse(ringtone), new String[]{MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.IS_RINGTONE}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertArrayEquals(Files.readAllBytes(out.toPath()), Files.readAllBytes(Paths.get(row.getString(0))));
            assertEquals(1, row.getInt(1));
        }
        assertEquals(null, Settings.System.getString(resolver, Settings.System.ALARM_ALERT));
    }

    @Test
    public void theExitQuestionKeepsTheScreenOrLeavesWithoutTheUnsavedFile() throws Exception {
        AuditionActivity1 screen = resultScreen();
        screen.onBackPressed();
        Dialog exit = dialog(ConfirmDialog.class);
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.text_second).performClick();
        assertFalse(screen.isFinishing());
        assertTrue(out.isFile());

        views(screen).coverImage.performClick();
        dialog(ConfirmDialog.class).findViewById(R.id.text_third).performClick();
        assertTrue(screen.isFinishing());
        assertFalse(out.exists());
    }
}

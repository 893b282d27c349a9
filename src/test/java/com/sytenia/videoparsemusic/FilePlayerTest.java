package com.sytenia.videoparsemusic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sytenia.videoparsemusic.ui.activity.AuditionActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import util.FileUtil2;

/** A file chosen with the Mine tab's "my file" opens in the file player, which renames it. */
@RunWith(RobolectricTestRunner.class)
public class FilePlayerTest {

    @After
    public void tearDown() {
        Ui.reset();
    }

    private static void rename(AuditionActivity player, String name) {
        player.findViewById(R.id.text_rename).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ll2)).setText(name);
        dialog.findViewById(R.id.input).performClick();
    }

    @Test
    public void opensTheChosenFileAndRenamesItByTheRules() throws Exception {
        File song = Media.tone(new File(FileUtil2.OUTPUT_DIR, "歌曲.m4a"), 440, 2, 1);
        File taken = Media.tone(new File(FileUtil2.OUTPUT_DIR, "已有.m4a"), 440, 1, 1);
        ValueAnimator.setDurationScale(0);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        MainActivity main = Ui.start();
        main.findViewById(R.id.stoNumber).performClick();
        main.findViewById(R.id.my_file).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        // The host has no documents provider: the picker answers with the file's own Uri.
        Intent chosen = new Intent().setData(Uri.fromFile(song));
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, chosen);
        Intent open = Ui.next();
        while (open.getComponent() == null) {
            open = Ui.next();
        }
        assertEquals(AuditionActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(song.getPath(), open.getStringExtra("chosePath"));
        AuditionActivity player = Ui.open(open);
        // Speed and pitch start at normal: one step up from there.
        player.findViewById(R.id.prev_button).performClick();
        assertEquals("x 1.1", ((TextView) player.findViewById(R.id.time_text)).getText().toString());
        player.findViewById(R.id.fade_in_button).performClick();
        assertEquals("+0.5", ((TextView) player.findViewById(R.id.duration_text)).getText().toString());

        rename(player, "  ");
        assertEquals("文件名不能空", ShadowToast.getTextOfLatestToast());
        rename(player, "歌曲");
        assertEquals("文件名没有改变", ShadowToast.getTextOfLatestToast());
        rename(player, "已有");
        assertEquals("该文件名已存在", ShadowToast.getTextOfLatestToast());
        assertTrue(song.isFile() && taken.isFile());

        long size = song.length();
        rename(player, "新歌");
        assertFalse(song.exists());
        assertEquals(size, new File(FileUtil2.OUTPUT_DIR, "新歌.m4a").length());
        ShadowLooper.idleMainLooper();
        assertEquals("更名成功", ShadowToast.getTextOfLatestToast());
        rename(player, "新歌");
        assertEquals("文件名没有改变", ShadowToast.getTextOfLatestToast());

        // The share row (the layout's sixth child) hands on the file under its new name.
        ((ViewGroup) player.findViewById(R.id.text_rename).getParent()).getChildAt(5).performClick();
        Intent send = Ui.next().getParcelableExtra(Intent.EXTRA_INTENT);
        try (InputStream shared = player.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertArrayEquals(Files.readAllBytes(new File(FileUtil2.OUTPUT_DIR, "新歌.m4a").toPath()), shared.readAllBytes());
        }
    }
}

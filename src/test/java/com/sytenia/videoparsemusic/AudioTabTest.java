package com.sytenia.videoparsemusic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.sytenia.videoparsemusic.ui.activity.BlankAudioActivity;
import com.zyyoona7.wheel.WheelView;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.common.SharedPrefs;
import util.FileUtil2;

/** The main screen's Audio tab: the lists of the output folder and the favourites, the player, each row's menu. */
@RunWith(RobolectricTestRunner.class)
public class AudioTabTest {

    /** The app's folders keep their paths for the whole run: each test starts with them empty. */
    @Before
    public void setUp() {
        for (String dir : new String[]{FileUtil2.allAudioDir, FileUtil2.favoriteAudioDir}) {
            File[] files = new File(dir).listFiles();
            for (File file : files == null ? new File[0] : files) file.delete();
        }
    }

    @After
    public void tearDown() {
        Ui.reset();
    }

    /** A tone in the output folder; the host's player is told its length as ffmpeg measures it. */
    private static File tone(String name, int hz, double seconds) throws Exception {
        return Media.playable(Media.tone(new File(FileUtil2.allAudioDir + name), hz, seconds, 1));
    }

    /** Starts the app and taps the Audio tab; waits until the loaded list counts this many rows. */
    private static MainActivity openTab(int rows) throws Exception {
        MainActivity main = Ui.start();
        main.findViewById(R.id.stations).performClick();
        Ui.waitFor(() -> text(main, R.id.all_tv).equals("全部（" + rows + "）"), 10000);
        return main;
    }

    private static RecyclerView list(MainActivity main) {
        return main.findViewById(R.id.audio_rv);
    }

    private static View row(MainActivity main, int position) {
        RecyclerView list = list(main);
        LocalAudioTest.lay(list);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(MainActivity main, int id) {
        return text(main.getWindow().getDecorView(), id);
    }

    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Lets this much playing time pass on the app's clock. */
    private static void play(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Opens a row's menu and taps this entry. */
    private static void menu(MainActivity main, int position, int entry) {
        tap(row(main, position).findViewById(R.id.audio_iv));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals(text(row(main, position), R.id.audio_name), text(menu.findViewById(R.id.name), R.id.name));
        tap(menu.findViewById(entry));
    }

    @Test
    public void listsTheOutputFolderWithNameAndSize() throws Exception {
        File older = tone("older.mp3", 440, 2);
        File newer = tone("newer.wav", 880, 1);
        newer.setLastModified(older.lastModified() + 5000);
        MainActivity main = openTab(2);
        assertEquals("newer.wav", text(row(main, 0), R.id.audio_name));
        assertEquals(FileUtil2.formatFileSize(newer.length()), text(row(main, 0), R.id.audio_size));
        assertEquals("older.mp3", text(row(main, 1), R.id.audio_name));
        assertEquals(FileUtil2.formatFileSize(older.length()), text(row(main, 1), R.id.audio_size));
        assertEquals("全部（2）", text(main, R.id.all_tv));
        assertEquals("收藏（0）", text(main, R.id.collect_tv));
        assertEquals("全部音频文件存储在：" + FileUtil2.allAudioDir, text(main, R.id.patn_tv));
        assertEquals(View.GONE, main.findViewById(R.id.audio_empty).getVisibility());
    }

    @Test
    public void aFileThatAToolWritesShowsAfterItsMessage() throws Exception {
        MainActivity main = openTab(0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.audio_empty).getVisibility());
        int number = SharedPrefs.getBlankAudioCount();
        Ui.tapHomeTool(main, 3);
        BlankAudioActivity blank = Ui.open(Ui.next());
        ListView seconds = (ListView) ((WheelView) blank.findViewById(R.id.wv_sec)).getChildAt(0);
        seconds.performItemClick(null, 2, 2);
        blank.findViewById(R.id.tv_sure).performClick();
        Ui.waitFor(() -> text(main, R.id.all_tv).equals("全部（1）"), 30000);
        assertEquals("空白音频" + number + ".AAC", text(row(main, 0), R.id.audio_name));
        assertEquals(View.GONE, main.findViewById(R.id.audio_empty).getVisibility());
        assertEquals("全部（1）", text(main, R.id.all_tv));
    }

    @Test
    public void tappingARowPlaysItAndThePlayButtonPauses() throws Exception {
        tone("first.mp3", 440, 3);
        File second = tone("second.mp3", 880, 3);
        second.setLastModified(System.currentTimeMillis() - 60000);
        MainActivity main = openTab(2);
        tap(row(main, 1));
        assertEquals("second.mp3", text(main, R.id.name));
        assertEquals(FileUtil2.formatFileSize(second.length()), text(main, R.id.size));
        play(1200);
        SeekBar seek = main.findViewById(R.id.seek_bar);
        Ui.waitFor(() -> seek.getProgress() >= 1200, 5000);
        assertEquals(Media.seconds(second) * 1000, seek.getMax(), 50);
        assertEquals(1200, seek.getProgress(), 100);
        assertEquals("00:01", text(main, R.id.time));
        tap(main.findViewById(R.id.play_start));
        play(1000);
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        assertEquals(1200, seek.getProgress(), 100);
    }

    @Test
    public void thePlayListDialogPlaysTheRowTapped() throws Exception {
        tone("one.mp3", 440, 2);
        tone("two.mp3", 660, 2).setLastModified(System.currentTimeMillis() - 60000);
        MainActivity main = openTab(2);
        tap(row(main, 0));
        tap(main.findViewById(R.id.play_list));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("列表循环(2)", text(dialog.findViewById(R.id.play_list_count), R.id.play_list_count));
        RecyclerView rows = dialog.findViewById(R.id.play_list_rv);
        LocalAudioTest.lay(rows);
        tap(rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.delete));
        assertEquals("当前音频正在播放", ShadowToast.getTextOfLatestToast());
        tap(rows.getLayoutManager().findViewByPosition(1));
        assertFalse(dialog.isShowing());
        assertEquals("two.mp3", text(main, R.id.name));
    }

    @Test
    public void theModeCyclesAndSurvivesARestart() throws Exception {
        tone("a.mp3", 440, 1);
        MainActivity main = openTab(1);
        assertEquals("列表循环", text(main, R.id.play_order_text));
        tap(main.findViewById(R.id.play_order_ll));
        assertEquals("单曲循环", text(main, R.id.play_order_text));
        tap(main.findViewById(R.id.play_order_ll));
        assertEquals("随机播放", text(main, R.id.play_order_text));
        main = openTab(1);
        assertEquals("随机播放", text(main, R.id.play_order_text));
    }

    @Test
    public void atATracksEndTheModeChoosesWhatPlaysNext() throws Exception {
        tone("a.mp3", 440, 1);
        tone("b.mp3", 880, 2).setLastModified(System.currentTimeMillis() - 60000);
        MainActivity main = openTab(2);
        tap(main.findViewById(R.id.play_order_ll));
        assertEquals("单曲循环", text(main, R.id.play_order_text));
        tap(row(main, 0));
        play(1300);
        assertEquals("a.mp3", text(main, R.id.name));
        SeekBar seek = main.findViewById(R.id.seek_bar);
        assertTrue("the same track starts again", seek.getProgress() < 500);
        tap(main.findViewById(R.id.play_order_ll));
        tap(main.findViewById(R.id.play_order_ll));
        assertEquals("列表循环", text(main, R.id.play_order_text));
        play(1000);
        assertEquals("b.mp3", text(main, R.id.name));
    }

    @Test
    public void favouritingCopiesIntoTheFavouritesAndUnfavouritingRemovesIt() throws Exception {
        File song = tone("song.mp3", 440, 1);
        File copy = new File(FileUtil2.favoriteAudioDir + "song.mp3");
        MainActivity main = openTab(1);
        tap(row(main, 0).findViewById(R.id.audio_favorites));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(Files.readAllBytes(song.toPath()), Files.readAllBytes(copy.toPath()));
        assertEquals("收藏（1）", text(main, R.id.collect_tv));
        tap(main.findViewById(R.id.collect_rl));
        assertEquals("收藏音频文件存储在：" + FileUtil2.favoriteAudioDir, text(main, R.id.patn_tv));
        assertEquals(1, list(main).getAdapter().getItemCount());
        assertEquals("song.mp3", text(row(main, 0), R.id.audio_name));
        tap(row(main, 0).findViewById(R.id.audio_favorites));
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertFalse(copy.exists());
        assertTrue(song.exists());
        assertEquals(0, list(main).getAdapter().getItemCount());
        assertEquals("收藏（0）", text(main, R.id.collect_tv));
    }

    @Test
    public void deletingAFavouriteJustAddedRemovesTheCopyAndKeepsTheOriginal() throws Exception {
        File song = tone("song.mp3", 440, 1);
        File copy = new File(FileUtil2.favoriteAudioDir + "song.mp3");
        MainActivity main = openTab(1);
        tap(row(main, 0).findViewById(R.id.audio_favorites));
        tap(main.findViewById(R.id.collect_rl));
        menu(main, 0, R.id.audio_delete);
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(copy.exists());
        assertTrue(song.exists());
        assertEquals("收藏（0）", text(main, R.id.collect_tv));
        assertEquals("全部（1）", text(main, R.id.all_tv));
    }

    @Test
    public void renameKeepsTheExtensionAndRefusesATakenName() throws Exception {
        tone("current.mp3", 440, 1);
        File old = tone("old.mp3", 660, 1);
        old.setLastModified(System.currentTimeMillis() - 60000);
        MainActivity main = openTab(2);
        menu(main, 1, R.id.audio_rename);
        Dialog input = ShadowDialog.getLatestDialog();
        EditText name = input.findViewById(R.id.ll2);
        assertEquals("old", name.getText().toString());
        name.setText("current");
        tap(input.findViewById(R.id.input));
        assertEquals("该文件名已存在", ShadowToast.getTextOfLatestToast());
        assertTrue(old.exists());
        menu(main, 1, R.id.audio_rename);
        input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.ll2)).setText("new name");
        tap(input.findViewById(R.id.input));
        assertEquals("更名成功", ShadowToast.getTextOfLatestToast());
        assertFalse(old.exists());
        assertTrue(new File(FileUtil2.allAudioDir + "new name.mp3").isFile());
        assertEquals("new name.mp3", text(row(main, 1), R.id.audio_name));
    }

    @Test
    public void deleteAsksFirstAndSparesThePlayingFile() throws Exception {
        File playing = tone("playing.mp3", 440, 2);
        File other = tone("other.mp3", 660, 1);
        other.setLastModified(System.currentTimeMillis() - 60000);
        MainActivity main = openTab(2);
        tap(row(main, 0));
        menu(main, 1, R.id.audio_delete);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("你确定要删除“other.mp3”吗？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        tap(ask.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(other.exists());
        menu(main, 0, R.id.audio_delete);
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("当前音频正在播放", ShadowToast.getTextOfLatestToast());
        assertTrue(playing.exists());
        menu(main, 1, R.id.audio_delete);
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(other.exists());
        assertEquals(1, list(main).getAdapter().getItemCount());
        assertEquals("playing.mp3", text(row(main, 0), R.id.audio_name));
        assertEquals("全部（1）", text(main, R.id.all_tv));
    }

    @Test
    public void openWithSharePathHandTheFileOn() throws Exception {
        File song = tone("song.mp3", 440, 1);
        MainActivity main = openTab(1);
        menu(main, 0, R.id.audio_open_mode);
        Intent view = Ui.next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("audio/mpeg", view.getType());
        assertTrue(view.getData().toString().endsWith("song.mp3"));
        menu(main, 0, R.id.audio_share);
        Intent chooser = Ui.next();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("song.mp3"));
        menu(main, 0, R.id.audio_file_path);
        android.app.AlertDialog path = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(song.getPath(), ((TextView) path.findViewById(android.R.id.message)).getText().toString());
    }
}

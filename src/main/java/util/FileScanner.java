package util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import bean.AudioFile;

/**
 * Lists one folder for the local file browser: its visible sub-folders first, then its audio files,
 * each group by name.
 */
public class FileScanner {

    /** The returned list can be added to (the browser puts its navigation rows in front). */
    public static List<AudioFile> listFiles(String path) {
        List<AudioFile> folders = new ArrayList<>();
        List<AudioFile> audios = new ArrayList<>();
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isHidden()) {
                    continue;
                }
                if (file.isDirectory()) {
                    folders.add(toAudioFile(file));
                } else if (FileUtil2.getMediaType(file.getPath()) == 0) {
                    audios.add(toAudioFile(file));
                }
            }
        }
        Comparator<AudioFile> byName = new Comparator<AudioFile>() {
            @Override
            public int compare(AudioFile a, AudioFile b) {
                return a.getName().compareToIgnoreCase(b.getName());
            }
        };
        Collections.sort(folders, byName);
        Collections.sort(audios, byName);
        folders.addAll(audios);
        return folders;
    }

    public static String getParentPath(String path) {
        return new File(path).getParent();
    }

    private static AudioFile toAudioFile(File file) {
        AudioFile audioFile = new AudioFile();
        audioFile.setName(file.getName());
        audioFile.setPath(file.getPath());
        audioFile.setSize(file.isFile() ? file.length() : 0);
        audioFile.setTime(String.valueOf(file.lastModified()));
        return audioFile;
    }
}

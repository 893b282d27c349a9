package bean;

import java.io.File;
import java.io.Serializable;

/**
 * An audio file (or a folder, in the file browser) of the local lists; passed between screens as
 * JSON or as a Serializable extra. Whether it is a folder is read from the path.
 */
public class AudioFile implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String path;
    private long size;
    private String time;
    private String duration;
    private String audioPic;
    private String title;
    private boolean hasChose;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDuration() {
        return duration;
    }

    public String getAudioPic() {
        return audioPic;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHasChose() {
        return hasChose;
    }

    public void setHasChose(boolean hasChose) {
        this.hasChose = hasChose;
    }

    public boolean isDirectory() {
        return path != null && new File(path).isDirectory();
    }
}

/*
 * A Serializable record for one audio of the app's own lists. It has name, path, artist,
 * display-ready size and time text, a subtitle and a collected flag. It holds data only, with no
 * checks.
 */
package bean;

import java.io.Serializable;

/**
 * An audio of the app's own lists (all audio, favourites); size and time are display text.
 */
public class AudioItem implements Serializable {
    /**
     * The value is fixed so that serialized instances carry a stable identifier instead of a
     * computed one.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private String path;
    /**
     * Kept as text ready to show, not as a byte count.
     */
    private String size;
    private String time;
    private String artist;
    /**
     * Only a getter exists, and the class itself never assigns this field.
     */
    private String subtitle;
    /**
     * True when the audio is in the favourites, changed through setCollected.
     */
    private boolean collected;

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

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }
}

/*
 * Stand-in for RxFFmpeg (io.microshow:rxffmpeg, not served by any registry): builds an ffmpeg
 * argument list. A new list starts with "ffmpeg" and "-y" (overwrite the output without asking).
 */
package io.microshow.rxffmpeg;

import java.util.ArrayList;

public class RxFFmpegCommandList extends ArrayList<String> {

    public RxFFmpegCommandList() {
        super();
        add("ffmpeg");
        add("-y");
    }

    public RxFFmpegCommandList append(String s) {
        add(s);
        return this;
    }

    public String[] build() {
        return toArray(new String[0]);
    }
}

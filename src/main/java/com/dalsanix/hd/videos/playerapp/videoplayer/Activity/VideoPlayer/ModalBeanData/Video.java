package com.dalsanix.hd.videos.playerapp.videoplayer.Activity.VideoPlayer.ModalBeanData;

import java.text.DecimalFormat;

/**
 * A video file on the device: its title, absolute path and size in bytes.
 */
public class Video {

    private String title;
    private String data;
    private long size;

    public Video(String title, String data, long size) {
        this.title = title;
        this.data = data;
        this.size = size;
    }

    public String getTitle() {
        return title;
    }

    public String getData() {
        return data;
    }

    /**
     * The size in B, KB, MB or GB, e.g. "4 KB" for 4096 bytes.
     */
    public String getSizeReadable() {
        if (size <= 0)
            return "0 B";
        String[] units = new String[]{"B", "KB", "MB", "GB"};
        int group = Math.min((int) (Math.log10(size) / Math.log10(1024)), units.length - 1);
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, group)) + " " + units[group];
    }
}

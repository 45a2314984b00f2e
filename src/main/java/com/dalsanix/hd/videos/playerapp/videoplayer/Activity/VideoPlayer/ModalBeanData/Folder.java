package com.dalsanix.hd.videos.playerapp.videoplayer.Activity.VideoPlayer.ModalBeanData;

/**
 * A folder that holds videos, with the number of videos in it.
 */
public class Folder {

    private String name;
    private int totalVideos;

    public Folder(String name, int totalVideos) {
        this.name = name;
        this.totalVideos = totalVideos;
    }

    public String getName() {
        return name;
    }

    public int getTotalVideos() {
        return totalVideos;
    }
}

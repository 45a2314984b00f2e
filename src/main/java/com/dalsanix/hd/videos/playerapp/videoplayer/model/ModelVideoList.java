/*
 * Plain mutable holder for one feed item's twelve string fields. JsonParse.parseStatus fills it
 * from the JSON keys of the same names, and ManagerDW reads it. Numeric values such as the
 * downloads, views, likes and dislikes stay as text, so any caller needing numbers must parse
 * them.
 */
package com.dalsanix.hd.videos.playerapp.videoplayer.model;

/**
 * One status item of the server's api.php feed; every field is the server's string.
 */
public class ModelVideoList {

    /**
     * Every field starts null. JsonParse sets all twelve, giving an empty string for an absent
     * key, while the tests build items with only videourl set.
     */
    private String id, name, imgurl, videourl, tag, downloads, view, share, status, datetime, like, dislike;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getVideourl() {
        return videourl;
    }

    /**
     * ManagerDW uses videourl as the download address and as the key of the stored progress, and
     * names the cached file after its text up to the last dot.
     */
    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDownloads() {
        return downloads;
    }

    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public String getDislike() {
        return dislike;
    }

    public void setDislike(String dislike) {
        this.dislike = dislike;
    }
}

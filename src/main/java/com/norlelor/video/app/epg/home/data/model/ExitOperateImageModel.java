/*
 * Carries the exit dialog operation's album fields as plain strings, with a getter and a setter
 * for each one.
 */
package com.norlelor.video.app.epg.home.data.model;

/** The operation shown in the exit dialog: the album it promotes. */
public class ExitOperateImageModel {
    /**
     * Every field starts as an empty string, so an unset field reads as "". A setter given null
     * stores null.
     */
    private String qpid = "";
    private String title = "";
    private String score = "";
    private String playCount = "";
    private String recommend = "";

    public String getQpid() {
        return qpid;
    }

    public void setQpid(String qpid) {
        this.qpid = qpid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getPlayCount() {
        return playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }
}

/*
 * Holds one chase-video entry: a tvid, the time it was added, a position, a play time and an
 * Album. Callers fill it through the individual setters or in one call through
 * buildChaseVideoDataModel, and toString renders every field into one line.
 */
package com.norlelor.video.lib.share.chasevideo;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class ChaseVideoData {
    private static final String TAG = "ChaseVideoData";
    private static final long serialVersionUID = 1L;
    private long mAddedTime = 0;
    /**
     * Starts as an empty Album, so getAlbum returns non-null until something else is assigned;
     * setAlbum and buildChaseVideoDataModel store whatever they receive, null included.
     */
    private Album mAlbum = new Album();
    private int mPosition = 0;
    private long mPlayTime = 0;
    private String mTvid = "";

    public long getPlayTime() {
        return this.mPlayTime;
    }

    public void setPlayTime(long playTime) {
        this.mPlayTime = playTime;
    }

    /**
     * Overwrites all five fields of this same instance and returns it rather than a new object, so
     * it chains after a constructor, e.g. new ChaseVideoData().buildChaseVideoDataModel(...).
     */
    public ChaseVideoData buildChaseVideoDataModel(String tvId, long addTime, int position, long playTime, Album album) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "buildChaseVideoDataModel");
        }
        this.mTvid = tvId;
        this.mPosition = position;
        this.mAddedTime = addTime;
        this.mPlayTime = playTime;
        this.mAlbum = album;
        return this;
    }

    public String getTvid() {
        return this.mTvid;
    }

    public void setTvid(String id) {
        this.mTvid = id;
    }

    public int getPosition() {
        return this.mPosition;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    public Album getAlbum() {
        return this.mAlbum;
    }

    public void setAlbum(Album album) {
        this.mAlbum = album;
    }

    public long getAddedTime() {
        return this.mAddedTime;
    }

    public void setAddedTime(long addedTime) {
        this.mAddedTime = addedTime;
    }

    @Override
    public String toString() {
        // The album is appended through its own toString, or as "null" if it was set to null.
        return "tvid:" + this.mTvid + ", addedTime:" + this.mAddedTime + ", position:" + this.mPosition + ", playTime:" + this.mPlayTime + ", album:" + this.mAlbum;
    }
}

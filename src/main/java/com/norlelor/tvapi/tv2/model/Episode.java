package com.norlelor.tvapi.tv2.model;

/** An episode of an album: the video to play and its content type. */
public class Episode {
    public String tvQid;
    /** 1 feature film, 2 preview, 3 trailer. */
    public int contentType;

    /** A preview or trailer rather than the feature. */
    public boolean isFlower() {
        return contentType == 2 || contentType == 3;
    }
}

package com.norlelor.sdk.player.data;

/** A video as the player plugin knows it. */
public interface IVideo {

    String getTvId();

    /** URL of the video's first frame image. */
    String getFstFrmCover();
}

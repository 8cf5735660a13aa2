package com.norlelor.sdk.player.data;

/** A video as the player plugin knows it. */
public interface IVideo {

    /** What the video is: a single video, an episode or a source (programme) item of a video or an album. */
    enum VideoKind {
        VIDEO_SINGLE, VIDEO_EPISODE, VIDEO_SOURCE, ALBUM_EPISODE, ALBUM_SOURCE
    }

    String getTvId();

    /** URL of the video's first frame image. */
    String getFstFrmCover();

    VideoKind getKind();

    int getChannelId();

    /** A short description for logs. */
    String toStringBrief();
}

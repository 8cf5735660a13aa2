package com.norlelor.sdk.player.data;

import com.norlelor.sdk.player.BitStream;
import com.norlelor.sdk.player.SourceType;
import com.norlelor.tvapi.tv2.model.Album;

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

    /** The stream now playing; null before one is chosen. */
    BitStream getCurrentBitStream();

    /** Whether only a preview of the video may be played. */
    boolean isPreview();

    IVideoProvider getProvider();

    SourceType getSourceType();

    /** For a live video: whether its VIP trailer is shown. */
    boolean isLiveVipShowTrailer();

    /** The short title, shown where room is small; may be empty. */
    String getShortName();

    /** The title of the video. */
    String getTvName();

    /** The album the video belongs to (the video itself for a single video); null before it is known. */
    Album getAlbum();

    /** The episode number of the video in its album. */
    int getPlayOrder();

    /** The id of the video's album. */
    String getAlbumId();
}

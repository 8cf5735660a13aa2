package com.norlelor.sdk.player.data;

import com.norlelor.sdk.player.BitStream;
import com.norlelor.sdk.player.SourceType;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv2.model.Episode;

import java.util.List;

/** A video as the player plugin knows it. */
public interface IVideo {

    /** What the video is: a single video, an episode or a source (programme) item of a video or an album. */
    enum VideoKind {
        VIDEO_SINGLE, VIDEO_EPISODE, VIDEO_SOURCE, ALBUM_EPISODE, ALBUM_SOURCE
    }

    /**
     * Told when data of the video arrive or fail; the low 12 bits of type name the data: 1 the
     * episodes, 4 the recommendations, 8 the super album.
     */
    interface OnVideoDataChangedListener {
        void onVideoDataChanged(int type);

        void onException(int type);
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

    /** Whether the video needs a VIP account. */
    boolean isVip();

    /** Whether the album is for VIP accounts (and not bought one by one). */
    boolean isAlbumVip();

    /** Whether the video is a live programme. */
    boolean isLive();

    /** For a live programme: when it starts and ends, in server time (ms). */
    long getLiveStartTime();

    long getLiveEndTime();

    /** The recommended videos; empty until they are set. */
    List<IVideo> getRecommendations();

    /** Sets the recommendations from albums and tells the listeners (data type 4). */
    void setRecommendations(List<Album> albums);

    /** The videos of the album's episodes; empty until they arrive (data type 1). */
    List<IVideo> getEpisodeVideos();

    /** The video as an episode of its album. */
    Episode getEpisode();

    /** The albums of the collection the album belongs to, and its name; empty when it has none. */
    List<IVideo> getSuperList();

    String getSuperName();

    /** Whether the album is one of dated programmes. */
    boolean isSourceType();

    /** The name of the album. */
    String getAlbumName();

    /** Whether the video is a preview or trailer rather than the feature. */
    boolean isFlower();

    void addListener(OnVideoDataChangedListener listener);

    void removeListener(OnVideoDataChangedListener listener);
}

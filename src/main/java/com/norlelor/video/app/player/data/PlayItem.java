/*
 * Wraps one IVideo as a list card. getText and getImageUrl read the video's album again on every
 * call and pick a field by the index constants. The playing flag is kept apart from the video and
 * changes only through setPlaying.
 */
package com.norlelor.video.app.player.data;

import com.norlelor.sdk.player.data.IVideo;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumInfoModel;

/** A video as one card of a player list, and whether it is the one playing. */
public class PlayItem implements IAlbumInfoModel {
    /** Texts by index: the name, the update state, the issue date, the subtitle, the score, the episodes out. */
    public static final int TEXT_NAME = 3;
    public static final int TEXT_UPDATE = 4;
    public static final int TEXT_ISSUE = 5;
    public static final int TEXT_SUBTITLE = 7;
    public static final int TEXT_SCORE = 9;
    public static final int TEXT_EPISODES = 11;
    /** Picture index of the poster. */
    public static final int IMAGE_POSTER = 2;

    private final IVideo video;
    private boolean playing;

    public PlayItem(IVideo video) {
        this.video = video;
    }

    public IVideo getVideo() {
        return video;
    }

    @Override
    public Album getAlbum() {
        return video.getAlbum();
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    @Override
    public String getText(int index) {
        Album album = video.getAlbum();
        switch (index) {
            case TEXT_NAME:
                // The TV name wins, and the album name is the fallback when the TV name is empty.
                return StringUtils.isEmpty(album.tvName) ? album.name : album.tvName;
            case TEXT_UPDATE:
            case TEXT_EPISODES:
                // Update state and episode count give the same text: a series with tvCount 12
                // gives "12", while a non-series or a count of 0 or less gives null.
                return album.isSeries() && album.tvCount > 0 ? String.valueOf(album.tvCount) : null;
            case TEXT_ISSUE:
                return album.time;
            case TEXT_SUBTITLE:
                return album.focus;
            case TEXT_SCORE:
                return album.score;
            default:
                // Indexes with no matching field, such as 6, 8 or 10, give null.
                return null;
        }
    }

    @Override
    public String getImageUrl(int index) {
        // Only the poster index has a picture; any other index gives null.
        if (index != IMAGE_POSTER) {
            return null;
        }
        // Uses pic, or tvPic when pic is empty.
        return StringUtils.isEmpty(video.getAlbum().pic) ? video.getAlbum().tvPic : video.getAlbum().pic;
    }

    @Override
    public String toString() {
        return "PlayItem{" + video + ", playing=" + playing + "}";
    }
}

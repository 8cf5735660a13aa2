package com.norlelor.video.app.player.albumdetail.data;

import com.norlelor.sdk.player.data.IVideo;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;

import java.util.ArrayList;
import java.util.List;

/** An album or episode as the detail page holds it, with the album's episodes once fetched. */
public class AlbumInfo {
    private Album album;
    private boolean vipAuthorized;
    private boolean favored;
    private int episodeMaxOrder;
    private List<AlbumInfo> episodeVideos = new ArrayList<AlbumInfo>();

    public AlbumInfo(Album album) {
        this.album = album;
    }

    public Album getAlbum() {
        return album;
    }

    /** Holds another video of the album (the one now shown). */
    public void setAlbum(Album album) {
        this.album = album;
    }

    /**
     * What the album is: a single video; else a series (episodes) or an album of dated programmes
     * (source), as the album itself (no video chosen) or as one of its videos.
     */
    public IVideo.VideoKind getKind() {
        boolean isAlbum = album.tvQid == null || album.tvQid.isEmpty() || album.tvQid.equals(album.qpId);
        if (album.isSourceType()) {
            return isAlbum ? IVideo.VideoKind.ALBUM_SOURCE : IVideo.VideoKind.VIDEO_SOURCE;
        }
        if (album.isSeries()) {
            return isAlbum ? IVideo.VideoKind.ALBUM_EPISODE : IVideo.VideoKind.VIDEO_EPISODE;
        }
        return IVideo.VideoKind.VIDEO_SINGLE;
    }

    /** Whether the user keeps the album among the favourites. */
    public boolean isFavored() {
        return favored;
    }

    public void setFavored(boolean favored) {
        this.favored = favored;
    }

    /** The episode number of the album's video. */
    public int getPlayOrder() {
        return album.order;
    }

    public void setPlayOrder(int order) {
        album.order = order;
    }

    /** Episodes released so far. */
    public int getTvCount() {
        return album.tvCount;
    }

    /** Whether the account may play the whole (paid) album. */
    public boolean isVipAuthorized() {
        return vipAuthorized;
    }

    public void setVipAuthorized(boolean vipAuthorized) {
        this.vipAuthorized = vipAuthorized;
    }

    /** The highest episode number of the album. */
    public void setEpisodeMaxOrder(int maxOrder) {
        episodeMaxOrder = maxOrder;
    }

    /** The album's episodes as fetched, and the number it will have in all. */
    public void setEpisodes(List<EPGData> episodes, int total) {
        List<AlbumInfo> videos = new ArrayList<AlbumInfo>();
        for (EPGData episode : episodes) {
            videos.add(new AlbumInfo(episode.toAlbum()));
        }
        episodeVideos = videos;
        album.tvsets = Math.max(total, episodeMaxOrder);
    }

    public List<AlbumInfo> getEpisodeVideos() {
        return episodeVideos;
    }
}

package com.norlelor.video.app.player.albumdetail.data;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;

import java.util.ArrayList;
import java.util.List;

/** An album or episode as the detail page holds it, with the album's episodes once fetched. */
public class AlbumInfo {
    private final Album album;
    private boolean vipAuthorized;
    private int episodeMaxOrder;
    private List<AlbumInfo> episodeVideos = new ArrayList<AlbumInfo>();

    public AlbumInfo(Album album) {
        this.album = album;
    }

    public Album getAlbum() {
        return album;
    }

    /** The episode number of the album's video. */
    public int getPlayOrder() {
        return album.order;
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

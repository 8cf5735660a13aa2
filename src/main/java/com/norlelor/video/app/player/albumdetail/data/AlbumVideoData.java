package com.norlelor.video.app.player.albumdetail.data;

import com.norlelor.sdk.player.SourceType;
import com.norlelor.sdk.player.data.IVideo;

/** What a detail page shows once its data is made: the album, the video to play and its source type. */
public class AlbumVideoData {
    private final AlbumInfo albumInfo;
    private final IVideo video;
    private final SourceType sourceType;

    public AlbumVideoData(AlbumInfo albumInfo, IVideo video, SourceType sourceType) {
        this.albumInfo = albumInfo;
        this.video = video;
        this.sourceType = sourceType;
    }

    public AlbumInfo getAlbumInfo() {
        return albumInfo;
    }

    public IVideo getVideo() {
        return video;
    }

    public SourceType getSourceType() {
        return sourceType;
    }
}

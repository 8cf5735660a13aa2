/*
 * Stand-in for the video engine plugin's video item: the plugin's view of an album's video, read
 * from the album; its episodes are read from the content server (episode list API) when the first
 * listener comes, its recommendations are set by the page.
 */
package com.norlelor.sdk.player;

import com.norlelor.sdk.player.data.IVideo;
import com.norlelor.sdk.player.data.IVideoProvider;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv2.model.Episode;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.tvapi.type.PayMarkType;
import com.norlelor.video.app.player.albumdetail.data.AlbumInfo;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A video of an album. */
final class VideoItem implements IVideo {
    private static final int EPISODES = 1;
    private static final int RECOMMENDATIONS = 4;
    private final SourceType mSourceType;
    private final Album mAlbum;
    private final List<OnVideoDataChangedListener> mListeners = new CopyOnWriteArrayList<OnVideoDataChangedListener>();
    private volatile List<IVideo> mEpisodes = new ArrayList<IVideo>();
    private volatile List<IVideo> mRecommendations = new ArrayList<IVideo>();
    private boolean mEpisodesAsked;

    VideoItem(SourceType sourceType, Album album) {
        mSourceType = sourceType;
        mAlbum = album;
    }

    @Override
    public String getTvId() {
        return mAlbum.tvQid;
    }

    @Override
    public String getFstFrmCover() {
        return mAlbum.videoImageUrl;
    }

    @Override
    public VideoKind getKind() {
        return new AlbumInfo(mAlbum).getKind();
    }

    @Override
    public int getChannelId() {
        return mAlbum.chnId;
    }

    @Override
    public String toStringBrief() {
        return "VideoItem{" + mAlbum.qpId + "/" + mAlbum.tvQid + " " + mAlbum.name + "}";
    }

    @Override
    public BitStream getCurrentBitStream() {
        return null;
    }

    /** A VIP video plays as a preview to an account that is not VIP. */
    @Override
    public boolean isPreview() {
        return mAlbum.isVipVideo() && !ServiceManager2.getAccountManager().isVip();
    }

    /** The video is its own source: of its source type, and its own live video. */
    @Override
    public IVideoProvider getProvider() {
        return new IVideoProvider() {
            @Override
            public SourceType getSourceType() {
                return mSourceType;
            }

            @Override
            public IVideo getLiveVideo() {
                return VideoItem.this;
            }
        };
    }

    @Override
    public SourceType getSourceType() {
        return mSourceType;
    }

    @Override
    public boolean isLiveVipShowTrailer() {
        return false;
    }

    @Override
    public String getShortName() {
        return mAlbum.name;
    }

    @Override
    public String getTvName() {
        return mAlbum.tvName != null ? mAlbum.tvName : mAlbum.name;
    }

    @Override
    public Album getAlbum() {
        return mAlbum;
    }

    @Override
    public int getPlayOrder() {
        return mAlbum.order;
    }

    @Override
    public String getAlbumId() {
        return mAlbum.qpId;
    }

    @Override
    public boolean isVip() {
        return mAlbum.isVipVideo();
    }

    @Override
    public boolean isAlbumVip() {
        return mAlbum.getPayMarkType() == PayMarkType.VIP_MARK;
    }

    @Override
    public boolean isLive() {
        return mAlbum.isLiveProgram();
    }

    @Override
    public long getLiveStartTime() {
        return mAlbum.liveStartTime;
    }

    @Override
    public long getLiveEndTime() {
        return mAlbum.liveEndTime;
    }

    @Override
    public List<IVideo> getRecommendations() {
        return mRecommendations;
    }

    @Override
    public void setRecommendations(List<Album> albums) {
        mRecommendations = toVideos(albums);
        notifyChanged(RECOMMENDATIONS);
    }

    @Override
    public List<IVideo> getEpisodeVideos() {
        return mEpisodes;
    }

    @Override
    public Episode getEpisode() {
        Episode episode = new Episode();
        episode.tvQid = mAlbum.tvQid;
        episode.contentType = mAlbum.contentType;
        return episode;
    }

    @Override
    public List<IVideo> getSuperList() {
        return new ArrayList<IVideo>();
    }

    @Override
    public String getSuperName() {
        return "";
    }

    @Override
    public boolean isSourceType() {
        return mAlbum.isSourceType();
    }

    @Override
    public String getAlbumName() {
        return mAlbum.name;
    }

    @Override
    public boolean isFlower() {
        return getEpisode().isFlower();
    }

    /** The first listener of a series or programme album has its episodes read. */
    @Override
    public void addListener(OnVideoDataChangedListener listener) {
        mListeners.add(listener);
        synchronized (this) {
            if (mEpisodesAsked || !(mAlbum.isSeries() || mAlbum.isSourceType())) {
                return;
            }
            mEpisodesAsked = true;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Album> albums = new ArrayList<Album>();
                for (EPGData data : new FetchEpisodeListTask(mAlbum.qpId, mAlbum.tvCount).getFullEpisodeList(mAlbum, false, false)) {
                    albums.add(data.toAlbum());
                }
                mEpisodes = toVideos(albums);
                notifyChanged(EPISODES);
            }
        }, "VideoItem-episodes").start();
    }

    @Override
    public void removeListener(OnVideoDataChangedListener listener) {
        mListeners.remove(listener);
    }

    private List<IVideo> toVideos(List<Album> albums) {
        List<IVideo> videos = new ArrayList<IVideo>();
        for (Album album : albums) {
            videos.add(new VideoItem(mSourceType, album));
        }
        return videos;
    }

    private void notifyChanged(int type) {
        for (OnVideoDataChangedListener listener : mListeners) {
            listener.onVideoDataChanged(type);
        }
    }

    @Override
    public String toString() {
        return toStringBrief();
    }
}

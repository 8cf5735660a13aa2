/*
 * Stand-in for the video engine plugin (the player feature that the app loads at run time). Its
 * players decode and draw nothing: they count play time while playing and report their states to
 * the listener they were created with. The AI-watch preload asks the content server for the feed
 * (watch_as_you_like, with the preload's user, purchase, request, session and action values) and
 * keeps it. An AI-watch player (bundle "videoType" AIWATCH) puts the app's AI-watch player view and
 * overlay into its parent and plays the kept feed: the overlay shows each video with its neighbours
 * and a tip naming the next, and the player moves on when the overlay switches; keys go to the
 * overlay.
 */
package com.norlelor.sdk.player;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.norlelor.sdk.player.data.IFetchEpisodeListTask;
import com.norlelor.sdk.player.data.IFetchEpisodeTaskFactory;
import com.norlelor.sdk.player.data.IVideo;
import com.norlelor.sdk.player.data.IVideoItemFactory;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.api.WatchAsYouLikeApi;
import com.norlelor.tvapi.tv3.result.AlbumListResult;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.app.player.ui.overlay.AIWatchMediaControllerOverlay;
import com.norlelor.video.app.player.ui.overlay.AIWatchPlayerOverlay;
import com.norlelor.video.app.player.ui.overlay.contents.AIWatchAnimationContent;
import com.norlelor.video.app.player.ui.widget.GalaPlayerView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/** Loads the stand-in engine. */
public final class PlayerPlugin {
    private PlayerPlugin() {
    }

    public static IPlayerFeature load(Context context) {
        return new Feature();
    }

    /** The engine root: play time, settings, player provider, log. */
    static final class Feature implements IPlayerFeature, IPlayerProvider, IConfigProvider, IPlayerSdk,
            IVideoItemFactory {
        private final AtomicLong mPlayTime = new AtomicLong();
        private final Map<String, Object> mSettings = new HashMap<String, Object>();
        private final StringBuffer mLog = new StringBuffer();
        /** The AI-watch feed of the last preload, as albums. */
        private volatile List<Album> mFeed;

        void log(String line) {
            mLog.append(line).append('\n');
        }

        @Override
        public PlayTimeProvider getPlayTimeProvider() {
            return new PlayTimeProvider() {
                @Override
                public long getPlayTime() {
                    return mPlayTime.get();
                }
            };
        }

        @Override
        public IConfigProvider getConfigProvider() {
            return this;
        }

        @Override
        public IPlayerProvider getPlayerProvider() {
            return this;
        }

        @Override
        public PlayerLogProviderFactory getPlayerLogProviderFactory() {
            return new PlayerLogProviderFactory() {
                @Override
                public PlayerLogProvider createPlayerLogProvider() {
                    return new PlayerLogProvider() {
                        @Override
                        public String getLog(int type) {
                            return mLog.toString();
                        }
                    };
                }
            };
        }

        @Override
        public void updateDeviceCheckInfo(String info, String sign) {
            put("device_check_info", info);
        }

        @Override
        public void updateAuthorization(String authorization) {
            put("authorization", authorization);
        }

        @Override
        public void setHCDNCleanAvailable(boolean available) {
            put(Keys.kKeyHcdnCleanEnabled, available);
        }

        @Override
        public synchronized String getBuildJsParams() {
            return new JSONObject(mSettings).toString();
        }

        private synchronized void put(String key, Object value) {
            mSettings.put(key, value);
            log("set " + key);
        }

        @Override
        public synchronized String getString(String key) {
            Object value = mSettings.get(key);
            return value == null ? null : String.valueOf(value);
        }

        @Override
        public synchronized int getInt(String key) {
            Object value = mSettings.get(key);
            return value instanceof Number ? ((Number) value).intValue() : 0;
        }

        @Override
        public synchronized boolean getBoolean(String key) {
            return Boolean.TRUE.equals(mSettings.get(key));
        }

        @Override
        public Fetcher<IGalaAIWatchPreloader> getGalaAIWatchPreloaderFetcher() {
            return new Fetcher<IGalaAIWatchPreloader>() {
                @Override
                public IGalaAIWatchPreloader fetch() {
                    return new IGalaAIWatchPreloader() {
                        @Override
                        public void preloadAsync(GalaAIWatchPreloaderParams params, final PreloadListener listener) {
                            String[] values = new String[GalaAIWatchPreloaderParams.USERACTIONS + 1];
                            for (int key = GalaAIWatchPreloaderParams.UID; key < values.length; key++) {
                                values[key] = String.valueOf(params.get(key, ""));
                            }
                            log("ai-watch preload " + params);
                            new WatchAsYouLikeApi<AlbumListResult>(AlbumListResult.class).callAsync(new IApiCallback<AlbumListResult>() {
                                @Override
                                public void onSuccess(AlbumListResult result) {
                                    if (result.epg == null || result.epg.isEmpty()) {
                                        listener.onException(new IllegalStateException("no AI-watch feed"));
                                        return;
                                    }
                                    List<Album> feed = new ArrayList<Album>();
                                    for (EPGData e : result.epg) {
                                        feed.add(e.toAlbum());
                                    }
                                    mFeed = feed;
                                    listener.onSuccess(result.epg);
                                }

                                @Override
                                public void onException(ApiException e) {
                                    listener.onException(e);
                                }
                            }, values);
                        }
                    };
                }
            };
        }

        @Override
        public IFetchEpisodeTaskFactory getFetchEpisodeTaskFactory() {
            return new IFetchEpisodeTaskFactory() {
                @Override
                public IFetchEpisodeListTask getInstance(String albumId, int tvCount) {
                    log("fetch episodes of " + albumId);
                    return new FetchEpisodeListTask(albumId, tvCount);
                }
            };
        }

        @Override
        public IPlayerSdk getPlayerSdk() {
            return this;
        }

        @Override
        public IVideoItemFactory getVideoItemFactory() {
            return this;
        }

        @Override
        public IVideo createVideoItem(SourceType sourceType, Album album, IPlayerProfile profile) {
            return new VideoItem(sourceType, album);
        }

        @Override
        public IGalaVideoPlayer createVideoPlayer(Context context, ViewGroup parent, Bundle bundle,
                OnPlayerStateChangedListener listener, ScreenMode mode, ViewGroup.LayoutParams params,
                WindowZoomRatio ratio, Object config, Object extra) {
            log("create player " + mode + (bundle == null ? "" : " " + bundle.get("videoType")));
            AIWatchPlayerOverlay overlay = null;
            if (bundle != null && bundle.get("videoType") == SourceType.AIWATCH) {
                overlay = createAIWatchOverlay(context, parent, mode, ratio);
            }
            return new Player(this, listener, bundle, overlay);
        }

        /** The AI-watch player view (switch animation, media controller) in parent, and its overlay. */
        private static AIWatchPlayerOverlay createAIWatchOverlay(Context context, ViewGroup parent,
                ScreenMode mode, WindowZoomRatio ratio) {
            GalaPlayerView view = new GalaPlayerView(context);
            AIWatchAnimationContent animation = new AIWatchAnimationContent(context);
            animation.initView();
            view.addView(animation, -1, -1);
            view.addView(new AIWatchMediaControllerOverlay(context), -1, -1);
            parent.addView(view, -1, -1);
            AIWatchPlayerOverlay overlay = new AIWatchPlayerOverlay(view, mode == ScreenMode.WINDOWED,
                    ratio == null ? 1f : ratio.getRatio());
            overlay.setSourceType(SourceType.AIWATCH);
            return overlay;
        }
    }

    /**
     * A player that plays nothing: it counts play time once a second and reports its states; at a
     * rate, the video's position moves by that percent of the second. A video lasts its album's
     * "len" seconds (none: it never ends); then the player moves on in the bundle's "playlist" from
     * "listindex", and reports the playback finished after the last. An AI-watch player plays the
     * preloaded feed instead: at a video's end the overlay switches to the next, and the player
     * follows the overlay's switches.
     */
    static final class Player implements IGalaVideoPlayer, Runnable, OnAIProgramChangeListener {
        private static final long TICK = 1000L;
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private final Feature mFeature;
        private final OnPlayerStateChangedListener mListener;
        private final List<?> mPlaylist;
        private final AIWatchPlayerOverlay mOverlay;
        private int mIndex;
        private long mLength;
        private long mPosition;
        private boolean mPlaying;
        private int mRate = 100;

        Player(Feature feature, OnPlayerStateChangedListener listener, Bundle bundle, AIWatchPlayerOverlay overlay) {
            mFeature = feature;
            mOverlay = overlay;
            mListener = listener;
            mPlaylist = overlay != null ? feature.mFeed : bundle == null ? null : (List<?>) bundle.getSerializable("playlist");
            mIndex = bundle == null ? 0 : bundle.getInt("listindex");
            mLength = lengthOf(bundle == null ? null : bundle.getSerializable("albumInfo"));
            if (overlay != null) {
                overlay.setOnAIProgramChangeListener(this);
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    start();
                }
            });
        }

        private void start() {
            mPlaying = true;
            mHandler.postDelayed(this, TICK);
            if (mOverlay != null) {
                showInOverlay();
                mOverlay.showPlaying(false);
            }
            if (mListener != null) {
                mListener.onVideoStarted(null);
            }
        }

        /** The feed's video at the index in the overlay, with its neighbours and a tip naming the next. */
        private void showInOverlay() {
            if (mPlaylist == null) {
                return;
            }
            mLength = lengthOf(mPlaylist.get(mIndex));
            mOverlay.setCurrentVideo(video(mIndex));
            mOverlay.setPreviousVideo(video(mIndex - 1));
            final IVideo next = video(mIndex + 1);
            mOverlay.setNextVideo(next);
            if (next != null) {
                mOverlay.showTip(new ITip() {
                    @Override
                    public int getTipType() {
                        // A plain text tip: none of the player's counted, clickable or guide types.
                        return 0;
                    }

                    @Override
                    public CharSequence getContent() {
                        return "Next: " + next.getShortName();
                    }
                });
            }
        }

        /** The feed's video at an index, or null outside the feed. */
        private IVideo video(int index) {
            return index < 0 || index >= mPlaylist.size() ? null
                    : mFeature.createVideoItem(SourceType.AIWATCH, (Album) mPlaylist.get(index), null);
        }

        /** The overlay's switch has begun: the video playing stops. */
        @Override
        public void OnAIProgramChangeStart(Direction direction, Type type) {
            onUserPause();
        }

        /** The overlay's switch is done: the feed's video in that direction plays. */
        @Override
        public void OnAIProgramChangeEnd(Direction direction, Type type) {
            mIndex += direction == Direction.DOWN ? 1 : -1;
            mPosition = 0;
            mFeature.log("switch to " + mIndex);
            start();
        }

        /** The album's length in milliseconds, 0 when it has none. */
        private static long lengthOf(Object album) {
            try {
                return album instanceof Album ? Long.parseLong(((Album) album).len) * TICK : 0;
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        @Override
        public void run() {
            if (!mPlaying) {
                return;
            }
            mFeature.mPlayTime.addAndGet(TICK);
            mPosition += TICK * mRate / 100;
            if (mLength > 0 && mPosition >= mLength) {
                if (mOverlay == null && mPlaylist != null && mIndex + 1 < mPlaylist.size()) {
                    mIndex++;
                    mPosition = 0;
                    mLength = lengthOf(mPlaylist.get(mIndex));
                    mFeature.log("switch to " + mIndex);
                    if (mListener != null) {
                        mListener.onVideoSwitched(null, mIndex);
                    }
                } else {
                    onUserPause();
                    mFeature.log("completed");
                    if (mOverlay != null) {
                        mOverlay.showCompleted();
                    }
                    if (mListener != null) {
                        mListener.onPlaybackFinished();
                    }
                    return;
                }
            }
            mHandler.postDelayed(this, TICK);
        }

        @Override
        public boolean handleKeyEvent(KeyEvent event) {
            return mOverlay != null && mOverlay.dispatchKeyEvent(event);
        }

        @Override
        public void setRate(int rate) {
            mRate = rate;
            mFeature.log("rate " + rate);
        }

        @Override
        public void onUserPause() {
            mPlaying = false;
            mHandler.removeCallbacks(this);
        }

        @Override
        public void release() {
            onUserPause();
            mHandler.removeCallbacksAndMessages(null);
            if (mOverlay != null) {
                mOverlay.onDestroy();
            }
            mFeature.log("release player");
        }
    }
}

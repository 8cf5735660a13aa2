/*
 * On attach the list view goes into the page, joins the album-info notifier and asks for the
 * player feature to be loaded. On success a background task fetches episodes for the shared
 * mAlbumInfo and broadcasts change 9 through the notifier, which calls onAlbumInfoChanged to fill
 * and select the list. A detach hook on the view removes the listener. A click builds play
 * parameters from the chosen episode.
 */
package com.norlelor.video.app.player.albumdetail;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.sdk.player.constants.PlayerIntentConfig2;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.albumdetail.data.AlbumInfo;
import com.norlelor.video.app.player.albumdetail.ui.overlay.episodelist.EpisodeAlbumListContent;
import com.norlelor.video.app.player.controller.AlbumInfoNotifier;
import com.norlelor.video.app.player.corner.LocalEpisodeCorner;
import com.norlelor.video.app.player.data.PlayDataManager;
import com.norlelor.video.app.player.module.PlayerPage;
import com.norlelor.video.app.player.ui.config.ConfigProvider;
import com.norlelor.video.app.player.ui.config.DefaultConfigProvider;
import com.norlelor.video.app.player.ui.overlay.contents.OverlayContent;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.share.common.model.player.BasePlayParamBuilder;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerListenerManager;
import com.norlelor.video.widget.episode.EpisodeListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The episode list of a series on the album detail page. Once the player plugin is loaded, the
 * engine fetches the album's episodes; the list marks paid episodes with corners and selects the
 * album's own video. Choosing an episode opens the player page on it. A new episode list of the
 * album (AlbumInfoNotifier change 9, e.g. after a VIP re-authorization) replaces the shown one.
 */
public class DetailEpisodeList implements OverlayContent.ItemListener<AlbumInfo>, AlbumInfoNotifier.Listener {
    private static final String TAG = "Player/DetailEpisodeList";
    /**
     * This is the notifier's episode-list code, so the filter in onAlbumInfoChanged skips other
     * changes such as 6.
     */
    private static final int MSG_EPISODES = 9;
    private final Activity mActivity;
    /**
     * This single instance is both filled by the fetch and compared by identity when a change
     * arrives, so only broadcasts about this list's own object are taken.
     */
    private final AlbumInfo mAlbumInfo;
    private final ConfigProvider mConfig = new DefaultConfigProvider();
    private final EpisodeAlbumListContent mContent;

    public DetailEpisodeList(Activity activity, Album album) {
        mActivity = activity;
        mAlbumInfo = new AlbumInfo(album);
        mContent = new EpisodeAlbumListContent(activity, mConfig.getContentConfig(), album.name, true);
        mContent.setItemListener(this);
    }

    /** Shows the list in the page and starts fetching; it stops listening when its view leaves. */
    public void attach(ViewGroup page) {
        View view = mContent.getView();
        page.addView(view);
        mContent.show();
        LocalEpisodeCorner.getInstance().setVipIconResId((EpisodeListView) mContent.getFocusableView());
        // Each call to attach adds this listener and another detach hook, so calling attach again
        // could make the notifier hold it twice.
        AlbumInfoNotifier.getInstance().addListener(this);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                AlbumInfoNotifier.getInstance().removeListener(DetailEpisodeList.this);
            }
        });
        // Success starts the fetch and failure shows an empty list. Cancel does nothing, so the
        // list keeps whatever it showed.
        ServiceManager2.getPlayerFeatureProxy().loadPlayerFeatureAsync(mActivity, new PlayerListenerManager.PlayerListener() {
            @Override
            public void onSuccess() {
                fetchEpisodes();
            }

            @Override
            public void onFailed() {
                // Setting the data directly bypasses the notifier, so no selection or VIP corners
                // are applied.
                mContent.setData(new ArrayList<AlbumInfo>());
            }

            @Override
            public void onCanceled() {
            }
        }, true);
    }

    private void fetchEpisodes() {
        // The fetch runs off the calling thread. The notify after it hands the same object, with
        // code 9, to every notifier listener, including other parts of the page.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                PlayDataManager.fetchEpisodes(mAlbumInfo);
                AlbumInfoNotifier.getInstance().notifyAlbumInfoChanged(mActivity, MSG_EPISODES, mAlbumInfo);
            }
        });
    }

    @Override
    public void onAlbumInfoChanged(Context context, int what, AlbumInfo albumInfo) {
        // Uses reference comparison, not equals, so a change for another page's AlbumInfo of the
        // same album is ignored.
        if (albumInfo != mAlbumInfo || what != MSG_EPISODES) {
            return;
        }
        List<AlbumInfo> episodes = albumInfo.getEpisodeVideos();
        LogUtils.d(TAG, "episodes of " + albumInfo.getAlbum().qpId + ": " + episodes.size());
        // Passes a copy, so the corner helper and the content hold separate list objects with the
        // same episodes.
        LocalEpisodeCorner.getInstance().setVipCornerList((EpisodeListView) mContent.getFocusableView(),
                new ArrayList<AlbumInfo>(episodes));
        mContent.setData(episodes);
        // The guard is needed because current() calls get(0), which would throw on an empty list.
        if (!episodes.isEmpty()) {
            mContent.setSelectedAlbum(current(episodes));
        }
    }

    /** The episode that is the album's own video, else the first. */
    private AlbumInfo current(List<AlbumInfo> episodes) {
        // Matches by video id. For example, if the album's tvQid is that of the second of three
        // episodes, the second is selected; if none matches, the first is.
        for (AlbumInfo episode : episodes) {
            if (episode.getAlbum().tvQid.equals(mAlbumInfo.getAlbum().tvQid)) {
                return episode;
            }
        }
        return episodes.get(0);
    }

    @Override
    public void onItemClicked(AlbumInfo episode, int playOrder) {
        LogUtils.d(TAG, "play episode " + playOrder);
        BasePlayParamBuilder builder = new BasePlayParamBuilder();
        builder.setAlbumInfo(episode.getAlbum());
        builder.setPlayOrder(playOrder);
        // Passes on the extra the detail page was opened with; getStringExtra gives null when it
        // is absent.
        builder.setFrom(mActivity.getIntent().getStringExtra(PlayerIntentConfig2.ALBUM_DETAIL_VIEW_FROM));
        PlayerPage.getInstance().startPlayerPage(mActivity, builder);
    }

    /**
     * Nothing to do when the content's list or its focused item changes.
     */
    @Override
    public void onListChanged() {
    }

    @Override
    public void onItemSelected(AlbumInfo episode, int position) {
    }
}

package com.norlelor.video.app.epg.home;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.lib.share.uikit2.UIKitEngine;
import com.norlelor.video.lib.share.uikit2.loader.LoaderEvent;
import com.norlelor.video.lib.share.uikit2.loader.UikitDataLoader2;
import com.norlelor.video.lib.share.uikit2.loader.data.PageRequestParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows a tab's page as UIKit cards: the tab's page loader (UikitDataLoader2, with its cache, its
 * load-more paging and its card requests) loads it, and the events it posts for this engine fill
 * the engine: a first page, an added page, a card or row update.
 */
public class TabPageLoader {
    private final Activity mActivity;
    private final UIKitEngine mEngine;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private UikitDataLoader2 mLoader;
    private String mShownPageId;
    private boolean mEngineStarted;

    public TabPageLoader(Activity activity, BlocksView blocksView) {
        mActivity = activity;
        mEngine = UIKitEngine.create(activity);
        mEngine.bindBlocksView(blocksView);
        EventBus.getDefault().register(this);
    }

    /** Shows the page unless it is already the shown one: a loader of its own loads it. */
    public void show(String pageId) {
        if (pageId != null && !pageId.equals(mShownPageId)) {
            mShownPageId = pageId;
            if (mLoader != null) {
                mLoader.unregister();
            }
            // The engine's identity is the loader's engine id (its row count), as its events carry it.
            mLoader = new UikitDataLoader2(PageRequestParams.create().setPageId(pageId).setRowCount(mEngine.getIdentity())
                    .setCardStyle(0).setAutoPlay(true).setFromCache(true).setLoadMore(true).setRefreshing(true)
                    .setHomeRequest(true).setLive(true).setKeepAlive(true).setFromLaunch(true).setShowLoading(true));
            mLoader.register();
            mLoader.refresh();
        }
    }

    public void destroy() {
        EventBus.getDefault().unregister(this);
        if (mLoader != null) {
            mLoader.unregister();
        }
        mEngine.destroyEngine();
    }

    /** The loader's events for this engine, handed to the main thread. */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onLoaderEvent(final LoaderEvent event) {
        if (event.engineId == mEngine.getIdentity()) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    applyEvent(event);
                }
            });
        }
    }

    private void applyEvent(LoaderEvent event) {
        if (mActivity.isFinishing()) {
            return;
        }
        switch (event.type) {
            case 32:
                showPage(event);
                break;
            case 33:
                if (event.pageInfoModel != null && event.pageId.equals(mEngine.getPage().getValue())) {
                    mEngine.loadPageAt(event.pageInfoModel, mEngine.getPage().getModels().size());
                }
                break;
            case 34:
            case 37:
                mEngine.getPage().updateCard(event.cardInfoModel);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the page's cards, if it is still the one to show. A page that failed shows no other
     * tab's cards: what the engine holds stays only if it is this page's (from the cache).
     */
    private void showPage(LoaderEvent event) {
        if (!event.pageId.equals(mShownPageId)) {
            return;
        }
        if (event.pageInfoModel == null) {
            if (!event.pageId.equals(mEngine.getPage().getValue())) {
                mEngine.reset();
            }
            return;
        }
        if (mEngineStarted) {
            mEngine.reset();
        }
        mEngine.loadPage(event.pageInfoModel);
        if (!mEngineStarted) {
            mEngineStarted = true;
            mEngine.startEngine();
        }
    }
}

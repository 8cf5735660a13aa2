package com.norlelor.video.app.epg.home;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.share.uikit2.UIKitEngine;
import com.norlelor.video.lib.share.uikit2.loader.PageDataCallback;
import com.norlelor.video.lib.share.uikit2.loader.data.PageInfoFetcher;
import com.norlelor.video.lib.share.uikit2.loader.data.PageRequestParams;
import com.norlelor.video.lib.share.uikit2.model.PageInfoModel;

/** Shows a tab's page as UIKit cards: fetches it from the content server and loads it into the engine. */
public class TabPageLoader {
    private static final String TAG = "TabPageLoader";
    private final Activity mActivity;
    private final UIKitEngine mEngine;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private String mShownPageId;
    private boolean mEngineStarted;

    public TabPageLoader(Activity activity, BlocksView blocksView) {
        mActivity = activity;
        mEngine = UIKitEngine.create(activity);
        mEngine.bindBlocksView(blocksView);
    }

    /** Shows the page unless it is already the shown one. */
    public void show(String pageId) {
        if (pageId != null && !pageId.equals(mShownPageId)) {
            mShownPageId = pageId;
            loadPage(pageId);
        }
    }

    public void destroy() {
        mEngine.destroyEngine();
    }

    private void loadPage(final String pageId) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    PageInfoFetcher.fetchPageInfo(0, "0", PageRequestParams.create().setPageId(pageId), new PageDataCallback() {
                        @Override
                        public void onLoaded(final PageInfoModel model) {
                            mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showPage(pageId, model);
                                }
                            });
                        }

                        @Override
                        public void onFailed() {
                            LogUtils.e(TAG, "page " + pageId + " failed");
                        }
                    });
                } catch (RuntimeException e) {
                    LogUtils.e(TAG, "page " + pageId + " failed: " + e);
                }
            }
        });
    }

    /** Shows the page's cards, if it is still the one to show. */
    private void showPage(String pageId, PageInfoModel model) {
        if (mActivity.isFinishing() || !pageId.equals(mShownPageId)) {
            return;
        }
        if (mEngineStarted) {
            mEngine.reset();
        }
        mEngine.loadPage(model);
        if (!mEngineStarted) {
            mEngineStarted = true;
            mEngine.startEngine();
        }
    }
}

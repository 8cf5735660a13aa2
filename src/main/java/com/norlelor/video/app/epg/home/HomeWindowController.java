/*
 * Opens the home's chase-video window for the newest chase album, if there is one. showChaseVideo
 * picks the album on a worker thread and posts it to the main thread, where openChaseVideo sets up
 * the shared ChaseVideoView and hands it a ChaseVideoItem that holds this controller. The finished
 * flag, set through setChaseVideoFinished, is checked both before the pick and again before the
 * window opens.
 */
package com.norlelor.video.app.epg.home;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.epg.home.chasevideo.ChaseVideoItem;
import com.norlelor.video.app.epg.home.chasevideo.ChaseVideoView;
import com.norlelor.video.app.epg.home.view.HomeChaseHolder;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.chasevideo.ChaseVideoList;

/** Shows the home's chase-video window: the newest worthwhile film the account watched, once until it has ended. */
public class HomeWindowController {
    private static final String TAG = "HomeWindowController";
    private final Activity mActivity;
    private final FrameLayout mRootView;
    private final HomeChaseHolder mHolder;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile, because it is written from outside and read on both the calling thread and the
     * main thread.
     */
    private volatile boolean mChaseVideoFinished;

    public HomeWindowController(Activity activity, FrameLayout rootView, HomeChaseHolder holder) {
        mActivity = activity;
        mRootView = rootView;
        mHolder = holder;
    }

    /** Picks the film off the main thread (the pick asks the server), then opens its window. */
    public void showChaseVideo() {
        if (mChaseVideoFinished) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread; a null album posts nothing, so no window opens.
                final Album album = ChaseVideoList.getInstance().getLatestChaseVideo();
                LogUtils.d(TAG, "chase video album: ", album == null ? null : album.qpId);
                if (album != null) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            openChaseVideo(album);
                        }
                    });
                }
            }
        }, TAG).start();
    }

    private void openChaseVideo(Album album) {
        // Checked again on the main thread, because the flag or the activity may have changed
        // while the pick ran.
        if (mChaseVideoFinished || mActivity.isFinishing()) {
            return;
        }
        // The view is one shared instance, so each open gives it this activity's root, context and
        // holder before initView builds it.
        ChaseVideoView view = ChaseVideoView.getInstance();
        view.setRootView(mRootView);
        view.setContext(mActivity);
        view.setHomeData(mHolder);
        view.setPresenter(new ChaseVideoItem(album, this));
        view.initView();
    }

    public void setChaseVideoFinished(boolean finished) {
        mChaseVideoFinished = finished;
    }
}

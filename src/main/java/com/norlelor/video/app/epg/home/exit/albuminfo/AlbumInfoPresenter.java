/*
 * Fills the album-info view from the operate model held by the parent presenter, and turns the
 * view's clicks and keys into calls on the parent. The constructor binds itself to the view and
 * then has the view set up its listeners, so the view can call back as soon as construction ends.
 * Only the parent reports pingbacks; this presenter keeps no state of its own.
 */
package com.norlelor.video.app.epg.home.exit.albuminfo;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.app.epg.home.data.model.ExitOperateImageModel;
import com.norlelor.video.app.epg.home.exit.ExitAppContract;
import com.norlelor.video.app.epg.home.exit.ExitPingbackModel;

/** Shows the album of the parent's operate model in the exit dialog. */
public class AlbumInfoPresenter implements AlbumInfoContract.Presenter {
    private final AlbumInfoContract.View mView;
    private final ExitAppContract.Presenter mParent;

    public AlbumInfoPresenter(Context context, AlbumInfoContract.View view, ExitAppContract.Presenter parent) {
        mView = view;
        mParent = parent;
        view.setPresenter(this);
        view.initListeners();
    }

    @Override
    public boolean isDataReady() {
        return mParent.getOperateImageModel() != null;
    }

    @Override
    public void showDetail() {
        // May be null before the parent has its model, so isDataReady() must be true first.
        ExitOperateImageModel model = mParent.getOperateImageModel();
        mView.setTitle(model.getTitle());
        mView.setScore(model.getScore());
        mView.setPlayCount(model.getPlayCount());
        mView.setRecommend(model.getRecommend());
        // The content is shown only after every field is set, so the view never appears half
        // filled.
        mView.showContent();
        ExitPingbackModel pingbackModel = new ExitPingbackModel();
        pingbackModel.setBlock("operate_detail");
        pingbackModel.setQtcurl("exit");
        pingbackModel.setQpid(model.getQpid());
        mParent.pingbackOperateDetailShow(pingbackModel);
    }

    @Override
    public void onPlayClick() {
        mParent.pingbackExitClick("play");
    }

    @Override
    public void onFavouriteClick() {
        mParent.pingbackExitClick("favourite");
        // The favourite mark is set straight after the click is reported; nothing here waits for a
        // result.
        mView.setFavouriteState(true);
    }

    @Override
    public void onKeyEvent(ViewGroup container, View v, KeyEvent event) {
        // Keys go to the parent unchanged, together with the container and the view that had them.
        mParent.dispatchKeyEvent(container, v, event);
    }

    @Override
    public void release() {
    }
}

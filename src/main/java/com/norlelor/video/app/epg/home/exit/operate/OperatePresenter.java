package com.norlelor.video.app.epg.home.exit.operate;

import android.content.Context;

import com.norlelor.video.app.epg.home.exit.ExitAppContract;

/** The exit dialog's operation part; the operation it shows is the parent's operate model. */
public class OperatePresenter implements OperateContract.Presenter {

    public OperatePresenter(Context context, OperateContract.View view, ExitAppContract.Presenter parent) {
        view.setPresenter(this);
    }

    @Override
    public void release() {
    }
}

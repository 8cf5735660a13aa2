/*
 * Answers the exit dialog's ad request, received on the default EventBus, with a no-data pingback
 * through the parent presenter. The constructor binds the presenter to the view and registers it
 * with the bus. release() must be called to unregister, or the bus keeps holding and calling this
 * presenter.
 */
package com.norlelor.video.app.epg.home.exit.ad;

import android.content.Context;

import com.norlelor.video.app.epg.home.exit.ExitAppContract;
import com.norlelor.video.app.epg.home.exit.ExitAppEvent;
import com.norlelor.video.app.epg.home.exit.ExitPingbackModel;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Answers the exit dialog's ad request. The app has no ad source, so the dialog keeps its default
 * picture and the "no data" block is reported.
 */
public class AdPresenter implements AdContract.Presenter {
    private static final String TAG = "ExitAdPresenter";
    private final ExitAppContract.Presenter mParent;

    public AdPresenter(Context context, AdContract.View view, ExitAppContract.Presenter parent) {
        mParent = parent;
        view.setPresenter(this);
        EventBus.getDefault().register(this);
    }

    /**
     * MAIN thread mode delivers the event on the main thread, so the parent's pingback call runs
     * there whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExitAppEvent event) {
        // Every other exit event is ignored.
        if (event == ExitAppEvent.AD_REQUEST) {
            LogUtils.d(TAG, "no exit ad");
            ExitPingbackModel model = new ExitPingbackModel();
            model.setBlock("default");
            model.setQtcurl("exit");
            mParent.pingbackNoDataShow(model);
        }
    }

    @Override
    public void release() {
        EventBus.getDefault().unregister(this);
    }
}

package com.norlelor.video.app.epg.ui.albumlist.common;

import android.content.Context;

import com.norlelor.video.lib.framework.core.network.check.INetWorkManager;
import com.norlelor.video.lib.framework.core.network.check.NetWorkManager;

/**
 * Tells a page whether its data should be loaded again: the network coming back after it was
 * lost calls for a reload.
 */
public class ReloadNotifier implements INetWorkManager.OnNetStateChangedListener {
    /** Told on each network change whether a reload is needed. */
    public interface Callback {
        void onNeedReload(boolean isNeedReload);
    }

    private Callback callback;

    public ReloadNotifier(Context context) {
    }

    public void register(Callback callback) {
        this.callback = callback;
        NetWorkManager.getInstance().registerStateChangedListener(this);
    }

    public void unregister() {
        NetWorkManager.getInstance().unRegisterStateChangedListener(this);
        callback = null;
    }

    @Override
    public void onStateChanged(int oldState, int newState) {
        Callback cb = callback;
        if (cb != null) {
            cb.onNeedReload(oldState == INetWorkManager.STATE_NONE && newState != INetWorkManager.STATE_NONE);
        }
    }
}

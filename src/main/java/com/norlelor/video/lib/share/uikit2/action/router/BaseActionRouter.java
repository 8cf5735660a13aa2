package com.norlelor.video.lib.share.uikit2.action.router;

import android.content.Context;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;
import com.norlelor.video.lib.share.uikit2.action.Action;

/**
 * Opens the page an item's action names. startAction drops a missing or forbidden action and
 * hands the rest to dispatch, which the app's router implements.
 */
public abstract class BaseActionRouter implements IInterfaceWrapper {
    public void startAction(Context context, Action action, Object data, Object extra, Object... more) {
        if (action == null || action.forbidenAction) {
            return;
        }
        dispatch(context, action, data, extra, more);
    }

    public abstract void dispatch(Context context, Action action, Object data, Object extra, Object... more);

    @Override
    public Object getInterface() {
        return this;
    }
}

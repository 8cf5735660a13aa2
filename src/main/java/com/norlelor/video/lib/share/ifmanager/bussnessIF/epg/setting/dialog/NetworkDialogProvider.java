package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.setting.dialog;

import android.content.Context;

import com.norlelor.video.lib.share.common.widget.GlobalDialog;

/** The network setting: its current value, and the dialog shown when the network fails. */
public abstract class NetworkDialogProvider {

    public abstract String getCurrentValue();

    public abstract GlobalDialog createDialog(Context context, String message);
}

package com.norlelor.video.app.epg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;

/** On an installed package, tells the "update_promotion_app" listeners so the toolbar reloads its promotion app. */
public class AppAddReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.d("AppAddReceiver", "onReceive, " + intent.getData());
        ServiceManager2.getMessageCenter().track("update_promotion_app");
    }
}

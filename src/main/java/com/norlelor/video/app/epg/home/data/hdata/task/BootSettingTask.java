/*
 * Decides whether the boot shield should be on for this device and stores that decision. invoke
 * fetches a boot blacklist from the server, falls back to the locally saved list when the fetch
 * yields nothing, and otherwise saves the fresh list. It then checks the device model against that
 * list. A model not on the list is still shielded when the dynamic config disables auto launch.
 * The result is compared with the stored shield flag and written only when it differs.
 */
package com.norlelor.video.app.epg.home.data.hdata.task;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.norlelor.video.app.epg.home.boot.BootShieldHelper;
import com.norlelor.video.app.epg.home.data.model.BlackWhiteList;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.UrlUtils;
import com.norlelor.video.lib.framework.core.utils.io.HttpRequest;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;

public class BootSettingTask extends BaseTask {
    private static final String TAG = "BootSettingTask";

    public void invoke() {
        boolean serviceShield;
        Context context = AppRuntimeEnv.get().getApplicationContext();
        String serviceBlack = fetchBootBlacklist(BootShieldHelper.getBlacklistUrl(context));
        LogUtils.d(TAG, "serviceBlack:" + serviceBlack);
        if (TextUtils.isEmpty(serviceBlack)) {
            // Before matching, the model is turned into a key by replacing spaces with hyphens and
            // URL-encoding it, so "TV Box 2" becomes "TV-Box-2". Both branches build the same key,
            // so the cached list and a fetched list are matched the same way.
            serviceShield = BootShieldHelper.isModelBlocked(BootShieldHelper.getBlacklist(context), UrlUtils.urlEncode(Build.MODEL.replace(" ", "-")));
            LogUtils.d(TAG, "model:" + Build.MODEL + " serviceShield2:" + serviceShield);
        } else {
            // Saving the fetched list here lets a later run whose fetch fails still match against
            // this list.
            BootShieldHelper.saveBlacklist(context, serviceBlack);
            serviceShield = BootShieldHelper.isModelBlocked(serviceBlack, UrlUtils.urlEncode(Build.MODEL.replace(" ", "-")));
            LogUtils.d(TAG, "model:" + Build.MODEL + " serviceShield1:" + serviceShield);
        }
        if (!serviceShield) {
            serviceShield = ServiceManager2.getInstance().getConfig().disableAutoLaunch();
        }
        syncShieldState(context, BootShieldHelper.isShieldEnabled(context), serviceShield);
    }

    private void syncShieldState(Context context, boolean localShield, boolean serviceShield) {
        LogUtils.i(TAG, "localShield:" + localShield + "serviceShield:" + serviceShield);
        // The flag is written only on a change, so an unchanged state costs no storage write.
        if (serviceShield != localShield) {
            BootShieldHelper.setShieldEnabled(context, serviceShield);
        }
    }

    /**
     * Returns null on any exception, a null parsed body or a missing boot section. invoke treats
     * null and empty alike and falls back to the cached list.
     */
    private String fetchBootBlacklist(String url) {
        try {
            BlackWhiteList whiteList = JSON.parseObject(new HttpRequest(url).getResponse(), BlackWhiteList.class);
            if (!(whiteList == null || whiteList.getBoot() == null)) {
                return whiteList.getBoot().getBootblacklist();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void onOneTaskFinished() {
    }
}

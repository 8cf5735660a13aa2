/*
 * Builds the filter JSON shared by data requests. isSupportSmallWindow is true only when the build
 * supports small-window play and does not use a multi-process player. isSupport4K is false only
 * when the device capability disables 4K.
 */
package com.norlelor.video.lib.share.uikit2.loader.data;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.lib.share.project.ProjectManager;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;

abstract class BaseDataRequest {
    BaseDataRequest() {
    }

    protected static JSONObject buildFilterParams() {
        JSONObject jsonObject = new JSONObject();
        boolean isSupportSmallWindow = false;
        // Each branch that rejects small-window support logs its reason and leaves the flag false.
        if (!ProjectManager.getInstance().getBuild().isSupportSmallWindowPlay()) {
            String filterReason = "\u4e0d\u652f\u6301\u5c0f\u7a97\u53e3";
            Log.d("BaseDataRequest", "the reason for the filter is " + filterReason);
        } else if (ProjectManager.getInstance().getBuild().supportPlayerMultiProcess()) {
            Log.d("BaseDataRequest", "the reason for the filter is \u652f\u6301\u591a\u8fdb\u7a0b");
        } else {
            isSupportSmallWindow = true;
        }
        jsonObject.put("isSupportSmallWindow", Boolean.valueOf(isSupportSmallWindow));
        boolean isSupport4k = true;
        if (ServiceManager2.getDeviceCapability().isDisable4K()) {
            isSupport4k = false;
        }
        jsonObject.put("isSupport4K", Boolean.valueOf(isSupport4k));
        return jsonObject;
    }
}

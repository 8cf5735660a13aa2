/*
 * Requests recommended messages for the current user through the rec-message API's callSync,
 * passing this task as the callback. A successful result is cast in onSuccess and handed to
 * storeRecMessage, which saves it through MessageHelper with the application context. A failure is
 * only logged, so nothing is stored.
 */
package com.norlelor.video.app.epg.home.data.hdata.task;

import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.RecMessageResult;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifimpl.imsg.db.MessageHelper;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.project.ProjectManager;

public class PersonalMessageTask extends BaseTask implements IApiCallback {
    private static final String TAG = "iMsg/PersonalMessageTask";
    private static final String TYPE = "TV_IQIYI";

    @Override
    public void onSuccess(Object obj) {
        // The cast assumes the API always delivers a RecMessageResult; any other type would throw
        // ClassCastException here.
        RecMessageResult recMessageResult = (RecMessageResult) obj;
        storeRecMessage(recMessageResult);
    }

    @Override
    public void invoke() {
        LogUtils.d(TAG, "Fetch personal message invoke, server -> " + ProjectManager.getInstance().getBuild().getServer());
        // When ServiceManager2 reports no support for this context, an empty user id is sent
        // instead of querying getUserId.
        String userId = ServiceManager2.getInstance().isSupported(AppRuntimeEnv.get().getApplicationContext()) ? ServiceManager2.getInstance().getUserId() : "";
        String token = "";
        ITVApi.recMessageApi().callSync(this, userId, TYPE, token);
    }

    @Override
    public void onOneTaskFinished() {
    }

    public void storeRecMessage(RecMessageResult recMessageResult) {
        LogUtils.d(TAG, "Fetch personal message success, recMessageResult -> " + recMessageResult);
        MessageHelper.getInstance().saveRecMessage(AppRuntimeEnv.get().getApplicationContext(), recMessageResult);
    }

    @Override
    public void onException(ApiException apiException) {
        LogUtils.w(TAG, "Fetch personal message fail, e -> " + apiException.getException());
    }
}

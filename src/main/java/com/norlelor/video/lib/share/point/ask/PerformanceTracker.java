package com.norlelor.video.lib.share.point.ask;

import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.PointTaskCompleteResult;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;

/** Asks the points server for the points of the user's actions (community tasks). */
public class PerformanceTracker {
    private static final String TAG = "PerformanceTracker";
    private static final String TASK_LOGIN = "login";
    private static final PerformanceTracker INSTANCE = new PerformanceTracker();

    public static PerformanceTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Completes today's login task for the signed-in user; the callback hears the points given
     * (none to show when the task was already done today) or the failure. The flag selects
     * nothing in this client: the login task is the only one asked for.
     */
    public void askPoint(final PointAskCallback callback, boolean flag) {
        ITVApi.pointTaskCompletApi().callAsync(new IApiCallback<PointTaskCompleteResult>() {
            @Override
            public void onSuccess(PointTaskCompleteResult result) {
                callback.onResult(0, true, result.data.score > 0, result.data.score, result.data.total);
            }

            @Override
            public void onException(ApiException e) {
                LogUtils.d(TAG, "login points: ", e.getCode());
                if ("Q00330".equals(e.getCode())) {
                    callback.onResult(0, true, false, 0, 0);
                } else {
                    callback.onFailure();
                }
            }
        }, TASK_LOGIN, ServiceManager2.getAccountManager().getUID(), ServiceManager2.getAccountManager().getAuthCookie());
    }
}

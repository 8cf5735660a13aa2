package com.norlelor.video.lib.share.point.ask;

import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.PointTaskCompleteResult;
import com.norlelor.tvapi.tv3.result.PointTaskListResult;
import com.norlelor.tvapi.tv3.result.model.PointTask;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Asks the points server for the points of the user's actions (community tasks). */
public class PerformanceTracker {
    private static final String TAG = "PerformanceTracker";
    private static final String TASK_LOGIN = "login";
    private static final PerformanceTracker INSTANCE = new PerformanceTracker();

    public static PerformanceTracker getInstance() {
        return INSTANCE;
    }

    private static final String TASK_SIGN = "sign";
    private final List<PointTask> pointTasks = new CopyOnWriteArrayList<PointTask>();
    private volatile PointAskCallback changeCallback;

    /** Whether this build has the points feature. */
    public boolean isPointEnabled() {
        return AppRuntimeEnv.get().getApplicationContext().getResources().getBoolean(R.bool.share_config_support_point);
    }

    public boolean isEnabled() {
        return isPointEnabled();
    }

    /**
     * The callback for points changes that no request of this tracker reports to its own caller;
     * every request here answers its caller, so it is kept for such changes and told of none yet.
     */
    public void setCallback(PointAskCallback callback) {
        changeCallback = callback;
    }

    /** Loads the user's point tasks; the callback hears when they are in getPointTasks or the failure. */
    public void loadPointTasks(final PointAskCallback callback) {
        ITVApi.pointTaskListApi().callAsync(new IApiCallback<PointTaskListResult>() {
            @Override
            public void onSuccess(PointTaskListResult result) {
                pointTasks.clear();
                if (result.data != null) {
                    pointTasks.addAll(result.data);
                }
                callback.onResult(0, true, false, 0, 0);
            }

            @Override
            public void onException(ApiException e) {
                LogUtils.d(TAG, "point tasks: ", e.getCode());
                callback.onFailure();
            }
        }, ServiceManager2.getAccountManager().getUID(), ServiceManager2.getAccountManager().getAuthCookie());
    }

    /** The point tasks last loaded. */
    public List<PointTask> getPointTasks() {
        return pointTasks;
    }

    /** Completes today's login task (see askPoint). */
    public void requestPoint(PointAskCallback callback, boolean flag) {
        askPoint(callback, flag);
    }

    /** Completes today's sign task for the signed-in user. */
    public void requestSign(PointAskCallback callback) {
        completeTask(TASK_SIGN, callback);
    }

    /**
     * Completes today's login task for the signed-in user; the callback hears the points given
     * (none to show when the task was already done today) or the failure. The flag selects
     * nothing in this client: the login task is the only one asked for.
     */
    public void askPoint(final PointAskCallback callback, boolean flag) {
        completeTask(TASK_LOGIN, callback);
    }

    private void completeTask(final String task, final PointAskCallback callback) {
        ITVApi.pointTaskCompletApi().callAsync(new IApiCallback<PointTaskCompleteResult>() {
            @Override
            public void onSuccess(PointTaskCompleteResult result) {
                callback.onResult(0, true, result.data.score > 0, result.data.score, result.data.total);
            }

            @Override
            public void onException(ApiException e) {
                LogUtils.d(TAG, "task " + task + " points: ", e.getCode());
                if ("Q00330".equals(e.getCode())) {
                    callback.onResult(0, true, false, 0, 0);
                } else {
                    callback.onFailure();
                }
            }
        }, task, ServiceManager2.getAccountManager().getUID(), ServiceManager2.getAccountManager().getAuthCookie());
    }
}

/*
 * When the point feature is on, this task loads the point task list and then chains two requests:
 * a login reward, then a sign-in. Each success that the new-user-gift rule allows is posted as a
 * sticky PointEvent. Alongside that it starts a lottery init call, whose start and end times are
 * saved as the point message window. If a stored new-user timestamp falls in the next period
 * relative to server time, it also reports the second-day-open task. When the feature is off it
 * only clears the stored point messages. The hasLoginTask and hasSignTask flags are written by the
 * task-list callback and read later in the chain, so requestNewUserGift must run only after they
 * are set.
 */
package com.norlelor.video.app.epg.home.data.hdata.task;

import android.content.Context;

import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.LotteryInitResult;
import com.norlelor.tvapi.tv3.result.PointTaskCompleteResult;
import com.norlelor.tvapi.tv3.result.model.PointTask;
import com.norlelor.video.app.epg.home.point.PointEvent;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.point.ask.PerformanceTracker;
import com.norlelor.video.lib.share.point.ask.PointAskCallback;
import com.norlelor.video.lib.share.ifimpl.imsg.db.MessageHelper;
import com.norlelor.video.lib.share.ifimpl.imsg.util.MsgTimeUtils;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.project.ProjectManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PointHomeTask extends BaseTask
{
    /**
     * Tag used by the sign-request logs below.
     */
    private final String taskName = "PointHomeTask";
    /**
     * These flags are set only from the loaded task list and never reset, so once true they stay
     * true for later invocations of this instance.
     */
    private boolean hasLoginTask = false;
    private boolean hasSignTask = false;

    /**
     * Snapshot of the tracker's cached task list, taken when the load callback fires.
     */
    private List<PointTask> pointTasks;

    public PointHomeTask()
    {
    }

    @Override
    public void invoke()
    {
        if (PerformanceTracker.getInstance().isPointEnabled()) {
            PerformanceTracker.getInstance().loadPointTasks(new PointAskCallback() {

                @Override
                public void onResult(int status, boolean isLogined, boolean isSign, int signCount, int days) {
                    pointTasks = PerformanceTracker.getInstance().getPointTasks();
                    // Matching uses exact channel codes; any code other than "login" or "sign"
                    // leaves both flags unchanged.
                    for (PointTask task : pointTasks) {
                        if (task.channelCode.equals("login")) {
                            hasLoginTask = true;
                        } else if (task.channelCode.equals("sign")) {
                            hasSignTask = true;
                        }
                    }
                    // Called from inside the callback so both flags reflect the freshly loaded
                    // list.
                    requestNewUserGift();
                }

                // A no-op, so when the task list fails to load neither the login reward nor the
                // sign request is made.
                @Override
                public void onFailure() {
                }
            });

            // 初始化抽奖活动，保存积分消息的起止时间
            ITVApi.lotteryInitApi().callAsync(new IApiCallback<LotteryInitResult>() {
                @Override
                public void onSuccess(LotteryInitResult lotteryInitResult) {
                    handleResult(lotteryInitResult);
                }

                @Override
                public void onException(ApiException apiException) {

                }

                // Nothing is saved when the result or its data is null; the message picture URL
                // comes from the dynamic config.
                public void handleResult(LotteryInitResult apiResult) {
                    if (apiResult != null && apiResult.data != null) {
                        MessageHelper.getInstance().savePointMessage(apiResult.data.start_time, apiResult.data.end_time,
                                ServiceManager2.getDynamicManager().getResult().getPointMessagePicUrl());
                    }
                }
            }, "lottery");

            // 第二天开机任务
            Context context = AppRuntimeEnv.get().getApplicationContext();
            long timestamp = MessageHelper.getInstance().getNewUserTimestamp(context);
            // A timestamp of zero or less means no new-user time is stored, so the report is
            // skipped without asking MsgTimeUtils.
            if (timestamp > 0L && MsgTimeUtils.isInNextPeriod(timestamp, DeviceUtils.getServerTimeMillis())) {
                // After the callback come the task code, the current user ID and the auth cookie.
                ITVApi.pointTaskCompletApi().callAsync(new IApiCallback<PointTaskCompleteResult>() {
                    @Override
                    public void onSuccess(PointTaskCompleteResult pointTaskCompleteResult) {
                        handleResult(pointTaskCompleteResult);
                    }

                    @Override
                    public void onException(ApiException apiException) {
                        // A failure is only logged and is not retried.
                        LogUtils.e("PointHomeTask", "secdayopen task failed");
                    }

                    public void handleResult(PointTaskCompleteResult result) {
                        LogUtils.d("PointHomeTask", "secdayopen task is successful");
                    }
                }, "secdayopen", ServiceManager2.getAccountManager().getUserId(),
                        ServiceManager2.getAccountManager().getAuthCookie());
            }
        } else {
            // 积分功能未开启时，清除积分任务的消息
            Context context = AppRuntimeEnv.get().getApplicationContext();
            MessageHelper.getInstance().clearPointMessage(context);
        }
    }

    /**
     * With no login task, or no logged-in account, this goes straight to the sign step with hasget
     * false.
     */
    private void requestNewUserGift() {
        if (hasLoginTask && ServiceManager2.getAccountManager().isLoggedIn(AppRuntimeEnv.get().getApplicationContext())) {
            PerformanceTracker.getInstance().requestPoint(new PointAskCallback() {
                @Override
                public void onResult(int value, boolean success, boolean userlooged, int first, int second) {
                    boolean newUserGift = ServiceManager2.getDynamicManager().getResult().newUserGift();
                    // An event is allowed when the gift feature is off or the user is not new.
                    // With the gift on and a new user nothing is posted, and requestSignPoint is
                    // not called from here at all.
                    if (!newUserGift || newUserGift && !ProjectManager.getInstance().getControl().isNewUser()) {
                        // When either flag is false, the sign step is also skipped.
                        if ((success == true) && (userlooged == true)) {
                            PointEvent pointEvent = new PointEvent();
                            pointEvent.taskId = 0;
                            pointEvent.count = first;
                            pointEvent.total = second;
                            // Posted sticky, so a subscriber that registers later still receives
                            // the latest event.
                            EventBus.getDefault().postSticky(pointEvent);
                            // true tells the sign step that a login reward event was already
                            // posted, so it must not post its own.
                            requestSignPoint(true);
                        }
                    }
                }

                @Override
                public void onFailure() {
                    // After a failed reward request the sign request is still made, and it may
                    // post its event.
                    requestSignPoint(false);
                }
            }, true);
        } else {
            requestSignPoint(false);
        }
    }

    /**
     * hasget only suppresses the sign event; the sign request itself is still sent whenever a sign
     * task exists.
     */
    private void requestSignPoint(final boolean hasget) {
        if (hasSignTask) {
            PerformanceTracker.getInstance().requestSign(new PointAskCallback() {
                @Override
                public void onResult(int value, boolean success, boolean userlooged, int first, int second) {
                    // 开启新用户礼包时，新用户不发送签到事件
                    boolean newUserGift = ServiceManager2.getDynamicManager().getResult().newUserGift();
                    if (!newUserGift || newUserGift && !ProjectManager.getInstance().getControl().isNewUser()) {
                        LogUtils.d(taskName, "sign successful1");
                        // Example: hasget true with success and userlooged both true logs only
                        // "sign successful1" and posts nothing.
                        if ((hasget == false) && ((success == true) && (userlooged == true))) {
                            LogUtils.d(taskName, "sign successful2");
                            PointEvent pointEvent = new PointEvent();
                            // taskId 1 marks a sign event, as opposed to 0 for the login reward.
                            pointEvent.taskId = 1;
                            pointEvent.count = first;
                            pointEvent.total = second;
                            EventBus.getDefault().postSticky(pointEvent);
                        }
                    }
                }

                @Override
                public void onFailure() {
                    LogUtils.e(taskName, "sign failed");
                }
            });
        }
    }

    @Override
    public void onOneTaskFinished() {

    }
}

/*
 * Checks the new-user gift activity at startup and updates the stored gift state and messages. A
 * user counts as new only when the project control says so and this is the first check. That
 * first-check flag is then cleared, and the server time is saved. New users request gift details
 * only when the dynamic config enables the gift; otherwise the gift status is stored as off.
 * Returning users request details only when the stored status is on and the stored state is not 5.
 * Both success callbacks set tomorrow's flag, save the details and the request day, and post the
 * gift message, while failures and skipped paths go through finishGiftFlow.
 */
package com.norlelor.video.app.epg.home.data.hdata.task;

import android.content.Context;

import com.norlelor.video.app.epg.home.gift.executor.GiftExecutor;
import com.norlelor.video.app.epg.home.gift.storage.GiftStorage;
import com.norlelor.video.app.epg.home.newuser.NewUserTrace;
import com.norlelor.video.app.epg.home.newuser.giftconfig.GiftConfig;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.widget.actionbar.config.ActionBarConfig;
import com.norlelor.video.lib.share.ifimpl.api.ApiCallback;
import com.norlelor.video.lib.share.ifimpl.api.GiftActivityDetailResult;
import com.norlelor.video.lib.share.ifimpl.api.model.Gift;
import com.norlelor.video.lib.share.ifimpl.imsg.db.MessageHelper;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.project.ProjectManager;
import com.norlelor.video.lib.share.utils.DebugFlags;

import java.util.List;

public class UserGiftMessageTask extends BaseTask {
    private static final String TAG = "QGift/UserGiftMessageTask";

    public void invoke() {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        // Clearing the first-check flag below means a later run on the same install takes the
        // returning-user path, where the stored gift status decides.
        boolean isNewUser = ProjectManager.getInstance().getControl().isNewUser() && GiftStorage.isFirstCheck(context);
        if (isNewUser) {
            GiftStorage.setFirstCheck(context, false);
            // The next day's start completes the second-day task from this time (PointHomeTask).
            MessageHelper.getInstance().saveNewUserTimestamp(context, DeviceUtils.getServerTimeMillis());
        }
        boolean dynamicNewUserGift = ServiceManager2.getInstance().getConfig().newUserGift();
        LogUtils.d(TAG, "is new user : " + isNewUser + ",open user gift in dynamic : " + dynamicNewUserGift + ",is debug : " + DebugFlags.giftDebugEnabled);
        NewUserTrace.record("check_new_user_gift_task_newUser_" + isNewUser + "_showNewUserGift_" + ProjectManager.getInstance().getBuild().isShowNewUserGift() + "_DynamicGift_" + dynamicNewUserGift);
        if (isNewUser) {
            LogUtils.d(TAG, "is open new user gift in dynamic " + dynamicNewUserGift);
            if (dynamicNewUserGift) {
                // These values are copied into final locals so that the anonymous callback can
                // capture them. z is always true here, because this branch runs only for new
                // users.
                final Context context2 = context;
                final boolean z = isNewUser;
                GiftExecutor.requestGiftDetail(new ApiCallback<GiftActivityDetailResult>(GiftActivityDetailResult.class) {
                    @Override
                    public void onSuccess(GiftActivityDetailResult result) {
                        LogUtils.i(UserGiftMessageTask.TAG, "activityDetailRequest->" + result);
                        UserGiftMessageTask.this.updateNewUserGiftFlag(result);
                        // The gift status is set true only by a successful new-user request, and
                        // that is what lets later runs pass the returning-user check.
                        GiftStorage.setNewUserGiftStatus(context2, true);
                        UserGiftMessageTask.this.saveGiftDetail(result, context2);
                        MessageHelper.getInstance().saveGiftActivityDetail(result);
                        GiftStorage.saveRequestDay(context2, GiftStorage.getToday());
                        GiftExecutor.postGiftMsg(result, z);
                        NewUserTrace.record("check_new_user_gift_task_success_" + result.currSignDays);
                    }

                    @Override
                    public void onFailure() {
                        LogUtils.i(UserGiftMessageTask.TAG, "activityDetailRequest failed");
                        // State 5 marks a failed new-user request, and the returning-user check
                        // skips the request while this state holds.
                        GiftStorage.setGiftState(context2, 5);
                        UserGiftMessageTask.this.finishGiftFlow();
                        NewUserTrace.record("check_new_user_gift_task_fail");
                    }
                });
                return;
            }
            // With the gift disabled in config, the status stored as false makes later runs skip
            // the request too.
            GiftStorage.setNewUserGiftStatus(context, false);
            finishGiftFlow();
            return;
        }
        int giftStatus = GiftStorage.getGiftState(context);
        LogUtils.i(TAG, "not New " + giftStatus);
        LogUtils.i(TAG, "getNewUserGiftStatus(context)" + GiftStorage.getNewUserGiftStatus(context));
        // Skips when the gift was never enabled for this user or when the new-user request failed.
        if (!GiftStorage.getNewUserGiftStatus(context) || giftStatus == 5) {
            finishGiftFlow();
            return;
        }
        final Context context3 = context;
        // z2 is always false, because new users returned earlier.
        final boolean z2 = isNewUser;
        GiftExecutor.requestGiftDetail(new ApiCallback<GiftActivityDetailResult>(GiftActivityDetailResult.class) {
            @Override
            public void onSuccess(GiftActivityDetailResult result) {
                UserGiftMessageTask.this.updateNewUserGiftFlag(result);
                UserGiftMessageTask.this.saveGiftDetail(result, context3);
                MessageHelper.getInstance().saveGiftActivityDetail(result);
                GiftStorage.saveRequestDay(context3, GiftStorage.getToday());
                // Unlike the new-user path, this path neither rewrites the gift status nor records
                // a trace.
                GiftExecutor.postGiftMsg(result, z2);
            }

            @Override
            public void onFailure() {
                LogUtils.i(UserGiftMessageTask.TAG, "unNew onFailed=> ");
                UserGiftMessageTask.this.finishGiftFlow();
            }
        });
    }

    private void saveGiftDetail(GiftActivityDetailResult result, Context context) {
        // Builds the message from the result through GiftStorage and stores its JSON form.
        GiftStorage.saveGiftMessage(context, GiftStorage.createGiftMessage(context, result).toJson());
    }

    public void onOneTaskFinished() {
    }

    /**
     * The gift error message is posted only when the action bar is configured to show the gift.
     */
    private void finishGiftFlow() {
        if (ActionBarConfig.isShowGift()) {
            GiftExecutor.postGiftMsgError();
        }
    }

    // Flags tomorrow's gift when the day-2 gift is still available.
    private void updateNewUserGiftFlag(GiftActivityDetailResult result) {
        List<Gift> mGiftList = result.giftList;
        if (!ListUtils.isEmpty(mGiftList)) {
            for (Gift gift : mGiftList) {
                // Only entries with signDays 2 count. A status of 1 or 2 sets the flag and ends
                // the loop. If no such entry matches, the flag is left as it was, not cleared.
                if (gift.signDays != 2) {
                    continue;
                } else if (gift.status == 1 || gift.status == 2) {
                    GiftConfig.setTomorrowHasGift(true);
                    return;
                }
            }
        }
    }
}

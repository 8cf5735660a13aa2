package com.norlelor.video.app.epg.home.toolbar.helper;

import android.content.Context;

import com.norlelor.task.GalaTask;
import com.norlelor.video.app.epg.home.data.manager.HomeDataManager;
import com.norlelor.video.app.epg.home.gift.executor.GiftExecutor;
import com.norlelor.video.app.epg.home.gift.storage.GiftStorage;
import com.norlelor.video.app.epg.home.gift.toolbar.GiftToolbarMessage;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifimpl.api.ApiResultCallback;
import com.norlelor.video.lib.share.ifimpl.api.GiftActivityDetailResult;
import com.norlelor.video.lib.share.ifimpl.api.model.Gift;
import com.norlelor.video.lib.share.system.preference.PreferenceHelper;

/** The toolbar's gift entry: reloads the activity detail, builds its message and takes the day's gift. */
public class GiftHelper {
    private static final String TAG = "GiftHelper";
    private static final String KEY_NEW_USER_TIP = "key_new_user_tip_shown";

    /** Requests the activity detail again; the answer reaches the toolbar and the gift dialogs as a GiftEvent. */
    public static void showGiftEntry(Context context) {
        GalaTask.runBackground(new Runnable() {
            @Override
            public void run() {
                GiftExecutor.requestGiftDetail(new ApiResultCallback<GiftActivityDetailResult>() {
                    @Override
                    public void onSuccess(GiftActivityDetailResult result) {
                        GiftExecutor.postGiftMsg(result, false);
                    }

                    @Override
                    public void onFailure() {
                        LogUtils.d(TAG, "showGiftEntry, activity detail failed");
                    }
                });
            }
        });
    }

    public static GiftToolbarMessage createToolbarMessage(Context context, GiftActivityDetailResult detail) {
        return GiftStorage.createGiftMessage(context, detail);
    }

    /** Takes the message's gift and tells the user the outcome. */
    public static void receiveGift(Context context, GiftToolbarMessage message) {
        takeGift(context, message, true);
    }

    /** Takes the message's gift in the background; show tells the user of success and failure. */
    public static void takeGift(Context context, GiftToolbarMessage message, final boolean show) {
        final Gift gift = message != null ? message.getGift() : null;
        if (gift == null) {
            LogUtils.d(TAG, "takeGift, no gift to take");
            return;
        }
        GalaTask.runBackground(new Runnable() {
            @Override
            public void run() {
                GiftExecutor.takeGift(HomeDataManager.getGiftActivityId(), HomeDataManager.getGiftActivityId(), gift, show, show);
            }
        });
    }

    public static boolean isNewUserTipShown(Context context) {
        return PreferenceHelper.get(context, "gift_config").getBoolean(KEY_NEW_USER_TIP, false);
    }

    public static void setNewUserTipShown(Context context) {
        PreferenceHelper.get(context, "gift_config").save(KEY_NEW_USER_TIP, true);
    }
}

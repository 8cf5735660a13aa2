/*
 * Claims gifts for the user and reports gift-activity outcomes as sticky GiftEvents on the default
 * EventBus. takeGift tries a lottery draw first when the gift has a raffle code. If the draw fails
 * or does not win, it falls back to the gift API claim call, whose result becomes a success event
 * or a failure event with a localized message. EventBus keeps one sticky event per class, so each
 * post here replaces the previous GiftEvent whatever its type.
 */
package com.norlelor.video.app.epg.home.gift.executor;

import android.util.Log;

import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.LotteryDrawResult;
import com.norlelor.tvapi.tv3.result.SignResult;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.home.gift.event.GiftEvent;
import com.norlelor.video.app.epg.home.newuser.giftconfig.GiftConfig;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifimpl.api.GiftActivityDetailResult;
import com.norlelor.video.lib.share.ifimpl.api.model.Gift;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.utils.ResUtils;

import org.greenrobot.eventbus.EventBus;

public class GiftExecutor {

    /**
     * gift must be non-null because it is read straight away. toast only gates the success post
     * after a fallback claim, since a lottery win posts success regardless. error gates every
     * failure post. An empty raffleCode skips the draw and goes directly to syncTakeGift.
     */
    public static void takeGift(final String activityId, final String pingbackMark,
            final Gift gift, final boolean toast, final boolean error) {
        if (!StringUtils.isEmpty(gift.raffleCode)) {
            requestLotteryDraw(activityId, pingbackMark, gift, new IApiCallback() {
                @Override
                public void onException(ApiException e) {
                    // A failed draw is not reported; the gift is claimed the normal way instead.
                    syncTakeGift(activityId, pingbackMark, gift, toast, error);
                }

                @Override
                public void onSuccess(Object result) {
                    onLotteryDrawResult((LotteryDrawResult) result);
                }

                // Sets isLotteryDraw and records the giftId in GiftConfig before posting, so
                // subscribers already see the flag.
                public void onLotteryDrawResult(LotteryDrawResult result) {
                    boolean winReward = false;
                    if (result != null && result.data != null) {
                        winReward = result.data.winReward;
                        LogUtils.d("GiftExecutor",
                                "takeGiftRequest: lotteryDraw success, winReward -> " + winReward);
                        if (winReward) {
                            gift.isLotteryDraw = true;
                            GiftConfig.markLotteryDraw(gift.giftId);
                            postTakeGiftSuccess(gift);
                        }
                    }
                    // Covers both a null result or null data and a draw that did not win.
                    if (!winReward) {
                        syncTakeGift(activityId, pingbackMark, gift, toast, error);
                    }
                }
            });
        } else {
            syncTakeGift(activityId, pingbackMark, gift, toast, error);
        }
    }

    private static void syncTakeGift(final String activityId, final String pingbackMark,
            final Gift gift, final boolean toast, final boolean error) {
        // The callback decides the outcome. The call arguments are activityId, pingbackMark, the
        // giftId as a decimal string, and two fixed "1" values.
        ITVApi.getGiftApi().callSync(new IApiCallback() {
            @Override
            public void onSuccess(Object result) {
                onSignResult((SignResult) result);
            }

            @Override
            public void onException(ApiException e) {
                String logPrefix = "ITVApi.getGiftApi().callSync, onException,  code : ";
                LogUtils.d("GiftExecutor", logPrefix + (e != null ? e.getCode() : "exception is null"), e);
                // Each listed code maps to its own string resource. An unlisted code, or a null
                // exception, gets the generic "other" message.
                if (e != null) {
                    String code = e.getCode();
                    if ("Q00382".equals(code)) {
                        postTakeFailedIf(error, ResUtils.getString4(R.string.epg_new_user_fetch_error_Q00382));
                    } else if ("Q00601".equals(code)) {
                        postTakeFailedIf(error, ResUtils.getString4(R.string.epg_new_user_fetch_error_Q00601));
                    } else if ("Q00602".equals(code)) {
                        postTakeFailedIf(error, ResUtils.getString4(R.string.epg_new_user_fetch_error_Q00602));
                    } else if ("Q00603".equals(code)) {
                        postTakeFailedIf(error, ResUtils.getString4(R.string.epg_new_user_fetch_error_Q00603));
                    } else if ("Q00604".equals(code)) {
                        postTakeFailedIf(error, ResUtils.getString4(R.string.epg_new_user_fetch_error_Q00604));
                    } else if ("Q00330".equals(code)) {
                        postTakeFailedIf(error, ResUtils.getString4(R.string.epg_new_user_fetch_error_Q00330));
                    } else {
                        postTakeFailedIf(error, ResUtils.getString4(R.string.epg_new_user_fetch_error_other));
                    }
                } else {
                    postTakeFailedIf(error, ResUtils.getString4(R.string.epg_new_user_fetch_error_other));
                }
            }

            // A null result counts as a failure with the generic message.
            public void onSignResult(SignResult result) {
                if (result == null) {
                    postTakeFailedIf(error, ResUtils.getString4(R.string.epg_new_user_fetch_error_other));
                    return;
                }
                // Success is tested first, on code or bcode, while the failures are keyed only on
                // bcode. For example, code "0" with bcode "Q00382" counts as success.
                if ("".equals(result.code)
                        || "0".equals(result.code)
                        || "A00000".equals(result.bcode)) {
                    // With toast false, a successful claim posts nothing at all.
                    if (toast) {
                        postTakeGiftSuccess(gift);
                    }
                } else if ("Q00382".equals(result.bcode)) {
                    postTakeFailedIf(error, ResUtils.getString4(R.string.epg_new_user_fetch_error_Q00382));
                } else if ("Q00601".equals(result.bcode)) {
                    postTakeFailedIf(error, ResUtils.getString4(R.string.epg_new_user_fetch_error_Q00601));
                } else if ("Q00602".equals(result.bcode)) {
                    postTakeFailedIf(error, ResUtils.getString4(R.string.epg_new_user_fetch_error_Q00602));
                } else if ("Q00603".equals(result.bcode)) {
                    postTakeFailedIf(error, ResUtils.getString4(R.string.epg_new_user_fetch_error_Q00603));
                } else if ("Q00604".equals(result.bcode)) {
                    postTakeFailedIf(error, ResUtils.getString4(R.string.epg_new_user_fetch_error_Q00604));
                } else if ("Q00330".equals(result.bcode)) {
                    postTakeFailedIf(error, ResUtils.getString4(R.string.epg_new_user_fetch_error_Q00330));
                } else {
                    postTakeFailedIf(error, ResUtils.getString4(R.string.epg_new_user_fetch_error_other));
                }
            }
        }, activityId, pingbackMark, Integer.toString(gift.giftId), "1", "1");
    }

    /**
     * The argument order differs from syncTakeGift: raffleCode, then pingbackMark, then
     * activityId, then request params from ServiceManager2.
     */
    private static void requestLotteryDraw(final String activityId, final String pingbackMark,
            final Gift gift, IApiCallback<LotteryDrawResult> callback) {
        ITVApi.lotteryDrawApi().callSync(
                callback,
                gift.raffleCode,
                pingbackMark,
                activityId,
                ServiceManager2.getRequestParamProvider().getRequestParam());
    }

    /**
     * Lets callers silence failure events by passing error as false.
     */
    private static void postTakeFailedIf(boolean need, String err) {
        if (need) {
            postTakeFailed(err);
        }
    }

    /**
     * Passes three fixed "1" values to the provider; the listener receives the result directly,
     * without any EventBus post.
     */
    public static void requestGiftDetail(
            com.norlelor.video.lib.share.ifimpl.api.ApiResultCallback<GiftActivityDetailResult> listener) {
        ServiceManager2.getGiftActivityProvider().requestGiftActivityDetail("1", "1", "1", listener);
    }

    /**
     * Type 0 with detail and the visibility flag; dialogType stays 0.
     */
    public static void postGiftMsg(GiftActivityDetailResult gift, boolean visible) {
        Log.i("GiftExecutor", "eventBusPostGiftMsg: " + gift);
        GiftEvent giftEvent = new GiftEvent(0);
        giftEvent.setGiftDetail(gift);
        giftEvent.setVisible(visible);
        EventBus.getDefault().postSticky(giftEvent);
    }

    /**
     * Also type 0, but it sets dialogType 4 and leaves visible false.
     */
    public static void postGiftDetail(GiftActivityDetailResult gift) {
        GiftEvent giftEvent = new GiftEvent(0);
        giftEvent.setDialogType(4);
        giftEvent.setGiftDetail(gift);
        EventBus.getDefault().postSticky(giftEvent);
    }

    /**
     * Type 2 carries no payload; subscribers see only the type.
     */
    public static void postGiftMsgError() {
        Log.i("GiftExecutor", "eventBusPostGiftMsgError");
        GiftEvent giftEvent = new GiftEvent(2);
        EventBus.getDefault().postSticky(giftEvent);
    }

    /**
     * Type 1, used both by lottery wins and by claims that succeed with toast on.
     */
    public static void postTakeGiftSuccess(Gift gift) {
        Log.i("GiftExecutor", "eventBusPostTakeGiftSuccess: " + gift);
        GiftEvent giftEvent = new GiftEvent(1);
        giftEvent.setTakeGift(gift);
        EventBus.getDefault().postSticky(giftEvent);
    }

    /**
     * Type 3 carries the already-localized error text.
     */
    public static void postTakeFailed(String err) {
        Log.i("GiftExecutor", "eventBusPostTakeFailed: " + err);
        GiftEvent giftEvent = new GiftEvent(3);
        giftEvent.setTakeErrorText(err);
        EventBus.getDefault().postSticky(giftEvent);
    }
}

/*
 * Turns gift events from EventBus into the dialogs of a new-user gift activity and handles the
 * callbacks those dialogs make. onReceiveEvent is the entry point: a type 0 event carries activity
 * detail and leads to the first-day welcome dialog or a take-prompt window, type 1 shows a
 * take-success window chosen by gift type, and type 3 shows an error dialog. The fields
 * giftActivityDetail, toolbarMessage and takeableGift are filled by type 0 events and read later
 * by type 1 handling, loginAndFetch and requestAndFetchGift, so those depend on an earlier event.
 * Each dialog gets this presenter back, and its dismiss callbacks ask HistoryDataManager to fetch
 * the activity detail again. registerEvents must be called before any event arrives, and
 * unregisterEvents also drops the sticky GiftEvent.
 */
package com.norlelor.video.app.epg.home.newuser;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.home.view.HomeChaseHolder;
import com.norlelor.video.app.epg.home.data.manager.HomeDataManager;
import com.norlelor.video.app.epg.home.data.tab.TabDataManager;
import com.norlelor.video.app.epg.home.data.hdata.HistoryDataManager;
import com.norlelor.video.app.epg.home.data.pingback.PingbackBuilder;
import com.norlelor.video.app.epg.home.exit.ExitManager;
import com.norlelor.video.app.epg.home.gift.event.GiftEvent;
import com.norlelor.video.app.epg.home.gift.toolbar.GiftToolbarMessage;
import com.norlelor.video.app.epg.home.newuser.NewUserGiftContract.GiftDialogView;
import com.norlelor.video.app.epg.home.newuser.NewUserGiftContract.GiftTakePromptView;
import com.norlelor.video.app.epg.home.newuser.NewUserGiftContract.GiftTakeSuccessView;
import com.norlelor.video.app.epg.home.newuser.NewUserGiftContract.VipGiftRightsView;
import com.norlelor.video.app.epg.home.newuser.NewUserGiftContract.VoucherGiftFetchSuccessPresenter;
import com.norlelor.video.app.epg.home.newuser.VoucherGiftFetchSuccessContract.VoucherGiftFetchSuccessView;
import com.norlelor.video.app.epg.home.newuser.giftconfig.GiftConfig;
import com.norlelor.video.app.epg.home.newuser.lottery.PrizeIndex;
import com.norlelor.video.app.epg.home.gift.helper.GiftToolbarHelper;
import com.norlelor.video.app.epg.home.utils.ImageResourceManager;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.common.widget.GlobalDialog;
import com.norlelor.video.lib.share.ifimpl.api.GiftActivityDetailResult;
import com.norlelor.video.lib.share.ifimpl.api.model.Gift;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.utils.UserIdFormatter;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.HomePingbackType;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebIntentParams;
import com.norlelor.video.lib.share.project.ProjectManager;
import com.norlelor.video.lib.share.system.preference.PreferenceHelper;
import com.norlelor.video.lib.share.utils.ActivityClassUtils;
import com.norlelor.video.lib.share.utils.ResUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the presenter contract that all the gift dialogs built below call back into, and
 * passes itself to each dialog through setPresenter.
 */
public class NewUserGiftPresenter implements VoucherGiftFetchSuccessPresenter {
    private static final String TAG = "QGift/NewUserGiftPresenter";

    private Context context;
    /**
     * Holds the latest activity detail from a type 0 event whose dialog type is not 4. Type 1
     * handling reads it to choose the VIP success window, and it stays null until such an event
     * arrives.
     */
    private GiftActivityDetailResult giftActivityDetail;
    /**
     * Built for sign days after the first and handed to GiftToolbarHelper.fetchGift by
     * requestAndFetchGift. It is overwritten even when the builder returns null, so a null result
     * clears the previous message.
     */
    private GiftToolbarMessage toolbarMessage;
    /**
     * Holds the gift taken from the latest toolbar message. loginAndFetch maps its giftType and
     * returns early while it is null.
     */
    private Gift takeableGift;
    private final HomeChaseHolder homeView;

    public NewUserGiftPresenter(Context context, HomeChaseHolder view) {
        this.context = context;
        homeView = view;
    }

    @Override
    public int[] getTabIds() {
        return homeView.getTabIds();
    }

    /**
     * The isRegistered check keeps repeated calls from registering twice, which EventBus rejects.
     * Because the subscriber is sticky, registering also delivers the last posted GiftEvent at
     * once.
     */
    public void registerEvents() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Removes the sticky GiftEvent before unregistering so that a later registerEvents does not
     * replay an old event and reopen its dialog.
     */
    public void unregisterEvents() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().removeStickyEvent(GiftEvent.class);
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread because every branch may create and show a dialog. Sticky delivery
     * means the most recent GiftEvent reaches this method even if it was posted before
     * registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(GiftEvent event) {
        LogUtils.d(TAG, "onReceiveEvent, event: " + event);
        if (event == null) {
            LogUtils.w(TAG, "onReceiveEvent, event is null");
            return;
        }

        // The event type selects the branch below. Dialog type 4 is handled specially: it does not
        // overwrite stored detail, it bypasses the already-shown check and it sends no pingback.
        // The visibility flag only matters on day 1.
        int type = event.getType();
        int dialogEventType = event.getDialogType();
        boolean giftErrorDialogVisible = event.isVisible();

        LogUtils.d(TAG, "onReceiveEvent, event type : " + type);
        LogUtils.d(TAG, "onReceiveEvent, dialog event type : " + dialogEventType);
        LogUtils.d(TAG, "onReceiveEvent, is new user : " + giftErrorDialogVisible);

        switch (type) {
            case 0: {
                LogUtils.d(TAG, "onReceiveEvent, <-------------gift status or dialog------------->");
                GiftActivityDetailResult giftActivityDetailResult = event.getGiftDetail();
                if (giftActivityDetailResult == null) {
                    LogUtils.w(TAG, "onReceiveEvent, gift status or dialog, giftActivityDetailResult is null");
                    break;
                }
                // A dialog type 4 event still uses its detail for the dialogs in this call, but it
                // leaves ExitManager and giftActivityDetail holding the previous detail.
                if (dialogEventType != 4) {
                    ExitManager.getInstance().setGiftDetail(event.getGiftDetail());
                    giftActivityDetail = giftActivityDetailResult;
                }
                int day = giftActivityDetailResult.currSignDays;
                LogUtils.d(TAG,"onReceiveEvent, gift status or dialog, current sign day : " + day);
                NewUserGiftLogger.log("check_new_user_gift_" + day + "_isNewUser_" + giftErrorDialogVisible);
                // A day count of zero or less shows nothing. Day 1 shows the welcome dialog only
                // when the dialog type is 4 or the visibility flag is set. Day 2 and later take
                // the toolbar prompt path.
                if (day > 0) {
                    if (day == 1) {
                        if (dialogEventType == 4 || giftErrorDialogVisible) {
                            Gift gift = giftActivityDetailResult.giftList_1;
                            if (gift != null) {
                                showFirstDayGiftDialog(gift);
                            } else {
                                LogUtils.d(TAG, "onReceiveEvent: don't have first day gift.");
                            }
                        }
                    } else {
                        GiftToolbarMessage message = GiftToolbarHelper.buildToolbarMessage(context, giftActivityDetailResult);
                        toolbarMessage = message;
                        if (message == null) {
                            LogUtils.d(TAG, "onReceiveEvent, gift status or dialog, giftToolbarMessage is null");
                            break;
                        }
                        boolean isLogin = isUserLogin();
                        Gift canTakeGift = message.getGift();
                        LogUtils.d(TAG, "onReceiveEvent, gift status or dialog, can take gift = " + canTakeGift);
                        int giftState = message.getState();
                        takeableGift = canTakeGift;
                        // A prompt is shown only to a logged-out user with a non-null gift in
                        // state 2 or 4. For example, with state 2 and gift id 57 not yet flagged,
                        // the prompt is shown, the flag "57" is stored and a pingback is sent. A
                        // later event with dialog type 0 then finds the flag set and stops at the
                        // break below.
                        if (!isLogin && canTakeGift != null && (giftState == 2 || giftState == 4)) {
                            // Reads the per-gift flag that the prompt windows write after showing,
                            // keyed by the gift id as a string and defaulting to false. The name
                            // aside, true means the prompt for this gift was already shown.
                            boolean shouldShowNow = PreferenceHelper.getHelper(context, "NewUserGiftDialog").
                                    getBoolean(String.valueOf(canTakeGift.giftId), false);
                            if (dialogEventType != 4 && shouldShowNow) {
                                LogUtils.d(TAG, "onReceiveEvent, gift status or dialog, has show this gift take prompt window");
                                break;
                            }
                            // Gift types 1 and 3, the ones loginAndFetch maps to "gift_vip", get
                            // the prompt that first loads a remote image. Every other type gets
                            // the plain prompt built from local bitmaps.
                            if (takeableGift.giftType == 3 || takeableGift.giftType == 1) {
                                showMorrowGiftTakePromptWindow(canTakeGift);
                            } else {
                                showGiftTakePromptWindow(canTakeGift);
                            }
                            if (dialogEventType != 4) {
                                PingbackBuilder.getInstance().setType(HomePingbackType.CommonPingback.TAKE_GIFT_PINGBACK)
                                        .put("t", "5")
                                        .put("a", "rcv_gift")
                                        .put("r", String.valueOf(canTakeGift.giftId)).send();
                            }
                            break;
                        } else {
                            LogUtils.d(TAG, "onReceiveEvent, gift status or dialog, is user login : " + isLogin,
                                    ", gift = " + canTakeGift + ", gift state : " + giftState);
                        }
                    }
                }
                break;
            }
            case 1: {
                LogUtils.d(TAG, "onReceiveEvent, <------------take gift-------------->");
                Gift takeGift = event.getTakeGift();
                if (takeGift == null) {
                    LogUtils.d(TAG, "onReceiveEvent, take gift,  gift is null");
                    break;
                }
                LogUtils.d(TAG, "onReceiveEvent, take gift, gift = " + takeGift);
                int giftType = takeGift.giftType;
                // Reads giftActivityDetail stored by an earlier type 0 event, which may still be
                // null if no such event has arrived.
                boolean hasTakenVip = GiftToolbarHelper.hasTakenVipGift(giftActivityDetail);
                LogUtils.d(TAG, "onReceiveEvent, take gift, has already take vip gift : " + hasTakenVip);
                // Types 1 and 3 get a VIP window and type 2 gets the voucher window. Any other
                // type shows nothing.
                if (giftType == 1 || giftType == 3) {
                    showVipGiftTakeSuccessWindow(takeGift, hasTakenVip);
                } else if (giftType == 2) {
                    showVoucherGiftTakeSuccessWindow(takeGift);
                }
                break;
            }
            case 3: {
                LogUtils.d(TAG, "onReceiveEvent, <-------------take gift error------------->");
                String errorText = event.getTakeErrorText();
                LogUtils.d(TAG, "onReceiveEvent, take gift error, error text: "
                        + errorText);
                // A null or empty error text shows no dialog.
                if (!StringUtils.isEmpty(errorText)) {
                    showTakeGiftErrorWindow(errorText);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * The background always comes from succPic, while the gift picture depends on the
     * system-player setting: giftPropagatePic1 when it is enabled and giftPropagatePic2 when it is
     * not.
     */
    private void showFirstDayGiftDialog(Gift gift) {
        String bgUrl = gift.succPic;
        LogUtils.d(TAG, "showFirstDayGiftDialog: isSystemPlayer -> " + GiftConfig.isSystemPlayerEnabled());
        String giftUrl = GiftConfig.isSystemPlayerEnabled() ? gift.giftPropagatePic1 : gift.giftPropagatePic2;
        loadWelcomeImage(bgUrl, giftUrl);
    }

    /**
     * The gift image is requested only after the background has loaded, so the welcome dialog
     * always gets both bitmaps. A failure at either step is logged and no dialog appears.
     */
    private void loadWelcomeImage(String bgUrl, final String giftUrl) {
        if (StringUtils.isEmpty(bgUrl) || StringUtils.isEmpty(giftUrl)) {
            LogUtils.d(TAG, "loadWelcomeImage: bgUrl or giftUrl is null.");
            return;
        }
        final ImageRequest bgRequest = new ImageRequest(bgUrl);
        bgRequest.setShouldBeKilled(false);
        ImageProviderApi.getImageProvider().loadImage(bgRequest, new IImageCallback() {
            @Override
            public void onSuccess(ImageRequest request, final Bitmap bgBitmap) {
                ImageRequest giftRequest = new ImageRequest(giftUrl);
                giftRequest.setShouldBeKilled(false);
                ImageProviderApi.getImageProvider().loadImage(giftRequest, new IImageCallback() {
                    @Override
                    public void onSuccess(ImageRequest request, final Bitmap giftBitmap) {
                        showWelcomeDialog(bgBitmap, giftBitmap);
                    }

                    @Override
                    public void onFailure(ImageRequest request, Exception e) {
                        LogUtils.d(TAG, "loadWelcomeImage, load gift image failed, url :" + request.getUrl(), e);
                        NewUserGiftLogger.log("check_new_user_gift_giftPic_fail_" + request.getUrl());
                    }
                });
            }

            @Override
            public void onFailure(ImageRequest request, Exception e) {
                LogUtils.d(TAG, "loadWelcomeImage, load bg image failed, url :" + request.getUrl(), e);
                NewUserGiftLogger.log("check_new_user_gift_bgPic_fail_" + request.getUrl());
            }
        });
    }

    /**
     * The stored first-day flag picks the dialog variant: the receive-success dialog as type 2
     * once the flag is set, and the claim dialog as type 1 before that.
     */
    private void showWelcomeDialog(Bitmap bgBitmap, Bitmap giftBitmap) {
        boolean isShowSuccess = GiftConfig.isFirstDayGiftReceived();
        if (isShowSuccess) {
            showReceiveSuccessDialog(bgBitmap, giftBitmap);
        } else {
            showFirstDayDialog(bgBitmap, giftBitmap);
        }
    }

    /**
     * The callback sets the first-day flag, refreshes the home chase data and turns the open
     * dialog into its success state in place. Any later welcome dialog then opens straight in the
     * success variant.
     */
    private void showFirstDayDialog(Bitmap bgBitmap, Bitmap giftBitmap) {
        String title = ResUtils.getString4(R.string.epg_new_user_first_day_title);
        String buttonText = ResUtils.getString4(R.string.epg_new_user_gift_immediately_receive);
        GiftDialog.Callback callback = new GiftDialog.Callback() {
            @Override
            public void onConfigure(GiftDialog dialog) {
                GiftConfig.setFirstDayGiftReceived(true);
                homeView.refreshChaseData();
                dialog.setButtonText(ResUtils.getString4(R.string.epg_new_user_gift_know));
                dialog.setTitle(ResUtils.getString4(R.string.epg_new_user_first_day_receive_success));
                dialog.setType(2);
            }
        };
        showGiftDialog(bgBitmap, giftBitmap, title, buttonText, 1, callback);
    }

    private void showReceiveSuccessDialog(Bitmap bgBitmap, Bitmap giftBitmap) {
        String title = ResUtils.getString4(R.string.epg_new_user_first_day_receive_success);
        String buttonText = ResUtils.getString4(R.string.epg_new_user_gift_know);
        showGiftDialog(bgBitmap, giftBitmap, title, buttonText, 2, null);
    }

    /**
     * Builds and shows a GiftDialog. The callback may be null, and showReceiveSuccessDialog passes
     * null because the success variant needs no further step.
     */
    private void showGiftDialog(Bitmap bgBitmap, Bitmap giftBitmap, String title, String buttonText,
                                int type, GiftDialog.Callback callback) {
        GiftDialogView giftDialogView = new GiftDialog(context);
        giftDialogView.setBgBitmap(bgBitmap);
        giftDialogView.setGiftBitmap(giftBitmap);
        giftDialogView.setButtonText(buttonText);
        giftDialogView.setCallback(callback);
        giftDialogView.setTitle(title);
        giftDialogView.setType(type);
        giftDialogView.setPresenter(this);
        giftDialogView.show();
    }

    /**
     * The shown flag is written after show() under the same gift-id key that onReceiveEvent reads,
     * so this prompt appears once per gift unless the dialog type is 4.
     */
    private void showGiftTakePromptWindow(Gift gift) {
        LogUtils.d(TAG, "showGiftTakePromptWindow");
        GiftTakePromptView giftTakePromptView = new GiftTakePromptDialog(context);
        giftTakePromptView.setPresenter(this);
        String dialogTitle = ResUtils.getFormattedString(R.string.epg_new_user_gift_get, gift.copyWriting);
        Bitmap titleBitmap = loadBitmap("epg_new_user_gift_fetch_prompt.png");
        giftTakePromptView.setText(dialogTitle);
        giftTakePromptView.setBgBitmap(titleBitmap);
        giftTakePromptView.setGiftType(gift.giftType);
        giftTakePromptView.show();
        PreferenceHelper.getHelper(context, "NewUserGiftDialog").
                putBoolean(String.valueOf(gift.giftId), true);
    }

    /**
     * No window appears when giftPropagatePic2 is empty or fails to load. The shown flag is
     * written only on success, so a failed load leaves the gift eligible for a prompt on the next
     * event.
     */
    private void showMorrowGiftTakePromptWindow(final Gift gift) {
        LogUtils.d(TAG, "showMorrowGiftTakePromptWindow: gift -> "+ gift);
        if (StringUtils.isEmpty(gift.giftPropagatePic2)) {
            LogUtils.d(TAG, "showMorrowGiftTakePromptWindow: giftPropagatePic2 is null.");
            return;
        }
        ImageRequest imageRequest = new ImageRequest(gift.giftPropagatePic2);
        imageRequest.setShouldBeKilled(false);
        ImageProviderApi.getImageProvider().loadImage(imageRequest, new IImageCallback() {
            @Override
            public void onSuccess(ImageRequest request, Bitmap bitmap) {
                GiftTakePromptView giftTakePromptView = new MorrowGiftTakePromptDialog(context);
                giftTakePromptView.setPresenter(NewUserGiftPresenter.this);
                String dialogTitle = ResUtils.getFormattedString(R.string.epg_new_user_morrow_fetch_prompt_title, gift.giftPropagateDesc);
                Bitmap titleBitmap = loadBitmap("epg_new_user_morrow_gift_fetch_prompt.png");
                giftTakePromptView.setText(dialogTitle);
                giftTakePromptView.setBgBitmap(titleBitmap);
                giftTakePromptView.setGiftBitmap(bitmap);
                giftTakePromptView.setGiftType(gift.giftType);
                giftTakePromptView.show();
                PreferenceHelper.getHelper(context, "NewUserGiftDialog")
                        .putBoolean(String.valueOf(gift.giftId), true);
            }

            @Override
            public void onFailure(ImageRequest request, Exception e) {
                LogUtils.d(TAG, "showMorrowGiftTakePromptWindow:  is null.");
            }
        });
    }

    /**
     * A lottery-draw gift gets the one-year text and any other gift gets the one-day text.
     * hasTakenVip chooses the plain success dialog; otherwise a rights dialog with four extra
     * local images is shown.
     */
    private void showVipGiftTakeSuccessWindow(Gift gift, boolean hasTakenVip) {
        String giftContent;
        if (gift.isLotteryDraw) {
            giftContent = ResUtils.getString4(R.string.epg_new_user_try_use_one_year_vip);
        } else {
            giftContent = ResUtils.getString4(R.string.epg_new_user_try_use_one_day_vip);
        }
        String tips = ResUtils.getFormattedString(R.string.epg_new_user_gift_get, giftContent);
        String userId = getUserIdentifier();
        if (hasTakenVip) {
            GiftTakeSuccessView giftTakeSuccessView = new GiftTakeSuccessDialog(context);
            giftTakeSuccessView.setPresenter(this);
            Bitmap bgBitmap = loadBitmap("epg_new_user_gift_fetch_success.png");
            giftTakeSuccessView.setUserName(userId);
            giftTakeSuccessView.setBgBitmap(bgBitmap);
            giftTakeSuccessView.setTitle(tips);
            giftTakeSuccessView.show();
            LogUtils.d(TAG, "showVipGiftTakeSuccessWindow, not vip rights and interests");
        } else {
            VipGiftRightsView vipGiftRightsView = new VipGiftRightsDialog(context);
            vipGiftRightsView.setPresenter(this);
            vipGiftRightsView.setUserName(userId);
            vipGiftRightsView.setTitle(tips);
            Bitmap bgBitmap = loadBitmap("epg_new_user_gift_fetch_success.png");
            Bitmap rightBitmap1 = loadBitmap("epg_new_user_vip_rights02.png");
            Bitmap rightBitmap2 = loadBitmap("epg_new_user_vip_rights03.png");
            Bitmap rightBitmap3 = loadBitmap("epg_new_user_vip_rights04.png");
            Bitmap rightBitmap4 = loadBitmap("epg_new_user_vip_rights05.png");
            vipGiftRightsView.setBgBitmap(bgBitmap);
            vipGiftRightsView.setRightBitmap1(rightBitmap1);
            vipGiftRightsView.setRightBitmap2(rightBitmap2);
            vipGiftRightsView.setRightBitmap3(rightBitmap3);
            vipGiftRightsView.setRightBitmap4(rightBitmap4);
            vipGiftRightsView.show();
            LogUtils.d(TAG, "showVipGiftTakeSuccessWindow, vip rights and interests");
        }
    }

    /**
     * Shows the voucher success dialog with the user identifier and the gift's copyWriting placed
     * into the shared "gift get" string. Its dismiss callback later refreshes the activity detail.
     */
    private void showVoucherGiftTakeSuccessWindow(Gift gift) {
        LogUtils.d(TAG, "showVoucherGiftTakeSuccessWindow");
        VoucherGiftFetchSuccessView voucherGiftFetchSuccessView = new VoucherGiftFetchSuccessDialog(context);
        voucherGiftFetchSuccessView.setPresenter(this);
        String dialogTitle = ResUtils.getFormattedString(R.string.epg_new_user_gift_get, gift.copyWriting);
        Bitmap bgBitmap = loadBitmap("epg_new_user_gift_fetch_success.png");
        voucherGiftFetchSuccessView.setUserName(getUserIdentifier());
        voucherGiftFetchSuccessView.setBgBitmap(bgBitmap);
        voucherGiftFetchSuccessView.setGiftTips(dialogTitle);
        voucherGiftFetchSuccessView.showDialog();
    }

    /**
     * Shows a dialog with the error text whose only button dismisses it.
     */
    private void showTakeGiftErrorWindow(String errorText) {
        LogUtils.d(TAG, "showTakeGiftErrorWindow");
        final GlobalDialog dialog = new GlobalDialog(context);
        dialog.show(errorText, ResUtils.getString4(R.string.epg_new_user_gift_take_error_prompt_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Posting sticky lets a subscriber that registers after this click still receive the
     * PrizeIndex.
     */
    @Override
    public void onFetchGiftClick() {
        EventBus.getDefault().postSticky(new PrizeIndex(1024));
    }

    @Override
    public void onGiftDialogClose() {

    }

    @Override
    public void onVipGiftFetchSuccessDismiss() {
        LogUtils.d(TAG, "onVipGiftFetchSuccessDialogDismiss");
        requestGiftDetail();
    }

    @Override
    public void onVipGiftRightsDismiss() {
        LogUtils.d(TAG, "onVipGiftRightsDialogDismiss");
        requestGiftDetail();
    }

    @Override
    public void onVoucherGiftFetchSuccessDismiss() {
        LogUtils.d(TAG, "onVoucherGiftFetchSuccessDialogDismiss,");
        requestGiftDetail();
    }

    /**
     * Shared by the three dismiss callbacks and goToHomePage: it asks HistoryDataManager to fetch
     * the detail for the current activity id, which refreshes the gift state after a dialog
     * closes.
     */
    private void requestGiftDetail() {
        LogUtils.d(TAG, "requestGiftActivityDetail");
        HistoryDataManager.getInstance().fetchGiftActivityDetail(HomeDataManager.getGiftActivityId());
    }

    @Override
    public void loginAndFetch() {
        if (takeableGift == null) {
            LogUtils.d(TAG, "loginAndFetch, no can take gift");
            return;
        }
        String giftType = "";
        int type = takeableGift.giftType;
        if (type == 1 || type == 3) {
            giftType = "gift_vip";
        } else if (type == 2) {
            giftType = "gift_coupon";
        } else {
            LogUtils.d(TAG, "loginAndFetch, can not distinguish gift type, type : "
                    + type);
        }
        LogUtils.d(TAG, "loginAndFetch: giftType -> " + type);
        ServiceManager2.getLoginService().fetchGift(context, giftType, 10, 3);
    }

    /**
     * Uses toolbarMessage from the last type 0 event for day 2 or later, so the message may be
     * null if no such event has arrived.
     */
    public void requestAndFetchGift() {
        LogUtils.d(TAG, "requestAndFetchGift");
        GiftToolbarHelper.fetchGift(context, toolbarMessage);
    }

    @Override
    public void onHomeClick() {
        openHomePage();
    }

    @Override
    public void goToHomePage() {
        LogUtils.d(TAG, "goToHomePage");
        requestGiftDetail();
    }

    @Override
    public void openWebActivity() {
        WebIntentParams webIntentParams = new WebIntentParams();
        String extraInfo = "";
        webIntentParams.incomesrc = extraInfo;
        webIntentParams.from = extraInfo;
        webIntentParams.enterType = 29;
        webIntentParams.buyFrom = extraInfo;
        ServiceManager2.getWebService().openWebPage(context, webIntentParams);
    }

    /**
     * Returns an empty string for a logged-out user. A build that reports isOttTaiwanVersion uses
     * the raw device id; otherwise a fixed prefix goes before the formatted user id, or before the
     * device id when the user id is empty. For example, a logged-in user with an empty uid gets
     * the prefix followed by the device id.
     */
    public String getUserIdentifier() {
        String userId = "";
        if (isUserLogin()) {
            String uid = ServiceManager2.getUserService().getUserId();
            if (ProjectManager.getInstance().getBuild()
                    .isOttTaiwanVersion()) {
                userId = ServiceManager2.getUserService().getDeviceId();
            } else if (!StringUtils.isEmpty(uid)) {
                userId = "GITV_" + UserIdFormatter.format(uid);
            } else {
                userId = "GITV_" + ServiceManager2.getUserService().getDeviceId();
            }
        }
        return userId;
    }

    public boolean isUserLogin() {
        return ServiceManager2.getUserService().isLogin(context);
    }

    public Bitmap loadBitmap(String name) {
        return ImageResourceManager.getInstance().getBitmap(name);
    }

    /**
     * Finds the position of the first tab whose channel id, as a string, equals "1000002". For
     * example, with channel ids [5, 1000002, 7] the target page is 1. When the tabs are null or no
     * id matches, the index stays -1 and nothing is launched.
     */
    private void openHomePage() {
        LogUtils.d(TAG, "start open homepage");
        List<TabModel> tabs = TabDataManager.getInstance().getTabs();
        int tabIndex = -1;
        if (tabs != null) {
            int index = 0;
            for (TabModel channel : tabs) {
                if ("1000002".equals(String.valueOf(channel.getChannelId()))) {
                    tabIndex = index;
                    break;
                }
                index++;
            }
        }
        LogUtils.d(TAG, "target page = " + tabIndex);
        if (tabIndex != -1) {
            String strHome = ActivityClassUtils.getActivityClassName("com.norlelor.video.HomeActivity");
            Intent intent = new Intent(strHome);
            LogUtils.d(TAG, "IntentUtils.getActionName = " + strHome);
            intent.putExtra("home_target_page", tabIndex);
            // A failure to start the activity is caught and logged, so a missing home activity
            // does not crash the click handler.
            try {
                this.context.startActivity(intent);
            } catch (Exception e) {
                LogUtils.d(TAG, "ActivityNotFoundException", e);
            }
        }
    }
}

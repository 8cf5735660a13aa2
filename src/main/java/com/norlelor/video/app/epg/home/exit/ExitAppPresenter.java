/*
 * Drives the exit dialog: it decides what fills the image area on each show, keeps the auto-start
 * label in step with the boot setting, forwards keys, posts event-bus requests for ad and operate
 * data, and sends show and click pingbacks. A static count of dialog creations, raised by
 * pingbackDialogCreate, picks the path in loadData. The first creation tries a remote gift image,
 * then the auto-start promotion, then an ad request, and later creations only request ads. Each
 * show pingback stores its model, and pingbackExitClick later reads the last stored model for its
 * block, r and c1 fields.
 */
package com.norlelor.video.app.epg.home.exit;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.video.app.epg.home.boot.BootUtils;
import com.norlelor.video.app.epg.home.data.model.ExitOperateImageModel;
import com.norlelor.video.app.epg.home.data.pingback.PingbackBuilder;
import com.norlelor.video.app.epg.home.utils.ImageFileCache;
import com.norlelor.video.app.epg.utils.KeyEventUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.HomePingbackType;
import com.norlelor.video.lib.share.project.ProjectManager;
import com.norlelor.video.lib.share.system.preference.AppPreference;

import org.greenrobot.eventbus.EventBus;

public class ExitAppPresenter implements ExitAppContract.Presenter {
    /**
     * Static, so it counts creations across all dialog instances in the process, and nothing here
     * resets it. A count of 0 makes loadData request nothing for the image area.
     */
    private static int showCount = 0;
    private Context context;
    /**
     * The last model given to any show pingback. Click pingbacks read it and send empty strings
     * while it is null.
     */
    private ExitPingbackModel pingbackModel = null;
    private ExitOperateImageModel operateImageModel = null;
    private ExitAppContract.View2 view = null;
    private boolean autoStartPending = false;

    public ExitAppPresenter(Context context, ExitAppContract.View2 view) {
        this.context = context;
        this.view = view;
        // Registers itself with the view, so the view's presenter field is set during
        // construction.
        this.view.setPresenter(this);
    }

    @Override
    public void setOperateImageModel(ExitOperateImageModel operateImageModel) {
        this.operateImageModel = operateImageModel;
    }

    @Override
    public ExitOperateImageModel getOperateImageModel() {
        return operateImageModel;
    }

    @Override
    public void setAutoStartPending(boolean autoStartPending) {
        this.autoStartPending = autoStartPending;
    }

    /**
     * The ad, operate, point and operate-detail show pingbacks pass this to updateExitFocus.
     */
    public boolean isAutoStartPending() {
        return this.autoStartPending;
    }

    @Override
    public boolean isAutoStartOn() {
        return BootUtils.isAutoStartOn(context);
    }

    public boolean isAutoStartPref() {
        // Records whether the auto-start promotion has been shown. It defaults to false, and
        // tryShowAutoStartPropaganda sets it to true once the picture is displayed.
        return AppPreference.get(context, "preference_exit").getBoolean("exit_auto_start", false);
    }

    @Override
    public void loadData() {
        LogUtils.i("ExitAppDialogPresenter", "loadData");
        boolean isShieldBoot = BootUtils.isShieldBoot(context);

        boolean isNewUser = ProjectManager.getInstance().getUserInfo().isNewUser();
        // adjust gift image
        String giftImageUrl = GiftImageManager.getInstance().getGiftImageUrl();
        LogUtils.i("ExitAppDialogPresenter", "loadData, giftImageUrl : " + giftImageUrl);

        // Example: the first dialog created gives showCount 1 and runs the gift, promotion and ad
        // chain. The second gives 2 and only requests ads.
        if (showCount == 1) {
            LogUtils.i("ExitAppDialogPresenter", "loadData, first exit app");
            // With no gift URL, the code falls back to the promotion at once and requests an ad
            // only if the promotion was not shown.
            if (StringUtils.isEmpty(giftImageUrl)) {
                if (!tryShowAutoStartPropaganda(isNewUser, isShieldBoot)) {
                    requestAdEvent();
                }
            } else {
                // load gift image
                ImageRequest request = new ImageRequest(giftImageUrl);
                // Both callbacks repeat the fallback, since the outcome is known only when the
                // load reports back.
                ImageProviderApi.getImageProvider().loadImage(request, new IImageCallback() {
                    @Override
                    public void onFailure(ImageRequest request, Exception error) {
                        LogUtils.i("ExitAppDialogPresenter",
                                "loadData, download exit gift image, failed ,image url: " + request.getUrl());
                        if (!tryShowAutoStartPropaganda(isNewUser, isShieldBoot)) {
                            requestAdEvent();
                        }
                    }

                    @Override
                    public void onSuccess(ImageRequest request, Bitmap bitmap) {
                        LogUtils.i("ExitAppDialogPresenter",
                                "loadData, download exit gift image, success: bitmap :" + bitmap);
                        // A success with a null bitmap falls back the same way as a failure.
                        if (null != bitmap) {
                            view.showGiftImage(bitmap);
                            // The gift is marked as shown only after it has been handed to the
                            // view.
                            GiftImageManager.getInstance().markGiftShown();
                        } else {
                            if (!tryShowAutoStartPropaganda(isNewUser, isShieldBoot)) {
                                requestAdEvent();
                            }
                        }
                    }
                });
            }
        } else if (showCount > 1) {
            requestAdEvent();
        }

        // set autostart text visible depend on shield boot
        // set android auto start text
        LogUtils.i("ExitAppDialogPresenter", "loadData, is shield boot : " + isShieldBoot);
        // Runs on every show whatever showCount is: shield boot hides the toggle, and otherwise
        // the label reflects the current boot setting.
        view.setAutoStartVisible(!isShieldBoot);
        if (!isShieldBoot) {
            boolean autoStartOn = BootUtils.isAutoStartOn(context);
            view.setAutoStartText(autoStartOn);
        }
    }

    private boolean tryShowAutoStartPropaganda(boolean isNewUser, boolean isShieldBoot) {
        // pic auto start
        if (!isNewUser || isShieldBoot) {
            return false;
        }

        Bitmap autostartImg = ImageFileCache.getInstance().getBitmap("epg_exit_auto_start_propaganda.jpg");
        if (autostartImg != null && !isAutoStartPref()) {
            view.showAutoStartPic(autostartImg);
            AppPreference.get(context, "preference_exit").putBoolean("exit_auto_start", true);
            return true;
        }
        return false;
    }

    @Override
    public void toggleAutoStart() {
        // Reads the current setting, writes its inverse, and passes that inverse to the label
        // instead of rereading.
        boolean autoStartOn = BootUtils.isAutoStartOn(context);
        BootUtils.setAutoStart(context, !autoStartOn);
        view.setAutoStartText(!autoStartOn);
    }

    @Override
    public void resetBootState() {
        // Only closes the dialog and leaves the boot setting unchanged.
        view.dismissDialog();
    }

    @Override
    public void dispatchKeyEvent(ViewGroup container, View v, KeyEvent event) {
        KeyEventUtils.getInstance().handleKeyEvent(container, v, event);
    }

    /**
     * The ad loading happens outside this class: an AD_REQUEST event is posted on the default
     * EventBus for its subscribers.
     */
    public void requestAdEvent() {
        LogUtils.i("ExitAppDialogPresenter", "postRequestAdEvent");
        EventBus.getDefault().post(ExitAppEvent.AD_REQUEST);
    }

    @Override
    public void requestOperateData() {
        EventBus.getDefault().post(ExitAppEvent.OPERATE_DATA);
    }

    @Override
    public void requestOperateDetail() {
        EventBus.getDefault().post(ExitAppEvent.OPERATE_DETAIL_DATA);
    }

    @Override
    public void pingbackDialogCreate(ExitPingbackModel pingbackModel) {
        LogUtils.i("ExitAppDialogPresenter", "onDialogCreate");
        // Must run before loadData for the count to select the first-show path. The dialog calls
        // it in onCreate, which runs before onShow.
        ExitAppPresenter.showCount++;
        this.pingbackModel = pingbackModel;

        // rseat is empty on shield-boot devices, where the toggle is hidden, and "setautostart"
        // otherwise. Every show pingback below uses the same rule.
        String rseat = BootUtils.isShieldBoot(context) ? "" : "setautostart";
        PingbackBuilder.create().setType(HomePingbackType.ShowPingback.EXIT_APP_SHOW_PINGBACK)
                .add("qtcurl", "exit_show")
                .add("block", "exit_show")
                .add("rseat", rseat)
                .build().post();
    }

    @Override
    public void pingbackAutoStartPicShow(ExitPingbackModel pingbackModel) {
        this.pingbackModel = pingbackModel;

        String rseat = BootUtils.isShieldBoot(context) ? "" : "setautostart";
        PingbackBuilder.create().setType(HomePingbackType.ShowPingback.EXIT_APP_SHOW_PINGBACK)
                .add("qtcurl", "exit")
                .add("block", "setautostart_pic")
                .add("rseat", rseat)
                .build().post();
    }

    @Override
    public void pingbackGiftShow(ExitPingbackModel pingbackModel) {
        this.pingbackModel = pingbackModel;

        String rseat = BootUtils.isShieldBoot(context) ? "" : "setautostart";
        PingbackBuilder.create().setType(HomePingbackType.ShowPingback.EXIT_APP_SHOW_PINGBACK)
                .add("qtcurl", "exit")
                .add("block", "gift_tomorrow")
                .add("rseat", rseat)
                .build().post();
    }

    @Override
    public void release() {
    }

    @Override
    public void pingbackAdShow(ExitPingbackModel pingbackModel) {
        LogUtils.i("ExitAppDialogPresenter", "onAdShow");
        this.pingbackModel = pingbackModel;
        // The view acts on this only when the pending flag is false, by sending the exit button's
        // left focus to cancel.
        view.updateExitFocus(isAutoStartPending());

        String rseat = BootUtils.isShieldBoot(context) ? "" : "setautostart";
        // Block comes from the model passed in, or is empty when that model is null.
        PingbackBuilder.create().setType(HomePingbackType.ShowPingback.EXIT_APP_SHOW_PINGBACK)
                .add("qtcurl", "exit")
                .add("block", pingbackModel != null ? pingbackModel.getBlock() : "")
                .add("rseat", rseat)
                .build().post();
    }

    @Override
    public void pingbackOperateShow(ExitPingbackModel pingbackModel) {
        LogUtils.i("ExitAppDialogPresenter", "onOperateShow");
        this.pingbackModel = pingbackModel;
        view.updateExitFocus(isAutoStartPending());

        String rseat = BootUtils.isShieldBoot(context) ? "" : "setautostart";
        PingbackBuilder.create().setType(HomePingbackType.ShowPingback.EXIT_APP_SHOW_PINGBACK)
                .add("qtcurl", "exit")
                .add("block", pingbackModel != null ? pingbackModel.getBlock() : "")
                .add("rseat", rseat)
                .build().post();
    }

    @Override
    public void pingbackPointShow(ExitPingbackModel pingbackModel) {
        LogUtils.i("ExitAppDialogPresenter", "onPointShow");
        this.pingbackModel = pingbackModel;
        view.updateExitFocus(isAutoStartPending());

        String rseat = BootUtils.isShieldBoot(context) ? "" : "setautostart";
        // Point shows also send empty c1 and qpid fields.
        PingbackBuilder.create().setType(HomePingbackType.ShowPingback.EXIT_APP_SHOW_PINGBACK)
                .add("qtcurl", "exit")
                .add("block", pingbackModel != null ? pingbackModel.getBlock() : "")
                .add("rseat", rseat)
                .add("c1", "")
                .add("qpid", "")
                .build().post();
    }

    @Override
    public void pingbackOperateDetailShow(ExitPingbackModel pingbackModel) {
        LogUtils.i("ExitAppDialogPresenter", "onOperateDetailShow");

        view.updateExitFocus(isAutoStartPending());
        this.pingbackModel = pingbackModel;

        String rseat = BootUtils.isShieldBoot(context) ? "" : "setautostart";
        // Operate-detail shows also send the model's qpid, or an empty one for a null model.
        PingbackBuilder.create().setType(HomePingbackType.ShowPingback.EXIT_APP_SHOW_PINGBACK)
                .add("qtcurl", "exit")
                .add("block", pingbackModel != null ? pingbackModel.getBlock() : "")
                .add("qpid", pingbackModel != null ? pingbackModel.getQpid() : "")
                .add("rseat", rseat)
                .build().post();
    }

    @Override
    public void pingbackNoDataShow(ExitPingbackModel pingbackModel) {
        LogUtils.i("ExitAppDialogPresenter", "onNoDataPageShow");
        this.pingbackModel = pingbackModel;

        String rseat = BootUtils.isShieldBoot(context) ? "" : "setautostart";
        // Always reports the block "default" whatever the model holds, though the model is still
        // stored for later clicks.
        PingbackBuilder.create().setType(HomePingbackType.ShowPingback.EXIT_APP_SHOW_PINGBACK)
                .add("qtcurl", "exit")
                .add("block", "default")
                .add("rseat", rseat)
                .build().post();
    }

    @Override
    public void pingbackExitClick(String rseat) {
        // The caller picks rseat: the dialog uses exit, wait, back, switchon and switchoff. Block,
        // r and c1 come from whichever show pingback ran last.
        PingbackBuilder.create().setType(HomePingbackType.ClickPingback.EXIT_APP_CLICK_PINGBACK)
                .add("rpage", "exit")
                .add("rseat", rseat)
                .add("block", pingbackModel != null ? pingbackModel.getBlock() : "")
                .add("r", pingbackModel != null ? pingbackModel.getR() : "")
                .add("c1", pingbackModel != null ? pingbackModel.getC1() : "")
                .build().post();
    }
}

/*
 * Drives tip display for the player: a TipInfo passed to setTip while enabled is loaded into a
 * TipModel and shown through the TipDisplay with a template the model chooses. After that, either
 * an ad is shown or the ad area is hidden. Showing certain tip types increments stored show counts
 * and sends show pingbacks, but only while this presenter is primary. Confirm keys are routed to
 * the tip's click listener, followed by a click pingback, and the tip is hidden unless the model
 * marks it persistent.
 */
package com.norlelor.video.app.player.ui.Tip;

import android.content.Context;
import android.view.KeyEvent;

import com.norlelor.pingback.IPingbackContext;
import com.norlelor.video.app.player.core.PlayerCore;
import com.norlelor.video.app.player.event.pingback.TipPingbackSender;
import com.norlelor.video.app.player.ui.overlay.OverlayDecorator;
import com.norlelor.video.app.player.ui.overlay.TipInfo;
import com.norlelor.video.app.player.utils.ShowCountStore;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.NetworkUtils;

public class TipPresenter implements TipPresenterContract {
    private static final String TAG = "Player/Ui/TipPresenter";
    private Context context;
    /**
     * Gate for setTip; false by default, so tips are ignored until setEnabled(true).
     */
    private boolean enabled;
    private OverlayDecorator overlayHost;
    private TipPingbackSender pingbackSender;
    /**
     * Only a primary presenter fires click listeners, records show counts and sends pingbacks.
     */
    private boolean primary;
    private IPingbackContext pingbackContext = null;
    private ShowCountStore countStore = null;
    private ITipModel tipModel = null;
    private TipDisplay tipView = null;
    /**
     * Given to the view with an ad layout; when the ad shows, it reports the current tip's ad id
     * to the overlay host and sends an ad show pingback.
     */
    AdTipCallback adCallback = new AdTipCallback() {
        @Override // com.norlelor.video.app.player.ui.Tip.AdTipCallback
        public void onAdShow() {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TipPresenter.TAG, "mAdCallBack show()");
            }
            TipPresenter.this.notifyAdShow(TipPresenter.this.tipModel.getAdId());
            if (TipPresenter.this.pingbackSender != null) {
                TipPresenter.this.pingbackSender.sendAdShowPingback(TipPresenter.this.pingbackContext);
            }
        }
    };

    public TipPresenter(TipDisplay view, Context context) {
        this.tipView = view;
        this.context = context;
        // The context must also implement IPingbackContext, or this cast throws
        // ClassCastException.
        this.pingbackContext = (IPingbackContext) context;
        this.tipModel = new TipModel();
        this.pingbackSender = new TipPingbackSender();
        this.countStore = new ShowCountStore();
    }

    @Override // com.norlelor.video.app.player.ui.Tip.TipPresenterContract
    public void setTip(TipInfo tip) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "setTip():" + this.enabled);
        }
        // Order matters: the model must hold the new tip before the template and ad checks read
        // it.
        if (this.tipModel != null && this.enabled) {
            this.tipModel.setTip(tip);
            decideShowType();
            checkAd();
        }
    }

    @Override // com.norlelor.video.app.player.ui.Tip.TipPresenterContract
    public void setOverlay(OverlayDecorator host) {
        this.overlayHost = host;
    }

    /**
     * Clears stored show counts and the current tip; enabled, primary and the overlay host are
     * left unchanged.
     */
    @Override // com.norlelor.video.app.player.ui.Tip.TipPresenterContract
    public void reset() {
        if (this.countStore != null) {
            this.countStore.clear();
        }
        if (this.tipModel != null) {
            this.tipModel.clearTip();
        }
    }

    private void decideShowType() {
        int type = this.tipModel.getTemplateType();
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "decideShowType() type=" + type);
        }
        switch (type) {
            case 4:
                // Guide tips are shown only when guides are enabled and the network is up, and
                // they send no show pingback; otherwise nothing is displayed.
                if (!PlayerCore.isGuideDisabled() && NetworkUtils.isNetworkAvaliable()) {
                    this.tipView.showTip(type, -1, null, null, this.tipModel.getGuide());
                    recordTipShown(this.tipModel.getConcreteTipType());
                    return;
                }
                return;
            default:
                // Every other template, including 0 for a tip with no text, is shown with icon,
                // text, button and guide.
                this.tipView.showTip(type, this.tipModel.getIconID(), this.tipModel.getTxt(), this.tipModel.getButton(), this.tipModel.getGuide());
                recordTipShown(this.tipModel.getConcreteTipType());
                sendShowPingback();
                return;
        }
    }

    private void checkAd() {
        boolean hasAd = this.tipModel.isSupportAd();
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "checkAd():" + hasAd);
        }
        // Without an ad for this tip, the ad area is hidden immediately, with no animation.
        if (hasAd) {
            this.tipView.showAd(this.tipModel.getAdView(), this.adCallback);
        } else {
            this.tipView.setAdVisible(false, false);
        }
    }

    /**
     * Maps the show-counted type codes to their storage keys; other types are not counted.
     */
    private void recordTipShown(int type) {
        switch (type) {
            case 308:
                saveShowCount("selection");
                return;
            case 320:
                saveShowCount("skipad");
                return;
            case 325:
                saveShowCount("login");
                return;
            case 339:
                saveShowCount("rate");
                return;
            default:
                return;
        }
    }

    private void saveShowCount(String type) {
        int[] countInfo;
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "saveCount() mIsPrimary:" + this.primary);
        }
        // Counts are stored per key as [day, total]; both must be readable and non-negative, and
        // each show adds one to both, so {2, 5} is saved as 3 and 6.
        if (this.primary && (countInfo = this.countStore.getCount(this.context, type)) != null && countInfo[0] >= 0 && countInfo[1] >= 0) {
            int day = countInfo[0] + 1;
            int total = countInfo[1] + 1;
            this.countStore.saveCount(this.context, type, day, total);
        }
    }

    /**
     * Called only from the non-guide branch of decideShowType, after the tip is put on screen.
     */
    private void sendShowPingback() {
        if (this.primary && this.pingbackSender != null && this.tipModel != null && this.tipModel.getVideo() != null) {
            int type = this.tipModel.getConcreteTipType();
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "sendTipShowPingback() type:" + type);
            }
            // Types 301 and 336 also require isEnableSendPingback; the other listed types send
            // without that check, and unlisted types send nothing.
            switch (type) {
                case 301:
                case 336:
                    if (this.tipModel.isEnableSendPingback()) {
                        this.pingbackSender.sendTipShowPingback(this.tipModel.getVideo(), this.pingbackContext);
                        return;
                    }
                    return;
                case 325:
                    this.pingbackSender.sendLoginTipShowPingback(this.tipModel.getVideo());
                    return;
                case 328:
                    this.pingbackSender.sendDolbyTipShowPingback(this.tipModel.getVideo(), this.pingbackContext, "try_dolby");
                    return;
                case 329:
                    this.pingbackSender.sendDolbyTipShowPingback(this.tipModel.getVideo(), this.pingbackContext, "buy_dolby");
                    return;
                case 339:
                    this.pingbackSender.sendGuideTipShowPingback(this.tipModel.getVideo(), this.pingbackContext, "guide_speed");
                    return;
                default:
                    return;
            }
        }
    }

    private void sendClickPingback() {
        // Unlike show pingbacks, every click pingback requires isEnableSendPingback.
        if (this.primary && this.tipModel.isEnableSendPingback() && this.pingbackSender != null && this.tipModel != null && this.tipModel.getVideo() != null) {
            int type = this.tipModel.getConcreteTipType();
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "sendTipClickPingback() type:" + type);
            }
            switch (type) {
                case 317:
                    this.pingbackSender.sendTipClickPingback(this.tipModel.getVideo(), this.pingbackContext);
                    return;
                case 323:
                    this.pingbackSender.sendTipActionClickPingback(this.tipModel.getVideo(), this.pingbackContext);
                    return;
                case 325:
                    this.pingbackSender.sendLoginTipClickPingback(this.tipModel.getVideo());
                    return;
                case 328:
                    this.pingbackSender.sendDolbyTipClickPingback(this.tipModel.getVideo(), this.pingbackContext, "try_dolby", "try_dolby");
                    return;
                case 329:
                    this.pingbackSender.sendDolbyTipClickPingback(this.tipModel.getVideo(), this.pingbackContext, "buy_dolby", "buy_dolby");
                    return;
                case 339:
                    this.pingbackSender.sendGuideTipClickPingback(this.tipModel.getVideo(), this.pingbackContext, "guide_speed", "ok");
                    return;
                default:
                    return;
            }
        }
    }

    @Override // com.norlelor.video.app.player.ui.Tip.TipPresenterContract
    public void setPrimary(boolean primary) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "setPrimary():" + primary);
        }
        this.primary = primary;
    }

    @Override // com.norlelor.video.app.player.ui.Tip.TipPresenterContract
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean consume = false;
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "dispatchKeyEvent=" + event);
        }
        int keyCode = event.getKeyCode();
        // Handles only keycode 23 (DPAD_CENTER) and 66 (ENTER); other keys are never consumed.
        if ((keyCode == 23 || keyCode == 66) && this.tipModel != null) {
            if (this.tipModel.isSupportClick()) {
                // A non-primary presenter still hides and consumes the click but fires neither the
                // listener nor the pingback.
                if (this.primary) {
                    this.tipModel.getClickListener().onClick(this.tipModel.getConcreteTipType(), this.tipModel.getClickUrl());
                    sendClickPingback();
                }
                if (!this.tipModel.isNeedPersistence()) {
                    this.tipView.setTipVisible(false, true);
                }
                consume = true;
            } else if (this.tipModel.needConsumeKey()) {
                consume = true;
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "needConsumeKey()");
                }
            }
        }
        return consume;
    }

    @Override // com.norlelor.video.app.player.ui.Tip.TipPresenterContract
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private void notifyAdShow(int adID) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "notifyAdShow()");
        }
        // Skipped without an overlay host or with an ad id of 0 or less, which includes the -1 a
        // model with no tip returns.
        if (this.overlayHost != null && adID > 0) {
            this.overlayHost.notifyEvent(101, Integer.valueOf(adID));
        }
    }
}

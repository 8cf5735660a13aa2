/*
 * Keeps an item's corner marks and live-status corner in step with its model and its attached
 * view, and decides whether the item is displayable. A view is attached through setItemView, and
 * refreshCorner rebuilds the model's corners before having that view redraw its playing gif.
 * startLiveCorner makes one watcher on first use and reuses it afterward. On each status callback
 * the status name is written into the model's ID_LIVE show entry, and then the view is told which
 * resources to show. stopLiveCorner halts the watcher. The callbacks use the model and view
 * without null checks, so both must be set before the watcher reports.
 */
package com.norlelor.video.lib.share.uikit2.item;

import android.text.TextUtils;

import com.norlelor.tvapi.type.LivePlayingType;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.project.ProjectManager;
import com.norlelor.video.lib.share.uikit2.action.Action;
import com.norlelor.video.lib.share.uikit2.data.data.processor.Item.CornerBuildTool;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.uikit2.view.widget.livecorner.LiveStatusListener;

/**
 * Item that supports showing a live corner.
 */
public class LiveCornerItem extends BaseItem implements com.norlelor.video.lib.share.uikit2.contract.ItemContainer.Presenter {
    /**
     * The attached view; until setItemView is called it is null, and refreshCorner then skips the
     * gif update.
     */
    private com.norlelor.video.lib.share.uikit2.contract.ItemContainer.View playingGifListener;
    private com.norlelor.video.lib.share.uikit2.view.widget.livecorner.LiveStatusWatcher liveCorner;

    @Override
    public void setItemView(com.norlelor.video.lib.share.uikit2.contract.ItemContainer.View listener) {
        this.playingGifListener = listener;
    }

    /**
     * Rebuilds the corner marks and refreshes the playing gif.
     */
    public void refreshCorner(boolean bForce) {
        if (itemModel != null) {
            CornerBuildTool.buildCorner(itemModel, bForce);
        }
        if (playingGifListener != null) {
            playingGifListener.updatePlayingGifUI();
        }
    }

    /**
     * Stops watching the live status.
     */
    @Override
    public void stopLiveCorner() {
        if (liveCorner != null) {
            liveCorner.stop();
        }
    }

    /**
     * Watches the live status and shows the corner matching it.
     */
    @Override
    public void startLiveCorner() {
        // Created once and kept, so a restart after stopLiveCorner reuses the same watcher.
        if (liveCorner == null) {
            liveCorner = new com.norlelor.video.lib.share.uikit2.view.widget.livecorner.LiveStatusWatcher();
        }
        liveCorner.start(itemModel, new LiveStatusListener() {

            @Override
            public void onBefore() {
                // The status is stored in the model before the view is updated, so a later read of
                // ID_LIVE sees the current state; each callback passes a resource, a color and a
                // focus color name.
                itemModel.getCuteShowFromID("ID_LIVE").put("key_live_status",
                    LivePlayingType.BEFORE.name());
                playingGifListener.showLiveCorner("live_res_before", "live_res_before_color",
                    "live_res_before_focus_color");
            }


            @Override
            public void onPlaying() {
                itemModel.getCuteShowFromID("ID_LIVE").put("key_live_status",
                    LivePlayingType.PLAYING.name());
                playingGifListener.showLiveCorner("live_res_ing", "live_res_ing_color",
                    "live_res_ing_focus_color");
            }


            @Override
            public void onEnd() {
                itemModel.getCuteShowFromID("ID_LIVE").put("key_live_status",
                    LivePlayingType.END.name());
                playingGifListener.showLiveCorner("live_res_end", "live_res_end_color",
                    "live_res_end_focus_color");
            }
        });
    }

    @Override
    public int getType() {
        return 201;
    }

    @Override
    public boolean isDisplayable() {
        boolean isDis = true;
        ItemInfoModel model = getModel();
        if (model == null) {
            isDis =  super.isDisplayable();
        } else {
            // Switches on the model's type, not on getType, which always returns 201 here.
            switch (model.getType()) {
                case 220:
                    // Type 220 stays displayable only when the user is logged out and the model is
                    // disabled without login; in any other case the result is false.
                    if (!ServiceManager2.getAccountManager().isLogin(getContext2()) && getModel().isDisableInNoLogin()) {
                        break;
                    }
                    isDis = false;
                    break;
                default:
                    // For example, a channel whose action path contains list_live_channel, on a
                    // build without carousel support, returns true; every other model falls to the
                    // base class, which returns false.
                    if (TextUtils.equals(model.getData_type(), "channel")) {
                        Action action = model.getAction();
                        if (action != null && !TextUtils.isEmpty(action.path) && action.path.contains("list_live_channel")
                                && !ProjectManager.getInstance().getBuild().isSupportCarousel()) {
                            isDis = true;
                        } else {
                            isDis = super.isDisplayable();
                        }
                    } else {
                        isDis = super.isDisplayable();
                    }
                    break;
            }

        }
        return isDis;
    }
}

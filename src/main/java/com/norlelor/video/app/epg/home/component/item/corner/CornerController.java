/*
 * Binds the corner decorations of one item view: a top-right VIP corner, a playing animation, and
 * either a score or a bottom-right description. Callers set the data with setData and then call
 * bind. bind first clears every view fetched so far, then shows each decoration the item asks for.
 * Child views are fetched lazily from the item view and cached in fields. Empty hooks such as
 * onScoreShown let subclasses adjust margins once a decoration is actually shown.
 */
package com.norlelor.video.app.epg.home.component.item.corner;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.home.component.item.widget.ComplexItemCloudView;
import com.norlelor.video.app.epg.home.data.ItemData;
import com.norlelor.video.cloudui.CuteImageView;
import com.norlelor.video.cloudui.CuteTextView;
import com.norlelor.video.lib.share.project.ProjectManager;
import com.norlelor.video.lib.share.utils.CornerDrawables;
import com.norlelor.video.lib.share.utils.VipCornerProvider;

/**
 * 角标view 控制器，负责绑定rt , vip, rb 等角标，负责在适当的时机设置各自控件的margin bottom
 */
public class CornerController {
    protected CuteImageView coverView;
    private CuteImageView playingGifView;
    protected CuteImageView cornerRtView;
    protected CuteTextView scoreView;
    protected CuteTextView rbDescView;

    protected ComplexItemCloudView itemView;
    /**
     * Read once at construction from the project control. When true, the playing indicator is a
     * static resource and no animation is started.
     */
    private boolean gifDisabled;
    /**
     * Cleared on every reset and set only when a score is actually displayed.
     */
    protected boolean scoreShown; // 当前尺寸 需要对齐的标示，
    protected ItemData itemData;

    CornerController(ComplexItemCloudView itemview) {
        gifDisabled = ProjectManager.getInstance().getControl().disableGifAnimForDetailPage();
        itemView = itemview;
    }

    public void setData(ItemData item) {
        itemData = item;
    }

    public void bind() {
        // Clearing first matters because item views are reused. Without it, a decoration from the
        // previous item would stay when the new item lacks it.
        resetViews();

        // Without channelLabel nothing more runs after the reset.
        if (itemData == null || itemData.channelLabel == null) {
            return;
        }

        String vipUrl = itemData.vipUrl;
        if (!TextUtils.isEmpty(vipUrl)) {
            // The VIP corner is set in the callback when the drawable is ready, if the same item is
            // still bound; bind does not wait for it.
            final ItemData boundItem = itemData;
            VipCornerProvider.loadCorner(vipUrl, new VipCornerProvider.DrawableCallback() {
                @Override
                public void onDrawableReady(Drawable drawable) {
                    // This is an identity check, so an equal but different ItemData object set
                    // meanwhile also causes the drawable to be dropped.
                    if (boundItem == itemData) {
                        showCornerImage(drawable);
                    }
                }
            });
        } else if (TextUtils.isEmpty(vipUrl) && itemData.isVipTab) {
            showDefaultCorner();
        }

        if (itemData.isPlaying) {
            applyPlayingGif(itemData.isPlaying);
        }

        // The score wins over the description: when both flags are set, only the score is shown.
        if (itemData.isShowScore) {
            showScore();
        } else if (itemData.isShowRBDes1) {
            showRbDesc();
        }
    }

    void showRbDesc() {
        getRbDescView();
        // Nothing is shown and the hook is not called when the view is missing or the text is
        // empty.
        if (rbDescView != null && !TextUtils.isEmpty(itemData.desL1RBString)) {
            rbDescView.setText(itemData.desL1RBString);
            rbDescView.setBgDrawable(CornerDrawables.getBgDrawable());

            onRbDescShown();
        }
    }

    private void resetViews() {
        scoreShown = false;
        // Only views already fetched are cleared. A view never fetched has had nothing set on it
        // by this controller, so the null checks skip it.
        if (coverView != null) {
            coverView.setDrawable(null);
        }
        if (cornerRtView != null) {
            cornerRtView.setDrawable(null);
        }
        if (playingGifView != null) {
            playingGifView.setDrawable(null);
        }

        if (scoreView != null) {
            scoreView.setText(null);
        }
        if (rbDescView != null) {
            rbDescView.setText(null);
        }
    }

    /**
     * Each getter caches the child view on first success. If the item view returns null, the
     * lookup is retried on the next call.
     */
    CuteImageView getCornerRtView() {
        if (cornerRtView == null && itemView != null) {
            cornerRtView = itemView.getCornerRTView();
        }
        return cornerRtView;
    }

    CuteTextView getScoreView() {
        if (scoreView == null && itemView != null) {
            scoreView = itemView.getScoreView();
        }
        return scoreView;
    }

    CuteImageView getPlayingGifView() {
        if (playingGifView == null && itemView != null) {
            playingGifView = itemView.getPlayingGif();
        }
        return playingGifView;
    }

    CuteTextView getRbDescView() {
        if (rbDescView == null && itemView != null) {
            rbDescView = itemView.getRBDescView();
        }
        return rbDescView;
    }

    private void applyPlayingGif(boolean playing) {
        getPlayingGifView();
        if (playing) {
            if (!gifDisabled) {
                playingGifView.setResourceId(R.drawable.share_playing_gif);
                Drawable d = playingGifView.getDrawable();
                // Setting an AnimationDrawable resource does not animate it by itself, so it is
                // started explicitly.
                if (d != null && d instanceof AnimationDrawable) {
                    ((AnimationDrawable) d).start();
                }
            } else {
                playingGifView.setResourceId(R.drawable.share_playing_gif_6);
            }
            onPlayingGifShown();
        } else {
            playingGifView.setResourceId(0);
        }
    }

    /**
     * These hooks are empty by default. Each runs only after its matching view has received
     * content, so an override can rely on that view being present.
     */
    void onPlayingGifShown() {
    }

    void showScore() {
        getScoreView();
        if (scoreView != null && !TextUtils.isEmpty(itemData.score)) {
            scoreView.setText(itemData.score);
            scoreView.setBgDrawable(CornerDrawables.getBgDrawable());
            scoreShown = true;

            onScoreShown();
        }
    }

    void showDefaultCorner() {
        getCornerRtView();
        if (cornerRtView != null) {
            cornerRtView.setDrawable(CornerDrawables.getDefaultCornerDrawable());
            onCornerShown();
        }
    }

    void showCornerImage(Drawable dw) {
        getCornerRtView();
        if (cornerRtView != null) {
            cornerRtView.setDrawable(dw);
            onCornerShown();
        }
    }

    /** 子类实现特定的margin bottom 等 */
    void onCornerShown() {
    }

    void onScoreShown() {
    }

    void onRbDescShown() {
    }

}

package com.norlelor.video.app.player.live;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.R;
import com.norlelor.video.app.player.albumdetail.data.AlbumInfo;
import com.norlelor.video.app.player.ui.config.ConfigProvider;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * The buttons of the live detail page's basic info: full screen, VIP (a paid album the account may
 * not play), favourite, description, and the VIP equity picture. UP from a button goes to the album
 * description when it is shown; LEFT from the first button is handed on (to the play window).
 */
public class LiveCtrlButtonPanel {
    private static final String TAG = "Detail/UI/LiveCtrlButtonPanel";

    /** Which way a key left the buttons. */
    public enum DetailButtonKeyFront {
        UP, LEFT
    }

    public interface ButtonClickListener {
        void onFullButtonClicked();

        void onVIPButtonClicked();

        void onFavButtonClicked();

        void onDescButtonClicked();

        void onEquityImageClicked();
    }

    public interface ButtonKeyListener {
        void onButtonKey(DetailButtonKeyFront front, int keyCode);
    }

    public interface FocusChangeListener {
        void onFocusChanged(View view, boolean hasFocus);
    }

    /** The detail page's name for a FocusChangeListener. */
    public interface FocusListener extends FocusChangeListener {
    }

    private final View fullButton;
    private final View vipButton;
    private final View favButton;
    private final View descButton;
    private final View equityImage;
    private final View summaryView;
    private ButtonClickListener clickListener;
    private ButtonKeyListener keyListener;
    private AlbumInfo albumInfo;
    private View currentFocusView;
    private boolean summaryShown;

    public LiveCtrlButtonPanel(Context context, View rootView, ConfigProvider config,
            final FocusChangeListener focusListener) {
        fullButton = rootView.findViewById(R.id.share_detail_btn_album_full);
        vipButton = rootView.findViewById(R.id.share_detail_btn_album_vip);
        favButton = rootView.findViewById(R.id.share_detail_btn_album_fav);
        descButton = rootView.findViewById(R.id.share_detail_btn_album_desc);
        equityImage = rootView.findViewById(R.id.share_detail_iv_album_equity);
        summaryView = rootView.findViewById(R.id.share_detail_txt_album_info);
        View.OnClickListener clicks = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClicked(v);
            }
        };
        View.OnFocusChangeListener focus = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    currentFocusView = v;
                }
                if (focusListener != null) {
                    focusListener.onFocusChanged(v, hasFocus);
                }
            }
        };
        for (View view : new View[]{fullButton, vipButton, favButton, descButton, equityImage, summaryView}) {
            view.setOnClickListener(clicks);
            view.setOnFocusChangeListener(focus);
        }
    }

    private void onButtonClicked(View v) {
        if (clickListener == null) {
            return;
        }
        if (v == fullButton) {
            clickListener.onFullButtonClicked();
        } else if (v == vipButton) {
            clickListener.onVIPButtonClicked();
        } else if (v == favButton) {
            clickListener.onFavButtonClicked();
        } else if (v == equityImage) {
            clickListener.onEquityImageClicked();
        } else {
            clickListener.onDescButtonClicked();
        }
    }

    public void setButtonClickListener(ButtonClickListener listener) {
        clickListener = listener;
    }

    public void setButtonKeyListener(ButtonKeyListener listener) {
        keyListener = listener;
    }

    public void setAlbumInfo(AlbumInfo info) {
        albumInfo = info;
    }

    /**
     * The VIP button shows for a paid album (VIP, bought one by one or with a coupon) the account may not play;
     * the equity picture for a VIP album; the favourite button is selected for a favourite.
     */
    public void refreshButtons() {
        if (albumInfo == null) {
            return;
        }
        Album album = albumInfo.getAlbum();
        boolean paid = album.isVipVideo() || album.isSinglePay() || album.isCoupon();
        vipButton.setVisibility(paid && !albumInfo.isVipAuthorized() ? View.VISIBLE : View.GONE);
        equityImage.setVisibility(album.isVipVideo() ? View.VISIBLE : View.GONE);
        favButton.setSelected(albumInfo.isFavored());
        LogUtils.d(TAG, "refreshButtons paid=" + paid + " authorized=" + albumInfo.isVipAuthorized());
    }

    public void notifyVipInfoReady() {
        refreshButtons();
    }

    public void notifyCouponReady() {
        refreshButtons();
    }

    public void notifyTvodReady() {
        refreshButtons();
    }

    public void notifyFavInfoReady() {
        refreshButtons();
    }

    /** Back from full screen, the focus returns to where it was. */
    public void notifyScreenModeSwitched(ScreenMode mode, boolean fromUser) {
        if (mode == ScreenMode.WINDOWED && currentFocusView != null) {
            currentFocusView.requestFocus();
        }
    }

    public View getDefaultFocusView() {
        return fullButton;
    }

    /** DOWN from the buttons goes to the content with this id (the episode list or programme card). */
    public void setContentFocusId(int id) {
        for (View view : new View[]{fullButton, vipButton, favButton, descButton, equityImage}) {
            view.setNextFocusDownId(id);
        }
    }

    public void setDefaultFocus() {
        fullButton.requestFocus();
    }

    /** Focuses the album description; the full button when it is not shown. */
    public void setSummaryFocus() {
        if (summaryShown) {
            summaryView.requestFocus();
        } else {
            setDefaultFocus();
        }
    }

    /** The description's visibility (View.VISIBLE or GONE): UP reaches it only when shown. */
    public void updateDescVisibility(int visibility) {
        summaryShown = visibility == View.VISIBLE;
        summaryView.setFocusable(summaryShown);
    }

    public void handleUpKey(int keyCode) {
        setSummaryFocus();
    }

    public boolean isEquityShow() {
        return equityImage.getVisibility() == View.VISIBLE;
    }

    public void setCurrentFocusView(View view) {
        currentFocusView = view;
    }

    /**
     * UP from a button, and LEFT from the first one, go to the key listener; other keys are not
     * handled.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        if (keyListener == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        View focused = fullButton.getRootView().findFocus();
        boolean onButton = focused == fullButton || focused == vipButton || focused == favButton
                || focused == descButton || focused == equityImage;
        if (onButton && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            keyListener.onButtonKey(DetailButtonKeyFront.UP, event.getKeyCode());
            return true;
        }
        if (focused == fullButton && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            keyListener.onButtonKey(DetailButtonKeyFront.LEFT, event.getKeyCode());
            return true;
        }
        return false;
    }

    public void release() {
        albumInfo = null;
        currentFocusView = null;
    }
}

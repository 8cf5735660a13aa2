/*
 * Shows a full-screen dialog after a voucher gift is fetched, with a background image, a tips
 * line, a user name and two buttons. A presenter fills in the bitmap, tips and name through the
 * setters and then calls showDialog. The first show runs onCreate, which copies those values into
 * the views, so they must be set before that first show. Each button dismisses the dialog and then
 * asks the presenter to open a web page or go to the home page. Showing the dialog posts a
 * pingback, and every dismissal notifies the presenter.
 */
package com.norlelor.video.app.epg.home.newuser;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.home.data.pingback.PingbackBuilder;
import com.norlelor.video.app.epg.home.newuser.VoucherGiftFetchSuccessContract.VoucherGiftFetchSuccessPresenter;
import com.norlelor.video.app.epg.home.newuser.VoucherGiftFetchSuccessContract.VoucherGiftFetchSuccessView;
import com.norlelor.video.app.epg.utils.KeyFocusHelper;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.HomePingbackType;
import com.norlelor.video.lib.share.utils.FocusAnimUtils;
import com.norlelor.video.lib.share.utils.ResUtils;

public class VoucherGiftFetchSuccessDialog extends AlertDialog implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener, VoucherGiftFetchSuccessView {
    private ImageView bgImage;
    /**
     * Held here until initViews copies them into the views; setting them after the dialog has been
     * created does not change what is on screen.
     */
    private String userName;
    private String giftTips;
    private Bitmap bgBitmap;
    private TextView userNameText;
    private TextView giftTipsText;
    private TextView experienceButton;
    private TextView homeButton;
    /**
     * Needed by both click listeners and by onDismiss; if it was never set, any of them throws
     * NullPointerException.
     */
    private VoucherGiftFetchSuccessPresenter presenter;
    /**
     * Root view that the key listeners pass to KeyFocusHelper for each key event on either button.
     */
    private View decorView;

    public VoucherGiftFetchSuccessDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epg_layout_dialog_voucher_gift_fetch_success);
        // Registered before anything is shown, so every show posts the pingback and every
        // dismissal reaches the presenter.
        setOnShowListener(this);
        setOnDismissListener(this);
        initWindow();
        initViews();
    }

    private void initWindow() {
        Window window = getWindow();
        if (window == null) {
            LogUtils.w("VoucherGiftFetchSuccessDialog", "initWindow, current window is null");
        } else {
            // -1 is MATCH_PARENT for both width and height, so the dialog window fills the screen.
            window.setLayout(-1, -1);
            window.setAttributes(getWindow().getAttributes());
            // Replaces the default dialog frame with a plain colour resource that covers the whole
            // screen.
            window.setBackgroundDrawable(ResUtils.getDrawable2(R.color.share_new_user_dialog_background));
        }
    }

    private void initViews() {
        decorView = getWindow().getDecorView();
        bgImage = (ImageView) findViewById(R.id.epg_voucher_gift_fetch_success_image_bg);
        bgImage.setImageBitmap(bgBitmap);
        giftTipsText = (TextView) findViewById(R.id.epg_voucher_gift_fetch_success_text_gift_tips);
        giftTipsText.setText(giftTips);
        userNameText = (TextView) findViewById(R.id.epg_voucher_gift_fetch_success_text_user_name);
        userNameText.setText(userName);
        experienceButton = (TextView) findViewById(R.id.epg_voucher_gift_fetch_success_text_experience);
        homeButton = (TextView) findViewById(R.id.epg_voucher_gift_fetch_success_text_home);
        experienceButton.setOnClickListener(experienceClickListener);
        homeButton.setOnClickListener(homeClickListener);
        experienceButton.setOnFocusChangeListener(experienceFocusListener);
        homeButton.setOnFocusChangeListener(homeFocusListener);
        // Each button points to itself in every direction except toward the other button: right
        // from experience moves to home, left from home moves back. D-pad focus therefore stays on
        // the two buttons.
        experienceButton.setNextFocusUpId(experienceButton.getId());
        experienceButton.setNextFocusDownId(experienceButton.getId());
        experienceButton.setNextFocusLeftId(experienceButton.getId());
        experienceButton.setNextFocusRightId(homeButton.getId());
        homeButton.setNextFocusUpId(homeButton.getId());
        homeButton.setNextFocusRightId(homeButton.getId());
        homeButton.setNextFocusDownId(homeButton.getId());
        homeButton.setNextFocusLeftId(experienceButton.getId());
        experienceButton.setOnKeyListener(experienceKeyListener);
        homeButton.setOnKeyListener(homeKeyListener);
    }

    private View.OnClickListener experienceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // dismiss also fires onDismiss, so the presenter gets the dismiss notice as well as
            // the openWebActivity call.
            dismiss();
            presenter.openWebActivity();
        }
    };

    private View.OnClickListener homeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            presenter.goToHomePage();
        }
    };

    private View.OnFocusChangeListener experienceFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Passes the focus flag, scale 1.1 and 200 to FocusAnimUtils, which runs on both gain
            // and loss of focus; both buttons use the same values.
            FocusAnimUtils.scaleOnFocus(v, hasFocus, 1.1f, 200);
        }
    };

    private View.OnFocusChangeListener homeFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            FocusAnimUtils.scaleOnFocus(v, hasFocus, 1.1f, 200);
        }
    };


    private View.OnKeyListener experienceKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            // Returning false lets the event carry on to the default handling, so the focus moves
            // set in initViews and the clicks still work.
            KeyFocusHelper.getInstance().handleKeyEvent((ViewGroup) decorView, v, event);
            return false;
        }
    };

    private View.OnKeyListener homeKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            KeyFocusHelper.getInstance().handleKeyEvent((ViewGroup) decorView, v, event);
            return false;
        }
    };

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, whether from a button click, the back key or an external
        // dismiss call.
        presenter.onVoucherGiftFetchSuccessDismiss();
    }

    @Override
    public void onBackPressed() {
        // Only delegates, so back keeps the default cancel, which in turn triggers onDismiss.
        super.onBackPressed();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Posted with the same fixed items each time the dialog appears, so showing it twice sends
        // two pingbacks.
        PingbackBuilder.getInstance().createPingback(HomePingbackType.ShowPingback.GIFT_TAKE_SUCCESS_DIALOG_SHOW_PINGBACK)
                .addItem("qtcurl", "gift_got")
                .addItem("block", "coupon").post();
    }

    @Override
    public void setPresenter(VoucherGiftFetchSuccessPresenter mPresenter) {
        presenter = mPresenter;
    }

    @Override
    public void showDialog() {
        show();
    }

    @Override
    public void setGiftTips(String giftTips) {
        this.giftTips = giftTips;
    }

    @Override
    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public void setBgBitmap(Bitmap bgBitmap) {
        this.bgBitmap = bgBitmap;
    }
}

/*
 * Shows a full-screen exit confirmation with exit and cancel buttons, an auto-start toggle, and
 * image slots for a gift picture or the auto-start promotion. onCreate inflates the layout, builds
 * an ExitAppPresenter that registers itself back through setPresenter, and then builds the ad,
 * operate and album-info view/presenter pairs on the window's decor view, each given the main
 * presenter. onShow asks the presenter to load data and then wires the key, click and focus
 * listeners. Every key on the buttons goes to the presenter first. Dismissal releases the three
 * sub-presenters.
 */
package com.norlelor.video.app.epg.home.exit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.home.exit.ad.AdPresenter;
import com.norlelor.video.app.epg.home.exit.albuminfo.AlbumInfoView;
import com.norlelor.video.app.epg.home.utils.ImageFileCache;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifimpl.logrecord.utils.MonkeyUtils;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.project.ProjectManager;
import com.norlelor.video.lib.share.utils.FocusAnimUtils;
import com.norlelor.video.lib.share.utils.ResUtils;

public class ExitAppDialog extends AlertDialog implements DialogInterface.OnDismissListener,
        DialogInterface.OnShowListener, ExitAppContract.View2 {
    /**
     * The sub-presenter and view pairs stay null until onCreate builds them, and onDismiss
     * releases the presenters.
     */
    private com.norlelor.video.app.epg.home.exit.ad.AdContract.Presenter adPresenter = null;
    private com.norlelor.video.app.epg.home.exit.ad.AdContract.View adView = null;

    private com.norlelor.video.app.epg.home.exit.operate.OperateContract.Presenter operatePresenter = null;
    private com.norlelor.video.app.epg.home.exit.operate.OperateContract.View operateView = null;

    private com.norlelor.video.app.epg.home.exit.albuminfo.AlbumInfoContract.Presenter detailPresenter = null;
    private com.norlelor.video.app.epg.home.exit.albuminfo.AlbumInfoContract.View detailView = null;

    private Context context;
    /**
     * Set through setPresenter while ExitAppPresenter is being constructed, then assigned the same
     * object in onCreate. The listeners below dereference it, so they must not fire before
     * onCreate.
     */
    private ExitAppContract.Presenter presenter = null;
    /**
     * Assigned in onCreate. It is passed as the container for key dispatch and as the root for the
     * sub-views.
     */
    private View decorView;
    private View contentLayout = null;
    private TextView exitButton;
    private TextView cancelButton;
    private TextView autoStartText;
    private TextView autoStartLine;
    private TextView autoStartTips;
    private ImageView defaultImage;
    private ImageView qiLuImage;
    private ImageView giftImage;

    /**
     * Supplied by the caller through setExitClickListener and called on the confirming key-up,
     * with exitButton as the view.
     */
    private View.OnClickListener exitClickListener;

    private View.OnKeyListener exitKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Every key event is forwarded first, whatever the key or action, including the key-up
            // that the monkey check below consumes.
            presenter.dispatchKeyEvent((ViewGroup) decorView, v, event);
            // Only DPAD_CENTER and ENTER confirm. Key-down sends the click pingbacks and key-up
            // performs the exit, so one press sends the pingbacks and then exits.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    // While a monkey test runs on a build that supports it, the key-up is consumed
                    // and neither the exit listener nor dismiss runs.
                    if (ProjectManager.getInstance().getBuild().isSupportMonkeyTest()) {
                        if (MonkeyUtils.isMonkeyRunning()) {
                            LogUtils.d("ExitAppDialog", "must not exit app, current status is running monkey");
                            return true;
                        }
                    }

                    if (exitClickListener != null) {
                        exitClickListener.onClick(exitButton);
                    } else {
                        LogUtils.w("ExitAppDialog", "exit btn click listener is null");
                    }
                    // Dismiss runs even when no exit listener was set, so the dialog still closes.
                    dismiss();
                } else {
                    LogUtils.d("ExitAppDialog", "exit app for pingback");
                    // Key-down posts a raw pingback with fixed fields, then the click pingback
                    // with rseat "exit".
                    PingBackParams params = new PingBackParams();
                    params.add("t", "14").add("r", "00001");
                    PingBack.getInstance().postPingBackToLongYuan(params.build());

                    presenter.pingbackExitClick("exit");
                }
            }
            // Apart from the monkey case, the event is left unconsumed.
            return false;
        }
    };

    private View.OnFocusChangeListener exitFocusListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Applies a scale factor of 1.10 when focused and reverts it when focus leaves, with a
            // duration argument of 200.
            FocusAnimUtils.animateFocusScale(v, hasFocus, 1.10f, 200);
        }
    };

    private View.OnKeyListener cancelKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            presenter.dispatchKeyEvent((ViewGroup) decorView, v, event);
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                // Key-up on cancel closes the dialog and consumes the event. Key-down records the
                // "wait" click pingback.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    dismiss();
                    return true;
                } else {
                    presenter.pingbackExitClick("wait");
                }
            }
            return false;
        }
    };

    private View.OnFocusChangeListener cancelFocusListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            FocusAnimUtils.animateFocusScale(v, hasFocus, 1.10f, 200);
        }
    };

    private View.OnKeyListener autoStartKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Keys are only forwarded here, and the toggle happens through autoStartClickListener.
            presenter.dispatchKeyEvent((ViewGroup) decorView, v, event);
            return false;
        }
    };

    private View.OnClickListener autoStartClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The state is read before toggling so that the pingback names the action taken:
            // currently on reports "switchoff" and off reports "switchon".
            boolean autoStartOn = presenter.isAutoStartOn();
            presenter.pingbackExitClick(autoStartOn ? "switchoff" : "switchon");
            presenter.toggleAutoStart();
        }
    };

    private View.OnFocusChangeListener autoStartFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            FocusAnimUtils.animateFocusScale(v, hasFocus, 1.10f, 200);
            // Losing focus while auto-start is on uses the has-auto-start colour. Every other case
            // picks the selected or unselected colour by focus. The state is read live, so the
            // colour follows a toggle on the next focus change.
            if (!hasFocus && presenter.isAutoStartOn()) {
                autoStartText.setTextColor(context.getResources().getColor(R.color.share_exit_dialog_has_auto_start_normal));
            } else {
                autoStartText.setTextColor(hasFocus ? context.getResources().getColor(R.color.dialog_text_color_sel)
                        : context.getResources().getColor(R.color.dialog_text_color_unsel));
            }
        }
    };

    public ExitAppDialog(final Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both listeners are registered here, before the dialog first appears, so onShow and
        // onDismiss are delivered for it.
        setContentView(R.layout.epg_global_dialog_exit_app_layout);
        setOnShowListener(this);
        setOnDismissListener(this);
        setupWindow();
        initViews();

        // Created after initViews because the presenter's calls back into the view touch the bound
        // widgets.
        presenter = new ExitAppPresenter(context, this);
        ExitPingbackModel pingbackModel = new ExitPingbackModel();
        pingbackModel.setBlock("exit_show");
        pingbackModel.setQtcurl("exit_show");
        // This increments the presenter's static show count before onShow calls loadData. The
        // first dialog created in the process therefore loads with a count of 1.
        presenter.pingbackDialogCreate(pingbackModel);

        // The sub-views are built on the window's decor view after the layout is set. Each
        // sub-presenter receives the main presenter.
        decorView = getWindow().getDecorView();
        adView = new com.norlelor.video.app.epg.home.exit.ad.AdView(decorView);
        adPresenter = new AdPresenter(context, adView, presenter);
        operateView = new com.norlelor.video.app.epg.home.exit.operate.OperateView(decorView);
        operatePresenter = new com.norlelor.video.app.epg.home.exit.operate.OperatePresenter(context, operateView, presenter);
        detailView = new AlbumInfoView(context, decorView);
        detailPresenter = new com.norlelor.video.app.epg.home.exit.albuminfo.AlbumInfoPresenter(context, detailView, presenter);
    }

    /**
     * Makes the window fill the screen and paints its background from the exit dialog background
     * colour.
     */
    private void setupWindow() {
        // window size
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setAttributes(lp);
        // set window background
        getWindow().setBackgroundDrawable(ResUtils.getDrawable2(R.color.exit_app_dialog_background));
    }

    /**
     * Binds the layout's views. The gift image is pre-filled from the file cache only when a
     * cached bitmap exists, and otherwise keeps the layout's content.
     */
    private void initViews() {
        exitButton = (TextView) findViewById(R.id.epg_exit_app_exit);
        cancelButton = (TextView) findViewById(R.id.epg_exit_app_cancel);
        autoStartText = (TextView) findViewById(R.id.epg_exit_app_auto_start_txt);
        autoStartLine = (TextView) findViewById(R.id.epg_exit_app_auto_start_line);
        autoStartTips = (TextView) findViewById(R.id.epg_exit_app_auto_start_tips);
        defaultImage = (ImageView) findViewById(R.id.epg_exit_app_default_imv_image);
        qiLuImage = (ImageView) findViewById(R.id.epg_exit_app_imv_qi_lu);
        giftImage = (ImageView) findViewById(R.id.epg_exit_app_imv_qi_lu_gift);
        contentLayout = findViewById(R.id.epg_exit_app_layout_content);

        // update gift image
        Bitmap bitmap = ImageFileCache.getInstance().getBitmap("epg_new_user_exit_xiaolu.png");
        if (bitmap != null) {
            giftImage.setImageBitmap(bitmap);
        }
    }

    /**
     * If this is never set, confirming exit logs a warning and only dismisses the dialog.
     */
    public void setExitClickListener(View.OnClickListener listener) {
        this.exitClickListener = listener;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // loadData can change image visibility at once, as the auto-start picture does, and the
        // visibility checks below depend on that. A gift image that arrives later raises itself in
        // showGiftImage.
        presenter.loadData();
        exitButton.setOnKeyListener(exitKeyListener);
        exitButton.setOnFocusChangeListener(exitFocusListener);
        cancelButton.setNextFocusRightId(R.id.epg_exit_app_exit);
        cancelButton.setOnKeyListener(cancelKeyListener);
        cancelButton.setOnFocusChangeListener(cancelFocusListener);
        autoStartText.setOnClickListener(autoStartClickListener);
        autoStartText.setOnKeyListener(autoStartKeyListener);
        autoStartText.setOnFocusChangeListener(autoStartFocusListener);

        // Z-order: the content goes up first, then qiLuImage and the gift image on top when
        // visible, so the images sit above the content.
        contentLayout.bringToFront();

        if (qiLuImage.getVisibility() == View.VISIBLE) {
            qiLuImage.bringToFront();
        }

        if (giftImage.getVisibility() == View.VISIBLE) {
            giftImage.bringToFront();
        }

        exitButton.setFocusableInTouchMode(true);
        // The focus listener is called directly so the scale appears at once, whether or not
        // requestFocus triggers it.
        exitButton.requestFocus();
        exitButton.getOnFocusChangeListener().onFocusChange(exitButton, true);

        cancelButton.setFocusable(true);
        cancelButton.setFocusableInTouchMode(true);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Releases the three sub-presenters built in onCreate.
        adPresenter.release();
        operatePresenter.release();
        detailPresenter.release();
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void setPresenter(ExitAppContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The superclass closes the dialog first, then the "back" click pingback is recorded.
        presenter.pingbackExitClick("back");
    }

    @Override
    public void updateExitFocus(boolean hasFocus) {
        // Only a false value sets cancel as the exit button's left neighbour, and true leaves
        // focus routing unchanged. The presenter passes its auto-start pending flag here.
        if (!hasFocus) {
            exitButton.setNextFocusLeftId(R.id.epg_exit_app_cancel);
        }
    }

    @Override
    public void setAutoStartVisible(boolean visible) {
        autoStartText.setVisibility(visible ? View.VISIBLE : View.GONE);
        autoStartLine.setVisibility(visible ? View.VISIBLE : View.GONE);
        autoStartTips.setVisibility(visible ? View.VISIBLE : View.GONE);

        // Checked after the visibility change, so the has-auto-start colour applies only when the
        // toggle is shown and auto-start is already on.
        if (autoStartText.getVisibility() == View.VISIBLE && presenter.isAutoStartOn()) {
            autoStartText.setTextColor(context.getResources().getColor(R.color.share_exit_dialog_has_auto_start_normal));
        }
    }

    @Override
    public void setAutoStartText(boolean autoStartOn) {
        // The label follows the state passed in. toggleAutoStart passes the new state rather than
        // rereading the boot setting.
        String txt = autoStartOn ? ResUtils.getString4(R.string.epg_exit_app_has_open_auto_start)
                : ResUtils.getString4(R.string.epg_exit_app_open_auto_start);
        autoStartText.setText(txt);
    }

    @Override
    public void showAutoStartPic(Bitmap bitmap) {
        // Stretches the bitmap into the default image slot, shows qiLuImage over it and records
        // the setautostart_pic show pingback.
        defaultImage.setScaleType(ImageView.ScaleType.FIT_XY);
        defaultImage.setVisibility(View.VISIBLE);
        defaultImage.setImageBitmap(bitmap);
        qiLuImage.setVisibility(View.VISIBLE);
        ExitPingbackModel pingbackModel = new ExitPingbackModel();
        pingbackModel.setBlock("setautostart_pic");
        pingbackModel.setQtcurl("exit");
        presenter.pingbackAutoStartPicShow(pingbackModel);
    }

    @Override
    public void showGiftImage(Bitmap bitmap) {
        // Uses the same slot as the auto-start picture but reveals the gift overlay. It raises the
        // overlay itself because this can arrive after onShow's z-ordering.
        defaultImage.setScaleType(ImageView.ScaleType.FIT_XY);
        defaultImage.setVisibility(View.VISIBLE);
        defaultImage.setImageBitmap(bitmap);
        giftImage.setVisibility(View.VISIBLE);
        giftImage.bringToFront();

        ExitPingbackModel pingbackModel = new ExitPingbackModel();
        pingbackModel.setBlock("gift_tomorrow");
        pingbackModel.setQtcurl("exit");
        presenter.pingbackGiftShow(pingbackModel);
    }

    public void showDetail() {
        // Does nothing until the album-info presenter reports its data ready.
        if (detailPresenter.isDataReady()) {
            detailPresenter.showDetail();
        }
    }
}

/*
 * Shows a dialog in which the user types an image captcha before a phone code is sent. The
 * constructor inflates the layout and creates a main-looper handler. initViews wires the click and
 * focus listeners, starts a captcha image download on a worker thread and raises the soft
 * keyboard. A click on the button layout calls sendVerifyCode, which passes the phone, area code
 * and typed captcha to ITVApi.sendPhoneCode; success hides the dialog and fires the countdown
 * listener, while failure shows a toast and reloads the captcha. The flags needsVerifyCodeLoad and
 * sendEnabled stop image loads and sends from overlapping, and setPhone and setAreaCode must be
 * called before the button is pressed.
 */
package com.norlelor.video.app.epg.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norlelor.tvapi.tv2.TVApi;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.share.common.widget.GlobalDialog;
import com.norlelor.video.lib.share.common.widget.ProgressBarNewItem;
import com.norlelor.video.lib.share.common.widget.ToastHelper;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.utils.LogRecordUtils;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.errorcode.ErrorCodeModel;
import com.norlelor.video.lib.share.utils.FocusAnimUtils;
import com.norlelor.video.lib.share.utils.ResUtils;

import java.io.IOException;

/**
 * 验证码弹窗
 */
public class GlobalVerifyDialog extends GlobalDialog implements OnClickListener, OnFocusChangeListener {
    private View verifyImageLayout;   //包含图片的layout
    private ImageView verifyImage;     //图片验证码
    private ProgressBarNewItem loadingBar;        //图片验证码菊花
    private EditText inputBox;      //输入验证码区域
    private View btnLayout;         //按钮layout
    /**
     * Bound to the main looper, so results from worker and callback threads, and the delayed
     * keyboard popup, run on the UI thread.
     */
    private Handler handler;
    /**
     * True only while no send is pending. It is cleared when a send starts and set again only in
     * onException, so after a successful send further clicks do nothing until initParams runs
     * again.
     */
    private boolean sendEnabled;       //控制用户连续点击
    /**
     * False while an image download is in flight; loadVerifyCode returns at once in that state, so
     * repeated calls start no second download.
     */
    private boolean needsVerifyCodeLoad;//控制发新验证码的请求
    /**
     * Invoked once per successful send, on the API callback's thread; a null value means nothing
     * is notified.
     */
    private CountdownListener countdownListener = null;
    private LoginView loginView;
    /**
     * Read here only by the debug log in the success path.
     */
    private final int countdownSeconds = 60;//`重新获取验证码`按钮倒计时
    private String phone;
    private int verifyType = -1;
    /**
     * Default area code passed by onClick to sendVerifyCode unless setAreaCode replaces it.
     */
    private String areaCode = "886";
    /**
     * 验证码请求成功后触发的事件
     */
    public interface CountdownListener {
        void onCountdown();
    }

    public GlobalVerifyDialog(Context context, LoginView loginView) {
        super(context, R.style.Theme_Dialog_verification_input_Notitle);
        this.context = context;

        handler = new Handler(Looper.getMainLooper());
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.global_dialog_verify_layout, null);
        this.setView(view);
        this.loginView = loginView;
    }

    @Override
    public GlobalDialog setParams(CharSequence text, String ttsText, View.OnClickListener listener) {
        // Ignores the listener argument and registers this dialog as the button's click handler,
        // so every button click reaches onClick and then sendVerifyCode.
        return setButtonParams(text, ttsText, this, null, null);
    }


    @Override
    protected void initParams() {
        // Sets both flags to true when a new set of views is initialised, so the first image load
        // and the first send are allowed.
        super.initParams();
        layoutRes = R.layout.global_dialog_verify_layout;
        needsVerifyCodeLoad = true;
        sendEnabled = true;
    }

    @Override
    protected void initViews() {
        // Margins are set first; the views must then be found before loadVerifyCode runs, because
        // setVerifyBitmap and showProgress do nothing while their views are null.
        adjustLayoutMargins();

        verifyImageLayout = findViewById(R.id.layout_verify_image);
        inputBox = (EditText) findViewById(R.id.inputbox_verification_cursor);
        verifyImage = (ImageView) findViewById(R.id.dialog_image_verify);
        loadingBar = (ProgressBarNewItem) findViewById(R.id.dialog_progressbar_image_verify);
        btnLayout = (View) findViewById(R.id.share_dialog_btn_layout);
        inputBox.setHint(ResUtils.getString4(R.string.InputIdentifyingCode));
        buttonLine = rootView.findViewById(R.id.share_dialog_btn_line);
        // Hides the divider line from the base dialog's button area.
        buttonLine.setVisibility(View.GONE);
        /* 设置监听器 */
        verifyImage.setOnClickListener(this);
        verifyImage.setOnFocusChangeListener(this);
        verifyImageLayout.setOnClickListener(this);
        verifyImageLayout.setOnFocusChangeListener(this);

        /* 设置图片验证码不可见 */
        verifyImage.setVisibility(View.INVISIBLE);

        inputBox.setOnFocusChangeListener(this);
        btnLayout.setFocusable(true);
        btnLayout.setOnClickListener(this);
        btnLayout.setOnFocusChangeListener(this);
        // Gives the input box initial focus, so the D-pad starts on the captcha field rather than
        // on the button.
        inputBox.requestFocus();
        /* 加载验证码 */
        loadVerifyCode();
        showInputMethod();

        // Links the input box and the button for up and down D-pad navigation.
        inputBox.setNextFocusDownId(btnLayout.getId());
        btnLayout.setNextFocusUpId(inputBox.getId());
    }

    /**
     * Copies contentView's current layout params into RelativeLayout params and sets margins from
     * the 0dp, 35dp and 50dp dimension resources: left and right, top, and bottom.
     */
    protected void adjustLayoutMargins() {
        //这里通过调整LAYOUT 相当于调整dialog
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(contentView.getLayoutParams());
        int leftRightMargin = this.context.getResources().getDimensionPixelSize(R.dimen.dimen_0dp);
        int topMargin = this.context.getResources().getDimensionPixelSize(R.dimen.dimen_35dp);
        int bottomMargin = this.context.getResources().getDimensionPixelSize( R.dimen.dimen_50dp);
        lp.setMargins(leftRightMargin, topMargin, leftRightMargin, bottomMargin);
        contentView.setLayoutParams(lp);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    /**
     * 加载邮箱验证码
     */
    public void loadVerifyCode() {
        /* 加载邮箱验证码 */
        if (needsVerifyCodeLoad) {
            // Cleared before the worker starts, so a second call during the download returns
            // without effect. It is set true again once the result is queued or an IOException is
            // caught.
            needsVerifyCodeLoad = false;
            // Clears the old captcha and shows the spinner until the posted result hides it.
            setVerifyBitmap((Bitmap) null);
            showProgress();

            if (LogUtils.mIsDebug) {
                LogUtils.d("ui/widget/GlobalVerifyDialog", "loadVerifyCode");
            }
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    // Builds the captcha URL from the pixel sizes of the 90dp and 300dp
                    // dimensions, truncated to int, and from the device MAC address.
                    String url = ITVApi.getRegisterEMailVCode((int) context.getResources().getDimension(R.dimen.dimen_90dp),
                            (int) context.getResources().getDimension(R.dimen.dimen_300dp),
                            TVApi.getTVApiProperty().getMacAddress());

                    try {
                        // Blocking download, which is why it runs inside ThreadUtils.execute and
                        // not on the UI thread.
                        final Bitmap bitmap = TVApi.getTVApiImageTool().downloadImage(url);
                        if(handler != null) {
                            // Applies the result on the main thread; a null bitmap is replaced
                            // with the bundled default image so the field is never left blank.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgress();

                                    if (bitmap != null) {
                                        setVerifyBitmap(bitmap);
                                    } else {
                                        if (context != null) {
                                            setVerifyBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.verify_img_default));//加载默认图片
                                        }
                                        if (LogUtils.mIsDebug) {
                                            LogUtils.e("ui/widget/GlobalVerifyDialog", ">>>>> verifycode bitmap is null");
                                        }
                                    }
                                }
                            });
                            // Allows the next load as soon as the UI update is queued, whether or
                            // not the image came back.
                            needsVerifyCodeLoad = true;
                        }

                    } catch (IOException ie) {
                        ie.printStackTrace();
                        // On a download error the image stays cleared (it was set to null before
                        // the download started); the flag is restored so a later call can retry,
                        // and the spinner is hidden.
                        needsVerifyCodeLoad = true;
                        if (handler != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgress();
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * The null check matters because dismiss sets verifyImage to null, and a posted download
     * result can arrive after that.
     */
    public void setVerifyBitmap(Bitmap bitmap){
        if(verifyImage != null){
            verifyImage.setImageBitmap( bitmap);
        }
    }

    /**
     * 显示菊花
     */
    public void showProgress(){
        if(loadingBar != null) loadingBar.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏菊花
     */
    public void hideProgress(){
        // Hides the spinner only while it is visible; a spinner that is already hidden is left as
        // it is.
        if(loadingBar != null && loadingBar.getVisibility() == View.VISIBLE) {
            loadingBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示图片验证码布局
     */
    public void showVerifyImage(){
        // The image is set INVISIBLE in initViews, and this method switches it to VISIBLE.
        verifyImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The image and the image layout also route clicks here, but only the button layout acts
        // on them.
        if (btnLayout.getId() == id) {
            sendVerifyCode(areaCode);//触发点击事件，发送短信
        }


    }

    /** 延迟弹出软键盘 */
    public void showInputMethod() {

        // Makes the field focusable in both D-pad and touch mode before requesting focus, so that
        // showSoftInput has a focused target.
        if (inputBox != null) {
            inputBox.setFocusable(true);
            inputBox.setFocusableInTouchMode(true);
            inputBox.requestFocus();
            // The task runs once after 500 ms on the main thread through handler.
            handler.postDelayed(new Runnable() {
                public void run() {
                    // dismiss can set inputBox to null during the 500 ms delay, so the task checks
                    // again before it shows the keyboard.
                    if (inputBox == null) return;
                    InputMethodManager inputManager = (InputMethodManager)inputBox
                            .getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(inputBox, 0);
                }
            }, 500);
        }
    }

    /**
     * 发送手机验证码
     */
    public void sendVerifyCode(final String areaCode) {
        // The typed captcha is read before the guard and sent as the last request argument; an
        // empty field is sent as it is.
        String verifyCode = inputBox.getText().toString();
        {
            // sendEnabled is cleared when a send starts and is set again after a
            // failure.
            if (sendEnabled) {
                sendEnabled = false;
                if(LogUtils.mIsDebug){
                    LogUtils.d("ui/widget/GlobalVerifyDialog", "areaCode:" + areaCode);
                }
                // The request takes the fixed "22" argument, the phone from setPhone, the area
                // code and the typed captcha; the callback delivers its result through onSuccess
                // or onException.
                ITVApi.sendPhoneCode().callAsync(new IApiCallback<ApiResult>() {
                    @Override
                    public void onSuccess(ApiResult apiResult) {
                        handleSendSuccess(apiResult);
                    }

                    private void handleSendSuccess(final ApiResult apiResult) {
                        if (LogUtils.mIsDebug) {
                            LogUtils.d("ui/widget/GlobalVerifyDialog", ">>>>>ITVApi.sendPhoneCode() onSuccess, apiResult.code:" + apiResult.code);
                        }
                        // Hiding is posted to the main looper because the callback thread is not
                        // shown to be the UI thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                hide();
                            }
                        });
                        if (countdownListener != null) {
                            if (LogUtils.mIsDebug) {
                                LogUtils.d("ui/widget/GlobalVerifyDialog", "send button " + countdownSeconds + "s countdown request");
                            }
                            countdownListener.onCountdown();
                        }
                        // The flag stays false after success, so the dialog cannot send again
                        // until initParams resets it.
                        sendEnabled = false;
                    }

                    @Override
                    public void onException(final ApiException exception) {
                        if (LogUtils.mIsDebug) {
                            LogUtils.d("ui/widget/GlobalVerifyDialog", ">>>>>ITVApi.sendPhoneCode() onException " + exception.getCode());
                        }
                        LogRecordUtils.getInstance().recordException("tvsignup", exception != null ? exception.getCode() : "", "ITVApi.sendPhoneCode()", exception);
                        // Maps the error code to configured message text. When no model exists,
                        // content stays empty and the default send-failure string is shown
                        // instead.
                        ErrorCodeModel errorCodeModel = ServiceManager2.getErrorCodeProvider().getErrorCodeModel(exception.getCode());

                        String content = "";
                        if (errorCodeModel != null) {
                            content = errorCodeModel.getContent();
                        } else if (LogUtils.mIsDebug) {
                            LogUtils.e("ui/widget/GlobalVerifyDialog", ">>>>> ErrorCodeModel -- ErrorCodeModel is null !!");
                        }

                        if (handler != null && context != null) {

                            final String tips = content;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Code "P00107" shows the captcha-error string; any other code
                                    // shows the mapped text, or the default string when that text
                                    // is empty. Both toasts last 3500 ms.
                                    if ("P00107".equals(exception.getCode()) ) {//验证码错误

                                        ToastHelper.showToast(context,
                                                ResUtils.getString4(R.string.CaptchaError405), 3500);

                                    } else {
                                        ToastHelper.showToast(context,
                                                StringUtils.isEmpty(tips) ? ResUtils.getString4(R.string.send_verify_code_fail) : tips,
                                                3500);
                                    }
                                    // Every failure loads a fresh captcha, so the user retries
                                    // against a new image.
                                    loadVerifyCode();
                                }
                            });
                        }
                        // Re-enables sending after a failure so the user can submit again.
                        sendEnabled = true;
                    }
                }, "22", phone, areaCode, verifyCode);
            }
        }
    }

    /**
     * 焦点改变
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Handles focus by view id. The input box turns green with white hint text when focused
        // and gray with a different hint color when not; it scales to 1.02 over 200 ms.
        int id = view.getId();
        if (R.id.inputbox_verification_cursor == id) {
            // 验证码输入框焦点变化
            if (hasFocus) {
                if (!StringUtils.isEmpty(((EditText)view).getHint().toString())) {
                    ((EditText)view).setHintTextColor(getColor(R.color.gala_write));
                }
                view.setBackgroundColor(getColor(R.color.gala_green));
                view.bringToFront();
            } else {
                if (!StringUtils.isEmpty(((EditText)view).getHint().toString())) {
                    ((EditText)view).setHintTextColor(getColor(R.color.hot_search));
                }
                view.setBackgroundColor(getColor(R.color.gala_gray));
            }
            FocusAnimUtils.animateFocus(view, hasFocus, 1.02f, 200);
        } else if (R.id.layout_verify_image == id) {
            if (LogUtils.mIsDebug) {
                LogUtils.d("ui/widget/GlobalVerifyDialog", "mVerifyImageLayout == null?" + (verifyImageLayout == null));
            }
            if (hasFocus) {
                verifyImageLayout.setBackgroundResource(R.drawable.share_bg_focus);
            } else {
                verifyImageLayout.setBackgroundResource(R.drawable.epg_bg_unfocus_no_shadow);
            }
            FocusAnimUtils.animateFocus(verifyImageLayout, hasFocus, 1.05f, 200);
        } else if (R.id.share_dialog_btn_layout == id) {
            //发送验证码
            if (hasFocus) {
                buttonText.setTextColor(getColor(R.color.gala_write));
                view.setBackgroundColor(getColor(R.color.gala_green));
            } else {
                buttonText.setTextColor(getColor(R.color.dialog_text_color_unsel));
                view.setBackgroundColor(getColor(R.color.gala_gray));
            }
            FocusAnimUtils.animateFocus(view, hasFocus, 1.02f, 200);
        } else if (R.id.share_dialog_btn1 == id) {
            if (hasFocus) {
                buttonText.setTextColor(getColor(R.color.gala_write));
            } else {
                buttonText.setTextColor(getColor(R.color.dialog_text_color_unsel));
            }
            FocusAnimUtils.animateFocus(view, hasFocus, 1.02f, 200);
        }
    }

    @Override
    protected int getColor(int resId){
        // Resolves colors through the dialog's stored context resources.
        return context.getResources().getColor(resId);
    }

    /**
     * 设置countdownListener的侦听器.
     */
    public void setCountdownListener(CountdownListener countdownListener) {
        this.countdownListener = countdownListener;
    }

    @Override
    public void dismiss(){
        // After the base dismiss, the view references are set to null. From then on,
        // setVerifyBitmap and the delayed keyboard task skip their work because of their null
        // checks.
        super.dismiss();
        if(LogUtils.mIsDebug){
            LogUtils.d("ui/widget/GlobalVerifyDialog", "onDismiss");
        }

        /*清空一些变量缓存*/
        verifyImageLayout.clearFocus();
        if (verifyImage != null) {
            verifyImage = null;//图片验证码
        }

        verifyImageLayout = null;   //包含图片的layout
        inputBox = null;      //输入验证码区域

        // dialogView is an inherited field and is cleared together with the local view references.
        dialogView = null;
    }

}

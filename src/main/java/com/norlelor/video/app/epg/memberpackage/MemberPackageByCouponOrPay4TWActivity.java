/*
 * Lets a user unlock one paid video, either by spending an on-demand coupon or by scanning a QR
 * code that logs in and opens a web payment page. onCreate reads the album from the intent and
 * fills the views. loadData then requests the package price and validity period, and for logged-in
 * users the coupon count; that count decides through loadQrImageInfo whether the QR path appears.
 * Two runnables posted on the QR ImageView do the polling: timeRunnable counts seconds against the
 * login token's expiry and checks the QR login, and checkPayRunnable asks whether the video is now
 * authorized. Network callbacks write shared fields (couponCount, hasLoadedCoupon, invalidTime,
 * lastSecond) that the UI runnables read, and either success path sets result 1 and finishes.
 */
package com.norlelor.video.app.epg.memberpackage;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.tvapi.tv2.TVApi;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.QuickLoginResult;
import com.norlelor.tvapi.tv3.result.TinyUrlResult;
import com.norlelor.tvapi.tv3.result.UserInfoResult;
import com.norlelor.tvapi.tv3.result.VipUserResult;
import com.norlelor.tvapi.tv3.result.model.GalaVipInfo;
import com.norlelor.tvapi.tv3.result.model.User;
import com.norlelor.tvapi.type.AlbumType;
import com.norlelor.tvapi.type.PayMarkType;
import com.norlelor.tvapi.vrs.BOSSHelper;
import com.norlelor.tvapi.vrs.IVrsCallback;
import com.norlelor.tvapi.vrs.VrsHelper;
import com.norlelor.tvapi.vrs.result.ApiResultAuthVipVideo;
import com.norlelor.tvapi.vrs.result.ApiResultCode;
import com.norlelor.tvapi.vrs.result.ApiResultPackageContent;
import com.norlelor.tvapi.vrs.result.ApiResultVodInfo;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.api.ApiResult;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.PicSizeUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.share.common.activity.QMultiScreenActivity;
import com.norlelor.video.lib.share.common.configs.AppClientUtils;
import com.norlelor.video.lib.share.common.widget.GlobalDialog;
import com.norlelor.video.lib.share.common.widget.ToastHelper;
import com.norlelor.video.lib.share.ifimpl.logrecord.utils.LogRecordUtils;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.utils.AccountUtils;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.model.UserAccountInfo;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.pingback.LoginPingbackHelper;
import com.norlelor.video.lib.share.ifmanager.ServiceManager;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumInfoHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.feedback.IFeedbackDialogController;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebIntentModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.bean.UserInfoBean;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.project.ProjectManager;
import com.norlelor.video.lib.share.uikit2.utils.ImageLoader;
import com.norlelor.video.lib.share.utils.AlbumUtils;
import com.norlelor.video.lib.share.utils.ResUtils;
import com.norlelor.video.utils.QRUtils;

/** 台湾TVOD赠片券购买 */
public class MemberPackageByCouponOrPay4TWActivity extends QMultiScreenActivity {
    /**
     * Log tag used by every log call in this activity.
     */
    private String TAG = "MemberPackageByCouponOrPay4TWActivity";

    private Context appContext;

    private ImageLoader imageLoader;
    protected String fromSource;

    private ImageView videoPicView;

    private TextView titleText;
    private TextView videoNameText;
    private TextView validDateText;
    private TextView priceText;
    private TextView couponLeftText;
    private TextView couponCountText;
    private TextView qrTitleText;

    private RelativeLayout titleLayout;
    private RelativeLayout qrLayout;
    private RelativeLayout couponLayout;

    ImageView qrImageView;
    private ImageView vipIconView;

    private Button useCouponButton;

    View loadingView;
    View failureView;
    View qrLayoutContainer;

    /**
     * Both filled by the package-content response: the validity text shown in validDateText and
     * the price, already divided by 100, shown in priceText.
     */
    private String broadcastPeriod = "";
    private String singlePrice = "";
    /**
     * Holds the server's coupon total as a string; the initial "-1" also parses to a value of zero
     * or less, so every check for no coupons left pairs it with hasLoadedCoupon.
     */
    private String couponCount = "-1";

    /**
     * Expiry of the current QR login token, counted in timeRunnable ticks of one second; -1 means
     * no live QR, and timeRunnable then neither counts down nor reposts itself.
     */
    int invalidTime = -1;

    /**
     * Seconds since the current QR was shown; it is reset whenever the QR is reloaded, fails or
     * payment is confirmed.
     */
    int lastSecond = 0;
    /**
     * Tick counter for checkPayRunnable, kept apart from lastSecond so QR reloads do not shift the
     * payment-poll rhythm.
     */
    private int checkPayTicks = 0;

    /**
     * Token from tvLoginTokenApi; it is embedded in the QR URL and later sent to
     * checkTokenLoginApi to learn whether someone logged in with it.
     */
    String loginToken = "";

    /**
     * Number of retry dialogs shown so far; after three, showExceptionDialog switches to the
     * feedback dialog and resets it to 0.
     */
    private int retryCount = 0;

    private boolean isLogin = false;
    /**
     * Set true in initViews and set false once a scanned login turns out to be a TW VIP user;
     * checkQrLogin does nothing while it is false.
     */
    private boolean loginCheckPending;
    /**
     * Becomes true only after queryVodInfo succeeds, so couponCount is meaningful only when this
     * is set.
     */
    private boolean hasLoadedCoupon = false;
    /**
     * Guards the entry pingback so that either handleVodInfo or the QR token path sends it once
     * per screen.
     */
    boolean hasSentPageShow = false;

    /**
     * Entry type from the intent model, -1 when absent; it feeds the referer name and the
     * enter_type parameters.
     */
    int enterType = -1;
    private String eventId = "";
    Album album = null;
    /**
     * onCreate sets this to -1; the pingbacks compare it with AlbumType.VIDEO to decide whether r
     * carries tvQid.
     */
    private int albumType = -1;

    /**
     * Built from the token-login check so the new session's cookie, uid and profile can be saved
     * to the account manager.
     */
    private UserInfoBean userInfoBean;

    private UserInfoResult userInfoResult;

    /**
     * The listener is installed at construction but writes the poster only into videoPicView,
     * which initViews finds later; the null check covers loads that finish before or after the
     * view exists.
     */
    public MemberPackageByCouponOrPay4TWActivity() {
        imageLoader = new ImageLoader();
        appContext = AppRuntimeEnv.get().getApplicationContext();
        imageLoader.setImageLoadListener(new ImageLoader.ImageLoadListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "ImageLoader.IImageLoadCallback,success");
                }
                if (videoPicView != null) {
                    videoPicView.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onFailed(String url) {
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "ImageLoader.IImageLoadCallback,fail, url = " + url);
                }
            }
        });
    }

    // Ticks once a second while the QR code is valid; reloads it on expiry and polls the QR login every two seconds.
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "mTimeRunnable, mLastSecond:" + lastSecond + ", mInvalidTime:"
                        + invalidTime);
            }
            // The tick is counted before the expiry test, so with expire = 3 the reload happens on
            // the third tick, about three seconds after the QR appears.
            lastSecond++;
            // With invalidTime at -1 the method returns without reposting, so the one-second chain
            // stops until createQrAndShow posts it again.
            if (invalidTime != -1) {
                if (lastSecond >= invalidTime) {
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(TAG, "loadQRImgInfo(),mTimeRunnable");
                    }
                    // When the user is already logged in, any pending tick is removed before the
                    // reload so no old chain keeps running next to the new QR.
                    isLogin = ServiceManager2.getAccountManager().isLogin(appContext);
                    if (isLogin && qrImageView != null && timeRunnable != null) {
                        qrImageView.removeCallbacks(timeRunnable);
                    }
                    // loadQrImageInfo fetches a new QR only when the QR path still applies; the
                    // counters are reset afterwards so the next QR counts from zero.
                    loadQrImageInfo();
                    lastSecond = 0;
                    invalidTime = -1;
                } else {
                    // Reposts itself one second later before doing any work, so the countdown
                    // continues even if the login check is slow.
                    if (qrImageView != null && timeRunnable != null) {
                        qrImageView.postDelayed(timeRunnable, 1000);
                    }
                    // Polls the login only on even ticks (2, 4, 6…), giving one checkQrLogin call
                    // every two seconds.
                    if (lastSecond % 2 == 0) {
                        checkQrLogin();
                    }
                }
            }
        }
    };

    // Polls every two seconds whether the video has been paid for.
    private Runnable checkPayRunnable = new Runnable() {
        @Override
        public void run() {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "mCheckPayRunnable, mLastSecond:" + lastSecond + ", mInvalidTime:"
                        + invalidTime);
            }
            // Unlike timeRunnable, this chain keeps reposting whenever qrImageView exists, whether
            // or not a QR is shown, and stops only on removal in onStop, onDestroy or a confirmed
            // payment.
            checkPayTicks++;

            if (qrImageView != null && checkPayRunnable != null) {
                qrImageView.postDelayed(checkPayRunnable, 1000);
                // Even ticks only, so the authorization request runs about every two seconds.
                if (checkPayTicks % 2 == 0) {
                    if (album != null) {
                        // Payment is checked only while the QR purchase path applies: a single-pay
                        // album without the coupon mark, or a coupon-marked album whose loaded
                        // coupon count is zero or less (for example hasLoadedCoupon true and
                        // couponCount "0").
                        if ((album.isSinglePay() && (album.getPayMarkType() != PayMarkType.COUPONS_ON_DEMAND_MARK))
                                || (album.getPayMarkType() == PayMarkType.COUPONS_ON_DEMAND_MARK
                                        && hasLoadedCoupon && StringUtils.parseInt(couponCount) <= 0)) {
                            checkPayFinished();
                        }
                    }
                }
            }
        }
    };

    /**
     * Spends one on-demand coupon on album.qpId with the current auth cookie; the click does
     * nothing when there is no album or qpId.
     */
    View.OnClickListener useCouponClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "useCouponClickListener, button click");
            }
            if (album != null && album.qpId != null) {
                BOSSHelper.useVodCoupon.call(new IVrsCallback() {

                    @Override
                    public void onSuccess(ApiResult result) {
                        onUseCouponSuccess((ApiResultCode) result);
                    }

                    public void onUseCouponSuccess(ApiResultCode apiResult) {
                        if (LogUtils.mIsDebug) {
                            LogUtils.d(TAG, "BOSSHelper.useVodCoupon onSuccess" + apiResult.getCode()
                                    + apiResult.getMsg());
                        }
                        // false makes the pay pingback report qtcurl "vod" for a coupon purchase
                        // instead of the web-pay value.
                        sendPayPingBack(false);

                        ToastHelper.showToast(getApplicationContext(),
                                ResUtils.getStr(R.string.use_coupon_success_tvod), 1500);

                        // The 1500 ms delay matches the toast's duration, so the success message
                        // is visible before the screen closes with result 1, the same code the
                        // web-pay path returns.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                setResult(1);
                                finish();
                            }
                        }, 1500);
                    }

                    @Override
                    public void onException(ApiException exception) {
                        if (LogUtils.mIsDebug) {
                            LogUtils.e(TAG, "BOSSHelper.useVodCoupon onException" + exception.getCode());
                        }
                        // The retry toast appears only while coupons remain; with "0" or the
                        // initial "-1" the failure is silent.
                        if (StringUtils.parseInt(couponCount) > 0) {
                            ToastHelper.showToast(appContext, getResources().getText(R.string.exception_member_package_use_coupon_retry), 3500);
                        }
                    }
                }, album.qpId, ServiceManager2.getAccountManager().getAuthCookie());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "onCreate()");
        }
        // The result starts as RESULT_CANCELED, so leaving by back reports a cancel unless a later
        // step replaces it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_package_by_coupon);
        setResult(Activity.RESULT_CANCELED);

        Intent intent = getIntent();
        if (intent != null) {
            // The album arrives as JSON inside a serialized WebIntentModel; without it album stays
            // null and the picture, package, QR and pay loaders all return early.
            WebIntentModel model = (WebIntentModel) intent
                    .getSerializableExtra("intent_model");
            if (model != null) {
                enterType = model.getEnterType();
                eventId = model.getEventId();
                albumType = -1;

                album = AlbumUtils.parseAlbum(model.getAlbumJson());
                fromSource = intent.getStringExtra("from_s1");
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "mEnterType=" + enterType + ",mEventId=" + eventId + ",mAlbumType="
                            + albumType + ",mAlbum=" + album);
                }
            }
        }

        // initViews must run before the title and VIP icon are set, since those views are found
        // there.
        initViews();

        titleText.setText(ServiceManager2.getAccountManager().getUserName());
        vipIconView.setVisibility(ServiceManager2.getAccountManager().isVip() ? View.VISIBLE : View.GONE);

        loadVideoPicture();

        loadData();

        // When the dynamic config flag is set, a toast is shown and the cancel result is replaced
        // with 531.
        if (ServiceManager2.getDynamicConfigProvider().getDynamicConfig().getPayBeforePreview()) {
            ToastHelper.showToastById(appContext, R.string.press_back_and_watch, 3500);
            setResult(531);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both chains start here rather than in onCreate, so they resume after the activity
        // returns to the foreground; timeRunnable stays inert until a QR has set invalidTime.
        if (qrImageView != null && timeRunnable != null && checkPayRunnable != null) {
            qrImageView.post(timeRunnable);
            qrImageView.post(checkPayRunnable);
        }

        // Re-applies the coupon/QR layout with the current count each time the screen resumes.
        updateCouponView(couponCount);
    }

    @Override
    protected void onStop() {
        if (LogUtils.mIsDebug) {
            LogUtils.e(TAG, "onStop()");
        }
        // Besides stopping both chains, qrImageView is set to null, so every later post or QR
        // update is skipped and onResume can no longer restart the polling on this instance.
        super.onStop();
        if (qrImageView != null) {
            if (timeRunnable != null) {
                qrImageView.removeCallbacks(timeRunnable);
            }
            if (checkPayRunnable != null) {
                qrImageView.removeCallbacks(checkPayRunnable);
            }
            qrImageView = null;
        }
    }

    @Override
    protected void onDestroy() {
        if (LogUtils.mIsDebug) {
            LogUtils.e(TAG, "onDestroy()");
        }
        super.onDestroy();

        // Same cleanup as onStop, for the case where qrImageView is still set when the activity is
        // destroyed.
        if (qrImageView != null) {
            if (timeRunnable != null) {
                qrImageView.removeCallbacks(timeRunnable);
            }
            if (checkPayRunnable != null) {
                qrImageView.removeCallbacks(checkPayRunnable);
            }
            qrImageView = null;
        }
    }

    protected void checkQrLogin() {
        // Only acts while loginCheckPending is true; once a TW VIP login is handled, later ticks
        // skip the check entirely.
        if (loginCheckPending) {
            isLogin = ServiceManager2.getAccountManager().isLogin(appContext);
            if (LogUtils.mIsDebug) {
                LogUtils.i(TAG, "checkQRLoad() ---------isLogin: " + isLogin);
            }
            // A local session already exists, so the countdown chain is stopped instead of asking
            // the server again.
            if (isLogin) {
                if (timeRunnable != null && qrImageView != null) {
                    qrImageView.removeCallbacks(timeRunnable);
                }
            }
            else {
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "checkQRLoad(),mToken");
                }
                // Asks whether loginToken has been used to log in from a phone; failures are
                // ignored, and the next even tick asks again.
                ITVApi.checkTokenLoginApi().callAsync(new IApiCallback<UserInfoResult>() {
                    @Override
                    public void onSuccess(UserInfoResult apiResult) {
                        handleCheckTokenResult(apiResult);
                    }

                    @Override
                    public void onException(com.norlelor.tvapi.tv3.ApiException e) {

                    }

                    public void handleCheckTokenResult(UserInfoResult apiResult) {
                        if (LogUtils.mIsDebug) {
                            LogUtils.d(TAG, "ITVApi.checkTokenLoginApi(),onSuccess");
                        }

                        // Copies the scanned account into a UserInfoBean and persists its cookie,
                        // uid, name and phone, so the account manager treats the TV as logged in
                        // from here on.
                        userInfoResult = apiResult;
                        userInfoBean = new UserInfoBean();
                        userInfoBean.setCookie(userInfoResult.getUser().authcookie);
                        userInfoBean.setAccount(userInfoResult.getUser().userinfo.user_name);
                        userInfoBean.setName(userInfoResult.getUser().userinfo.nickname);
                        userInfoBean.setPhone(userInfoResult.getUser().userinfo.phone);
                        TVApi.getTVApiProperty().setUid(apiResult.getUser().userinfo.uid);
                        AccountUtils.saveAuthCookie(userInfoBean.getCookie());
                        ServiceManager2.getAccountManager().saveUserInfo(userInfoBean.getCookie(),
                                userInfoResult.getUser().userinfo.uid,
                                userInfoBean.getAccount(),
                                userInfoBean.getName(),
                                userInfoResult.getUser().userinfo.phone);

                        // Greets the user by nickname through the formatted resource string.
                        ToastHelper.showToast(appContext,
                                String.format(getResources().getString(R.string.has_login_member_package), userInfoBean.getName()), 3500);

                        if (userInfoResult != null) {
                            // A second request with the new cookie fetches the full user record,
                            // including VIP data, which the token check does not return in usable
                            // form.
                            ITVApi.userInfoApi().callAsync(new IApiCallback<UserInfoResult>() {
                                @Override
                                public void onSuccess(UserInfoResult apiResult) {
                                    handleUserInfo(apiResult);
                                }

                                @Override
                                public void onException(com.norlelor.tvapi.tv3.ApiException e) {
                                    if (LogUtils.mIsDebug) {
                                        LogUtils.e(TAG, "Exception -- checkTokenLoginApi ITVApi.userInfoApi().call", e);
                                    }
                                }

                                public void handleUserInfo(UserInfoResult apiResult) {
                                    if (LogUtils.mIsDebug) {
                                        LogUtils.d(TAG, "onSuccess ----checkTokenLoginApi ITVApi.userInfoApi().call");
                                    }
                                    if (apiResult != null) {
                                        User user = apiResult.getUser();
                                        ServiceManager2.getAccountManager().updateUser(user);
                                        LoginPingbackHelper.getInstance().sendLoginPingback("login_QRbuy", fromSource);
                                        TVApi.getTVApiProperty().setUid(userInfoResult.getUser().userinfo.uid);
                                        // TV VIP info takes priority; the general vip_info is used
                                        // only when tv_vip_info is null.
                                        GalaVipInfo vipInfo;
                                        if (user.tv_vip_info != null) {
                                            vipInfo = user.tv_vip_info;
                                        } else {
                                            vipInfo = user.vip_info;
                                        }
                                        if (LogUtils.mIsDebug) {
                                            LogUtils.d(TAG, "vipInfo:" + vipInfo);
                                        }

                                        // Only a TW VIP user ends the login check; it stops the
                                        // countdown and reloads package content so the price label
                                        // reflects the new VIP state.
                                        if (vipInfo != null && vipInfo.getUserType().isTWVIP()) {
                                            loginCheckPending = false;
                                            if (qrImageView != null && timeRunnable != null) {
                                                qrImageView.removeCallbacks(timeRunnable);
                                            }
                                            loadPackageContent();
                                        }
                                        // Title and VIP icon are refreshed for any logged-in user,
                                        // VIP or not.
                                        String title = ServiceManager2.getAccountManager().getUserName();
                                        if (titleText != null && !StringUtils.isEmpty(title)) {
                                            titleText.setText(title);
                                        }
                                        if (vipIconView != null) {
                                            vipIconView.setVisibility(ServiceManager2.getAccountManager().isVip() ? View.VISIBLE
                                                    : View.GONE);
                                        }
                                    }
                                }
                            }, userInfoResult.getUser().authcookie);
                        }
                    }
                }, loginToken);
            }
        }
    }

    /**
     * Puts the QR area into its loading state (QR hidden, background transparent, failure hidden)
     * and stops the countdown before requesting a new token on a worker thread.
     */
    private void loadQrBitmap() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "loadQRBitmap");
        }
        if (qrImageView != null) {
            if (timeRunnable != null) {
                qrImageView.removeCallbacks(timeRunnable);
            }
            qrImageView.setVisibility(View.INVISIBLE);
        }
        if (qrLayoutContainer != null) {
            qrLayoutContainer.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (failureView != null) {
            failureView.setVisibility(View.GONE);
        }
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                requestTvLoginToken();
            }
        });
    }

    private void requestTvLoginToken() {
        // Starts the QR chain: login token, then login URL, then short URL, then QR bitmap; any
        // failure along it ends in showLoginError.
        ITVApi.tvLoginTokenApi().callAsync(new IApiCallback<QuickLoginResult>() {
            @Override
            public void onSuccess(QuickLoginResult apiResult) {
                handleLoginToken(apiResult);
            }

            @Override
            public void onException(com.norlelor.tvapi.tv3.ApiException e) {
                if (LogUtils.mIsDebug) {
                    LogUtils.e(TAG, "onException --- ITVApi.tvLoginTokenApi().call", e);
                }
                LoginPingbackHelper.getInstance().sendTvApiErrorPingback("315009", "login", "TVApi.tinyurl", e);
                showLoginError();
            }

            // Runs on the UI thread because API callbacks may arrive elsewhere. Resetting
            // invalidTime to -1 keeps timeRunnable inert, and the focused failure view lets one
            // click retry through loadQrImageInfo.
            void showLoginError() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (timeRunnable != null) {
                            if (LogUtils.mIsDebug) {
                                LogUtils.e(TAG, "mQRImage.removeCallbacks(r) ----- ITVApi.tvLoginTokenApi().call --- exception");
                            }
                            if (qrImageView != null) {
                                qrImageView.removeCallbacks(timeRunnable);
                            }
                        }
                        lastSecond = 0;
                        invalidTime = -1;
                        if (loadingView != null) {
                            loadingView.setVisibility(View.INVISIBLE);
                        }
                        if (qrLayoutContainer != null) {
                            qrLayoutContainer.setBackgroundColor(getResources().getColor(R.color.transparent));
                        }
                        if (qrImageView != null) {
                            qrImageView.setVisibility(View.INVISIBLE);
                        }
                        if (failureView != null) {
                            failureView.setVisibility(View.VISIBLE);
                            failureView.requestFocus();
                        }
                    }
                });
            }

            public void handleLoginToken(QuickLoginResult apiResult) {
                if (LogUtils.mIsDebug) {
                    LogUtils.i(TAG, "onSuccess --- ITVApi.tvLoginTokenApi().call");
                }
                // The expiry is stored as the number of one-second ticks timeRunnable counts
                // before it reloads the QR.
                invalidTime = apiResult.data.expire;
                loginToken = apiResult.data.token;
                // Without an album qpId no URL can be built, so the method returns and the loading
                // view stays on screen.
                if (album == null || album.qpId == null) {
                    return;
                }

                // Login page URL carried by the QR code; after login it redirects (URL-encoded) to the pay page.
                StringBuffer qrContent = new StringBuffer("http://m.tw.examplevideo.example/user.html");
                // Token and auth cookie go in the outer query, so the web page can tie the phone
                // login to this TV session.
                qrContent.append("?token=" + loginToken);
                qrContent.append("&authcookie=" + ServiceManager2.getAccountManager().getAuthCookie());
                qrContent.append("&from=tv_tw");
                String qpids = album.qpId;
                // Everything from here on is percent-encoded ("%3F" for "?", "%26" for "&", "%3D"
                // for "="), so these fields travel inside the redirect_url value rather than as
                // outer parameters.
                qrContent.append("&redirect_url=http:%2F%2Fm.tw.examplevideo.example%2Fspay.html");
                qrContent.append("%3Faid%3D" + qpids);
                qrContent.append("%26pid%3D" + "YOUR_PID");
                qrContent.append("%26platform%3d" + "YOUR_PLATFORM_ID");
                // The purchase amount is fixed at 1, matching the single title being bought.
                qrContent.append("%26amount%3D" + 1);
                qrContent.append("%26version%3D" + AppClientUtils.getClientVersion());
                qrContent.append("%26uuid%3D" + ProjectManager.getInstance().getBuild().getVrsUUID());
                qrContent.append("%26mac_address%3D" + com.norlelor.tvapi.tv2.TVApi.getTVApiProperty().getAnonymity());
                // enter_type is sent empty when the intent gave none (-1).
                qrContent.append("%26enter_type%3D" + (enterType == -1 ? "" : String.valueOf(enterType)));
                // Spaces in the device model are replaced with hyphens so the value stays one
                // token inside the URL.
                qrContent.append("%26hw%3D" + Build.MODEL.replace(" ", "-"));
                qrContent.append("%26p2%3D" + ProjectManager.getInstance().getBuild().getPingbackP2());
                // hu carries the membership code from getUserTypeCode, which is empty when logged
                // out.
                qrContent.append("%26hu%3D" + getUserTypeCode());
                qrContent.append("%26from%3Dtv_tw");
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "qrContent before, length : " + qrContent.length());
                }

                if (qrContent != null) {
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(TAG, "BOSSHelper.getTvodImg qrContent length : " + qrContent.length());
                    }
                    // The long URL is shortened first, and the QR encodes only the short URL,
                    // which keeps the code dense enough to scan.
                    ITVApi.tinyUrlApi().callAsync(new IApiCallback<TinyUrlResult>() {
                        @Override
                        public void onSuccess(TinyUrlResult result) {
                            createQrAndShow(result);
                        }

                        @Override
                        public void onException(com.norlelor.tvapi.tv3.ApiException e) {
                            if (LogUtils.mIsDebug) {
                                LogUtils.e(TAG, "onException --- ITVApi.tinyUrlApi.call", e.getException().toString());
                            }
                            LoginPingbackHelper.getInstance().sendErrorPingback("315009", "login", "TVApi.tinyurl", new com.norlelor.video.api.ApiException(e.getException().getMessage(), e.getCode(),
                                    String.valueOf(e.getHttpCode()), e.getUrl(), null));
                            showLoginError();
                        }

                        public void createQrAndShow(TinyUrlResult result) {
                            if (LogUtils.mIsDebug) {
                                LogUtils.i(TAG, "onSuccess --- ITVApi.tinyUrlApi.call: " + result.data.tinyurl);
                            }
                            // The bitmap is built on the callback thread at the 310dp size in
                            // pixels; only the view updates are posted to the UI thread.
                            final Bitmap bitmap = QRUtils.createQRImage(result.data.tinyurl, getDimenPixelSize(R.dimen.dimen_310dp),
                                    getDimenPixelSize(R.dimen.dimen_310dp));

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (qrLayoutContainer != null) {
                                        qrLayoutContainer.setBackgroundColor(getResources().getColor(R.color.gala_write));
                                    }
                                    if (loadingView != null) {
                                        loadingView.setVisibility(View.INVISIBLE);
                                    }
                                    if (failureView != null) {
                                        failureView.setVisibility(View.INVISIBLE);
                                    }
                                    if (qrImageView != null) {
                                        qrImageView.setVisibility(View.VISIBLE);
                                        qrImageView.setImageBitmap(bitmap);
                                        // Showing the QR restarts the countdown chain one second
                                        // later; together with invalidTime this is what keeps the
                                        // QR refreshing.
                                        qrImageView.postDelayed(timeRunnable, 1000);
                                    }
                                }
                            });
                        }
                    }, qrContent.toString(), "86400");

                    // The entry pingback is sent here when the QR path starts before handleVodInfo
                    // has sent it; the shared flag stops a second send.
                    if (!hasSentPageShow) {
                        sendEntryPingBack();
                        hasSentPageShow = true;
                    }
                } else {
                    showExceptionDialog(null, 4098);
                }
            }
        }, "ExampleVideoTV版");
    }

    protected int getDimenPixelSize(int dimenId) {
        // Returns the dimension truncated to whole pixels, or -1 when no application context is
        // available.
        return appContext != null ? (int) appContext.getResources().getDimension(dimenId)
                : -1;
    }

    private void checkPayFinished() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "checkPayFinished");
        }
        // Authorization is asked only for VIP or single-pay albums that have both qpId and vid;
        // otherwise the poll tick does nothing.
        if (album == null || (!album.isVipVideo() && !album.isSinglePay()) || album.qpId == null || album.vid == null) {
            return;
        }

        String uid = AppRuntimeEnv.get().getDefaultUserId();

        isLogin = ServiceManager2.getAccountManager().isLogin(appContext);
        // A logged-out user cannot have paid yet, so no request is made until the QR login has
        // created a session.
        if (isLogin) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "mAlbum.qpId = " + album.qpId + " mAlbum.vid = "
                        + album.vid + " starttime = 0 defaultUserId = " + uid);
            }

            // Asks the server whether the user may play this video from start time "0", using the
            // default user id and the auth cookie.
            BOSSHelper.authVipVideo.call(new IVrsCallback() {
                @Override
                public void onSuccess(ApiResult result) {
                    handleAuthVipVideo((ApiResultAuthVipVideo) result);
                }

                public void handleAuthVipVideo(ApiResultAuthVipVideo apiResult) {
                    if (apiResult != null && apiResult.getData() != null && apiResult.getData().prv != null) {
                        if (LogUtils.mIsDebug) {
                            LogUtils.d(TAG, "apiResult.getData().prv = " + apiResult.getData().prv);
                        }
                        // The code treats prv "0" as confirmed payment; any other value, or a
                        // missing one, leaves the poll running for the next even tick.
                        if ("0".equals(apiResult.getData().prv)) {
                            if (LogUtils.mIsDebug) {
                                LogUtils.d(TAG, "check pay success");
                            }
                            // Stops the payment poll before finishing so no further authorization
                            // requests are posted after the screen closes.
                            lastSecond = 0;
                            if (checkPayRunnable != null) {
                                if (qrImageView != null && checkPayRunnable != null) {
                                    qrImageView.removeCallbacks(checkPayRunnable);
                                }
                            }

                            // true makes the pay pingback report the web-pay qtcurl, then result 1
                            // returns to the caller.
                            sendPayPingBack(true);
                            setResult(1);
                            finish();
                        }
                    }
                }

                @Override
                public void onException(ApiException exception) {
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(TAG, "BOSSHelper.authVipVideo onException: code = "
                                + exception.getCode() + ", msg = " + exception.getMessage());
                    }
                }
            }, album.qpId, album.vid, "0", uid, ServiceManager2.getAccountManager().getAuthCookie());
        }
    }

    private void initViews() {
        videoPicView = (ImageView) findViewById(R.id.member_package_video_pic_main);

        qrImageView = (ImageView) findViewById(R.id.member_package_codeimage);
        qrLayoutContainer = findViewById(R.id.member_package_qr_layout);

        loadingView = findViewById(R.id.member_package_view_loading);
        failureView = findViewById(R.id.member_package_view_failure);
        // The failure view doubles as the retry button and runs the same decision as the first
        // load.
        failureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "loadQRImgInfo,QRFailView");
                }
                loadQrImageInfo();
            }
        });

        useCouponButton = (Button) findViewById(R.id.btn_use_coupon_member_package);
        titleText = (TextView) findViewById(R.id.title_member_package);
        videoNameText = (TextView) findViewById(R.id.txt_video_name_member_package);
        validDateText = (TextView) findViewById(R.id.txt_member_package_info1);
        priceText = (TextView) findViewById(R.id.txt_member_package_info2);
        couponLeftText = (TextView) findViewById(R.id.txt_member_package_info3);
        couponCountText = (TextView) findViewById(R.id.desc_member_package_count);

        titleLayout = (RelativeLayout) findViewById(R.id.member_package_title_layout);
        qrLayout = (RelativeLayout) findViewById(R.id.layout_qr_member_package);
        qrTitleText = (TextView) findViewById(R.id.txt_member_package_qr_title);
        couponLayout = (RelativeLayout) findViewById(R.id.layout_member_package_coupon);

        vipIconView = (ImageView) findViewById(R.id.member_package_icon);

        // Focus starts on the coupon button, and loginCheckPending is armed here so QR login
        // polling works as soon as a QR is shown.
        useCouponButton.setOnClickListener(useCouponClickListener);
        useCouponButton.requestFocus();
        loginCheckPending = true;

        // Initial QR area state: code hidden and loading shown, until a QR arrives or
        // showLoginError shows the failure view.
        qrImageView.setVisibility(View.INVISIBLE);
        qrLayoutContainer.setBackgroundColor(getResources().getColor(R.color.transparent));
        loadingView.setVisibility(View.VISIBLE);
        failureView.setVisibility(View.GONE);
    }

    private void loadVideoPicture() {
        // No picture request when the album lacks both picture fields.
        if (album == null || (album.tvPic == null && album.pic == null)) {
            return;
        }

        IAlbumInfoHelper.AlbumKind kind = ServiceManager2.getAlbumInfoHelper().getAlbumKind(album);
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "loadVideoPicture,albumType:" + kind);
        }
        String url;
        // Single videos prefer tvPic and other kinds prefer pic; each falls back to the other
        // field when its preferred one is empty. Both are sized to 260x360.
        if (kind == IAlbumInfoHelper.AlbumKind.SIGLE_VIDEO) {
            url = PicSizeUtils.getUrlWithSize(PicSizeUtils.PhotoSize._260_360,
                    StringUtils.isEmpty(album.tvPic) ? album.pic : album.tvPic);
        } else {
            url = PicSizeUtils.getUrlWithSize(PicSizeUtils.PhotoSize._260_360,
                    StringUtils.isEmpty(album.pic) ? album.tvPic : album.pic);
        }
        // The bitmap reaches the screen through the listener installed in the constructor.
        imageLoader.loadImage(url, (ImageLoader.ImageCropModel) null);
    }

    private void loadData() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "loadQRImgInfo(),loadData");
        }
        isLogin = ServiceManager2.getAccountManager().isLogin(appContext);
        // The title bar with user name and VIP icon is shown only for a logged-in user.
        if (isLogin && titleLayout != null) {
            titleLayout.setVisibility(View.VISIBLE);
        }

        if (videoNameText != null && album != null
                && album.name != null) {
            // Marquee scrolling needs single-line, horizontal scrolling and a selected view; a
            // repeat limit of -1 keeps long names scrolling indefinitely.
            videoNameText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            videoNameText.setText(album.name);
            videoNameText.setHorizontallyScrolling(true);
            videoNameText.setSingleLine(true);
            videoNameText.setFocusableInTouchMode(true);
            videoNameText.setSelected(true);
            videoNameText.setMarqueeRepeatLimit(-1);
        }

        // Price/period and coupon count are requested independently, and either may return first.
        loadPackageContent();

        loadVodInfo();
    }

    private void loadPackageContent() {
        if (album == null || album.qpId == null)
            return;

        // Fetches the album's package details; failure leads to the retryable 4096 dialog.
        VrsHelper.packageContentOfAlbum.call(new IVrsCallback() {

            @Override
            public void onSuccess(ApiResult result) {
                handlePackageContent((ApiResultPackageContent) result);
            }

            @Override
            public void onException(final ApiException exception) {
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "packageContentOfAlbum,onException" + exception.getCode() + " "
                            + exception.getMessage());
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showExceptionDialog(exception, 4096);
                    }
                });
            }

            public void handlePackageContent(ApiResultPackageContent apiResult) {
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "packageContentOfAlbum,onSuccess,单片价格："
                            + apiResult.getBroadcastPrice() + " " + apiResult.data.size()
                            + apiResult.supportVodCoupon);
                }

                // The server price is divided by 100 with integer division, so "12900" becomes
                // "129" and "150" becomes "1".
                singlePrice = apiResult.getBroadcastPrice();
                singlePrice = String.valueOf(StringUtils.parseInt(singlePrice) / 100);
                broadcastPeriod = apiResult.getBroadcastPeriod();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (validDateText != null) {
                            validDateText.setText(ResUtils.getFormattedStr(
                                    R.string.txt_member_package_vaild_date, broadcastPeriod));
                        }

                        isLogin = ServiceManager2.getAccountManager().isLogin(appContext);
                        LogUtils.d(TAG, "mIsLogin=" + isLogin);

                        // VIP info is refreshed synchronously before the user type is read, so the
                        // price label below sees the latest state.
                        ITVApi.vipUserApi().callSync(new IApiCallback<VipUserResult>() {
                            @Override
                            public void onSuccess(VipUserResult result) {
                                handleVipUser(result);
                            }

                            @Override
                            public void onException(com.norlelor.tvapi.tv3.ApiException e) {
                                LogUtils.e(TAG, ">>>>> ITVApi.vipUserApi().callSync --- ERROR --- ", e.getCode());
                            }

                            public void handleVipUser(VipUserResult result) {
                                LogUtils.d(TAG, ">>>>> ITVApi.vipUserApi().callSync --- SUCCESS --- ");
                                String vipInfo = result.response;
                                ServiceManager2.getAccountManager().saveVipInfo(vipInfo);
                                LogUtils.d(TAG, ">>>>> ITVApi.vipUserApi().callSync --- SUCCESS --- ", vipInfo);
                             }
                        }, ServiceManager2.getAccountManager().getAuthCookie());

                        UserAccountInfo userType = ServiceManager2.getAccountManager().getUserType();
                        LogUtils.d(TAG, "userType=" + userType);

                        // Logged-in VIP users get the purchase-price wording; everyone else gets
                        // the original-price wording, with the same number.
                        if (isLogin && userType.isVip()) {
                            priceText.setText(String.format(ResUtils.getStr(R.string.txt_member_package_buy_price), singlePrice));
                        } else {
                            priceText.setText(String.format(ResUtils.getStr(R.string.txt_member_package_buy_price_origin), singlePrice));
                        }
                    }
                });
            }
        }, album.qpId, ServiceManager2.getAccountManager().getAuthCookie());
    }

    private void loadVodInfo() {
        // Coupons are queried only with a session; logged-out users go straight to the QR
        // decision, which always shows the QR for them.
        if (ServiceManager2.getAccountManager().isLogin(this)) {
            BOSSHelper.queryVodInfo.call(new IVrsCallback() {

                @Override
                public void onSuccess(ApiResult result) {
                    handleVodInfo((ApiResultVodInfo) result);
                }

                @Override
                public void onException(final ApiException exception) {
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(TAG, "queryVodInfo,onException" + exception.getCode() + " "
                                + exception.getMessage());
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showExceptionDialog(exception, 4097);
                        }
                    });
                }

                public void handleVodInfo(ApiResultVodInfo apiResult) {
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(TAG, "queryVodInfo,onSuccess,coupon count :"
                                + apiResult.data.total);
                    }

                    // The total is kept as the server's string and parsed wherever a comparison is
                    // needed.
                    couponCount = apiResult.data.total;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (couponCountText != null) {
                                couponCountText.setText(couponCount);
                            }
                            // The flag must be set before loadQrImageInfo and updateCouponView,
                            // since both ignore couponCount until it is true; with "0" coupons
                            // this order is what makes the QR appear.
                            hasLoadedCoupon = true;

                            loadQrImageInfo();

                            updateCouponView(couponCount);

                            if (!hasSentPageShow) {
                                sendEntryPingBack();
                                hasSentPageShow = true;
                            }
                        }
                    });
                }
            }, ServiceManager2.getAccountManager().getAuthCookie());
        } else {
            loadQrImageInfo();
        }
    }

    private void loadQrImageInfo() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "loadQRImgInfo,mHasLoadCouponNum" + hasLoadedCoupon
                    + " ,StringUtils.parseInt(mCouponLeft) <= 0)"
                    + (StringUtils.parseInt(couponCount) <= 0));
        }

        // A single-pay album without the coupon mark always gets the QR. Otherwise the QR loads
        // when logged out, or, since && binds tighter than ||, when coupons are loaded and number
        // zero or less: "0" shows the QR, "2" leaves only the coupon button.
        if (album != null
                && album.isSinglePay()
                && (album.getPayMarkType() != PayMarkType.COUPONS_ON_DEMAND_MARK)) {
            loadQrBitmap();
        } else if (!ServiceManager2.getAccountManager().isLogin(this) || hasLoadedCoupon
                && StringUtils.parseInt(couponCount) <= 0) {
            loadQrBitmap();
        }
    }

    final void showExceptionDialog(final ApiException e, final int errorCode) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "showExceptionDialog, e: " + e + ", " + errorCode);
        }

        // Text for the retry dialog: message, retry button and back button.
        String message = ResUtils.getStr(R.string.exception_member_package_no_page_content);
        String positiveButtonStr = ResUtils.getStr(R.string.exception_member_package_no_page_find);
        String negativeButtonStr = ResUtils.getStr(R.string.exception_member_package_no_page_back);

        final GlobalDialog dialog = new GlobalDialog(this);

        // 4097: coupon query failed; 4096: package content failed; 4098: QR image failed
        if (errorCode == 4097) {
            // A failed coupon query gets no retry: a toast, then the screen closes three seconds
            // later, and retryCount is left unchanged.
            ToastHelper.showToast(this,
                    getResources().getText(R.string.exception_member_package_coupon_not_found),
                    1);

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    finish();
                }
            }, 3000);
        } else if (retryCount < 3) {
            retryCount++;
            dialog.setParams(message, positiveButtonStr, new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Retry re-runs only the request that failed; 4097 never reaches this dialog,
                    // so the default branch only refreshes the layout.
                    dialog.hide();
                    updateCouponView(couponCount);
                    switch (errorCode) {
                        case 4096:
                            loadPackageContent();
                            break;
                        case 4098:
                            loadQrImageInfo();
                            break;
                        default:
                            break;
                    }
                }
            }, negativeButtonStr, new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    finish();
                }
            }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            dialog.show();
        } else {
            // After the retries are used up, a feedback QR dialog built from the exception is
            // shown, and dismissing it closes the screen.
            IFeedbackDialogController feedbackIF = ServiceManager.getFeedbackDialogController();
            feedbackIF.init(this, null);
            feedbackIF.setEventID(LogRecordUtils.getEventId());

            feedbackIF.showQRDialog(ServiceManager.getFeedbackFactory().createFeedback(e), new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }

            });

            // Resetting the counter means a later failure offers three new retries.
            retryCount = 0;
        }

        // The error pingback is sent for every error code, including the toast-only 4097 case.
        LoginPingbackHelper.getInstance().sendErrorPingback("315009", "login", "TVApi.tinyurl", e);
    }

    private void updateCouponView(String couponLeft) {
        if (album != null) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "loadData,mAlbum.getPayMarkType()=" + album.getPayMarkType());
            }
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "mAlbum.isSinglePay() = " + album.isSinglePay()
                        + ", mAlbum.isCoupon() = " + album.isCoupon());
            }
            // A pure single-pay album always shows the scan-to-watch QR layout and the price,
            // whatever the coupon count.
            if (album.isSinglePay()
                    && (album.getPayMarkType() != PayMarkType.COUPONS_ON_DEMAND_MARK)) {
                if (qrTitleText != null) {
                    qrTitleText
                            .setText(ResUtils.getStr(R.string.title_member_package_scan_and_watch));
                }
                if (qrLayout != null) {
                    qrLayout.setVisibility(View.VISIBLE);
                }
                if (priceText != null) {
                    priceText.setVisibility(View.VISIBLE);
                }
            } else {
                if (LogUtils.mIsDebug) {
                    LogUtils.d("couponLeft : " + couponLeft);
                }
                // For coupon albums nothing changes until the count is known, which keeps both the
                // coupon and QR layouts in their default state meanwhile.
                if (hasLoadedCoupon) {
                    if (couponLeftText != null) {
                        couponLeftText.setText(String.format(
                                ResUtils.getStr(R.string.txt_member_package_coupon_left), couponCount));
                    }
                    // No coupons left switches to the paid QR path; otherwise the coupon layout is
                    // shown and the price is hidden with INVISIBLE, which keeps its layout space.
                    if (StringUtils.parseInt(couponLeft) <= 0) {
                        if (qrTitleText != null) {
                            qrTitleText
                                    .setText(ResUtils.getStr(R.string.title_member_package_scan_and_watch));
                        }
                        if (qrLayout != null) {
                            qrLayout.setVisibility(View.VISIBLE);
                        }
                        if (priceText != null) {
                            priceText.setVisibility(View.VISIBLE);
                        }
                        if (couponLeftText != null) {
                            couponLeftText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (couponLayout != null) {
                            couponLayout.setVisibility(View.VISIBLE);
                        }
                        if (priceText != null) {
                            priceText.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }
    }

    final String getUserTypeCode() {
        String uidTypeCodeString = "";
        // Returns an empty string when there is no auth cookie or no stored user type.
        if (!StringUtils.isEmpty(ServiceManager2.getAccountManager().getAuthCookie())) {
            UserAccountInfo userType = ServiceManager2.getAccountManager().getUserType();
            if (userType == null) {
                if (LogUtils.mIsDebug) {
                    LogUtils.e(TAG, ">>>>>PassportPreference.getUserType() ---- null!!!");
                }
            } else {
                // The checks run in order: super VIP gives "0". A type-5 member combines with the
                // first of types 3, 4, 2 ("5,3", "5,4", "5,2"), else "6" if VIP, else "5". Without
                // type 5 it is "3", "4", "2", "6" or "-1". For example, type 5 plus type 4 gives
                // "5,4".
                String str = userType.isSuperVip() ? "0" :
                        userType.isVipType5() ? userType.isVipType3() ? "5,3" :
                                userType.isVipType4() ? "5,4" :
                                        userType.isVipType2() ? "5,2" :
                                                userType.isVip() ? "6" :
                                                        "5" :
                                userType.isVipType3() ? "3" :
                                        userType.isVipType4() ? "4" :
                                                userType.isVipType2() ? "2" :
                                                        userType.isVip() ? "6" :
                                                                "-1";
                uidTypeCodeString = str;
            }
        }
        return uidTypeCodeString;
    }

    final void sendEntryPingBack() {
        PingBackParams params = new PingBackParams();

        // Non-VIP users, and a null user type, report the default buyvipQR block.
        String block = "buyvipQR";

        UserAccountInfo userType = ServiceManager2.getAccountManager().getUserType();
        if (userType != null) {
            boolean isCurrentUserSuperVip = userType == null ? false
                    : userType.isSuperVip();

            if ((userType.isVip()) || isCurrentUserSuperVip) {
                // VIP users are split by path: payalbum when the QR purchase applies (pure
                // single-pay, or loaded coupons at zero or less), vod when coupons can be used.
                if ((album != null && album.isSinglePay() && (album.getPayMarkType() != PayMarkType.COUPONS_ON_DEMAND_MARK))
                        || (hasLoadedCoupon && StringUtils.parseInt(couponCount) <= 0)) {
                    block = "payalbum";
                    params.add("qtcurl", "H5_pay_onlypay");
                } else {
                    block = "vod";
                    params.add("qtcurl", "vod");
                }
            }
        }
        if (album != null) {
            // Live programs report a fixed c1 value instead of the album's channel id.
            params.add("c1",
                    String.valueOf(album.isLiveProgram() ? 101221 : album.chnId));
            params.add("qpid", album.qpId);
            if (albumType == AlbumType.VIDEO.getValue()) {
                params.add("r", album.tvQid);
            } else {
                params.add("r", "");
            }
        }
        params.add("block", block);
        // rfr is the name getRefererName gives to enterType, empty for unknown types.
        params.add("rfr", getRefererName(enterType));
        params.add("t", "21");
        params.add("bstp", "1");
        params.add("enter_type", enterType == -1 ? "" : String.valueOf(enterType));
        params.add("e", String.valueOf(eventId));
        PingBack.getInstance().postPingBackToLongYuan(params.build());
    }

    private void sendPayPingBack(boolean isPayFinish) {
        // VIP and super-VIP users report renewQR, everyone else buyvipQR.
        String block = "buyvipQR";
        UserAccountInfo userType = ServiceManager2.getAccountManager().getUserType();
        if (userType != null) {
            boolean isCurrentUserSuperVip = userType == null ? false
                    : userType.isSuperVip();
            if ((userType.isVip()) || isCurrentUserSuperVip) {
                block = "renewQR";
            }
        }

        PingBackParams params = new PingBackParams();

        // true comes from a confirmed web payment in checkPayFinished, false from a spent coupon.
        if (isPayFinish) {
            params.add("qtcurl", "H5_pay_onlypay");
        } else {
            params.add("qtcurl", "vod");
        }

        params.add("t", "11");
        params.add("ct", "150619_pay");
        params.add("block", block);
        params.add("retailer", "examplevideo");
        params.add("rfr", getRefererName(enterType));
        params.add("enter_type", enterType == -1 ? "" : String.valueOf(enterType));
        if (album != null) {
            // Same c1 rule as the entry pingback: a fixed value for live programs, otherwise
            // chnId.
            String cid = String.valueOf(album.isLiveProgram() ? 101221 : album.chnId);
            params.add("c1", cid);
            if (albumType == AlbumType.VIDEO.getValue()) {
                params.add("r", album.tvQid);
            } else {
                params.add("r", "");
            }

        }

        PingBack.getInstance().postPingBackToLongYuan(params.build());
    }

    /**
     * Maps the entry type to a referer label; 1 and 5 both give "pretrial", and -1 or any unlisted
     * value gives an empty string.
     */
    private String getRefererName(int enterType) {
        String rfr = "";
        switch (enterType) {
            case 1:
                rfr = "pretrial";
                break;
            case 2:
                rfr = "aftertrial";
                break;
            case 3:
                rfr = "usercenter";
                break;
            case 4:
                rfr = "detail";
                break;
            case 5:
                rfr = "pretrial";
                break;
            case 6:
                rfr = "trial";
                break;
            case 7:
                rfr = "top";
                break;
            case 8:
                rfr = "list";
                break;
            case 9:
                rfr = "viprights";
                break;
            case 10:
                rfr = "window";
                break;
            case 11:
                rfr = "viprate";
                break;
            case 12:
                rfr = "listtop";
                break;
            default:
                break;
        }
        return rfr;
    }
}

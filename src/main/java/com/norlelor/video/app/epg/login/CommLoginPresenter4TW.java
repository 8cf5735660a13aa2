/*
 * Drives a phone-number login dialog with a message code. It sends codes with a 60-second resend
 * countdown, logs in through a register-by-phone call followed by a user-info lookup, and reloads
 * a verification image. Login and image download run on ThreadUtils workers, while toasts and view
 * updates go through the injected Handler. The three LoginInputListener fields route typing into
 * the view and Enter back into login or onVerifyCodeInvalid. Shared mutable state (canSendCode,
 * countdown, authCookie, loginMode, extraParam) is read and written from worker threads, API
 * callbacks and handler runnables.
 */
package com.norlelor.video.app.epg.login;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.norlelor.tvapi.tv2.TVApi;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.ApiResultAuthCookiePhoneCode;
import com.norlelor.tvapi.tv3.result.UserInfoResult;
import com.norlelor.tvapi.tv3.result.model.CommonUserInfo;
import com.norlelor.tvapi.tv3.result.model.User;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.widget.LoginInputListener;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.share.common.widget.ToastHelper;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.report.DataReportUtils;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.utils.AccountUtils;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.utils.PhoneNumberCache;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.errorcode.ErrorCodeModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.bean.LoginResult;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.bean.UserInfoBean;
import com.norlelor.video.lib.share.utils.ResUtils;

import java.io.IOException;

/**
 * 普通带验证码的登录,正常流程
 * 
 */
public class CommLoginPresenter4TW extends BaseLoginPresenter
{
    private final String logTag = "EPG/MyAccount/CommLoginPresenter4TW";
    private Context context;
    private boolean canSendCode;
    /**
     * Guards refreshVerifyImage against overlapping downloads. It is false while a download is in
     * flight.
     */
    private boolean canRefreshImage;
    /**
     * Number of ticks countdownTask runs before sending is re-enabled. Because countdown starts at
     * -1 and is incremented first, the first label shows 60.
     */
    private final int COUNTDOWN_SECONDS = 60;
    /**
     * Cleared to an empty string before each sendPhoneCode call and passed as that call's last
     * argument. Nothing else in this class assigns it.
     */
    private String verifyCode;
    /**
     * -1 means no countdown is running. countdownTask moves it through 0..60 and puts it back to
     * -1 at the end.
     */
    private int countdown = -1;
    /**
     * Runs UI work posted from worker threads and async callbacks, and drives the countdown
     * through postDelayed.
     */
    private Handler handler;
    private LoginView view2;
    /**
     * Written by the registration callback inside loginByKeyInput and read after the synchronous
     * call returns, so it passes the cookie from the first request to the second.
     */
    private String authCookie;
    /**
     * Stored by login and reused by the listeners on Enter. Mode 2 skips the user-info lookup.
     */
    private int loginMode;

    /**
     * Passed to DataReportUtils on login success and in reportLog. It stays null until
     * setExtraParam is called.
     */
    private String extraParam;

    /**
     * The handler is posted to without a null check on login failure, on send-code success, on the
     * resend-later toast and in the dialog countdown listener, so those paths need it non-null.
     */
    public CommLoginPresenter4TW(LoginView mView, Handler handler)
    {
        super(mView);
        bindView(mView);
        this.handler = handler;
    }

    /**
     * Uses the application context from AppRuntimeEnv for toasts and resources. Both gates start
     * open, so the first send and the first image refresh are allowed.
     */
    private void bindView(LoginView mView)
    {
        this.view2 = mView;
        this.context = AppRuntimeEnv.get().getApplicationContext();
        canRefreshImage = true;
        canSendCode = true;
    }

    /**
     * Runs a fixed sequence of view calls, copies the current user name into the account field,
     * sets the status label to OK and attaches widgetListener as the active input listener.
     */
    @Override
    public void onAccountInvalid()
    {
        view2.onLoginFailed();
        view2.startTimer();
        view2.onLoginSuccess();
        view2.showProgressDialog();
        view2.hideProgressDialog();
        view2.showQrCode();
        view2.refreshView();
        view2.setTimestamp(650L);

        String userName = view2.getUserName();
        view2.setAccount(userName);

        view2.onStatusChanged(com.norlelor.video.app.epg.R.string.OK, 0);
        view2.showWidget(widgetListener);
    }

    /**
     * Acts only when validateAccount passes. It puts the message code into the account field and
     * attaches messageCodeListener, so typing updates the message code and Enter calls login.
     * checkMessageCode calls this when the code is blank.
     */
    public void showEmailView()
    {
        if (validateAccount())
        {
            view2.clearInput();
            view2.onLoginFailed();
            view2.startTimer();

            view2.showProgressDialog();
            view2.hideProgressDialog();
            view2.showQrCode();
            view2.refreshView();
            view2.setExpireTime(650L);

            String code = view2.getMessageCode();
            view2.setAccount(code);

            view2.onStatusChanged(com.norlelor.video.app.epg.R.string.OK, 0);
            view2.showWidget(messageCodeListener);
        }
    }

    /**
     * Shows the password entry. The status label is OK when the view reports isLoggedIn and Login
     * otherwise. passwordListener then routes Enter to onVerifyCodeInvalid or login on that same
     * flag.
     */
    @Override
    public void onSecondaryAction()
    {
        if (validateAccount())
        {
            view2.clearInput();
            view2.startTimer();

            view2.showProgressDialog();
            view2.showQrCode();
            view2.refreshView();
            view2.setCountdown(650L);

            String password = view2.getPassword();
            view2.setAccount(password);

            int resourceid = view2.isLoggedIn() ? com.norlelor.video.app.epg.R.string.OK : com.norlelor.video.app.epg.R.string.Login;
            view2.onStatusChanged(resourceid, 0);
            view2.showWidget(passwordListener);
        }
    }

    /**
     * Requires a valid account and a non-blank message code. checkMessageCode may itself switch to
     * the message-code view and return false, and in that case nothing here runs. On Enter,
     * verifyCodeListener calls login with the stored mode.
     */
    @Override
    public void onVerifyCodeInvalid()
    {
        if (validateAccount() && checkMessageCode())
        {
            view2.clearInput();
            view2.onLoginFailed();
            view2.showProgressDialog();
            view2.showQrCode();
            view2.refreshView();
            view2.setLastTime(650L);

            String verifyCode = view2.getVerifyCode();
            view2.setAccount(verifyCode);

            view2.onStatusChanged(com.norlelor.video.app.epg.R.string.Login, 0);
            view2.showWidget(verifyCodeListener);
        }
    }

    /**
     * Stores the mode before validating, so listeners reuse it on later Enter presses even when
     * this attempt is rejected.
     */
    public void login(int loginMode)
    {
        this.loginMode = loginMode;
        // checkMessageCode is evaluated only when validateAccount passes, because of short-circuit
        // evaluation.
        if (validateAccount() && checkMessageCode())
        {
            // Parsed as (isLoggedIn && validateVerifyCode) || !isLoggedIn. The verification code
            // is checked only when the view reports isLoggedIn.
            if (view2.isLoggedIn() && validateVerifyCode() || !view2.isLoggedIn())
            {
                view2.clearInput();
                view2.onLoginSuccess();
                view2.onLoginFailed();
                view2.startTimer();
                // Inputs are read on the calling thread before the worker starts, so the worker
                // never touches the view for them. The account and message code are trimmed, and
                // the area code is not.
                final String areaCode = view2.getAreaCode();
                final String userAccount = view2.getUserName().trim();
                final String messageCode = view2.getMessageCode().trim();
                // loginByKeyInput blocks on two synchronous API calls, so it runs off the calling
                // thread.
                ThreadUtils.execute(new Runnable()
                {
                    public void run()
                    {
                        if (LogUtils.mIsDebug)
                        {
                            LogUtils.d(logTag, "areaCode : " + areaCode + ", account :" + userAccount);
                        }

                        LoginResult userInfo = loginByKeyInput(context, areaCode, userAccount, messageCode, extraParam);
                        if (userInfo != null)
                        {
                            // onUserInfoReceived runs only when a non-empty cookie came back from
                            // registration. The user-info step can fail and the cookie is still
                            // set. When registration fails, the only feedback is the toast from
                            // its onException.
                            if (userInfo.getAuthCookie() != null && !"".equals(userInfo.getAuthCookie()))
                            {
                                onUserInfoReceived((UserInfoBean) null);
                            }
                        }
                        else
                        {
                            LogUtils.e(logTag, ">>>>>QiyiAccountManager.get().loginByKeyInput --- return null");
                        }
                    }
                });
            }
        }
        else
        {
            // Reached when validateAccount or checkMessageCode fails, not when the inner
            // isLoggedIn check fails.
            view2.setLoading(true);
        }
    }

    /**
     * Returns null only for a null context. Otherwise it always returns a LoginResult, filled by
     * whichever callbacks ran. An empty cookie means registration failed. respResult false with an
     * exception means the user-info step failed.
     */
    public LoginResult loginByKeyInput(final Context context, final String areaCode, final String userAccount, final String messageCode,
            final String extraParam)
    {
        if (context == null)
        {
            return null;
        }

        final LoginResult loginResult = new LoginResult();
        // Clearing the field first keeps a cookie left from an earlier call from triggering the
        // user-info lookup below.
        authCookie = "";
        LogUtils.d(logTag, "time1 before:" + System.currentTimeMillis());
        // callSync delivers onSuccess or onException before it returns. The trailing arguments are
        // the phone number, area code, the literal "22" and the message code.
        ITVApi.registerByPhoneApi().callSync(new IApiCallback<ApiResultAuthCookiePhoneCode>()
        {

            public void onException(final ApiException exception)
            {
                // The server code is mapped to display text through the error-code provider, and a
                // missing entry leaves errorMsg empty.
                ErrorCodeModel errorcode = ServiceManager2.getErrorCodeProvider().getErrorCodeModel(exception.getCode());
                String errorMsg = "";
                if (errorcode != null)
                {
                    errorMsg = errorcode.getContent();
                }
                else
                {
                    if (LogUtils.mIsDebug)
                    {
                        LogUtils.e(logTag, ">>>>> ErrorCodeModel -- ErrorCodeModel is null !!");
                    }
                }
                if (LogUtils.mIsDebug)
                {
                    LogUtils.e(logTag, ">>>>>ITVApi.registerByPhoneApi().call---onException---code:", exception.getCode());
                }

                // Only P00402 shows the server's message, or the send-failure text when there is
                // none. Every other code gets the generic captcha error, and errorMsg is not used.
                // The login runs on a worker thread, so the toast is shown from the handler.
                final String tip = "P00402".equals(exception.getCode())
                        ? (StringUtils.isEmpty(errorMsg) ? ResUtils.getString4(R.string.send_verify_code_fail) : errorMsg)
                        : ResUtils.getString4(R.string.CaptchaError405);
                handler.post(new Runnable()
                {
                    public void run()
                    {
                        ToastHelper.showToast(context, tip, 3500);
                    }
                });
                // Called directly on the callback's thread, not through the handler.
                view2.setLoading(true);
            }

            public void onSuccess(final ApiResultAuthCookiePhoneCode result)
            {
            	onRegisterSuccess(result);
            }
            
        	private void onRegisterSuccess(final ApiResultAuthCookiePhoneCode result) 
        	{
            	LogUtils.d(logTag, "time before:" + System.currentTimeMillis());
                if (LogUtils.mIsDebug)
                {
                    LogUtils.d(logTag, "onSuccess,ITVApi.registerByPhoneApi().call");
                }
                // The cookie is stored in the field for the follow-up call, in the account manager
                // and in loginResult. It is also saved through AccountUtils before the user info
                // is known.
                authCookie = result.data.authcookie;
                ServiceManager2.getAccountManager().setAuthCookie(authCookie);
                ServiceManager2.getAccountManager().setAccount(userAccount);
                loginResult.setAuthCookie(authCookie);

                // Starts with the typed account as the phone number. handleUserInfoResult
                // overwrites it with the server's value when userinfo is present.
                loginResult.setPhone(userAccount);
                AccountUtils.saveAuthCookie(loginResult.getAuthCookie());
                DataReportUtils.getInstance().recordExtra("login_msg", extraParam);
            }
        }, userAccount, areaCode, "22", messageCode);

        // authCookie here is the field written by onRegisterSuccess, not a local. The user info
        // lookup runs only when registration stored a cookie and loginMode is not 2. In mode 2 the
        // field keeps the cookie until the next call clears it at its start.
        if (loginMode != 2 && !StringUtils.isEmpty(authCookie))
        {
            // Fetches the profile with the cookie that registration just returned.
            ITVApi.userInfoApi().callSync(new IApiCallback<UserInfoResult>()
            {

                public void onException(ApiException exception)
                {
                    LogUtils.e(logTag, ">>>>>ITVApi.userInfoApi().callSync---onException---code:", exception.getCode());
                    // Marks the result failed and attaches the exception. The cookie from
                    // registration stays in loginResult, so login still calls onUserInfoReceived.
                    loginResult.setRespResult(false);
                    loginResult.setException(exception);
                    DataReportUtils.getInstance().reportApiError("tvlogin", exception != null ? exception.getCode() : "",
                            "ITVApi.userInfoApi()", exception);
                }

                public void onSuccess(UserInfoResult result)
                {
                	handleUserInfoResult(result);
                }

				private void handleUserInfoResult(UserInfoResult result) {
                	LogUtils.d(logTag, "time after:" + System.currentTimeMillis());
                    if (LogUtils.mIsDebug)
                    {
                        LogUtils.d(logTag, ">>>>>ITVApi.userInfoApi().callSync---onSuccess");
                    }
                    // Set to true as soon as the call succeeds, even when the result or its user
                    // is null.
                    loginResult.setRespResult(true);
                    if (LogUtils.mIsDebug)
                    {
                        LogUtils.d(logTag, "onSuccess responseBean.getRespResult() " + loginResult.getRespResult());
                    }
                    if (result != null)
                    {
                        User user = result.getUser();
                        // setUser is called before the null check, so a null user is passed
                        // through as well.
                        ServiceManager2.getAccountManager().setUser(user);
                        if (user != null)
                        {
                            loginResult.setAuthCookie(authCookie);
                            loginResult.setUserType(user.getUserType());
                            loginResult.setInsecureAccount(user.isInsecureAccount());
                            CommonUserInfo userinfo = user.userinfo;
                            if (userinfo != null)
                            {
                                loginResult.setUserName(userinfo.user_name);

                                loginResult.setNickName(userinfo.nickname);
                                // Replaces the typed account with the server's phone. If userinfo
                                // is null, the typed account remains.
                                loginResult.setPhone(userinfo.phone);
                                loginResult.setUid(userinfo.uid);
                            }
                        }
                        AccountUtils.saveAuthCookie(loginResult.getAuthCookie());
                        // Saves whatever fields were filled. Name, nickname and uid stay unset
                        // when the user or userinfo is missing.
                        ServiceManager2.getAccountManager().saveUserInfo(loginResult.getAuthCookie(), loginResult.getPhone(), loginResult.getUid(), loginResult.getUserName(), loginResult.getNickName());
                        DataReportUtils.getInstance().recordExtra("login_msg", extraParam);
                        // Only a non-empty phone is cached.
                        if (!StringUtils.isEmpty(loginResult.getPhone()))
                        {
                            PhoneNumberCache.getInstance().save(loginResult.getPhone());
                        }
                    }

                }

            }, authCookie);
            // Cleared after the lookup, so the next call starts without a cookie.
            authCookie = "";
        }
        if (LogUtils.mIsDebug)
        {
            LogUtils.d(logTag, "return responseBean.getRespResult() " + loginResult.getRespResult());
        }
        return loginResult;
    }

    /**
     * Requests a message code for the account in the view. canSendCode prevents repeat requests,
     * and the countdown re-enables it.
     */
    public void sendVerifyCode(String areaCode)
    {
        if (validateAccount())
        {
            // canSendCode gates repeat requests. It becomes false while a request is pending, after
            // a successful send or when the dialog starts its countdown. It returns to true on
            // failure or when the countdown ends.
            if (canSendCode)
            {
                canSendCode = false;
                // A null area code falls back to "886".
                String countryCode = areaCode == null ? "886" : areaCode;
                verifyCode = "";

                final String account = view2.getUserName();
                // callAsync returns at once. Its callbacks may run off the UI thread, so toasts
                // are posted through the handler.
                ITVApi.sendPhoneCode().callAsync(new IApiCallback<ApiResult>()
                {

                    public void onException(final ApiException exception)
                    {
                        DataReportUtils.getInstance().reportApiError("tvsignup", exception != null ? exception.getCode() : "",
                                "ITVApi.sendPhoneCode()", exception);
                        ErrorCodeModel errorcode = ServiceManager2.getErrorCodeProvider().getErrorCodeModel(exception.getCode());
                        final String errorMsg;
                        if (errorcode != null)
                        {
                            errorMsg = errorcode.getContent();
                        }
                        else
                        {
                            if (LogUtils.mIsDebug)
                            {
                                LogUtils.e(logTag, ">>>>> ErrorCodeModel -- ErrorCodeModel is null !!");
                            }
                            errorMsg = "";
                        }
                        // Toasts are skipped when the handler or context is null, but canSendCode
                        // is reset below either way, so a failed send can be retried at once.
                        if (handler != null && context != null)
                        {
                            handler.post(new Runnable()
                            {
                                public void run()
                                {

                                    // Each failure first shows the server text or the generic
                                    // send-failure text, and then a second toast chosen by code.
                                    // P00107 also resets the view and prompts for the code, and
                                    // A00101 shows a "send later" tip.
                                    ToastHelper.showToast(context,
                                            StringUtils.isEmpty(errorMsg) ? ResUtils.getString4(R.string.send_verify_code_fail) : errorMsg, 3500);
                                    if ("P00107".equals(exception.getCode()))
                                    {
                                        view2.reset();
                                        ToastHelper.showToast(
                                                context,
                                                StringUtils.isEmpty(errorMsg) ? ResUtils.getString4(R.string.InputVerifycode) : errorMsg, 3500);
                                    }
                                    else if ("A00101".equals(exception.getCode()))
                                    {
                                        ToastHelper.showToast(context, ResUtils.getString4(R.string.str_verify_send_later), 3500);
                                    }
                                    else
                                    {

                                        ToastHelper.showToast(context,
                                                StringUtils.isEmpty(errorMsg) ? ResUtils.getString4(R.string.send_verify_code_fail) : errorMsg, 3500);
                                    }
                                }
                            });
                        }
                        canSendCode = true;
                    }

                    @Override
                    public void onSuccess(ApiResult result)
                    {
                    	onSendCodeSuccess(result);
                    }

					private void onSendCodeSuccess(ApiResult result) {
                        if (LogUtils.mIsDebug)
                        {
                            LogUtils.d(logTag, "success,ITVApi.sendPhoneCode().callAsync:" + result.toString());
                        }

                        // Stays false until countdownTask reaches COUNTDOWN_SECONDS and sets it
                        // back to true.
                        canSendCode = false;
                        // Starts the countdown on the handler thread right after a successful
                        // send.
                        handler.post(countdownTask);
                    }

                }, "22", account, countryCode, verifyCode);

            }
            else
            {
                // While sending is gated, the only response is a "try later" toast.
                handler.post(new Runnable()
                {
                    public void run()
                    {
                        ToastHelper.showToast(context, ResUtils.getString4(R.string.get_verify_code_later), 3500);
                    }
                });
            }
        }
    }

    /**
     * On Enter from the verification-code field, logs in with the last stored mode. Typing updates
     * the view's verification code.
     */
    private LoginInputListener verifyCodeListener = new LoginInputListener()
                                               {

                                                   @Override
                                                   public void onTextInput(String num)
                                                   {
                                                   }

                                                   @Override
                                                   public void onTextChanged(String verifyCode)
                                                   {
                                                       view2.setVerifyCode(verifyCode);
                                                   }

                                                   @Override
                                                   public void onKeyEnter(String verifyCode)
                                                   {
                                                       login(loginMode);
                                                   }
                                               };

    /**
     * Typing updates the password. Enter moves to the verification-code step when the view reports
     * isLoggedIn, and logs in directly otherwise.
     */
    private LoginInputListener passwordListener = new LoginInputListener()
                                                  {

                                                      @Override
                                                      public void onTextInput(String num)
                                                      {
                                                      }

                                                      @Override
                                                      public void onTextChanged(String password)
                                                      {
                                                          view2.setPassword(password);
                                                      }

                                                      @Override
                                                      public void onKeyEnter(String verifyCode)
                                                      {
                                                          if (view2.isLoggedIn())
                                                          {
                                                              onVerifyCodeInvalid();
                                                          }
                                                          else
                                                          {
                                                              login(loginMode);
                                                          }
                                                      }
                                                  };

    /**
     * Typing updates the message code in the view, and Enter logs in with the last stored mode.
     */
    private LoginInputListener messageCodeListener = new LoginInputListener()
                                                      {

                                                          @Override
                                                          public void onTextInput(String token)
                                                          {
                                                          }

                                                          @Override
                                                          public void onTextChanged(String code)
                                                          {
                                                              view2.setMessageCode(code);
                                                          }

                                                          @Override
                                                          public void onKeyEnter(String code)
                                                          {
                                                              login(loginMode);
                                                          }
                                                      };

    /**
     * Runs once per second on the handler. From countdown -1, tick 1 sets 0 and shows 60, and tick
     * 60 sets 59 and shows 1. Tick 61 reaches 60, resets to -1, restores the send label and
     * re-enables sending.
     */
    private Runnable countdownTask = new Runnable()
                                   {

                                       public void run()
                                       {
                                           countdown += 1;
                                           if (countdown >= COUNTDOWN_SECONDS)
                                           {
                                               countdown = -1;
                                               view2.setSendCodeText(ResUtils.getString4(R.string.get_verify_code));
                                               canSendCode = true;
                                           }
                                           else
                                           {
                                               String secondsString = String.valueOf(COUNTDOWN_SECONDS - countdown);
                                               Resources res = context.getResources();
                                               // This local shadows the field and holds the
                                               // formatted label text.
                                               String countdown = res.getString(R.string.comm_regist_timetip, StringUtils.isEmpty(secondsString) ? ""
                                                       : secondsString);
                                               view2.setSendCodeText(countdown);
                                               // Reposts itself each second until the limit above
                                               // is reached.
                                               handler.postDelayed(countdownTask, 1000L);
                                           }
                                       }
                                   };

    /**
     * Does nothing unless a refresh is allowed and the view reports isLoggedIn. The download then
     * runs on a worker thread.
     */
    public void refreshVerifyImage()
    {
        if (!canRefreshImage || !view2.isLoggedIn())
        {
            return;
        }
        // Closed before the worker starts, so repeat calls are ignored until the download finishes
        // or fails.
        canRefreshImage = false;
        // Clears the current image and stops the view's timer before the new image arrives.
        view2.setVerifyImage((Bitmap) null);
        view2.stopTimer();
        ThreadUtils.execute(new Runnable()
        {

            public void run()
            {
                // The two dimensions are converted from dp resources to pixels and truncated to
                // int for the image URL, along with the device MAC address.
                float factor = context.getResources().getDimension(R.dimen.dimen_60dp);
                float factor2 = context.getResources().getDimension(R.dimen.dimen_129dp);
                String urlString = ITVApi.getRegisterEMailVCode((int) factor, (int) factor2, DeviceUtils.getMacAddr());

                Bitmap b;
                try
                {
                	// Blocking download, which is why this runs on the worker.
                	b = TVApi.getTVApiImageTool().downloadImage(urlString);
                	
                	if (handler != null && view2 != null) 
                	{
        	            handler.post(new Runnable()
        	            {
        	                public void run()
        	                {
        	                	// switchToLogin runs after both a successful and a failed
        	                	// download.
        	                	view2.switchToLogin();
        	                    if (b != null)
        	                    {
        	                        view2.setVerifyImage(b);
        	                    }
        	                    else
        	                    {
        	                        // A null bitmap falls back to the bundled default image when a
        	                        // context is available.
        	                        if (context != null)
        	                        {
        	                            view2.setVerifyImage(BitmapFactory.decodeResource(context.getResources(),
        	                                    R.drawable.verify_img_default));
        	                        }
        	                        LogUtils.e(logTag, ">>>>> verifycode bitmap is null");
        	                    }
        	                }
        	            });
        	            // Set right after posting, before the UI runnable runs. canRefreshImage
        	            // returns to true on this path or on an IOException, so only a null handler
        	            // or view leaves refresh disabled.
        	            canRefreshImage = true;
        			}
                     
                } catch (IOException e) {
                	// On an IOException the gate reopens and the view still switches back, but no
                	// image is set.
                	e.printStackTrace();
                	canRefreshImage = true;
                	if (handler != null && view2 != null)
                	{
                	    handler.post(new Runnable()
                	    {
                	        public void run()
                	        {
                	            view2.switchToLogin();
                	        }
                	    });
                	}
                }

            }
        });
    }

    /**
     * Does nothing when the view has no dialog. Otherwise, each onCountdown from the dialog closes
     * the send gate and starts countdownTask on the handler.
     */
    public void listenCodeCountdown()
    {
        if (view2.getDialog() != null)
        {
            view2.getDialog().setCountdownListener(new GlobalVerifyDialog.CountdownListener()
            {

                @Override
                public void onCountdown()
                {
                    canSendCode = false;
                    handler.post(countdownTask);
                }
            });
        }
    }

    /**
     * Only a non-null blank code fails. For example, "  " trims to "" and returns false, after
     * setting the error state and switching to the message-code view. A null code returns true.
     */
    protected boolean checkMessageCode()
    {
        boolean result = true;

        String code = view.getMessageCode();
        if (code != null && StringUtils.isEmpty(code.trim()))
        {
            // 验证码为空
            view.setErrorState(true, com.norlelor.video.app.epg.R.string.InputMessagecode);
            showEmailView();
            result = false;
        }
        return result;
    }

	/**
	 * Forwards the key and value with a false flag and the current extraParam.
	 */
	public void reportLog(String key, String value) {
        DataReportUtils.getInstance().reportLog(key, value, false, extraParam);
    }

    /**
     * Must be called before login or reportLog for the value to appear in their reports.
     */
    public void setExtraParam(String extraParam)
    {
        this.extraParam = extraParam;
    }
}

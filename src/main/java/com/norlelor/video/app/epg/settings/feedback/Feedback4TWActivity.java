/*
 * Shows a feedback QR code and, when nobody is signed in, keeps a scan-to-login token alive.
 * onCreate binds the views, then a background task loads the dynamic document and the QR code: a
 * signed-in user gets a code carrying the auth cookie, and anyone else triggers requestLoginToken.
 * Each token starts a one-second countdownRunnable on mainHandler, which polls checkQRLoad2 on
 * every second tick and requests a fresh token once invalidTime ticks have passed. invalidTime,
 * lastSecond, token and userInfo are shared by the runnable, the API callbacks and onStart/onStop,
 * which pause and resume the countdown.
 */
package com.norlelor.video.app.epg.settings.feedback;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.QuickLoginResult;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.ui.setting.utils.SettingUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.share.common.activity.QMultiScreenActivity;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.utils.AccountUtils;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.bean.UserInfoBean;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.callback.LoginCallback;
import com.norlelor.video.lib.share.utils.ResUtils;
import com.norlelor.video.utils.QRUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Feedback4TWActivity extends QMultiScreenActivity
{
  private View progressLayout;
  private View progressBar;
  private ImageView qrImage;
  private TextView qrTipView;
  private View qrColorBg;
  private TextView progressText;
  /**
   * Set by a successful scan login; once it is non-null, onStart no longer restarts the countdown.
   */
  private UserInfoBean userInfo;
  /**
   * Ticks counted since the current token was issued, reset to 0 when the count reaches
   * invalidTime.
   */
  private int lastSecond = 0;
  /**
   * Token lifetime in one-second ticks, taken from the response's expire value; -1 means no
   * countdown is active, and the runnable then does nothing.
   */
  private int invalidTime = -1;
  private String token;
  private Handler mainHandler = null;
  /**
   * Written by onStart and onStop and read in the token callback before the countdown is posted,
   * so it is volatile to make each write visible to reads on other threads.
   */
  private volatile boolean stopped = false;
  private TextView messageInfoView;
  private IDynamicResult dynamicResult;
  /**
   * Each run adds one tick and reposts itself a second later. With invalidTime 60, ticks 2, 4, …,
   * 58 poll checkQRLoad2, and tick 60 requests a new token and sets invalidTime to -1 without
   * reposting, so ticking resumes only when onTokenReceived posts again.
   */
  private Runnable countdownRunnable = new Runnable()
  {
    public void run() {
      LogUtils.d("EPG/Feedback4TWActivity", "mInvalidTime=" + Feedback4TWActivity.this.invalidTime);
      if (Feedback4TWActivity.this.invalidTime != -1) {
        Feedback4TWActivity.this.lastSecond++;
        LogUtils.d("EPG/Feedback4TWActivity", "mLastSecond=" + Feedback4TWActivity.this.lastSecond);
        if (Feedback4TWActivity.this.lastSecond >= Feedback4TWActivity.this.invalidTime)
        {
          Feedback4TWActivity.this.requestLoginToken();
          Feedback4TWActivity.this.lastSecond = 0;
          Feedback4TWActivity.this.invalidTime = -1;
        } else {
          Feedback4TWActivity.this.mainHandler.postDelayed(Feedback4TWActivity.this.countdownRunnable, 1000L);
          if (Feedback4TWActivity.this.lastSecond % 2 == 0)
            Feedback4TWActivity.this.checkQRLoad2();
        }
      }
    }
  };

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.epg_activity_feedback);
    // Bound to the main looper, so countdown ticks run on the UI thread.
    this.mainHandler = new Handler(getMainLooper());
    initViews();
    loadData();
  }

  private void loadData() {
    this.dynamicResult = ServiceManager2.getDynamicProvider().getDynamicResult();

    // Runs off the UI thread; the QR bitmap is created here, and views change only through
    // runOnUiThread.
    ThreadUtils.execute(new Runnable()
    {
      public void run()
      {
        Feedback4TWActivity.this.showDocument();
        Feedback4TWActivity.this.loadQRCode();
      }
    });
  }

  private void showDocument() {
    String messageInfo = fetchMessageInfo();
    LogUtils.i("EPG/Feedback4TWActivity", new Object[] { "setDocumentContent --- messageInfo = ", messageInfo });
    if (StringUtils.isEmpty(messageInfo));
  }

  /**
   * Turns each literal backslash-n pair into an HTML break, so the text a\nb becomes a<br />b.
   * Returns null when there is no dynamic result or its document is empty.
   */
  private String fetchMessageInfo() {
    if (this.dynamicResult != null) {
      String document = this.dynamicResult.getDocument();
      if (!StringUtils.isEmpty(document)) {
        LogUtils.i("EPG/Feedback4TWActivity", new Object[] { "fetchMessageInfo --- mDynamicResult.document = ", document });
        return document.replace("\\n", "<br />");
      }
    }
    LogUtils.e("EPG/Feedback4TWActivity", "fetchMessageInfo --- mDynamicResult or mDynamicResult.document is empty");
    return null;
  }

  private void loadQRCode()
  {
    // A logged-in user gets a QR code carrying the auth cookie, otherwise a login token is requested
    if (AccountUtils.isLoggedIn())
    {
      // Builds the same address as SettingConfigration4TW.getSuccessString: from, the encoded chat
      // URL as redirect_url, then the auth cookie.
      StringBuilder urlBuilder = new StringBuilder("https://m.tw.video.example/user.html");
      String userId = ServiceManager2.getAccountManager().getAuthCookie();

      assembleFirstKeyValuePair(urlBuilder, "from", "tv_tw");
      assembleOtherKeyValuePair(urlBuilder, "redirect_url", buildChatUrl());
      assembleOtherKeyValuePair(urlBuilder, "authcookie", userId);

      setQRViewBitmap(urlBuilder.toString());
    }
    else {
      requestLoginToken();
    }
  }

  /**
   * Asks the account manager to finish a scan login with the current token. Success cancels the
   * pending tick and stores the user, which ends polling and token refreshes. Failure only logs,
   * and the countdown keeps polling.
   */
  protected void checkQRLoad2() {
    LogUtils.i("EPG/Feedback4TWActivity", "checkQRLoad() --------- ");
    ServiceManager2.getAccountManager().loginByScan(this.token, new LoginCallback() {
      @Override
      public void onLoginSuccess(UserInfoBean result) {
        if ((Feedback4TWActivity.this.mainHandler != null) && (Feedback4TWActivity.this.countdownRunnable != null)) {
          LogUtils.e("EPG/Feedback4TWActivity", "mQRImage.removeCallbacks(r) ----- ITVApi.checkTokenLoginApi().call --- onSuccess");
          Feedback4TWActivity.this.mainHandler.removeCallbacks(Feedback4TWActivity.this.countdownRunnable);
        }
        Feedback4TWActivity.this.userInfo = result;
      }

      @Override
      public void onLoginFail(ApiException exception) {
        LogUtils.e("EPG/Feedback4TWActivity", ">>>>> GetInterfaceTools.getIGalaAccountManager().loginByScan --- return onException");
      }
    });
  }

  /**
   * Returns the chat address URL-encoded so that it can sit inside a redirect_url value.
   */
  private String buildChatUrl() {
    StringBuilder chatUrlBuilder = new StringBuilder("http://cserver.video.example/mobile/chat.html");

    assembleFirstKeyValuePair(chatUrlBuilder, "locale", "zh-tw");
    assembleOtherKeyValuePair(chatUrlBuilder, "entry", "tw-tv-help");
    assembleOtherKeyValuePair(chatUrlBuilder, "from", "tv_tw");

    String encodedChatUrl = "";
    try {
      encodedChatUrl = URLEncoder.encode(chatUrlBuilder.toString(), "UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return encodedChatUrl;
  }

  /**
   * On failure the progress views are hidden and no countdown is scheduled, so no refresh follows.
   */
  private void requestLoginToken() {
    ITVApi.tvLoginTokenApi().callAsync(new IApiCallback()
    {
      @Override
      public void onSuccess(Object response) {
        onTokenReceived((QuickLoginResult) response);
      }

      public void onTokenReceived(QuickLoginResult result)
      {
        // invalidTime and token are set before the countdown is posted, so the first tick sees the
        // new lifetime and each poll uses the new token.
        Feedback4TWActivity.this.invalidTime = result.data.expire;
        Feedback4TWActivity.this.token = result.data.token;
        StringBuilder urlBuilder = new StringBuilder("http://m.tw.video.example/user.html");

        Feedback4TWActivity.this.assembleFirstKeyValuePair(urlBuilder, "from", "tv_tw");
        Feedback4TWActivity.assembleOtherKeyValuePair(urlBuilder, "redirect_url", Feedback4TWActivity.this.buildChatUrl());
        Feedback4TWActivity.assembleOtherKeyValuePair(urlBuilder, "token", Feedback4TWActivity.this.token);
        LogUtils.d("EPG/Feedback4TWActivity", "login token url built");

        Feedback4TWActivity.this.setQRViewBitmap(urlBuilder.toString());
        // When stopped, the post is skipped and onStart restarts the tick, because invalidTime is
        // set and no user is stored yet.
        if (!Feedback4TWActivity.this.stopped && !Feedback4TWActivity.this.isFinishing()) {
          Feedback4TWActivity.this.mainHandler.postDelayed(Feedback4TWActivity.this.countdownRunnable, 1000L);
        }
      }

      @Override
      public void onException(ApiException e) {
        LogUtils.e("EPG/Feedback4TWActivity", "onException --- ITVApi.tvLoginTokenApi().call");
        Feedback4TWActivity.this.setDefaultQRBitmap();
      }
    }
    , "视频TV版");
  }

  /**
   * Appends ?key=value, or only logs when url or key is empty, the same as the
   * SettingConfigration4TW helper.
   */
  public void assembleFirstKeyValuePair(StringBuilder url, String key, String keyValue) {
    if ((StringUtils.isEmpty(url)) || (StringUtils.isEmpty(key))) {
      LogUtils.e("EPG/Feedback4TWActivity", "assembleFirstKeyValuePair --- url or key is empty");
      return;
    }
    url.append("?").append(key).append("=").append(keyValue);
  }

  public static void assembleOtherKeyValuePair(StringBuilder url, String key, String keyValue) {
    if ((StringUtils.isEmpty(url)) || (StringUtils.isEmpty(key))) {
      LogUtils.e("EPG/Feedback4TWActivity", "assembleOtherKeyValuePair --- url or key is empty");
      return;
    }
    url.append("&").append(key).append("=").append(keyValue);
  }

  /**
   * Draws a square QR bitmap, 343dp per side, on the calling thread. A null bitmap falls back to
   * setDefaultQRBitmap. Otherwise the UI thread sets the image, hides the progress layout (8 is
   * View.GONE) and colours the frame.
   */
  private void setQRViewBitmap(String qrUrl)
  {
    final Bitmap bitmap = QRUtils.createQRImage(qrUrl, ResUtils.getDimen(R.dimen.dimen_343dp), ResUtils.getDimen(R.dimen.dimen_343dp));
    if (bitmap == null) {
      LogUtils.e("EPG/Feedback4TWActivity", "setQRViewBitmap --- bitmap is null");
      setDefaultQRBitmap();
    } else {
      SettingUtils.onQRCodeShown();

      runOnUiThread(new Runnable()
      {
        public void run() {
          Feedback4TWActivity.this.qrImage.setImageBitmap(bitmap);
          Feedback4TWActivity.this.progressLayout.setVisibility(8);
          Feedback4TWActivity.this.qrColorBg.setBackgroundColor(ResUtils.getColor2(R.color.gala_write));
        }
      });
    }
  }

  protected void onStart() {
    super.onStart();
    this.stopped = false;
    // Resumes only while a token countdown is pending and no scan login has succeeded. Removing
    // first keeps the runnable from being queued twice.
    if ((this.mainHandler != null) && (this.invalidTime != -1) && (this.userInfo == null)) {
      this.mainHandler.removeCallbacks(this.countdownRunnable);
      this.mainHandler.postDelayed(this.countdownRunnable, 1000L);
    }
  }

  /**
   * Cancels the pending tick so that nothing polls or refreshes while stopped; lastSecond is kept,
   * so onStart continues the count.
   */
  protected void onStop() {
    super.onStop();
    this.stopped = true;
    if ((this.mainHandler != null) & (this.countdownRunnable != null)) {
      if (LogUtils.mIsDebug) {
        LogUtils.d("EPG/Feedback4TWActivity", "mQRImage.removeCallbacks(r) ----- onStop() ");
      }
      this.mainHandler.removeCallbacks(this.countdownRunnable);
    }
  }

  private void initViews() {
    this.progressLayout = findViewById(R.id.epg_progressbar_layout);
    this.progressBar = findViewById(R.id.progressbar);
    this.progressText = ((TextView)findViewById(R.id.epg_fb_progressbar_textview));
    this.qrImage = ((ImageView)findViewById(R.id.epg_fb_qr));
    this.qrTipView = ((TextView)findViewById(R.id.epg_qr_tip));
    this.qrColorBg = findViewById(R.id.epg_fb_qr_color_bg);
    this.messageInfoView = ((TextView)findViewById(R.id.epg_fb_message_info));
    // The frame stays transparent until a QR code is drawn.
    this.qrColorBg.setBackgroundColor(ResUtils.getColor2(R.color.transparent));
  }

  /**
   * Hides the progress bar and text and makes the frame transparent, leaving the QR image as it
   * is.
   */
  private void setDefaultQRBitmap() {
    LogUtils.d("EPG/Feedback4TWActivity", "setDefaultQRBitmap");
    runOnUiThread(new Runnable()
    {
      public void run() {
        Feedback4TWActivity.this.qrColorBg.setBackgroundColor(ResUtils.getColor2(R.color.transparent));
        if (Feedback4TWActivity.this.progressBar != null) {
          Feedback4TWActivity.this.progressBar.setVisibility(8);
        }
        Feedback4TWActivity.this.progressText.setVisibility(8);
      }
    });
  }

  @Override
  protected View getBackgroundContainer() {
    return findViewById(R.id.epg_fb_main_layout);
  }
}

/*
 * Drives a QR-code login screen. It fetches a login token on a worker thread, draws the scan URL
 * as a square QR bitmap, and then runs a one-second tick on the QR image view. Each tick polls the
 * account manager's scan login with the current token. The ticks stop when the token's expire
 * count is reached, which fetches a fresh code, or when a login succeeds, which goes to the
 * "succ_to" target. Lifecycle methods pause and resume the tick, and a downloaded guide image
 * becomes the root view's background.
 */
package com.norlelor.video.app.epg.login;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.download.DownloaderAPI;
import com.norlelor.download.base.FileRequest;
import com.norlelor.download.base.IFileCallback;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.QuickLoginResult;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.ui.ucenter.account.login.fragment.BaseLoginFragment;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.pingback.LoginPingbackHelper;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.bean.UserInfoBean;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.callback.ILoginCallback;
import com.norlelor.video.lib.share.utils.FocusAnimUtils;
import com.norlelor.video.utils.QRUtils;

import java.lang.ref.WeakReference;

public class ScanLogin4TWFragment
  extends BaseLoginFragment
  implements View.OnClickListener, View.OnFocusChangeListener
{
  /**
   * Static, so every instance shares it. Each onCreateView overwrites it, and QrImageCallback sets
   * the background on it through the class, not through its fragment.
   */
  private static View rootView;
  private static RelativeLayout titleLayout;
  private static ImageView titleIcon;
  /**
   * Value of the "succ_to" argument, or -1 when it is absent. It is passed to gotoMyCenter after a
   * scan login succeeds.
   */
  private int successTarget;
  private View loadingView;
  private View qrLayout;
  private View failureView;
  private TextView qrTipView;
  private ImageView qrImageView;
  private Button loginButton;
  /**
   * Token from the latest token request. Every poll sends it to loginByScan.
   */
  private String loginToken;
  /**
   * True once onResume has posted a tick. onStop clears it so the next onResume posts again.
   */
  private boolean qrRefreshPosted;
  /**
   * Cleared when a scan login succeeds, so checkQrLoginStatus stops calling the account manager.
   * onCreateView and onStop set it back to true.
   */
  private boolean needQrCheck;
  private int refreshCount = 0;
  /**
   * -1 means no code is live. A tick that runs while it is -1 neither counts nor reposts itself.
   */
  private int expireSeconds = -1;
  private UserInfoBean userInfo = null;
  /**
   * A single shared Runnable, so removeCallbacks with this same instance cancels any pending tick.
   */
  private Runnable qrRefreshTask = new QrRefreshTask(this);
  private ImageView guideBgView;
  private Bitmap guideBitmap;
  private View qrBgView = null;
  
  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    if (mLoginEvent != null) {
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null)
    {
      successTarget = bundle.getInt("succ_to", -1);
      // Pushed to the account manager right away. LoginFinishUtils.loginMessageCheck later resets
      // it to -1.
      ServiceManager2.getIGalaAccountManager().setLoginSuccessTarget(successTarget);
    }
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    rootView = inflater.inflate(R.layout.epg_fragment_login_tw, null);
    titleLayout = (RelativeLayout)rootView.findViewById(R.id.scan_login_title);
    titleIcon = (ImageView)rootView.findViewById(R.id.mycenter_icon);
    loadingView = rootView.findViewById(R.id.view_loading);
    qrLayout = rootView.findViewById(R.id.login_qr_layout);
    failureView = rootView.findViewById(R.id.view_failure);
    qrTipView = ((TextView)rootView.findViewById(R.id.qr_tip_top));
    qrImageView = ((ImageView)rootView.findViewById(R.id.qr_bitmap));
    qrBgView = rootView.findViewById(R.id.login_qr_bg);
    guideBgView = ((ImageView)rootView.findViewById(R.id.epg_login_guide_bg));
    loginButton = ((Button)rootView.findViewById(R.id.btn_comm_login));
    loginButton.setOnClickListener(this);
    loginButton.setOnFocusChangeListener(this);
    String htmlContent = getResources().getString(R.string.login_udQR_des_normal);
    qrTipView.setText(Html.fromHtml(htmlContent));
    // Polling starts enabled for each new view, even if an earlier login turned it off.
    needQrCheck = true;
    qrTipView.setOnClickListener(this);
    // Starts the first token request. The QR image stays hidden and the loading view stays shown
    // until the request returns.
    resetQrCode();
    qrTipView.requestFocus();
    // The guide image is fetched on a worker thread because loadGuideImage reads dynamic config
    // and starts a download.
    ThreadUtils.execute(new Runnable()
    {
      @Override
      public void run()
      {
        ScanLogin4TWFragment.this.loadGuideImage();
      }
    });
    return rootView;
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    // Prevents a second tick chain. If expireSeconds is still -1 when this tick runs, it does
    // nothing, and the chain starts later from the token callback. After onStop, this restarts the
    // ticks for a code that is already shown.
    if ((!qrRefreshPosted) && (qrImageView != null) && (qrRefreshTask != null))
    {
      if (LogUtils.mIsDebug) {
        LogUtils.i("EPG/login/Login4TWFragment", "mQRImage.post(r) ----- ");
      }
      qrRefreshPosted = true;
      qrImageView.post(qrRefreshTask);
    }
  }
  
  @Override
  public void setBack(boolean back)
  {
    super.setBack(back);
    // Only when back-stack entries exist does it pop one and also finish the hosting activity.
    if (getFragmentManager().getBackStackEntryCount() > 0)
    {
      getFragmentManager().popBackStack();
      getActivity().finish();
    }
  }
  
  private void resetQrCode()
  {
    // Cancels any pending tick first, so the old code's countdown cannot keep polling while a new
    // token is fetched.
    if (qrRefreshTask != null) {
      qrImageView.removeCallbacks(qrRefreshTask);
    }
    int transColor = resolveColor(R.color.transparent);
    qrLayout.setBackgroundColor(transColor);
    // 4, 0 and 8 are View.INVISIBLE, VISIBLE and GONE: the code area is blanked, the loading view
    // is shown and the failure view is removed.
    qrImageView.setVisibility(4);
    loadingView.setVisibility(0);
    failureView.setVisibility(8);
    ThreadUtils.execute(new Runnable()
    {
      @Override
      public void run()
      {
        ScanLogin4TWFragment.this.requestLoginToken();
      }
    });
  }
  
  protected void requestLoginToken()
  {
    ITVApi.tvLoginTokenApi().callAsync(new IApiCallback()
    {
      @Override
      public void onSuccess(Object result)
      {
        handleResult((QuickLoginResult) result);
      }
      
      private void handleResult(QuickLoginResult loginResult)
      {
        if (LogUtils.mIsDebug) {
          LogUtils.i("EPG/login/Login4TWFragment", "onSuccess --- ITVApi.tvLoginTokenApi().call");
        }
        // The scan URL is the result's no-login mark string with "&from=tv_tw" appended.
        String url = loginResult.getQuickMarkStringNoLogin("") + "&from=tv_tw";
        if (LogUtils.mIsDebug) {
          LogUtils.d("EPG/login/Login4TWFragment", "扫码url=" + url);
        }
        // QrRefreshTask treats expire as a count of one-second ticks.
        expireSeconds = loginResult.data.expire;
        loginToken = loginResult.data.token;
        // Width and height use the same dimension, so the bitmap is square.
        final Bitmap qrBitmap = QRUtils.createQRImage(url, getDimenPixels(R.dimen.dimen_310dp), getDimenPixels(R.dimen.dimen_310dp));
        // If the bitmap is null or the fragment has no activity, nothing is shown and no tick is
        // scheduled, so the loading view stays up.
        if ((qrBitmap != null) && (getActivity() != null))
        {
          if (LogUtils.mIsDebug) {
            LogUtils.d("EPG/login/Login4TWFragment", ">>>>>二维码扫码成功展示pingback");
          }
          LoginPingbackHelper.getInstance().sendPageShowPingback("account", "login_QR", true, pingbackParam);
          getActivity().runOnUiThread(new Runnable()
          {
            @Override
            public void run()
            {
              loadingView.setVisibility(4);
              qrLayout.setBackgroundColor(resolveColor(R.color.gala_write));
              qrImageView.setVisibility(0);
              qrImageView.setImageBitmap(qrBitmap);
              // The view changes and the first tick run on the UI thread. The tick fires one
              // second after the code appears.
              qrImageView.postDelayed(qrRefreshTask, 1000L);
            }
          });
        }
      }
      
      @Override
      public void onException(ApiException e)
      {
        if (LogUtils.mIsDebug) {
          LogUtils.e("EPG/login/Login4TWFragment", "onException --- ITVApi.tvLoginTokenApi().call");
        }
        LoginPingbackHelper.getInstance().sendErrorPingback("315009", "login", "ITVApi.tvLoginTokenApi()", e);
        if (getActivity() != null) {
          getActivity().runOnUiThread(new Runnable()
          {
            @Override
            public void run()
            {
              if (qrRefreshTask != null)
              {
                if (LogUtils.mIsDebug) {
                  LogUtils.e("EPG/login/Login4TWFragment", "mQRImage.removeCallbacks(r) ----- ITVApi.tvLoginTokenApi().call --- exception");
                }
                qrImageView.removeCallbacks(qrRefreshTask);
              }
              // Zeroing the counters makes any tick that still runs do nothing. Focus then moves
              // to the failure view.
              refreshCount = 0;
              expireSeconds = -1;
              loadingView.setVisibility(4);
              int transColor = resolveColor(R.color.transparent);
              qrLayout.setBackgroundColor(transColor);
              qrImageView.setVisibility(4);
              failureView.setVisibility(0);
              failureView.requestFocus();
            }
          });
        }
      }
    }, "示例视频TV版");
  }
  
  protected void checkQrLoginStatus(WeakReference<ScanLogin4TWFragment> fragmentRef)
  {
    // Returns without polling once the fragment has been collected or polling was turned off by a
    // successful login.
    final ScanLogin4TWFragment fragment = (ScanLogin4TWFragment)fragmentRef.get();
    if ((fragment == null) || (!needQrCheck)) {
      return;
    }
    if (LogUtils.mIsDebug) {
      LogUtils.i("EPG/login/Login4TWFragment", "checkQRLoad() --------- ");
    }
    // Each tick sends the current token again, and the result arrives through a new LoginCallback.
    ServiceManager2.getIGalaAccountManager().loginByScan(loginToken, new LoginCallback(fragment));
  }
  
  @Override
  public void onStop()
  {
    super.onStop();
    if ((qrImageView != null) && (qrRefreshTask != null))
    {
      if (LogUtils.mIsDebug) {
        LogUtils.e("EPG/login/Login4TWFragment", "mQRImage.removeCallbacks(r) ----- onStop() ");
      }
      // Stops the ticks while the fragment is stopped. Resetting both flags lets onResume post the
      // tick again with polling enabled.
      qrImageView.removeCallbacks(qrRefreshTask);
      qrRefreshPosted = false;
      needQrCheck = true;
    }
  }
  
  @Override
  public void onClick(View v)
  {
    int viewId = v.getId();
    if (R.id.qr_tip_top == viewId)
    {
      // Tapping the tip text retries only after a failure, that is, while the failure view is
      // visible (0 is View.VISIBLE).
      if (failureView.getVisibility() == 0) {
        resetQrCode();
      }
    }
    else if ((R.id.btn_comm_login == viewId) && 
      (loginButton.getVisibility() == 0) && 
      (mLoginEvent != null))
    {
      LoginPingbackHelper.getInstance().sendClickPingback("login_QR", "Login_board", "account", pingbackParam);
      CommLogin4TWFragment commLogin4TWFragment = new CommLogin4TWFragment();
      // Opens the account-login fragment with the same arguments, so its succ_to target carries
      // over.
      mLoginEvent.addFragment(commLogin4TWFragment, getArguments());
    }
  }
  
  @Override
  public void onFocusChange(View v, boolean hasFocus)
  {
    if (R.id.btn_comm_login == v.getId())
    {
      // While the login button has focus, the QR background is hidden (4 is View.INVISIBLE). The
      // button is scaled by 1.2 with an animation duration argument of 200.
      qrBgView.setVisibility(hasFocus ? 4 : 0);
      FocusAnimUtils.animateFocusScale(v, hasFocus, 1.2F, 200);
    }
  }
  
  /**
   * Ticks once a second: reloads the QR code once it has expired, otherwise polls the scan login.
   */
  class QrRefreshTask
    implements Runnable
  {
    WeakReference<ScanLogin4TWFragment> fragmentRef;
    
    public QrRefreshTask(ScanLogin4TWFragment fragment)
    {
      fragmentRef = new WeakReference(fragment);
    }
    
    @Override
    public void run()
    {
      // With expireSeconds at -1, the tick does not count and does not repost, so the chain ends
      // here.
      if (expireSeconds != -1)
      {
        refreshCount += 1;
        // Example: with expireSeconds 60, ticks 1 to 59 poll, and the 60th tick reaches the limit
        // and fetches a new code instead.
        if (refreshCount >= expireSeconds)
        {
          ScanLogin4TWFragment.this.resetQrCode();
          // No tick is reposted on this branch. The next chain starts when the new code is shown.
          refreshCount = 0;
          expireSeconds = -1;
        }
        else
        {
          // The next tick is queued before polling, so the countdown continues whatever the login
          // call does.
          qrImageView.postDelayed(qrRefreshTask, 1000L);
          checkQrLoginStatus(fragmentRef);
        }
      }
    }
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Drops only the fragment's reference to the decoded bitmap. The root view's background
    // drawable is left as it is.
    if (guideBitmap != null) {
      guideBitmap = null;
    }
  }
  
  private void loadGuideImage()
  {
    String url = "";
    IDynamicResult dynamicResult = ServiceManager2.getDynamicResultProvider().getDynamicResult();
    if (dynamicResult != null)
    {
      dynamicResult.getLoginCode();
      url = dynamicResult.getLoginPageLeftPicUrl();
    }
    // With no dynamic result or an empty URL, nothing is downloaded and the root view keeps its
    // layout background.
    if (!StringUtils.isEmpty(url))
    {
      FileRequest request = new FileRequest(url);
      DownloaderAPI.getDownloader().loadFile(request, new QrImageCallback(this));
    }
  }
  
  /**
   * Static and holding only a weak reference, so a download that finishes after the fragment is
   * gone does nothing.
   */
  static class QrImageCallback
    implements IFileCallback
  {
    private WeakReference<ScanLogin4TWFragment> fragmentRef;
    
    public QrImageCallback(ScanLogin4TWFragment fragment)
    {
      fragmentRef = new WeakReference(fragment);
    }
    
    @Override
    public void onSuccess(FileRequest request, String response)
    {
      final ScanLogin4TWFragment fragment = (ScanLogin4TWFragment)fragmentRef.get();
      // response is used as the path of the downloaded file. Values shorter than four characters
      // are ignored.
      if ((fragment != null) && (!StringUtils.isEmpty(response)) && (response.length() >= 4))
      {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        // RGB_565 stores 2 bytes per pixel instead of the 4 that ARGB_8888 uses, which halves the
        // decoded size.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        fragment.guideBitmap = BitmapFactory.decodeFile(response, options);
        // Decoding runs wherever this callback runs. Only the background change is posted through
        // backgroundView's message queue.
        fragment.backgroundView.post(new Runnable()
        {
          @Override
          public void run()
          {
            BitmapDrawable bgDrawable = new BitmapDrawable(fragment.guideBitmap);
            // setBackground exists from API 16, and older versions use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16) {
              ScanLogin4TWFragment.rootView.setBackground(bgDrawable);
            } else {
              ScanLogin4TWFragment.rootView.setBackgroundDrawable(bgDrawable);
            }
          }
        });
      }
    }
    
    @Override
    public void onFailure(FileRequest request, Exception e)
    {
      // A failure is only logged, and only while the fragment still exists.
      ScanLogin4TWFragment fragment = (ScanLogin4TWFragment)fragmentRef.get();
      if (fragment != null) {
        LogUtils.e("EPG/login/Login4TWFragment", new Object[] { ">>>>> load guide pic fail, url - ", request.getUrl() });
      }
    }
  }
  
  /**
   * An inner class: besides the weak fragment reference, it reads the outer fragment's fields
   * directly.
   */
  class LoginCallback
    implements ILoginCallback
  {
    WeakReference<ScanLogin4TWFragment> fragmentRef;
    
    public LoginCallback(ScanLogin4TWFragment fragment)
    {
      fragmentRef = new WeakReference(fragment);
    }
    
    @Override
    public void onLoginSuccess(UserInfoBean userInfo)
    {
      // Set before the null check, so polling stops even when the fragment is gone.
      needQrCheck = false;
      ScanLogin4TWFragment fragment = (ScanLogin4TWFragment)fragmentRef.get();
      if (fragment != null)
      {
        LoginPingbackHelper.getInstance().sendLoginSuccessPingback("login_QR", pingbackParam);
        if (qrRefreshTask != null)
        {
          if (LogUtils.mIsDebug) {
            LogUtils.e("EPG/login/Login4TWFragment", "mQRImage.removeCallbacks(r) ----- ITVApi.tvLoginTokenApi().call --- onSuccess");
          }
          qrImageView.removeCallbacks(qrRefreshTask);
        }
        fragment.userInfo = userInfo;
        LogUtils.e("EPG/login/Login4TWFragment", "gotoMyCenter");
        // Passes the "succ_to" target read in onCreate on to gotoMyCenter.
        fragment.gotoMyCenter(successTarget);
      }
    }
    
    @Override
    public void onLoginFailure(ApiException exception)
    {
      // A failed poll is only logged. The next tick polls again with the same token.
      if (LogUtils.mIsDebug) {
        LogUtils.e("EPG/login/Login4TWFragment", ">>>>> GetInterfaceTools.getIGalaAccountManager().loginByScan --- return onException");
      }
    }
  }
}

/*
 * Runs a QR-code VIP purchase screen: it shows package prices and a QR code, and it finishes once
 * the account's VIP state changes. onCreate binds the views and then starts four background jobs.
 * These are the login-token and QR request, the package price fetch, and two dynamic-image loads.
 * After a QR code is shown, qrRefreshTask ticks once a second on the QR view. It renews the token
 * when it expires and polls checkLoginAndLoadQr every second tick. When polling sees a new login
 * or a later VIP deadline, it stops the ticker and runs a three-step countdown. At the end it sets
 * result 1 and either finishes, hands off to the coupon-or-pay activity, or checks coupon use.
 */
package com.norlelor.video.app.epg.memberpackage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.tvapi.tv2.TVApi;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.QuickLoginResult;
import com.norlelor.tvapi.tv3.result.TinyUrlResult;
import com.norlelor.tvapi.tv3.result.UserInfoResult;
import com.norlelor.tvapi.tv3.result.VipUserResult;
import com.norlelor.tvapi.tv3.result.model.DeadLine;
import com.norlelor.tvapi.tv3.result.model.GalaVipInfo;
import com.norlelor.tvapi.tv3.result.model.User;
import com.norlelor.tvapi.type.AlbumType;
import com.norlelor.tvapi.type.PayMarkType;
import com.norlelor.tvapi.vrs.BOSSHelper;
import com.norlelor.tvapi.vrs.IVrsCallback;
import com.norlelor.tvapi.vrs.model.OnePackage;
import com.norlelor.tvapi.vrs.result.ApiResultAuthVipVideo;
import com.norlelor.tvapi.vrs.result.ApiResultVipPackage;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.api.ApiResult;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.home.widget.text.ShaderTextView;
import com.norlelor.video.app.epg.utils.TextViewUtils;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.share.common.activity.QMultiScreenActivity;
import com.norlelor.video.lib.share.common.configs.AppClientUtils;
import com.norlelor.video.lib.share.common.widget.GlobalDialog;
import com.norlelor.video.lib.share.common.widget.ToastHelper;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.helper.LoginHelper;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.model.UserAccountInfo;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.report.LoginReporter;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.utils.AccountUtils;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebIntentModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.bean.UserInfoBean;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.project.ProjectManager;
import com.norlelor.video.lib.share.utils.ActivityExitUtils;
import com.norlelor.video.lib.share.utils.AlbumUtils;
import com.norlelor.video.lib.share.utils.ResUtils;
import com.norlelor.video.utils.QRUtils;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MemberPackage4TWActivity
  extends QMultiScreenActivity
{
  /**
   * Read from the "from_s1" intent extra only when an intent model is present, and passed along
   * with the login pingback.
   */
  protected String fromSource;
  ImageView qrImage;
  View loadingView;
  View failureView;
  View qrLayout;
  private LinearLayout priceLayout;
  private Context appContext;
  private Context activityContext;
  /**
   * Gates checkLoginAndLoadQr. initViews sets it to true, a detected purchase or login sets it to
   * false, and onStop or onDestroy set it back to true.
   */
  private boolean shouldCheckLogin;
  /**
   * Main-looper handler, so delayed image retries and the welcome-dialog dismissal run on the UI
   * thread.
   */
  private Handler handler = new Handler(Looper.getMainLooper());
  /**
   * Seconds elapsed since the current QR code was scheduled. It is compared against expireSeconds
   * and reset to 0 on expiry or failure.
   */
  int tickCount = 0;
  /**
   * Token lifetime in seconds from the login-token response. -1 means there is no live token, and
   * qrRefreshTask then stops without rescheduling itself.
   */
  int expireSeconds = -1;
  /**
   * Login token embedded in the QR URL and later sent to checkTokenLoginApi to see whether a scan
   * has completed a login.
   */
  String token = "";
  private TextView refreshTipView;
  /**
   * Shared countdown for both success paths. Each post shows the current value and decrements it,
   * so the text shows 3, 2, 1 and the decision runs about three seconds after the first display,
   * at 0.
   */
  private int countdown = 3;
  /**
   * Entry type from the intent model. -1 means none, and both the URL and the pingbacks then send
   * an empty enter_type.
   */
  int enterType = -1;
  private String eventId = "";
  Album album = null;
  /**
   * Always -1 after onCreate; it is compared against AlbumType.VIDEO's value to decide whether
   * tvid/r carry the album's tvQid.
   */
  int albumType = -1;
  private UserInfoBean userInfo = null;
  private boolean isLogin = false;
  /**
   * Ensures sendBuyPingback fires only for the first QR code, not for each token renewal.
   */
  boolean qrShown = false;
  /**
   * Ensures the coupon-or-pay activity is started at most once, even if several countdown or auth
   * callbacks reach the jump.
   */
  boolean hasJumped = false;
  WebIntentModel intentModel;
  /**
   * Target for the hand-off to MemberPackageByCouponOrPay4TWActivity. Several paths also attach it
   * to setResult(1, ...), and it carries intent_model only after a jump branch adds it.
   */
  Intent couponIntent;
  private UserInfoResult userInfoResult;
  /**
   * True while qrRefreshTask is posted from onResume; onStop and onDestroy clear it so a later
   * resume may post again.
   */
  private boolean qrTaskPosted;
  
  /**
   * Any result from the launched coupon-or-pay activity is copied as this screen's result, and the
   * screen then closes.
   */
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if (LogUtils.mIsDebug) {
      LogUtils.d("EPG/MemberPackage4TWActivity", "onActivityResult,resultcode:" + resultCode);
    }
    super.onActivityResult(requestCode, resultCode, data);
    setResult(resultCode);
    finish();
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    





    setContentView(R.layout.activity_member_package);
    
    if (LogUtils.mIsDebug) {
      LogUtils.d("EPG/MemberPackage4TWActivity", "setresultcode: " + 0);
    }
    // Default result 0, so leaving without a detected purchase reports the cancel code.
    setResult(0);
    Intent intent = getIntent();
    // Built up front because the countdown and coupon-check callbacks use it both as the launch
    // intent and as result data.
    this.couponIntent = new Intent(this, MemberPackageByCouponOrPay4TWActivity.class);
    if (intent != null)
    {
      // Without an intent_model extra, enterType stays -1 and album stays null, so the URL and
      // pingbacks omit the album fields.
      this.intentModel = ((WebIntentModel)intent.getSerializableExtra("intent_model"));
      if (this.intentModel != null)
      {
        this.enterType = this.intentModel.getEnterType();
        this.eventId = this.intentModel.getEventId();
        this.albumType = -1;
        this.album = AlbumUtils.parseAlbum(this.intentModel.getAlbumJson());
        this.fromSource = intent.getStringExtra("from_s1");
        if (LogUtils.mIsDebug) {
          LogUtils.d("EPG/MemberPackage4TWActivity", "mEnterType=" + this.enterType + ",mEventId=" + this.eventId + ",mAlbumType=" + this.albumType + ",mAlbum=" + this.album);
        }
      }
    }
    // Application context is used for login checks, dimensions and the price text views. The
    // activity context is kept for toasts and for launching the coupon activity.
    this.appContext = getApplicationContext();
    this.activityContext = this;
    
    // Snapshot only; checkLoginAndLoadQr and checkCouponUseFinished re-read the login state before
    // acting on it.
    this.isLogin = ServiceManager2.getAccountManager().isLogin(this.appContext);
    


    // Must run before resetQrState, which touches the QR, loading and failure views that are
    // looked up here.
    initViews();
    
    resetQrState();
    
    fetchVipPackages();
    
    loadStartImage();
    
    loadBuyVipPicture();
  }
  
  /**
   * On a worker thread, it uses the first start-image path from the dynamic result as the
   * container background. If the result or its path list is not ready yet, it retries exactly
   * once, one second later on the main handler, and then gives up silently.
   */
  private void loadStartImage()
  {
    ThreadUtils.execute(new Runnable()
    {
      public void run()
      {
        IDynamicResult startResult = ServiceManager2.getDynamicResultProvider().getDynamicResult();
        List<String> pathList = startResult == null ? null : startResult.getStartImagePath();
        // A null result and an empty list are handled the same way: defer once rather than fail.
        if ((startResult == null) || (ListUtils.isEmpty(pathList)))
        {
          // The retry runs on the main looper, so that decode happens on the UI thread;
          // setContainerBackground still routes the view update through runOnUiThread.
          MemberPackage4TWActivity.this.handler.postDelayed(new Runnable()
          {
            public void run()
            {
              IDynamicResult startResult = ServiceManager2.getDynamicResultProvider().getDynamicResult();
              List<String> pathList = startResult == null ? null : startResult.getStartImagePath();
              if ((startResult == null) || (ListUtils.isEmpty(pathList))) {
                return;
              }
              String imagePath = (String)pathList.get(0);
              if (LogUtils.mIsDebug) {
                LogUtils.d("EPG/MemberPackage4TWActivity", "my center background image path = " + imagePath);
              }
              // Null when the path is empty or the file does not exist; the null bitmap is still
              // wrapped and applied.
              Bitmap imageBitmap = MemberPackage4TWActivity.this.decodeImageFile(imagePath);
              
              MemberPackage4TWActivity.this.setContainerBackground(imageBitmap);
            }
          }, 1000L);
          return;
        }
        String imagePath = (String)pathList.get(0);
        if (LogUtils.mIsDebug) {
          LogUtils.d("EPG/MemberPackage4TWActivity", "my center background image path = " + imagePath);
        }
        Bitmap imageBitmap = MemberPackage4TWActivity.this.decodeImageFile(imagePath);
        
        MemberPackage4TWActivity.this.setContainerBackground(imageBitmap);
      }
    });
  }
  
  /**
   * Same shape as loadStartImage, but takes the first buy-VIP content picture path and puts it
   * into the tip image view, again with one retry after one second.
   */
  private void loadBuyVipPicture()
  {
    ThreadUtils.execute(new Runnable()
    {
      public void run()
      {
        IDynamicResult buyVipContentResult = ServiceManager2.getDynamicResultProvider().getDynamicResult();
        
        List<String> pathList = buyVipContentResult == null ? null : buyVipContentResult.getBuyVipContentPicImagePath();
        // If no picture is configured, the tip image view keeps whatever the layout gives it.
        if ((buyVipContentResult == null) || (ListUtils.isEmpty(pathList)))
        {
          MemberPackage4TWActivity.this.handler.postDelayed(new Runnable()
          {
            public void run()
            {
              IDynamicResult buyVipContentResult = ServiceManager2.getDynamicResultProvider().getDynamicResult();
              
              List<String> pathList = buyVipContentResult == null ? null : buyVipContentResult.getBuyVipContentPicImagePath();
              if ((buyVipContentResult == null) || (ListUtils.isEmpty(pathList))) {
                return;
              }
              String imagePath = (String)pathList.get(0);
              if (LogUtils.mIsDebug) {
                LogUtils.d("EPG/MemberPackage4TWActivity", "buy vip content pic image path = " + imagePath);
              }
              Bitmap imageBitmap = MemberPackage4TWActivity.this.decodeImageFile(imagePath);
              
              MemberPackage4TWActivity.this.setVipTipPicture(imageBitmap);
            }
          }, 1000L);
          return;
        }
        String imagePath = (String)pathList.get(0);
        if (LogUtils.mIsDebug) {
          LogUtils.d("EPG/MemberPackage4TWActivity", "buy vip content pic image path = " + imagePath);
        }
        Bitmap imageBitmap = MemberPackage4TWActivity.this.decodeImageFile(imagePath);
        
        MemberPackage4TWActivity.this.setVipTipPicture(imageBitmap);
      }
    });
  }
  
  /**
   * Wraps the bitmap in a BitmapDrawable on the UI thread, so callers on worker or handler threads
   * can use it.
   */
  private void setContainerBackground(final Bitmap bitmap)
  {
    runOnUiThread(new Runnable()
    {
      public void run()
      {
        View containerView = MemberPackage4TWActivity.this.findViewById(R.id.member_package_container);
        
        // A null bitmap comes from decodeImageFile when the file is missing and is passed through
        // unchanged.
        containerView.setBackgroundDrawable(new BitmapDrawable(bitmap));
      }
    });
  }
  
  /**
   * UI-thread setter for the VIP tip image, used by loadBuyVipPicture with a possibly null bitmap.
   */
  private void setVipTipPicture(final Bitmap bitmap)
  {
    runOnUiThread(new Runnable()
    {
      public void run()
      {
        ImageView vipTipImageView = (ImageView)MemberPackage4TWActivity.this.findViewById(R.id.member_package_vip_tip_pic);
        vipTipImageView.setImageDrawable(new BitmapDrawable(bitmap));
      }
    });
  }
  
  /**
   * Returns null for an empty path, a missing file, or whatever BitmapFactory.decodeFile returns
   * for an undecodable file.
   */
  private Bitmap decodeImageFile(String imagePath)
  {
    if (!StringUtils.isEmpty(imagePath))
    {
      File file = new File(imagePath);
      if (file.exists()) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
      }
    }
    return null;
  }
  
  /**
   * Fetches the VIP package list through BOSSHelper on a worker thread and renders it with
   * showPriceList on the UI thread. Failures are only logged, so the price row stays empty.
   */
  private void fetchVipPackages()
  {
    ThreadUtils.execute(new Runnable()
    {
      public void run()
      {
        BOSSHelper.getVipPackage.call(new IVrsCallback()
        {
          public void onSuccess(ApiResult result)
          {
            handleVipPackage((ApiResultVipPackage)result);
          }
          
          public void handleVipPackage(ApiResultVipPackage apiResult)
          {
            if (LogUtils.mIsDebug) {
              LogUtils.d("EPG/MemberPackage4TWActivity", "BOSSHelper.getVipPackage.call code:" + apiResult.getCode() + " msg:" + apiResult.getMsg());
            }
            // Only response code "A00000" leads to rendering; any other code is logged in debug
            // builds and ignored.
            if (apiResult.getCode().equals("A00000"))
            {
              final List<OnePackage> packages = apiResult.data.selectMonthes;
              // An empty or null selectMonthes list leaves the price layout untouched, so no
              // removeAllViews happens either.
              if (!ListUtils.isEmpty(packages)) {
                MemberPackage4TWActivity.this.runOnUiThread(new Runnable()
                {
                  public void run()
                  {
                    MemberPackage4TWActivity.this.showPriceList(packages);
                  }
                });
              }
            }
          }
          
          // No retry is scheduled here; the package list is requested once per onCreate.
          public void onException(ApiException exception)
          {
            if (LogUtils.mIsDebug) {
              LogUtils.e("EPG/MemberPackage4TWActivity", "onException --- BOSSHelper.getVipPackage.call", exception);
            }
          }
        }, "YOUR_PAY_PID", "4.0");
      }
    });
  }
  
  /**
   * Puts the QR area into its loading state and requests a fresh login token; it is called from
   * onCreate, on token expiry, and when the failure view is clicked.
   */
  private void resetQrState()
  {
    if (this.qrImage != null)
    {
      if (this.qrRefreshTask != null) {
        this.qrImage.removeCallbacks(this.qrRefreshTask);
      }
      // The visibility codes are View constants: 4 is INVISIBLE, 0 is VISIBLE and 8 is GONE.
      this.qrImage.setVisibility(4);
    }
    if (this.qrLayout != null) {
      // Transparent while loading; createQrImage switches this to the QR background colour once a
      // code is ready.
      this.qrLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
    }
    if (this.loadingView != null) {
      this.loadingView.setVisibility(0);
    }
    if (this.failureView != null) {
      this.failureView.setVisibility(8);
    }
    // The token request runs off the UI thread, and its callback builds the QR code and schedules
    // qrRefreshTask again.
    ThreadUtils.execute(new Runnable()
    {
      public void run()
      {
        MemberPackage4TWActivity.this.requestTvLoginToken();
      }
    });
  }
  
  /**
   * Once-per-second ticker on qrImage. It counts elapsed seconds, renews the token at expiry, and
   * polls login or VIP state every other tick. Example: with expire 120, it polls at ticks 2, 4 …
   * 118, and at tick 120 it calls resetQrState instead of rescheduling.
   */
  Runnable qrRefreshTask = new Runnable()
  {
    public void run()
    {
      // With no live token the tick does nothing and is not rescheduled, so the chain ends until
      // createQrImage or onResume posts it again.
      if (MemberPackage4TWActivity.this.expireSeconds != -1)
      {
        MemberPackage4TWActivity.this.tickCount += 1;
        // The counters are reset after resetQrState, which is safe because the new token only
        // arrives later on the worker-thread callback.
        if (MemberPackage4TWActivity.this.tickCount >= MemberPackage4TWActivity.this.expireSeconds)
        {
          MemberPackage4TWActivity.this.resetQrState();
          // Setting expireSeconds to -1 also makes any extra posted tick stop at the guard above
          // until the new token arrives.
          MemberPackage4TWActivity.this.tickCount = 0;
          MemberPackage4TWActivity.this.expireSeconds = -1;
        }
        else
        {
          if (MemberPackage4TWActivity.this.qrImage != null) {
            MemberPackage4TWActivity.this.qrImage.postDelayed(MemberPackage4TWActivity.this.qrRefreshTask, 1000L);
          }
          // Even ticks only, so the status APIs are called about every two seconds rather than
          // every second.
          if (MemberPackage4TWActivity.this.tickCount % 2 == 0) {
            MemberPackage4TWActivity.this.checkLoginAndLoadQr();
          }
        }
      }
    }
  };
  
  /**
   * Starts the ticker at most once per visible period; qrTaskPosted keeps a second resume from
   * doubling the once-a-second chain.
   */
  public void onResume()
  {
    super.onResume();
    // If expireSeconds is still -1, the posted tick returns at once, and createQrImage starts the
    // real chain when the first code appears.
    if ((!this.qrTaskPosted) && (this.qrImage != null) && (this.qrRefreshTask != null))
    {
      if (LogUtils.mIsDebug) {
        LogUtils.i("EPG/MemberPackage4TWActivity", "mQRImage.post(r) ----- ");
      }
      this.qrTaskPosted = true;
      if (this.qrImage != null) {
        this.qrImage.post(this.qrRefreshTask);
      }
    }
  }
  
  /**
   * Status poll driven by qrRefreshTask. For a logged-in account, it treats a VIP deadline later
   * than the stored one as a completed purchase. Otherwise it asks whether the QR token has been
   * used to log in, and on success stores the login and checks for TW VIP. Both success paths stop
   * polling and start the countdown on refreshTipView.
   */
  protected void checkLoginAndLoadQr()
  {
    // False once a purchase or login has been detected, so ticks that were already queued do not
    // trigger a second API round.
    if (!this.shouldCheckLogin) {
      return;
    }
    this.isLogin = ServiceManager2.getAccountManager().isLogin(this.appContext);
    if (LogUtils.mIsDebug) {
      LogUtils.i("EPG/MemberPackage4TWActivity", "checkQRLoad() ---------isLogin: " + this.isLogin);
    }
    // The logged-in branch compares VIP deadlines, while the logged-out branch checks the QR token
    // login.
    if (this.isLogin)
    {
      ITVApi.userInfoApi().callAsync(new IApiCallback()
      {
        public void onSuccess(Object result)
        {
          handleUserInfo((UserInfoResult)result);
        }
        
        public void handleUserInfo(UserInfoResult apiResult)
        {
          if (LogUtils.mIsDebug) {
            LogUtils.d("EPG/MemberPackage4TWActivity", "onSuccess ---- ITVApi.userInfoApi().call");
          }
          if (apiResult != null)
          {
            // Stored deadline before the refresh; it is both the comparison baseline and the start
            // point for the renewal length.
            final long originExpire = ServiceManager2.getAccountManager().getVipDeadline();
            User user = apiResult.getUser();
            GalaVipInfo vipInfo;
	        // TV VIP info takes precedence, and the general vip_info is used only when tv_vip_info
	        // is absent.
	        if(user.tv_vip_info!=null)
				vipInfo = user.tv_vip_info;
	        else
				vipInfo = user.vip_info;

            long newExpire = -1L;
            // Only a TW VIP user type with a deadline produces a new expiry; otherwise newExpire
            // stays -1 and the check below returns.
            if ((vipInfo != null) && (vipInfo.getUserType().isTWVIP()))
            {
              DeadLine deadLine = vipInfo.getDeadLine();
              if (deadLine != null) {
                newExpire = Long.parseLong(deadLine.t);
              }
            }
            if (LogUtils.mIsDebug) {
              LogUtils.d("EPG/MemberPackage4TWActivity", "origin vip data:" + ServiceManager2.getAccountManager().getVipDeadline() + " new vip data:" + newExpire);
            }
            // No later deadline means nothing was bought yet, so polling continues on the next
            // even tick.
            if (newExpire <= originExpire) {
              return;
            }
            // Cleared before the async work below so that concurrent ticks return early.
            MemberPackage4TWActivity.this.shouldCheckLogin = false;
            if ((MemberPackage4TWActivity.this.qrImage != null) && (MemberPackage4TWActivity.this.qrRefreshTask != null)) {
              MemberPackage4TWActivity.this.qrImage.removeCallbacks(MemberPackage4TWActivity.this.qrRefreshTask);
            }
            // A stored deadline of 0 or less means there was no prior VIP, so the renewal length
            // is measured from the current time.
            final long baseTime = originExpire <= 0L ? System.currentTimeMillis() : originExpire;
            // Stores the refreshed user before the VIP-info sync, so later account queries,
            // including the pingback's block and hu values, see the new state.
            ServiceManager2.getAccountManager().updateUser(user);
            
            final long expire = newExpire;
            // callSync is used inside the async callback, so saveVipInfo and the renew pingback
            // finish before the countdown below is posted.
            ITVApi.vipUserApi().callSync(new IApiCallback()
            {
              public void onSuccess(Object result)
              {
                handleVipUser((VipUserResult)result);
              }
              
              public void handleVipUser(VipUserResult apiResult)
              {
                LogUtils.d("EPG/MemberPackage4TWActivity", ">>>>> ITVApi.vipUserApi().callSync --- SUCCESS --- ");
                
                String response = apiResult.response;
                ServiceManager2.getAccountManager().saveVipInfo(response);
                
                LogUtils.d("EPG/MemberPackage4TWActivity", ">>>>> ITVApi.vipUserApi().callSync --- SUCCESS --- ", response);
                

                // Length of the purchase in milliseconds; sendRenewPingback converts it to whole
                // days plus one.
                long deltaTime = expire - baseTime;
                MemberPackage4TWActivity.this.sendRenewPingback(deltaTime);
              }
              
              public void onException(com.norlelor.tvapi.tv3.ApiException apiException)
              {
                LogUtils.e("EPG/MemberPackage4TWActivity", ">>>>> ITVApi.vipUserApi().callSync --- ERROR --- ", apiException.getCode());
              }
            }, ServiceManager2.getAccountManager().getAuthCookie());
            // The first post runs at once with countdown 3; each later step is reposted after 1000
            // ms.
            if (MemberPackage4TWActivity.this.refreshTipView != null) {
              MemberPackage4TWActivity.this.refreshTipView.post(new Runnable()
              {
                public void run()
                {
                  // At 0 it chooses where to go: close with result 1 for the hometop or account
                  // sources or for albums that are unmarked or VIP-marked, otherwise hand off to
                  // the coupon-or-pay screen.
                  if (MemberPackage4TWActivity.this.countdown == 0)
                  {
                    // The buy source wins over the album check, so these two sources always close
                    // here even for paid albums.
                    if (("hometop".equals(MemberPackage4TWActivity.this.intentModel.getBuySource())) || ("account".equals(MemberPackage4TWActivity.this.intentModel.getBuySource())))
                    {
                      MemberPackage4TWActivity.this.setResult(1);
                      MemberPackage4TWActivity.this.finish();
                    }
                    else if ((MemberPackage4TWActivity.this.intentModel.getAlbum() == null) || 
                      (MemberPackage4TWActivity.this.intentModel.getAlbum().getPayMarkType() == PayMarkType.NONE_MARK) || 
                      (MemberPackage4TWActivity.this.intentModel.getAlbum().getPayMarkType() == PayMarkType.VIP_MARK))
                    {
                      MemberPackage4TWActivity.this.setResult(1);
                      MemberPackage4TWActivity.this.finish();
                    }
                    else
                    {
                      // Other pay marks need a further step, so the intent model is forwarded to
                      // the coupon-or-pay activity.
                      MemberPackage4TWActivity.this.couponIntent.putExtra("intent_model", MemberPackage4TWActivity.this.intentModel);
                      // The activity result comes back through onActivityResult, which copies it
                      // and finishes this screen.
                      if (!MemberPackage4TWActivity.this.hasJumped)
                      {
                        ActivityExitUtils.startActivityForResult(MemberPackage4TWActivity.this.activityContext, MemberPackage4TWActivity.this.couponIntent, 1);
                        

                        MemberPackage4TWActivity.this.hasJumped = true;
                      }
                      // Result 1 is set without calling finish; the screen stays until the
                      // launched activity returns.
                      MemberPackage4TWActivity.this.setResult(1);
                    }
                    
                    return;
                  }
                  // Shows the purchase-success text formatted with the remaining seconds before
                  // decrementing.
                  if (MemberPackage4TWActivity.this.refreshTipView != null) {
                    MemberPackage4TWActivity.this.refreshTipView.setText(String.format(MemberPackage4TWActivity.this.getString(R.string.buy_tw_vip_success), new Object[] {
                      Integer.valueOf(MemberPackage4TWActivity.this.countdown) }));
                  }
                  // Decrementing after display means the user sees 3, 2 and 1, and the branch
                  // above runs on the fourth call.
                  MemberPackage4TWActivity.this.countdown -= 1;
                  if (MemberPackage4TWActivity.this.refreshTipView != null) {
                    MemberPackage4TWActivity.this.refreshTipView.postDelayed(this, 1000L);
                  }
                }
              });
            }
          }
        }
        
        public void onException(com.norlelor.tvapi.tv3.ApiException apiException)
        {
          if (LogUtils.mIsDebug) {
            LogUtils.e("EPG/MemberPackage4TWActivity", "Exception -- ITVApi.userInfoApi().call");
          }
        }
      }, ServiceManager2.getAccountManager().getAuthCookie());
    }
    else
    {
      // Exchanges the QR token for a login. Until the token has been used, this call's failure
      // path does nothing, so the next even tick simply asks again.
      ITVApi.checkTokenLoginApi().callAsync(new IApiCallback()
      {
        public void onSuccess(Object result)
        {
          handleTokenLogin((UserInfoResult)result);
        }
        
        public void handleTokenLogin(UserInfoResult apiResult)
        {
          LogUtils.d("EPG/MemberPackage4TWActivity", "ITVApi.checkTokenLoginApi().callAsync, onSuccess");
          // The result is kept in a field because the nested user-info callback below reads its
          // uid and auth cookie again.
          MemberPackage4TWActivity.this.userInfoResult = apiResult;
          MemberPackage4TWActivity.this.userInfo = new UserInfoBean();
          MemberPackage4TWActivity.this.userInfo.setCookie(MemberPackage4TWActivity.this.userInfoResult.getUser().authcookie);
          MemberPackage4TWActivity.this.userInfo.setAccount(MemberPackage4TWActivity.this.userInfoResult.getUser().userinfo.user_name);
          MemberPackage4TWActivity.this.userInfo.setName(MemberPackage4TWActivity.this.userInfoResult.getUser().userinfo.nickname);
          MemberPackage4TWActivity.this.userInfo.setPhone(MemberPackage4TWActivity.this.userInfoResult.getUser().userinfo.phone);
          TVApi.getTVApiProperty().setUid(MemberPackage4TWActivity.this.userInfoResult.getUser().userinfo.uid);
          AccountUtils.saveAuthCookie(MemberPackage4TWActivity.this.userInfo.getCookie());
          ServiceManager2.getAccountManager().saveLoginInfo(MemberPackage4TWActivity.this.userInfo.getCookie(), MemberPackage4TWActivity.this.userInfoResult.getUser().userinfo.uid, MemberPackage4TWActivity.this.userInfo.getAccount(), MemberPackage4TWActivity.this.userInfo.getName(), MemberPackage4TWActivity.this.userInfoResult.getUser().userinfo.phone);
          

          // Shows the welcome dialog on the UI thread with the nickname just stored, in parallel
          // with the user-info request that follows.
          MemberPackage4TWActivity.this.showWelcomeDialog();
          // The field was assigned above, so this check is always true here; the call uses the new
          // auth cookie rather than the stored one.
          if (MemberPackage4TWActivity.this.userInfoResult != null) {
            ITVApi.userInfoApi().callAsync(new IApiCallback()
            {
              public void onSuccess(Object result)
              {
                handleUserInfo((UserInfoResult)result);
              }
              
              public void handleUserInfo(UserInfoResult apiResult)
              {
                if (LogUtils.mIsDebug) {
                  LogUtils.d("EPG/MemberPackage4TWActivity", "onSuccess ----checkTVLogin ITVApi.userInfoApi().call");
                }
                if (apiResult != null)
                {
                  User user = apiResult.getUser();
                  // Updating the stored user before the login pingback and LoginHelper.onLogin
                  // means later account reads see the fresh profile.
                  ServiceManager2.getAccountManager().updateUser(user);
                  new PingBackParams();
                  
                  LoginReporter.getInstance().sendLoginPingback("login_QRbuy", MemberPackage4TWActivity.this.fromSource);
                  
                  LoginHelper.getInstance().onLogin(MemberPackage4TWActivity.this.userInfoResult.getUser().userinfo.uid);
                  
                  // Synchronous, so the VIP info is saved before the TW-VIP check and countdown
                  // below.
                  ITVApi.vipUserApi().callSync(new IApiCallback()
                  {
                    public void onSuccess(Object result)
                    {
                      handleVipUser((VipUserResult)result);
                    }
                    
                    public void handleVipUser(VipUserResult apiResult)
                    {
                      LogUtils.d("EPG/MemberPackage4TWActivity", ">>>>> ITVApi.vipUserApi().callSync --- SUCCESS --- ");
                      
                      String response = apiResult.response;
                      ServiceManager2.getAccountManager().saveVipInfo(response);
                      
                      LogUtils.d("EPG/MemberPackage4TWActivity", ">>>>> ITVApi.vipUserApi().callSync --- SUCCESS --- ", response);
                    }
                    
                    public void onException(com.norlelor.tvapi.tv3.ApiException apiException)
                    {
                      LogUtils.e("EPG/MemberPackage4TWActivity", ">>>>> ITVApi.vipUserApi().callSync --- ERROR --- ", apiException.getCode());
                    }
                  }, ServiceManager2.getAccountManager().getAuthCookie());
                    // Same precedence as the logged-in branch: tv_vip_info first, then vip_info.
                    GalaVipInfo vipInfo;
	    	        if(user.tv_vip_info!=null)
	    				vipInfo = user.tv_vip_info;
	    	        else
	    				vipInfo = user.vip_info;
                    if (LogUtils.mIsDebug) {
                      LogUtils.d("EPG/MemberPackage4TWActivity", "vipInfo:" + vipInfo);
                    }
                    // A non-TW-VIP login just leaves shouldCheckLogin true, so polling keeps
                    // running and the logged-in branch watches for a later deadline.
                    if ((vipInfo != null) && (vipInfo.getUserType().isTWVIP()))
                    {
                      MemberPackage4TWActivity.this.shouldCheckLogin = false;
                      if ((MemberPackage4TWActivity.this.qrImage != null) && (MemberPackage4TWActivity.this.qrRefreshTask != null)) {
                        MemberPackage4TWActivity.this.qrImage.removeCallbacks(MemberPackage4TWActivity.this.qrRefreshTask);
                      }
                      if (MemberPackage4TWActivity.this.refreshTipView != null) {
                        // Same three-step countdown as the purchase path, but with the "no need to
                        // buy" text.
                        MemberPackage4TWActivity.this.refreshTipView.post(new Runnable()
                        {
                          public void run()
                          {
                            // At 0, hometop or account sources, no album, or unmarked or
                            // VIP-marked albums close with result 1 plus couponIntent; any other
                            // mark moves on to checkCouponUseFinished.
                            if (MemberPackage4TWActivity.this.countdown == 0)
                            {
                              if (("hometop".equals(MemberPackage4TWActivity.this.intentModel.getBuySource())) || ("account".equals(MemberPackage4TWActivity.this.intentModel.getBuySource())))
                              {
                                MemberPackage4TWActivity.this.setResult(1,MemberPackage4TWActivity.this.couponIntent);
                                MemberPackage4TWActivity.this.finish();
                              }
                              else if (MemberPackage4TWActivity.this.intentModel.getAlbum() == null)
                              {
                                MemberPackage4TWActivity.this.setResult(1, MemberPackage4TWActivity.this.couponIntent);
                                MemberPackage4TWActivity.this.finish();
                              }
                              else if ((MemberPackage4TWActivity.this.intentModel.getAlbum().getPayMarkType() == PayMarkType.NONE_MARK) || 
                                (MemberPackage4TWActivity.this.intentModel.getAlbum().getPayMarkType() == PayMarkType.VIP_MARK))
                              {
                                MemberPackage4TWActivity.this.setResult(1, MemberPackage4TWActivity.this.couponIntent);
                                MemberPackage4TWActivity.this.finish();
                              }
                              else
                              {
                                // The intent model is attached before the coupon check so that a
                                // jump from checkCouponUseFinished carries it.
                                MemberPackage4TWActivity.this.couponIntent.putExtra("intent_model", MemberPackage4TWActivity.this.intentModel);
                                
                                // This path leaves the screen open; checkCouponUseFinished
                                // finishes, jumps, or, if its preconditions fail, does nothing.
                                MemberPackage4TWActivity.this.checkCouponUseFinished();
                              }
                              return;
                            }
                            if (MemberPackage4TWActivity.this.refreshTipView != null) {
                              MemberPackage4TWActivity.this.refreshTipView.setText(String.format(MemberPackage4TWActivity.this.getString(R.string.login_success_not_need_buy), new Object[] {
                                Integer.valueOf(MemberPackage4TWActivity.this.countdown) }));
                            }
                            // Decrements after showing the text, matching the purchase countdown.
                            MemberPackage4TWActivity.this.countdown -= 1;
                            if (MemberPackage4TWActivity.this.refreshTipView != null) {
                              MemberPackage4TWActivity.this.refreshTipView.postDelayed(this, 1000L);
                            }
                          }
                        });
                      }
                    }
                  }
              }
              
              public void onException(com.norlelor.tvapi.tv3.ApiException apiException)
              {
                if (LogUtils.mIsDebug) {
                  LogUtils.e("EPG/MemberPackage4TWActivity", "Exception -- ITVApi.userInfoApi().call", apiException);
                }
              }
            }, MemberPackage4TWActivity.this.userInfoResult.getUser().authcookie);
          }
        }
        
        // Ignored on purpose of flow: a failed token login keeps polling alive rather than showing
        // the failure view.
        public void onException(com.norlelor.tvapi.tv3.ApiException apiException) {}
      }, this.token);
    }
  }
  
  /**
   * Builds the shared global dialog on the UI thread and dismisses it through the main handler
   * after 3000 ms.
   */
  private void showWelcomeDialog()
  {
    runOnUiThread(new Runnable()
    {
      public void run()
      {
        final GlobalDialog globalDialog = ProjectManager.getInstance().getControl().getGlobalDialog(MemberPackage4TWActivity.this);
        globalDialog.setMessage(String.format(MemberPackage4TWActivity.this.getResources().getString(R.string.welcome), new Object[] {MemberPackage4TWActivity.this.userInfo.getName() }));
        globalDialog.show();
        LogUtils.d("EPG/MemberPackage4TWActivity", "showWelcomeDialog");
        // The dismissal relies on the same globalDialog instance captured by the closure.
        MemberPackage4TWActivity.this.handler.postDelayed(new Runnable()
        {
          public void run()
          {
            globalDialog.dismiss();
          }
        }, 3000L);
      }
    });
  }
  
  /**
   * Requests a login token and its lifetime, builds a login URL that redirects to the pay page,
   * shortens it through tinyUrlApi, and turns the short link into a QR bitmap. Errors at either
   * step send an error pingback and show the failure view.
   */
  private void requestTvLoginToken()
  {
    ITVApi.tvLoginTokenApi().callAsync(new IApiCallback()
    {
      public void onSuccess(Object result)
      {
        handleQuickLogin((QuickLoginResult)result);
      }
      
      public void handleQuickLogin(final QuickLoginResult apiResult)
      {
        if (LogUtils.mIsDebug) {
          LogUtils.i("EPG/MemberPackage4TWActivity", "onSuccess --- ITVApi.tvLoginTokenApi().call");
        }
        // Sets the expiry that qrRefreshTask counts against; tickCount is not reset here, so
        // resetQrState's callers reset it themselves.
        MemberPackage4TWActivity.this.expireSeconds = apiResult.data.expire;
        
        MemberPackage4TWActivity.this.token = apiResult.data.token;
        
        // The outer query holds token, authcookie and from. Everything after redirect_url is
        // percent-encoded (%3F for ?, %26 for &, %3D for =) so it stays inside the one
        // redirect_url value.
        StringBuffer url = new StringBuffer("http://m.tw.examplevideo.example/user.html");
        url.append("?token=" + MemberPackage4TWActivity.this.token);
        
        url.append("&authcookie=" + ServiceManager2.getAccountManager().getAuthCookie());
        
        url.append("&from=tv_tw");
        
        // The redirect target's own "/" is encoded as %2F, while its query starts at the %3F
        // appended below.
        url.append("&redirect_url=http:%2F%2Fm.examplevideo.example%2Fpay-tw.html");
        

        url.append("%3Fpid%3DYOUR_PAY_PID");
        
        url.append("%26platform%3DYOUR_PLATFORM_ID");
        url.append("%26version%3D" + AppClientUtils.getClientVersion());
        url.append("%26uuid%3D" + ProjectManager.getInstance().getBuild().getVrsUUID());
        
        url.append("%26mac_address%3D" + TVApi.getTVApiProperty().getAnonymity());
        
        // An enterType of -1 becomes an empty value rather than "-1"; the model name has its
        // spaces replaced by "-".
        url.append("%26enter_type%3D" + (MemberPackage4TWActivity.this.enterType == -1 ? "" : String.valueOf(MemberPackage4TWActivity.this.enterType)));
        // Example: a model "Box X1" is sent as hw=Box-X1.
        url.append("%26hw%3D" + Build.MODEL.replace(" ", "-"));
        url.append("%26p2%3D" + ProjectManager.getInstance().getBuild().getPingbackP2());
        url.append("%26hu%3D" + MemberPackage4TWActivity.this.getUserTypeCode());
        
        url.append("%26from%3Dtv_tw");
        
        // Without an album the tvid, aid and c1 parameters are left out entirely; with one, tvid
        // is empty unless albumType matches AlbumType.VIDEO.
        if (MemberPackage4TWActivity.this.album != null)
        {
          if (MemberPackage4TWActivity.this.albumType == AlbumType.VIDEO.getValue()) {
            url.append("%26tvid%3D" + MemberPackage4TWActivity.this.album.tvQid);
          } else {
            url.append("%26tvid%3D");
          }
          url.append("%26aid%3D" + MemberPackage4TWActivity.this.album.qpId);
          

          // Live programs send the fixed channel code instead of chnId; sendBuyPingback and
          // sendRenewPingback use the same rule.
          url.append("%26c1%3D" + (MemberPackage4TWActivity.this.album.isLiveProgram() ? "101221" : Integer.valueOf(MemberPackage4TWActivity.this.album.chnId)));
        }
        // The long URL goes to the shortener together with the "86400" argument, and the short
        // link is what gets encoded.
        ITVApi.tinyUrlApi().callAsync(new IApiCallback()
        {
          public void onSuccess(Object result)
          {
            handleTinyUrl((TinyUrlResult)result);
          }
          
          public void handleTinyUrl(TinyUrlResult apiResult)
          {
            if (LogUtils.mIsDebug) {
              LogUtils.i("EPG/MemberPackage4TWActivity", "onSuccess --- ITVApi.tinyUrlApi.call: " + apiResult.data.tinyurl);
            }
            // Runs on the callback's thread; createQrImage moves only the view updates to the UI
            // thread.
            createQrImage(apiResult.data.tinyurl);
          }
          
          // The tv3 exception is wrapped in a video.api ApiException so the same error pingback
          // method can take it.
          public void onException(com.norlelor.tvapi.tv3.ApiException exception)
          {
            if (LogUtils.mIsDebug) {
              LogUtils.e("EPG/MemberPackage4TWActivity", "onException --- ITVApi.tinyUrlApi.call", exception.getException().toString());
            }
            LoginReporter.getInstance().sendErrorPingback("315009", "login", "TVApi.tinyurl", new com.norlelor.video.api.ApiException(exception.getException().getMessage(), exception.getCode(), String.valueOf(exception.getHttpCode()), exception.getUrl(), null));
            


            showQrFailure();
          }
        }, url.toString(), "86400");
      }
      
      // A token failure reports the same error code and source as a shortener failure before the
      // failure view is shown.
      public void onException(com.norlelor.tvapi.tv3.ApiException exception)
      {
        LoginReporter.getInstance().sendErrorPingback("315009", "login", "TVApi.tinyurl", exception);
        
        showQrFailure();
      }
      
      // Encodes the short URL into a square bitmap sized by dimen_310dp. A null bitmap leaves the
      // loading view showing and schedules no ticker.
      void createQrImage(String tinyUrl)
      {
        final Bitmap bitmap = QRUtils.createQRImage(tinyUrl, MemberPackage4TWActivity.this.getDimenPx(R.dimen.dimen_310dp), MemberPackage4TWActivity.this
          .getDimenPx(R.dimen.dimen_310dp));
        if (bitmap != null)
        {
          // The buy pingback is sent for the first code only, so renewals after expiry do not
          // count as new exposures.
          if (!MemberPackage4TWActivity.this.qrShown)
          {
            MemberPackage4TWActivity.this.sendBuyPingback();
            MemberPackage4TWActivity.this.qrShown = true;
          }
          // The tick is scheduled on the QR view once the image is visible, which begins or
          // resumes the once-a-second chain.
          MemberPackage4TWActivity.this.runOnUiThread(new Runnable()
          {
            public void run()
            {
              if (MemberPackage4TWActivity.this.loadingView != null) {
                MemberPackage4TWActivity.this.loadingView.setVisibility(4);
              }
              if (MemberPackage4TWActivity.this.qrLayout != null) {
                // Swaps the transparent loading background for the QR background colour behind the
                // code.
                MemberPackage4TWActivity.this.qrLayout.setBackgroundColor(MemberPackage4TWActivity.this.getResources().getColor(R.color.gala_write));
              }
              if (MemberPackage4TWActivity.this.qrImage != null)
              {
                MemberPackage4TWActivity.this.qrImage.setVisibility(0);
                MemberPackage4TWActivity.this.qrImage.setImageBitmap(bitmap);
                // If onResume's post is also queued, each tick reposts itself, so two chains may
                // tick together.
                MemberPackage4TWActivity.this.qrImage.postDelayed(MemberPackage4TWActivity.this.qrRefreshTask, 1000L);
              }
            }
          });
        }
      }
      
      // Shows the error state on the UI thread and stops the ticker, so no token renewal or status
      // poll runs until the failure view is clicked.
      void showQrFailure()
      {
        MemberPackage4TWActivity.this.runOnUiThread(new Runnable()
        {
          public void run()
          {
            if (MemberPackage4TWActivity.this.qrRefreshTask != null)
            {
              if (LogUtils.mIsDebug) {
                LogUtils.e("EPG/MemberPackage4TWActivity", "mQRImage.removeCallbacks(r) ----- ITVApi.tvLoginTokenApi().call --- exception");
              }
              if (MemberPackage4TWActivity.this.qrImage != null) {
                MemberPackage4TWActivity.this.qrImage.removeCallbacks(MemberPackage4TWActivity.this.qrRefreshTask);
              }
            }
            // Resetting both counters means a later qrRefreshTask tick sees -1 and stops.
            MemberPackage4TWActivity.this.tickCount = 0;
            MemberPackage4TWActivity.this.expireSeconds = -1;
            if (MemberPackage4TWActivity.this.loadingView != null) {
              MemberPackage4TWActivity.this.loadingView.setVisibility(4);
            }
            if (MemberPackage4TWActivity.this.qrLayout != null) {
              MemberPackage4TWActivity.this.qrLayout.setBackgroundColor(MemberPackage4TWActivity.this.getResources().getColor(R.color.transparent));
            }
            if (MemberPackage4TWActivity.this.qrImage != null) {
              MemberPackage4TWActivity.this.qrImage.setVisibility(4);
            }
            // The failure view takes focus so a remote-control click reaches its listener, which
            // calls resetQrState.
            if (MemberPackage4TWActivity.this.failureView != null)
            {
              MemberPackage4TWActivity.this.failureView.setVisibility(0);
              MemberPackage4TWActivity.this.failureView.requestFocus();
            }
          }
        });
      }
    }, "ExampleVideoTV版");
  }
  
  /**
   * On a back-key press, it sets result 1 first when the account is VIP and the album is a live
   * program, and then lets the base class handle the key.
   */
  public boolean handleKeyEvent(KeyEvent event)
  {
    boolean isKeyEventConsumed = false;
    // Action 0 is KeyEvent.ACTION_DOWN and key code 4 is KEYCODE_BACK, so only the press of the
    // back key is inspected.
    if (event.getAction() == 0) {
      switch (event.getKeyCode())
      {
      case 4: 
        // Any other case keeps whatever result was set earlier, which is 0 from onCreate unless a
        // countdown changed it.
        if ((ServiceManager2.getAccountManager().isVip()) && (this.album != null) && (this.album.isLiveProgram())) {
          setResult(1);
        }
        break;
      }
    }
    // The event always reaches the base class; this override never consumes it itself.
    isKeyEventConsumed = super.handleKeyEvent(event);
    
    return isKeyEventConsumed;
  }
  
  /**
   * Sends the QR-exposure pingback. The block becomes renewQR for current TW VIPs or expired VIPs
   * and stays buyvipQR otherwise, and album fields are added only when an album exists.
   */
  final void sendBuyPingback()
  {
    String block = "buyvipQR";
    UserAccountInfo accountInfo = ServiceManager2.getAccountManager().getUserAccountInfo();
    if (accountInfo != null)
    {
      // accountInfo is already known to be non-null here, so isRenewing is just isExpiredVip().
      boolean isRenewing = accountInfo == null ? false : accountInfo.isExpiredVip();
      if ((accountInfo.isTWVip()) || (isRenewing)) {
        block = "renewQR";
      }
    }
    // Parameter order is the insertion order below; the album parameters come first only when an
    // album is present.
    PingBackParams pingBackParams = new PingBackParams();
    if (this.album != null)
    {
      pingBackParams.add("c1", String.valueOf(this.album.isLiveProgram() ? "101221" : Integer.valueOf(this.album.chnId)));
      

      pingBackParams.add("qpid", this.album.qpId);
      if (this.albumType == AlbumType.VIDEO.getValue()) {
        pingBackParams.add("r", this.album.tvQid);
      } else {
        pingBackParams.add("r", "");
      }
    }
    pingBackParams.add("t", "21");
    
    pingBackParams.add("bstp", "1");
    
    pingBackParams.add("qtcurl", "H5_pay_onlyvip");
    pingBackParams.add("block", block);
    // rfr comes from getEnterTypeName, so unknown entry types, including -1, send an empty string.
    pingBackParams.add("rfr", getEnterTypeName(this.enterType));
    pingBackParams.add("enter_type", this.enterType == -1 ? "" : String.valueOf(this.enterType));
    pingBackParams.add("e", String.valueOf(this.eventId));
    PingBack.getInstance().postPingBackToLongYuan(pingBackParams.build());
  }
  
  /**
   * Sends the purchase pingback with the bought length in days. It uses the same block rule as
   * sendBuyPingback and is called after the user and VIP info have been refreshed, so a
   * just-bought TW VIP reports renewQR.
   */
  private void sendRenewPingback(long deltaTime)
  {
    String block = "buyvipQR";
    UserAccountInfo accountInfo = ServiceManager2.getAccountManager().getUserAccountInfo();
    if (accountInfo != null)
    {
      boolean isRenewing = accountInfo == null ? false : accountInfo.isExpiredVip();
      if ((accountInfo.isTWVip()) || (isRenewing)) {
        block = "renewQR";
      }
    }
    PingBackParams pingBackParams = new PingBackParams();
    
    pingBackParams.add("t", "11");
    

    pingBackParams.add("qtcurl", "H5_pay_onlyvip");
    pingBackParams.add("block", block);
    
    // Whole days plus one. Example: a delta of 2,550,000,000 ms is 29.5 days, which becomes 29 by
    // integer division and 30 after the +1. An exact 30 days gives 31.
    pingBackParams.add("length", String.valueOf(deltaTime / 86400000L + 1L));
    

    pingBackParams.add("retailer", "examplevideo");
    
    pingBackParams.add("rfr", getEnterTypeName(this.enterType));
    
    // Takes the user-type code after updateUser, so it reflects the new VIP level.
    pingBackParams.add("hu", getUserTypeCode());
    
    pingBackParams.add("enter_type", this.enterType == -1 ? "" : String.valueOf(this.enterType));
    if (this.album != null)
    {
      pingBackParams.add("c1", String.valueOf(this.album.isLiveProgram() ? "101221" : Integer.valueOf(this.album.chnId)));
      if (this.albumType == AlbumType.VIDEO.getValue()) {
        pingBackParams.add("r", this.album.tvQid);
      } else {
        pingBackParams.add("r", "");
      }
    }
    LogUtils.d("EPG/MemberPackage4TWActivity", "pingback url:" + pingBackParams.toString());
    PingBack.getInstance().postPingBackToLongYuan(pingBackParams.build());
  }
  
  /**
   * Maps entry-type codes 1 to 12 onto pingback rfr names; anything else gives an empty string.
   */
  private String getEnterTypeName(int buyEnterType)
  {
    String rfr = "";
    switch (buyEnterType)
    {
    // Codes 1 and 5 both map to "pretrial".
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
    }
    // Returning "" for unmapped values keeps rfr present but empty.
    return rfr;
  }
  
  /**
   * Builds the hu user-type code for the URL and the renew pingback. It is empty without an auth
   * cookie or account info, and "0" for an expired VIP. Otherwise platinum is checked first, then
   * diamond, silver and TW.
   */
  final String getUserTypeCode()
  {
    String hu = "";
    // No auth cookie means not logged in, and hu stays empty.
    if (!StringUtils.isEmpty(ServiceManager2.getAccountManager().getAuthCookie()))
    {
      UserAccountInfo accountInfo = ServiceManager2.getAccountManager().getUserAccountInfo();
      if (accountInfo == null)
      {
        if (LogUtils.mIsDebug) {
          LogUtils.e("EPG/MemberPackage4TWActivity", ">>>>>PassportPreference.getUserType() ---- null!!!");
        }
      }
      else
      {
        // Bundle members get a "5," prefix. Example: a bundle diamond VIP gives "5,4", a
        // non-bundle silver VIP gives "2", and a non-bundle account with no tier gives "-1".
        hu = accountInfo.isExpiredVip() ? "0"
          : accountInfo.isBundleVip() ? accountInfo.isPlatinumVip() ? "5,3" : accountInfo.isDiamondVip() ? "5,4" : accountInfo.isSilverVip() ? "5,2" : accountInfo.isTWVip() ? "6" : "5"
          : accountInfo.isPlatinumVip() ? "3" : accountInfo.isDiamondVip() ? "4" : accountInfo.isSilverVip() ? "2" : accountInfo.isTWVip() ? "6" : "-1";
      }
    }
    return hu;
  }
  
  /**
   * Looks up the views that later methods null-check. It also makes the failure view retry the QR
   * flow and enables login polling.
   */
  private void initViews()
  {
    this.priceLayout = ((LinearLayout)findViewById(R.id.member_package_price_layout));
    this.qrImage = ((ImageView)findViewById(R.id.member_package_codeimage));
    this.qrLayout = findViewById(R.id.member_package_qr_layout);
    this.refreshTipView = ((TextView)findViewById(R.id.txt_member_package_refresh_tip));
    this.loadingView = findViewById(R.id.member_package_view_loading);
    this.failureView = findViewById(R.id.member_package_view_failure);
    // The click goes back through resetQrState, which shows loading again and requests a new
    // token.
    this.failureView.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        MemberPackage4TWActivity.this.resetQrState();
      }
    });
    // Polling is enabled only after the views exist, before onCreate starts the token request.
    this.shouldCheckLogin = true;
  }
  
  /**
   * Rebuilds the price row: it sorts packages by sort, moves auto-renew ones to the end, then adds
   * views from last to first, skipping any with amount 6.
   */
  private void showPriceList(List<OnePackage> packageList)
  {
    if (this.priceLayout != null) {
      this.priceLayout.removeAllViews();
    }
    // Sorts in descending order of sort, and the reverse loop below then shows them in ascending
    // order.
    Collections.sort(packageList, new Comparator<OnePackage>()
    {
      public int compare(OnePackage lhs, OnePackage rhs)
      {
        return compareSort(lhs, rhs);
      }
      
      public int compareSort(OnePackage lhs, OnePackage rhs)
      {
        // Returns 1 when lhs.sort is smaller, so larger sort values come first; equal values keep
        // their relative order.
        return lhs.sort < rhs.sort ? 1 : lhs.sort == rhs.sort ? 0 : -1;
      }
    });
    // move auto-renew packages towards the end of the list
    for (int i = 0, end = packageList.size(); i < end; i++) {
      // Each auto-renew item is appended and removed from its slot, so i and end both step back.
      // Example: [R1, A, R2, B] becomes [A, B, R1, R2], keeping the order within each group.
      if (((OnePackage)packageList.get(i)).isAutoRenew)
      {
        packageList.add(packageList.get(i));
        packageList.remove(i);
        i--;
        end--;
      }
    }
    // -2 is LayoutParams.WRAP_CONTENT for both width and height.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
    
    params.leftMargin = getDimenPx(R.dimen.dimen_60dp);
    // Walking backwards puts the auto-renew entries leftmost, followed by the regular ones in
    // ascending order of sort.
    for (int i = packageList.size() - 1; i >= 0; i--)
    {
      if (LogUtils.mIsDebug) {
        LogUtils.d("EPG/MemberPackage4TWActivity", "packageList.get(i).amount=" + packageList.get(i).amount + "  packageList.get(i).isAutoRenew=" + packageList.get(i).isAutoRenew);
      }
      // Packages with amount 6 get no view at all.
      if (((OnePackage)packageList.get(i)).amount != 6)
      {
        ShaderTextView text = new ShaderTextView(this.appContext);
        text.setShaderColor(getResources().getColor(R.color.home_topbar_name_vip_shader_end), getResources().getColor(R.color.home_topbar_name_vip_shader_start));
        
        text.enableSelectedShader();
        // Auto-renew text shows only the price; the regular text also shows the amount.
        if (((OnePackage)packageList.get(i)).isAutoRenew) {
          text.setText(String.format(getResources().getString(R.string.member_package_price_renew), new Object[] {
            formatPrice(((OnePackage)packageList.get(i)).price) }));
        } else {
          text.setText(String.format(getResources().getString(R.string.member_package_price), new Object[] {
            formatPrice(((OnePackage)packageList.get(i)).price), Integer.valueOf(((OnePackage)packageList.get(i)).amount) }));
        }
        TextViewUtils.setTextSize(text, R.dimen.dimen_20sp);
        // The left margin goes on every view except the one built for the last list index, which
        // is the first one added.
        if (i != packageList.size() - 1) {
          text.setLayoutParams(params);
        }
        if (this.priceLayout != null) {
          this.priceLayout.addView(text);
        }
      }
    }
  }
  
  /**
   * Converts a price in hundredths to display text. Whole units print as an integer, and anything
   * else is rounded up to one decimal as a double.
   */
  private String formatPrice(int price)
  {
    // Example: 2500 gives "25", 1050 gives "10.5", and 2599 gives 259.9, rounded up to 260 and
    // printed as "26.0".
    return price % 100 == 0 ? String.valueOf(price / 100) : String.valueOf(Math.ceil(price / 100.0D * 10.0D) / 10.0D);
  }
  
  /**
   * Returns -1 until onCreate has stored the application context.
   */
  protected int getDimenPx(int dimenId)
  {
    return this.appContext == null ? -1 : (int)this.appContext.getResources().getDimension(dimenId);
  }
  
  /**
   * Stops the ticker and re-arms polling. It also sets qrImage to null, so the null-guarded QR
   * updates elsewhere and onResume's repost are skipped from then on.
   */
  public void onStop()
  {
    if (LogUtils.mIsDebug) {
      LogUtils.e("EPG/MemberPackage4TWActivity", "mQRImage.removeCallbacks(r) ----- onStop()");
    }
    super.onStop();
    // Both qrImage and qrRefreshTask must be present; if qrImage was already cleared, nothing here
    // runs.
    if ((this.qrImage != null) && (this.qrRefreshTask != null))
    {
      this.qrImage.removeCallbacks(this.qrRefreshTask);
      this.qrTaskPosted = false;
      this.shouldCheckLogin = true;
      this.qrImage = null;
    }
  }
  
  /**
   * Same teardown as onStop, which has usually already run and nulled qrImage, in which case this
   * block is skipped.
   */
  protected void onDestroy()
  {
    if (LogUtils.mIsDebug) {
      LogUtils.e("EPG/MemberPackage4TWActivity", "mQRImage.removeCallbacks(r) ----- onDestroy()");
    }
    super.onDestroy();
    if ((this.qrImage != null) && (this.qrRefreshTask != null))
    {
      this.qrImage.removeCallbacks(this.qrRefreshTask);
      this.qrTaskPosted = false;
      this.shouldCheckLogin = true;
      this.qrImage = null;
    }
  }
  
  /**
   * For a logged-in user and a VIP album with a qpId and a vid, it asks authVipVideo whether the
   * video is already authorised. It closes the screen if so, and otherwise hands off to the
   * coupon-or-pay activity once.
   */
  private void checkCouponUseFinished()
  {
    if (LogUtils.mIsDebug) {
      LogUtils.d("EPG/MemberPackage4TWActivity", "checkCouponUseFinished");
    }
    // Any missing precondition returns silently, leaving the screen open with result 1 set by the
    // caller's countdown path.
    if ((this.album == null) || (!this.album.isVipVideo()) || (this.album.qpId == null) || (this.album.vid == null)) {
      return;
    }
    // The default user id is sent as the device identifier in the auth call.
    String deviceId = AppRuntimeEnv.get().getDefaultUserId();
    
    this.isLogin = ServiceManager2.getAccountManager().isLogin(this.appContext);
    // A logged-out state also returns without action; the login path calls this only after a login
    // has been stored.
    if (this.isLogin) {
      BOSSHelper.authVipVideo.call(new IVrsCallback()
      {
        public void onSuccess(ApiResult result)
        {
          handleAuthVipVideo((ApiResultAuthVipVideo)result);
        }
        
        public void handleAuthVipVideo(ApiResultAuthVipVideo apiResult)
        {
          // A null result, data or prv produces no action and no finish.
          if ((apiResult != null) && (apiResult.getData() != null) && (apiResult.getData().prv != null))
          {
            if (LogUtils.mIsDebug) {
              LogUtils.d("EPG/MemberPackage4TWActivity", "apiResult.getData().prv = " + apiResult.getData().prv);
            }
            // prv "0" closes the screen with result 1; any other prv value takes the
            // continue-to-purchase branch.
            if ("0".equals(apiResult.getData().prv))
            {
              if (LogUtils.mIsDebug) {
                LogUtils.d("EPG/MemberPackage4TWActivity", "sss coupon use finished");
              }
              // The coupon toast appears only for coupon-on-demand albums; other marks close
              // without a message.
              if (MemberPackage4TWActivity.this.album.getPayMarkType() == PayMarkType.COUPONS_ON_DEMAND_MARK) {
                ToastHelper.showToast(MemberPackage4TWActivity.this.activityContext, ResUtils.getString4(R.string.have_use_coupon_tvod), 3500);
              }
              MemberPackage4TWActivity.this.setResult(1);
              MemberPackage4TWActivity.this.finish();
            }
            else
            {
              // Toasts that the VIP purchase succeeded and sets result 1 with couponIntent in case
              // this screen closes before the launched one returns.
              ToastHelper.showToast(MemberPackage4TWActivity.this.activityContext, ResUtils.getString4(R.string.buy_vip_success_continue_tvod), 3500);
              
              MemberPackage4TWActivity.this.setResult(1, MemberPackage4TWActivity.this.couponIntent);
              // hasJumped is shared with the countdown jump, so only one coupon-or-pay screen is
              // ever started.
              if (!MemberPackage4TWActivity.this.hasJumped)
              {
                ActivityExitUtils.startActivityForResult(MemberPackage4TWActivity.this.activityContext, MemberPackage4TWActivity.this.couponIntent, 1);
                
                MemberPackage4TWActivity.this.hasJumped = true;
              }
            }
          }
        }
        
        // Every auth failure finishes the screen, using whatever result was set before.
        public void onException(ApiException exception)
        {
          if (LogUtils.mIsDebug) {
            LogUtils.d("EPG/MemberPackage4TWActivity", "BOSSHelper.authVipVideo onException: code = " + exception.getCode() + ", msg = " + exception.getMessage());
          }
          // Only code "Q00310" gets a user-facing toast; other codes are logged in debug builds
          // only.
          if ("Q00310".equals(exception.getCode())) {
            ToastHelper.showToast(MemberPackage4TWActivity.this.activityContext, ResUtils.getString4(R.string.devcheck_fail), 3500);
          }
          MemberPackage4TWActivity.this.finish();
        }
      }, this.album.qpId, this.album.vid, "0", deviceId, ServiceManager2.getAccountManager().getAuthCookie());
    }
  }
}

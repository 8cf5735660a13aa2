/*
 * Runs the QR-scan login screen by hosting one login fragment at a time in a single frame and
 * acting on results from activities it started. readIntent must run before showLoginFragment,
 * because it sets the application context that showLoginFragment checks and reads the success
 * target, enter type and income source. When login name, auto-login flag and access token are all
 * stored, no fragment is added. The back key pops the fragment stack or exits, and may first open
 * home. onActivityResult does nothing unless the user is now logged in. Then it opens the coupon
 * page or returns a result to the caller, and finishes.
 */
package com.norlelor.video.app.epg.ui.ucenter.account.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.norlelor.video.app.epg.BackAnimFragment;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.ui.ucenter.account.login.fragment.BaseLoginFragment;
import com.norlelor.video.app.epg.ui.ucenter.account.login.fragment.CustomerLoginFragment;
import com.norlelor.video.app.epg.ui.ucenter.account.login.fragment.ScanLoginFragment;
import com.norlelor.video.app.epg.ui.ucenter.account.login.fragment.VipLoginFragment;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.common.activity.QMultiScreenActivity;
import com.norlelor.video.lib.share.ifmanager.ServiceManager;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebIntentParams;
import com.norlelor.video.lib.share.point.PointShowHelper;
import com.norlelor.video.lib.share.point.ask.PerformanceTracker;
import com.norlelor.video.lib.share.point.ask.PointAskCallback;
import com.norlelor.video.lib.share.project.ProjectManager;
import com.norlelor.video.lib.share.utils.ActivityClassUtils;
import com.norlelor.video.lib.share.utils.ActivityExitUtils;
import com.norlelor.video.lib.share.utils.ReflectTWHelper;

/**
 * 扫码登录页面
 *
 */
public class LoginActivityByQR extends QMultiScreenActivity implements LoginHost
{
    /**
     * Read from the "incomsrc" extra and passed unchanged to the coupon page as its income source.
     */
    private String incomeSource;
    /**
     * Read from "succ_to", defaulting to -1. It goes into the fragment arguments, and the value 11
     * makes back open home and marks coupon launches as coming from outside.
     */
    private int successTo;//登录成功去向
    /**
     * Only 7 or 14 can select the VIP fragment; the local of the same name in onActivityResult is
     * a separate coupon value.
     */
    private int enterType = -1;

    private Context appContext;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epg_activity_login);

        readIntent();
        showLoginFragment();
    }

    public void readIntent()
    {
        // The application context, not the activity, is stored; it is used only as a non-null
        // marker and for the login check.
        appContext = AppRuntimeEnv.get().getApplicationContext();
        successTo = getIntent().getIntExtra("succ_to", -1);
        enterType = getIntent().getIntExtra("enter_type", -1);
        incomeSource = getIntent().getStringExtra("incomsrc");
    }

    public void showLoginFragment()
    {
        if (appContext != null)
        {
            final String accessToken = ServiceManager2.getUserInfoProvider().getAccessToken();
            final String loginName = ServiceManager2.getUserInfoProvider().getLoginName();
            final String isAutoLogin = ServiceManager2.getUserInfoProvider().getAutoLogin();

            // A fragment is shown only if at least one of the three values is missing. For
            // example, with a stored login name and token but an empty auto-login flag, the login
            // fragment still appears.
            if (StringUtils.isEmpty(loginName) 
                    || StringUtils.isEmpty(isAutoLogin)
                    || StringUtils.isEmpty(accessToken)) {
                Bundle bundle = new Bundle();
                bundle.putInt("succ_to", successTo);

                final BaseLoginFragment loginFragment;
                /** VIP 专用登录 **/
                if (ServiceManager2.getVipLoginConfig().isVipLoginEnabled() && (enterType == 7 || enterType == 14))
                {
                    loginFragment = new VipLoginFragment();
                }
                /**
                 * 正常登录 Tw如果是繁体版则直接从tw中取
                 */
                else if (ProjectManager.getInstance().getBuild().isOttTaiwanVersion())
                {
                    // The build-specific fragment is created by class name through reflection and
                    // cast, so it must extend BaseLoginFragment.
                    BaseLoginFragment fragment = (BaseLoginFragment) ReflectTWHelper.newInstanceByName("ScanLogin4TWFragment");
                    loginFragment = fragment;
                } else
                {
                    loginFragment = new ScanLoginFragment();
                }
                // Builds whose customer name contains this marker get CustomerLoginFragment, and
                // the fragment chosen above is discarded.
                if(ProjectManager.getInstance().getBuild().getCustomerName().contains("qianhuanmojing")){
                    addFragment(new CustomerLoginFragment(), bundle);
                } else {
                    addFragment(loginFragment, bundle);
                }
            }
        }
    }

    public void addFragment(BaseLoginFragment fragment, Bundle bundle)
    {
        if(isFinishing()){
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();

        fragment.setArguments(bundle);
        FragmentTransaction ft = fm.beginTransaction();
        // The first fragment is added and later ones replace it, without a tag. Each goes on the
        // back stack under its class name, so the stack count tracks the screens shown.
        if (count <= 0)
        {
            ft.add(R.id.epg_login_main_frame, fragment);
        } else
        {
            ft.replace(R.id.epg_login_main_frame, fragment);
        }
        ft.addToBackStack(fragment.getClass().getName());
        ft.commit();
    }

    public boolean handleKeyEvent(KeyEvent event)
    {
        boolean ret = false;
        // Only key-down events are handled here; all other actions go to the base class unchanged.
        if (event.getAction() != KeyEvent.ACTION_DOWN)
        {
            ret = super.handleKeyEvent(event);
            return ret;
        }

        switch (event.getKeyCode())
        {
        case KeyEvent.KEYCODE_BACK:
            FragmentManager fm = getSupportFragmentManager();
            int curFgCount = fm.getBackStackEntryCount();

            LogUtils.i("EPG/login/LoginActivityByQR", "TEST - " + curFgCount);
            // There are no per-fragment back checks here: with two or more entries, the top
            // fragment is flagged as leaving by back and popped.
            if (curFgCount > 1)
            {
                LogUtils.i("EPG/login/LoginActivityByQR", "TEST ---- mCurFragment.updateItem --- onBackPressed");
                BackAnimFragment mCurFragment = (BackAnimFragment) fm.getFragments().get(fm.getFragments().size() - 1);
                if (mCurFragment != null)
                {
                    mCurFragment.setBack(true);
                    fm.popBackStack();
                }
            } else
            {
                LogUtils.i("EPG/login/LoginActivityByQR", ">>>>> PageIOUtils.activityOut");
                // With a success target of 11, home is started before the exit, so the user lands
                // on the home screen instead of the previous task.
                if (successTo == 11)
                {
                    ServiceManager.getHomeHelper().startHome(this, true);
                }
                ActivityExitUtils.exit(this);
            }
            ret = true;
            break;
        default:
            ret = super.handleKeyEvent(event);
            break;
        }
        return ret;
    }

    @Override
    protected View getContainerView()
    {
        return findViewById(R.id.epg_login_container);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        LogUtils.d("EPG/login/LoginActivityByQR", ">>>>> onActivityResult");

        // If the user is still not logged in, every request code is ignored and the activity stays
        // open.
        if(ServiceManager2.getUserInfoProvider().isLogin(appContext))
        {
            LogUtils.d("EPG/login/LoginActivityByQR", ">>>>> onActivityResult -- requestCode : ", requestCode);
            // Request codes 6 and 11 both open the coupon page, built from the extras this
            // activity was started with.
            if (requestCode == 6 || requestCode == 11)
            {
                LogUtils.d("EPG/login/LoginActivityByQR", "LoginConstant.LOGIN_SUCC_TO_COUPON");
                @SuppressWarnings("all")
                Intent intent = getIntent();
                String coupon_activity_key = "";
                String coupon_sign_key = "";
                String from = "";
                // This local shadows the field and holds the coupon enter type, which defaults to
                // 0 when the extra or intent is missing.
                int enterType = 0;
                if (intent != null)
                {
                    coupon_activity_key = intent.getStringExtra("coupon_code");
                    coupon_sign_key = intent.getStringExtra("coupon_sign_key");
                    from = intent.getStringExtra("from_s2");
                    enterType = intent.getIntExtra("coupon_enter_type", 0);
                }
                WebIntentParams params = new WebIntentParams();
                params.from = from;
                params.couponActivityCode = coupon_activity_key;
                params.couponSignKey = coupon_sign_key;
                params.enterType = enterType;
                params.incomesrc = incomeSource;
                // Only success target 11 sets isFromOutside; every other value leaves the default.
                if (successTo == 11)
                {
                    params.isFromOutside = true;
                }
                LogUtils.d("EPG/login/LoginActivityByQR", ">>>>> from, coupon_key, coupon_sign, enterType, incomsrc = ", from, ", ", coupon_activity_key, ", ", coupon_sign_key, ", ", enterType,
                        ", ", incomeSource);
                ServiceManager2.getWebEntry().startCouponActivity(this, params);//进会员优惠券页面
            } else if (requestCode == 5)
            {
                LogUtils.d("EPG/login/LoginActivityByQR", "LoginConstant.LOGIN_SUCC_TO_BITSTREAM ");
                // Result code 22 goes back to the caller with an intent whose action is resolved
                // from the album detail activity's class name.
                setResult(22, new Intent(ActivityClassUtils.getAction("com.norlelor.video.app.player.albumdetail.AlbumDetailActivity")));
                PerformanceTracker.getInstance().askPoint(new PointAskCallback(){
                    @Override
                    public void onResult(int id, boolean isSuccess, boolean isShow, int pointId, int type){
                        if(isSuccess && isShow) {
                            // The point callback is not assumed to arrive on the main thread, so
                            // showing the point is posted to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PointShowHelper.showPoint(pointId);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(){
                        LogUtils.e("EPG/login/LoginActivityByQR", "pointShowAndFinish Ask Point Failed");
                    }
                }, false);
            }
            // Any logged-in result ends this screen, including request codes other than 5, 6 and
            // 11.
            finish();
        }
    }
}

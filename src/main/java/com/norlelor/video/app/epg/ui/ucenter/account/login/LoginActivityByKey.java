/*
 * Runs the remote-key password login screen by hosting one login fragment at a time in a single
 * frame and driving the back key through the fragment back stack. onCreate must call readIntent
 * before showLoginFragment, because readIntent sets the context that showLoginFragment checks and
 * reads the extras it passes on. The background image loads on its own, and if it fails the
 * layout's own background stays. Fragments reach this activity through LoginDialogHost to push
 * further fragments with addFragment and to show or dismiss dialogs. The shared login session is
 * cleared in onDestroy.
 */
package com.norlelor.video.app.epg.ui.ucenter.account.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.TextView;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.IImageProvider;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.video.app.epg.BackAnimFragment;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.ui.ucenter.account.login.fragment.BaseLoginFragment;
import com.norlelor.video.app.epg.ui.ucenter.account.login.fragment.CheckableLoginFragment;
import com.norlelor.video.app.epg.ui.ucenter.account.login.fragment.ConfirmableLoginFragment;
import com.norlelor.video.app.epg.ui.ucenter.account.login.fragment.LoginPhoneFragment;
import com.norlelor.video.app.epg.ui.ucenter.account.login.fragment.SetPasswordLoginFragment;
import com.norlelor.video.app.epg.ui.ucenter.account.login.fragment.VipLoginFragment;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.common.activity.QMultiScreenActivity;
import com.norlelor.video.lib.share.common.widget.GlobalDialog;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.helper.LoginInitHelper;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.project.ProjectManager;
import com.norlelor.video.lib.share.utils.ActivityExitUtils;

/**
 * 遥控器输入密码登录页面
 *
 */
public class LoginActivityByKey extends QMultiScreenActivity implements LoginDialogHost{
    
    /**
     * Comes from the "succ_to" extra, defaulting to -1, and is copied into every first fragment's
     * arguments under the same key.
     */
    private int successTo;//登录成功去向
    /**
     * Comes from the "enter_type" extra; only the values 7 and 14 can pick the VIP fragment.
     */
    private int enterType = -1;
    private IImageProvider imageProvider = ImageProviderApi.getImageProvider();

    /**
     * Null until readIntent runs, which sets it to this activity; showLoginFragment does nothing
     * while it is null.
     */
    private Context context;
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.epg_activity_login_keyboard);
        
        readIntent();
        
        loadBackground();
        showLoginFragment();
    }
    
    /**
     * 设置背景图为服务器配置的图片
     */
    private void loadBackground() {
        // An empty or null URL skips loading, so the layout's default background is kept.
        String imageUrl = ServiceManager2.getDynamicDataProvider().getDynamicData().getKeyboardLoginBackgroundUrl();
        if (!StringUtils.isEmpty(imageUrl)) {
            ImageRequest imageRequest = new ImageRequest(imageUrl);
            imageProvider.loadImage(imageRequest, new IImageCallback() {
                @Override
                public void onSuccess(ImageRequest request, Bitmap bitmap) {
                    // The callback may arrive after the view tree changes, so the container is
                    // looked up again and the background is set only if it still exists.
                    View root = findViewById(R.id.epg_keyboard_login_container);
                    if (root != null) {
                        root.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    }
                }

                @Override
                public void onFailure(ImageRequest request, Exception e) {
                    // Failure only logs the URL and leaves the background unchanged.
                    LogUtils.e("EPG/login/LoginActivityByKey", ">>>>> load bg img error, url = ", request.getUrl());
                }
            });
        }
    }
    
    public void readIntent(){
        context = this;
        successTo = getIntent().getIntExtra("succ_to", -1);
        enterType = getIntent().getIntExtra("enter_type", -1);
        // Login setup runs here, before any fragment is created, with false as its second
        // argument.
        LoginInitHelper initHelper = new LoginInitHelper();
        initHelper.init(context, false);
    }
    
    public void showLoginFragment(){
        if(context != null){
            Bundle bundle = new Bundle();
            bundle.putInt("succ_to", successTo);
            
            BaseLoginFragment loginFragment;
            /** VIP 专用登录 **/
            if(ServiceManager2.getVipLoginConfig().isVipLoginEnabled() && (enterType == 7 || enterType ==14)){
                loginFragment = new VipLoginFragment();
            }
            /**
             * 正常登录 
             */
            else{
                loginFragment = new LoginPhoneFragment();
            }
            // This customer check runs after the choice above and overrides it, so such builds
            // always get the phone fragment, even when VIP conditions hold.
            if(ProjectManager.getInstance().getBuild().getCustomerName().contains("qianhuanmojing")){
                loginFragment = new LoginPhoneFragment();
            }
            
            addFragment(loginFragment, bundle);
        }
    }
    
    @Override
    public void addFragment(BaseLoginFragment fragment, Bundle bundle) {
        // Committing a transaction on a finishing activity is skipped, so late calls from
        // fragments do nothing.
        if(isFinishing()){
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        
        fragment.setArguments(bundle);
        FragmentTransaction ft = fm.beginTransaction();
        // The first fragment is added to the empty frame and later ones replace it. Each one also
        // goes on the back stack, so the stack count equals the number of screens the back key can
        // step through.
        if (count <= 0) {
            // The class name is used as both tag and back stack name, so two fragments of one
            // class share a tag.
            ft.add(R.id.epg_keyboard_login_main_frame, fragment, fragment.getClass().getName());
        } else {
            ft.replace(R.id.epg_keyboard_login_main_frame, fragment, fragment.getClass().getName());
        }
        ft.addToBackStack(fragment.getClass().getName());
        ft.commit();
    }
    
    protected void onDestroy() {
        super.onDestroy();
        // Clears the login session shared by the fragments so a new login screen starts fresh.
        LoginSessionHolder.clear();
    }

    public boolean handleKeyEvent(KeyEvent event) {
        boolean ret = false;
        // Only key-down events are handled here; key-up and other actions go straight to the base
        // class.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            ret = super.handleKeyEvent(event);
            return ret;
        }
        
        switch (event.getKeyCode()) {
        case KeyEvent.KEYCODE_BACK:
            FragmentManager fm = getSupportFragmentManager();
            int curFgCount = fm.getBackStackEntryCount();
            // The last entry of the manager's fragment list is treated as the visible screen, and
            // it must be a BackAnimFragment.
            BackAnimFragment mCurFragment = (BackAnimFragment) fm.getFragments().get(fm.getFragments().size() - 1);
            
            if (mCurFragment instanceof LoginPhoneFragment) {
                LoginPhoneFragment loginPhoneFragment = (LoginPhoneFragment) mCurFragment;
                // The phone fragment handles back itself, including any exit, so no popping or
                // exit happens here.
                loginPhoneFragment.handleBack();
            } else {
                // A checkable fragment can veto back; the key is still consumed so the base class
                // does not close the activity.
                if (mCurFragment instanceof CheckableLoginFragment
                        && !((CheckableLoginFragment) mCurFragment).allowBack()) {
                    return true;
                }
                if (mCurFragment instanceof ConfirmableLoginFragment
                        && !((ConfirmableLoginFragment) mCurFragment).confirmBack()) {
                    return true;
                }
                // On the set-password screen, back exits the activity only once setup is complete
                // and never pops to an earlier screen.
                if (mCurFragment instanceof SetPasswordLoginFragment) {
                    if (((SetPasswordLoginFragment) mCurFragment).checkSetupComplete()) {
                        ActivityExitUtils.exit(this);
                    }
                    return true;
                }
                LogUtils.i("EPG/login/LoginActivityByKey", "TEST - " + curFgCount);
                // With two or more entries, the top fragment is flagged as leaving by back before
                // the pop; with one entry left, back exits the activity.
                if (curFgCount > 1) {
                    LogUtils.i("EPG/login/LoginActivityByKey", "TEST ---- mCurFragment.updateItem --- onBackPressed");
                    mCurFragment = (BackAnimFragment) fm.getFragments().get(fm.getFragments().size() - 1);
                    if (mCurFragment != null) {
                        mCurFragment.setBack(true);
                        fm.popBackStack();
                    }
                } else {
                    ActivityExitUtils.exit(this);
                }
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
    protected View getContainerView() {
        return findViewById(R.id.epg_keyboard_login_container);
    }
    
    @Override
    public GlobalDialog showDialog(CharSequence content, String btnYesContent, OnClickListener yesListener, String btnNoContent, OnClickListener noListener, boolean shouldShowNegativeButton){

        // The dialog is built with the activity context, because dialogs need a window token.
        final GlobalDialog dialog = ProjectManager.getInstance().getControl().getGlobalDialog(context);
        dialog.setParams(content, btnYesContent, yesListener, btnNoContent, noListener, shouldShowNegativeButton);
       
        final TextView titleView = dialog.getContentTextView();

        // The content height is set just before each draw, once the text's line count is known.
        // Two lines get the 91dp size and any other count gets the 48dp size. Returning true lets
        // the draw go ahead, and the listener stays registered.
        titleView.getViewTreeObserver().addOnPreDrawListener(new OnPreDrawListener() {
            @Override
            public boolean onPreDraw(){
                int lines=titleView.getLineCount();
                if(lines==2){
                    dialog.setContentHeight((int)context.getResources().getDimension(com.norlelor.video.lib.share.R.dimen.dimen_91dp));
                }else{
                    dialog.setContentHeight((int)context.getResources().getDimension(com.norlelor.video.lib.share.R.dimen.dimen_48dp));
                }
                return true;
            }
        });
        dialog.setContentGravity(Gravity.CENTER);
        return dialog;
    }

    @Override
    public void dismissDialog(GlobalDialog dialog){
        // A null dialog is ignored, so callers may pass a dialog that was never created.
        if(dialog!=null)
            dialog.dismiss();
    }

}

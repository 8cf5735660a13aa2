package com.norlelor.video.app.epg.ui.ucenter.account.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.norlelor.video.app.epg.BackAnimFragment;
import com.norlelor.video.app.epg.login.LoginFinishUtils;
import com.norlelor.video.app.epg.ui.ucenter.account.login.LoginHost;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Base of the login fragments: the hosting activity (also as the LoginHost that switches
 * fragments), a main-thread handler, the pingback extras and the way out after a login.
 */
public class BaseLoginFragment extends BackAnimFragment {
    private static final String TAG = "EPG/login/BaseLoginFragment";
    protected Activity mActivity;
    protected LoginHost mLoginEvent;
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /** Extra text sent with the login reports. */
    protected String mExtraParam;
    /** Extra text sent with the login pingbacks. */
    protected String pingbackParam;
    /** The view whose queue runs the background change. */
    protected View backgroundView;
    /** The hosting activity, as the keyboard login steps name it. */
    protected Activity activity;
    /** Page sent with the keyboard login pingbacks; no host sets it yet. */
    protected String pingbackPage;
    /** Where the user came from (the host's incomsrc extra), sent with the login pingbacks. */
    protected String pingbackSource;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        this.activity = activity;
        pingbackSource = activity.getIntent().getStringExtra("incomsrc");
        if (activity instanceof LoginHost) {
            mLoginEvent = (LoginHost) activity;
        }
        backgroundView = activity.getWindow().getDecorView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mLoginEvent = null;
    }

    protected String getStringById(int resId) {
        return getResources().getString(resId);
    }

    protected int resolveColor(int colorId) {
        return getResources().getColor(colorId);
    }

    protected int getColorById(int colorId) {
        return resolveColor(colorId);
    }

    protected int getDimenPixels(int dimenId) {
        return getResources().getDimensionPixelSize(dimenId);
    }

    /**
     * Leaves the login page once the user is logged in: the pending login message and data are
     * applied (LoginFinishUtils), then the host finishes with RESULT_OK and the success target
     * (succ_to) in the result. Safe to call from any thread.
     */
    public void gotoMyCenter(final int successTarget) {
        final Activity activity = mActivity;
        if (activity == null) {
            return;
        }
        LogUtils.d(TAG, "gotoMyCenter ", successTarget);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginFinishUtils.loginMessageCheck();
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("succ_to", successTarget));
                activity.finish();
            }
        });
    }
}

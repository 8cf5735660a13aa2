package com.norlelor.video.lib.share.check;

import android.content.Context;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.NetworkUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.common.widget.ToastHelper;

/** Checks, before a page is opened from a click, that the page can be shown: the network is up. */
public class ActionChecker {
    private static final String TAG = "ActionChecker";
    private static final ActionChecker INSTANCE = new ActionChecker();
    private boolean mPassed;

    public static ActionChecker getInstance() {
        return INSTANCE;
    }

    /** Runs the check; a failed check tells the user why. */
    public void check(Context context) {
        mPassed = NetworkUtils.isNetworkAvaliable();
        if (!mPassed) {
            LogUtils.w(TAG, "check: no network");
            ToastHelper.showToastRes(context, R.string.no_network, 2000);
        }
    }

    /** The result of the last check. */
    public boolean isPassed() {
        return mPassed;
    }
}

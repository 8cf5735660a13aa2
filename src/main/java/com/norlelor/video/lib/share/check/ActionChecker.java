package com.norlelor.video.lib.share.check;

import android.content.Context;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.NetworkUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.setting.dialog.NetworkDialogProvider;

/** Checks, before a page is opened from a click, that the page can be shown: the network is up. */
public class ActionChecker {
    private static final String TAG = "ActionChecker";
    private static final ActionChecker INSTANCE = new ActionChecker();
    private boolean mPassed;

    public static ActionChecker getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the check; a failed check tells the user why in the network dialog (registered by the
     * network module), whose button leads to the network settings.
     */
    public void check(Context context) {
        mPassed = NetworkUtils.isNetworkAvaliable();
        if (!mPassed) {
            LogUtils.w(TAG, "check: no network");
            ServiceManager2.getInterfaceRegistry().get(NetworkDialogProvider.class)
                    .createDialog(context, context.getString(R.string.no_network)).show();
        }
    }

    /** The result of the last check. */
    public boolean isPassed() {
        return mPassed;
    }
}

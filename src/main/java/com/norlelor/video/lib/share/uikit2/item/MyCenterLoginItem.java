package com.norlelor.video.lib.share.uikit2.item;

import android.graphics.drawable.Drawable;

import com.norlelor.cloudui.utils.CloudUtilsGala;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;

/**
 * Shows the login corner drawable when the config enables it and the account, checked against the
 * application context, is logged out; otherwise it falls back to SettingItem, which gives null.
 */
public class MyCenterLoginItem extends SettingItem {
    @Override
    public Drawable getCornerDrawable() {
        if (ServiceManager2.getConfigProvider().getConfig().enableDisplayLoginMarkForMyCenter()
                && !ServiceManager2.getAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext())) {
            return CloudUtilsGala.getDrawable("share_mycount_login_corner");
        }
        return super.getCornerDrawable();
    }

}

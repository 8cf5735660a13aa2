/*
 * Decides whether an app promotion should be shown, and adds small checks on packages, promotion
 * messages and view focus. shouldShowPromotion unwraps the message through getPromotionAppInfo and
 * asks the PackageManager about the package. When the package is installed, it stores true in the
 * promotion_app preferences under the caller's key. Once that key holds true, later calls return
 * false without asking the PackageManager again.
 */
package com.norlelor.video.lib.share.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.text.TextUtils;
import android.view.View;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload.PromotionAppInfo;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload.PromotionAppInfoWithDocument;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload.PromotionMessage;
import com.norlelor.video.lib.share.system.preference.PreferenceHelper;

public class PromotionUtils {
    /**
     * A NameNotFoundException means the package is absent. GET_ACTIVITIES asks for activity info,
     * which the result ignores.
     */
    public static boolean isPackageInstalled(String pkg, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Only a positive result is written. An uninstalled package writes nothing, so an earlier true
     * under cacheKey is never reset here.
     */
    public static boolean isInstalledAndRecord(Context context, String pkgName, String cacheKey) {
        boolean isInstalled = isPackageInstalled(pkgName, context.getPackageManager());
        if (isInstalled) {
            saveInstalledFlag(context, cacheKey, true);
        }
        return isInstalled;
    }

    /**
     * Every condition must hold: the cached flag is false or unset, pm is non-null, it carries app
     * info with a non-empty package name, and that package is not installed. Finding the package
     * installed stores true, so the next call for the same key stops at the preference check.
     */
    public static boolean shouldShowPromotion(Context context, PromotionMessage pm, String cacheKey) {
        boolean isNeedShow = false;
        if (!PreferenceHelper.get(context, "promotion_app").getBoolean(cacheKey, false) && pm != null) {
            PromotionAppInfo appInfo = getPromotionAppInfo(pm);
            if (appInfo != null) {
                String pkg = appInfo.getAppPckName();
                if (!TextUtils.isEmpty(pkg) && !isInstalledAndRecord(context, pkg, cacheKey)) {
                    isNeedShow = true;
                }
            }
        }
        return isNeedShow;
    }

    /**
     * Direction 1 checks left, 2 right, 3 down and 4 up; any other value gives false. A view with
     * no id and no explicit next-focus id also counts as self, because both hold View.NO_ID.
     */
    public static boolean isNextFocusSelf(int direction, View view) {
        boolean isSelf = false;
        switch (direction) {
            case 1:
                if (view.getNextFocusLeftId() == view.getId()) {
                    isSelf = true;
                }
                return isSelf;
            case 2:
                if (view.getNextFocusRightId() == view.getId()) {
                    isSelf = true;
                }
                return isSelf;
            case 3:
                if (view.getNextFocusDownId() == view.getId()) {
                    isSelf = true;
                }
                return isSelf;
            case 4:
                if (view.getNextFocusUpId() == view.getId()) {
                    isSelf = true;
                }
                return isSelf;
            default:
                return false;
        }
    }

    /**
     * Writes to the same promotion_app store that shouldShowPromotion reads.
     */
    public static void saveInstalledFlag(Context context, String cacheKey, boolean isInstalled) {
        PreferenceHelper.get(context, "promotion_app").putBoolean(cacheKey, isInstalled);
    }

    /**
     * Returns null when pm, its document or its app info is null.
     */
    public static PromotionAppInfo getPromotionAppInfo(PromotionMessage pm) {
        if (pm != null) {
            PromotionAppInfoWithDocument document = pm.getDocument();
            if (document != null) {
                PromotionAppInfo appInfo = document.getAppInfo();
                if (appInfo != null) {
                    return appInfo;
                }
            }
        }
        return null;
    }

    public static PromotionAppInfoWithDocument getPromotionDocument(PromotionMessage pm) {
        if (pm != null) {
            PromotionAppInfoWithDocument document = pm.getDocument();
            if (document != null) {
                return document;
            }
        }
        return null;
    }

    /**
     * Rejects null, the empty string and the literal "none"; any other string passes without a
     * format check.
     */
    public static boolean isValidPackageName(String pkg) {
        return (TextUtils.isEmpty(pkg) || "none".equals(pkg)) ? false : true;
    }
}

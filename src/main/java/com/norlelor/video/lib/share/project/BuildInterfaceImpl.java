/*
 * Answers the app's build questions by reading boolean and string resources through the
 * application context, and takes the package name and version from the installed package's own
 * metadata. The static helpers context, bool and string are package-visible, and
 * ConfigInterfaceImpl and ControlInterfaceImpl use them to read their own resources the same way.
 * Nothing is cached: each call reads the resource or the package manager again, so the answers
 * follow whatever resource values the build merged in.
 */
package com.norlelor.video.lib.share.project;

import android.content.Context;
import android.content.pm.PackageManager;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.project.build.IBuildInterface;

/** The build settings, read from res/values/share_build.xml; the package and version come from the app itself. */
public class BuildInterfaceImpl implements IBuildInterface {

    /**
     * Fetches the application context from AppRuntimeEnv on every call instead of keeping it in a
     * field.
     */
    static Context context() {
        return AppRuntimeEnv.get().getApplicationContext();
    }

    /**
     * Resources.getBoolean throws Resources.NotFoundException when resId names no boolean
     * resource, so a wrong id fails at the call and never yields a default.
     */
    static boolean bool(int resId) {
        return context().getResources().getBoolean(resId);
    }

    /**
     * Returns the resource text as compiled; any string getter below with a wrong id throws
     * Resources.NotFoundException in the same way.
     */
    static String string(int resId) {
        return context().getString(resId);
    }

    @Override
    public String getPackageName() {
        return context().getPackageName();
    }

    @Override
    public String getVersionString() {
        try {
            // Looks up the app's own package with flags 0, which asks for no extra package
            // details; versionName can be null when the manifest sets no version name.
            return context().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A package the package manager cannot find gives an empty version string, so callers
            // never see the checked exception.
            return "";
        }
    }

    @Override
    public String getShowVersion() {
        // The shown version is the same versionName, so the two getters cannot differ.
        return getVersionString();
    }

    @Override
    public String getVrsUUID() {
        return string(R.string.share_build_vrs_uuid);
    }

    @Override
    public String getPingbackP2() {
        return string(R.string.share_build_pingback_p2);
    }

    @Override
    public String getCustomerName() {
        return string(R.string.share_build_customer_name);
    }

    @Override
    public String getServer() {
        return string(R.string.share_build_server);
    }

    @Override
    public String getOpenapiFeatureList() {
        return string(R.string.share_build_openapi_feature_list);
    }

    @Override
    public String getBroadcastActions() {
        return string(R.string.share_build_broadcast_actions);
    }

    @Override
    public boolean isApkTest() {
        // Each boolean getter from here on reads its own resource, so a build variant or resource
        // overlay changes the answer without any code change.
        return bool(R.bool.share_build_apk_test);
    }

    @Override
    public boolean isHomeVersion() {
        return bool(R.bool.share_build_home_version);
    }

    @Override
    public boolean isOttTaiwanVersion() {
        return bool(R.bool.share_build_ott_taiwan_version);
    }

    @Override
    public boolean isOttToBVersion() {
        return bool(R.bool.share_build_ott_tob_version);
    }

    @Override
    public boolean isOpenMessageCenter() {
        return bool(R.bool.share_build_open_message_center);
    }

    @Override
    public boolean isShowNewUserGift() {
        return bool(R.bool.share_build_show_new_user_gift);
    }

    @Override
    public boolean isShowTaiwanStatement() {
        return bool(R.bool.share_build_show_taiwan_statement);
    }

    @Override
    public boolean isSupportAndroidTV() {
        return bool(R.bool.share_build_support_android_tv);
    }

    @Override
    public boolean isSupportAlbumDetailWindowPlay() {
        return bool(R.bool.share_build_support_album_detail_window_play);
    }

    @Override
    public boolean isSupportCarousel() {
        return bool(R.bool.share_build_support_carousel);
    }

    @Override
    public boolean isSupportCustomer() {
        return bool(R.bool.share_build_support_customer);
    }

    @Override
    public boolean isSupportMonkeyTest() {
        return bool(R.bool.share_build_support_monkey_test);
    }

    @Override
    public boolean isSupportRecommendApp() {
        return bool(R.bool.share_build_support_recommend_app);
    }

    @Override
    public boolean isSupportSmallWindowPlay() {
        return bool(R.bool.share_build_support_small_window_play);
    }

    @Override
    public boolean supportPlayerMultiProcess() {
        return bool(R.bool.share_build_support_player_multi_process);
    }

    @Override
    public boolean shouldAuthMac() {
        return bool(R.bool.share_build_should_auth_mac);
    }

    @Override
    public boolean isUseAlbumListCache() {
        return bool(R.bool.share_build_use_album_list_cache);
    }
}

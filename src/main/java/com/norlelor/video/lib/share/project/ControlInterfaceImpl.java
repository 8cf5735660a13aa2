/*
 * Answers behaviour questions from resources read through BuildInterfaceImpl's helpers, builds a
 * plain GlobalDialog for the given context, and decides whether the user is new from a flag in its
 * own preference file. isNewUser computes its answer once per object and caches it.
 */
package com.norlelor.video.lib.share.project;

import android.content.Context;

import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.common.widget.GlobalDialog;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.project.control.IControlInterface;
import com.norlelor.video.lib.share.system.preference.PreferenceHelper;

/**
 * Behaviour switches from res/values/share_build.xml. A user is new during the app's first run on
 * the device: the first process to ask marks the device as seen.
 */
public class ControlInterfaceImpl implements IControlInterface {
    private static final String PREF_NAME = "share_control";
    private static final String KEY_STARTED_BEFORE = "started_before";

    /**
     * Null until isNewUser first runs, then holds that answer, so later calls on this object agree
     * even after the flag is written.
     */
    private Boolean mNewUser;

    @Override
    public GlobalDialog getGlobalDialog(Context context) {
        return new GlobalDialog(context);
    }

    @Override
    public synchronized boolean isNewUser() {
        // Synchronized so two threads cannot both read the unset flag and both answer true.
        if (mNewUser == null) {
            PreferenceHelper prefs = PreferenceHelper.get(BuildInterfaceImpl.context(), PREF_NAME);
            mNewUser = !prefs.getBoolean(KEY_STARTED_BEFORE, false);
            // Marking the device as seen just after reading means a new object or a later run
            // reads true and answers false; apply updates memory at once and disk later.
            prefs.putBoolean(KEY_STARTED_BEFORE, true);
        }
        return mNewUser;
    }

    @Override
    public boolean isOpenAnimation() {
        return BuildInterfaceImpl.bool(R.bool.share_control_open_animation);
    }

    @Override
    public boolean isUsingGalaSettingsOutSide() {
        return BuildInterfaceImpl.bool(R.bool.share_control_using_gala_settings_outside);
    }

    @Override
    public String getNetWorkSettingAction() {
        return BuildInterfaceImpl.string(R.string.share_control_network_setting_action);
    }

    @Override
    public boolean disableGifAnimForDetailPage() {
        return BuildInterfaceImpl.bool(R.bool.share_control_disable_gif_anim_for_detail_page);
    }
}

/*
 * Every getter fetches the preferences again and reads one key, so a value written elsewhere is
 * seen on the next call. Options come in pairs: isSetXxx tells whether the key exists at all, and
 * the value getter falls back to false, 0 or an empty string when it does not. The HCDN key holds
 * one int that is tested three ways. In this class the adaptation keys are read only through the
 * combined JSON profile.
 */
package com.norlelor.video.app.player.utils.debug;

import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

/**
 * The player's debug options, kept in the preferences "player_debug_options". An option that was
 * never set is left out of the engine's debug config (the isSetXxx checks); the others read its value.
 */
public class DebugOptionsCache {
    /**
     * Name of the preferences file that prefs() opens in private mode (0).
     */
    public static final String PREFS = "player_debug_options";
    public static final String DEVELOP_MODE = "develop_mode";
    public static final String SUPPORT_H265 = "support_h265";
    public static final String SUPPORT_4K_H211 = "support_4k_h211";
    public static final String SUPPORT_4K_H264 = "support_4k_h264";
    public static final String SUPPORT_DOLBY_VISION = "support_dolbyvision";
    public static final String SUPPORT_DOLBY = "support_dolby";
    public static final String SUPPORT_HDR10 = "support_hdr10";
    public static final String EXTRA_CAPABILITY = "extra_capability";
    /** 1: the first (common) player type, 2: the second. */
    public static final String PLAYER_TYPE = "player_type";
    public static final String F4V2HLS = "f4v2hls";
    /** One of HCDN_PROXY_ENABLED, HCDN_PROXY_DISABLED, UNIPLAYER_DATA_DISABLED. */
    public static final String HCDN_PROXY = "hcdn_proxy";
    public static final int HCDN_PROXY_ENABLED = 1;
    public static final int HCDN_PROXY_DISABLED = 2;
    public static final int UNIPLAYER_DATA_DISABLED = 3;
    public static final String FILTER_DISCONTINUITY = "need_filter_discontinuty";
    public static final String SURFACE_FORMAT = "surfaceFormat";
    public static final String FIXED_SIZE = "setFixedSize";
    public static final String FORCE_VIDEO_SIZE_MODE = "force_video_size_mode";
    public static final String UPDATE_SURFACEVIEW_AFTER_START = "update_surfaceview_after_start";
    public static final String PLAYRATE_MAX_DEFINITION = "support_playrate_maxdefinition";
    public static final String ADAPTATION_CODEC = "adaptation_codec";
    public static final String ADAPTATION_RENDER = "adaptation_render";
    public static final String ADAPTATION_OTHER = "adaptation_other";
    public static final String SMOOTH_SWITCH_BITSTREAM = "support_smooth_switch_bitstream";

    /**
     * Looked up on each call rather than held in a field, so no reference to a context is kept
     * here.
     */
    private static SharedPreferences prefs() {
        return AppRuntimeEnv.get().getApplicationContext().getSharedPreferences(PREFS, 0);
    }

    /**
     * True when the key was written with any value, even false or 0; this is what separates never
     * set from a stored default.
     */
    private static boolean isSet(String key) {
        return prefs().contains(key);
    }

    /**
     * A missing key reads as false; a key stored with another type makes getBoolean throw
     * ClassCastException.
     */
    private static boolean is(String key) {
        return prefs().getBoolean(key, false);
    }

    /**
     * A missing key reads as 0, which matches none of the HCDN values and is not player type 2, so
     * those checks all return false.
     */
    private static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    private static String getString(String key) {
        return prefs().getString(key, "");
    }

    /**
     * It has no isSet partner, so an unset develop mode simply reads as off.
     */
    public static boolean isDevelopMode() {
        return is(DEVELOP_MODE);
    }

    /**
     * Check this first: isSupportH265 alone cannot tell a stored false from a missing key, and the
     * same holds for every pair below.
     */
    public static boolean isSetSupportH265() {
        return isSet(SUPPORT_H265);
    }

    public static boolean isSupportH265() {
        return is(SUPPORT_H265);
    }

    public static boolean isSetSupport4kH211() {
        return isSet(SUPPORT_4K_H211);
    }

    public static boolean isSupport4kH211() {
        return is(SUPPORT_4K_H211);
    }

    public static boolean isSetSupport4kH264() {
        return isSet(SUPPORT_4K_H264);
    }

    public static boolean isSupport4kH264() {
        return is(SUPPORT_4K_H264);
    }

    public static boolean isSetSupportDolbyVision() {
        return isSet(SUPPORT_DOLBY_VISION);
    }

    public static boolean isSupportDolbyVision() {
        return is(SUPPORT_DOLBY_VISION);
    }

    public static boolean isSetSupportDolby() {
        return isSet(SUPPORT_DOLBY);
    }

    public static boolean isSupportDolby() {
        return is(SUPPORT_DOLBY);
    }

    public static boolean isSetSupportHdr10() {
        return isSet(SUPPORT_HDR10);
    }

    public static boolean isSupportHdr10() {
        return is(SUPPORT_HDR10);
    }

    public static boolean isSetExtraCapability() {
        return isSet(EXTRA_CAPABILITY);
    }

    public static boolean isSupportExtraCapability() {
        return is(EXTRA_CAPABILITY);
    }

    public static boolean isSetPlayerType() {
        return isSet(PLAYER_TYPE);
    }

    /**
     * Any stored value other than 2, including 1 and the missing-key default 0, means the first
     * player type.
     */
    public static boolean isUseSecondPlayerType() {
        return getInt(PLAYER_TYPE) == 2;
    }

    public static boolean isSetF4v2Hls() {
        return isSet(F4V2HLS);
    }

    public static boolean isEnableF4v2Hls() {
        return is(F4V2HLS);
    }

    public static boolean isSetHcdnProxy() {
        return isSet(HCDN_PROXY);
    }

    /**
     * The three HCDN checks read the same key, so at most one of them is true; a stored 3 gives
     * false, false, true, and an unset key gives false for all three.
     */
    public static boolean isHcdnProxyEnabled() {
        return getInt(HCDN_PROXY) == HCDN_PROXY_ENABLED;
    }

    public static boolean isHcdnProxyDisabled() {
        return getInt(HCDN_PROXY) == HCDN_PROXY_DISABLED;
    }

    public static boolean isUniplayerDataDisabled() {
        return getInt(HCDN_PROXY) == UNIPLAYER_DATA_DISABLED;
    }

    public static boolean isSetFilterDiscontinuity() {
        return isSet(FILTER_DISCONTINUITY);
    }

    public static boolean isFilterDiscontinuity() {
        return is(FILTER_DISCONTINUITY);
    }

    public static boolean isSetSurfaceFormat() {
        return isSet(SURFACE_FORMAT);
    }

    /**
     * The raw int is returned as stored; it is 0 both when unset and when 0 was saved, hence
     * isSetSurfaceFormat.
     */
    public static int getSurfaceFormat() {
        return getInt(SURFACE_FORMAT);
    }

    public static boolean isSetFixedSize() {
        return isSet(FIXED_SIZE);
    }

    public static int getFixedSize() {
        return getInt(FIXED_SIZE);
    }

    public static boolean isSetForceVideoSizeMode() {
        return isSet(FORCE_VIDEO_SIZE_MODE);
    }

    public static int getForceVideoSizeMode() {
        return getInt(FORCE_VIDEO_SIZE_MODE);
    }

    public static boolean isSetUpdateSurfaceViewAfterStart() {
        return isSet(UPDATE_SURFACEVIEW_AFTER_START);
    }

    public static boolean isUpdateSurfaceViewAfterStart() {
        return is(UPDATE_SURFACEVIEW_AFTER_START);
    }

    public static boolean isSetPlayRateMaxDefinition() {
        return isSet(PLAYRATE_MAX_DEFINITION);
    }

    /**
     * Empty string when unset.
     */
    public static String getPlayRateMaxDefinition() {
        return getString(PLAYRATE_MAX_DEFINITION);
    }

    /**
     * Only presence is exposed for the adaptation keys; their values are read through
     * getPlayerAdaptationProfile.
     */
    public static boolean isSetAdaptationCodec() {
        return isSet(ADAPTATION_CODEC);
    }

    public static boolean isSetAdaptationRender() {
        return isSet(ADAPTATION_RENDER);
    }

    public static boolean isSetAdaptationOther() {
        return isSet(ADAPTATION_OTHER);
    }

    /** The set parts of the adaptation profile as JSON: {"codec":..,"render":..,"other":..}. */
    public static String getPlayerAdaptationProfile() {
        // The true argument makes the JSONObject keep insertion order, so the fields appear as
        // codec, render, other.
        JSONObject profile = new JSONObject(true);
        // Pairs of JSON field name and preference key.
        String[][] parts = {{"codec", ADAPTATION_CODEC}, {"render", ADAPTATION_RENDER}, {"other", ADAPTATION_OTHER}};
        for (String[] part : parts) {
            // Unset parts are left out rather than written empty; with nothing set the result is
            // {}, and with only codec stored as "x" it is {"codec":"x"}.
            if (isSet(part[1])) {
                // The value goes in as a string, so a stored JSON fragment appears quoted rather
                // than nested.
                profile.put(part[0], getString(part[1]));
            }
        }
        return profile.toString();
    }

    public static boolean isSetSmoothSwitchBitstream() {
        return isSet(SMOOTH_SWITCH_BITSTREAM);
    }

    /**
     * Empty string when unset; isSetSmoothSwitchBitstream separates that from a stored empty
     * value.
     */
    public static String getSmoothSwitchBitstream() {
        return getString(SMOOTH_SWITCH_BITSTREAM);
    }
}

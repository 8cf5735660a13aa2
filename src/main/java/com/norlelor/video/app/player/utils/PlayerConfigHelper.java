/*
 * Builds a string map of player debug options from DebugOptionsCache. buildDebugConfigMap always
 * records develop_mode. Only in develop mode does it add the other options, and only those whose
 * "set" flag is on, so unset options are missing from the map rather than given defaults. When the
 * f4v2hls or hcdnproxy option is set, appendUniplayerConfig parses a built-in uniplayer JSON and
 * edits its is_open and modules fields. It adds the re-serialized JSON only if one of those fields
 * changed. buildDolbyProfile turns the Dolby flag into a small JSON media profile.
 */
package com.norlelor.video.app.player.utils;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.app.player.utils.debug.DebugOptionsCache;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.utils.AlbumUtils;

import java.util.HashMap;
import java.util.Map;

public class PlayerConfigHelper
{
  /**
   * Writes to the map only when is_open or modules actually changes; a parse failure or a missing
   * config object is logged and leaves the map untouched.
   */
  private static void appendUniplayerConfig(Map<String, String> configMap)
  {
    // Set only by the hcdnproxy branches below; f4v2hls changes only modules.
    boolean openChanged = false;
    String defaultConfig = "{\"uniplayerdata_config\":{\"is_open\":\"1\",\"modules\":\"#default#rawmp4#rawhls#rawts#chinadrm#remuxaudiotrackhls#remuxaudiotrackts#hcdnproxy\",\"down_timeout\":\"30\",\"down_http_code\":\"#400#401#403#404#405#500#502#504\",\"enable_ad_cache\":true,\"enable_ad_convert_to_ts\":false}}";

    JSONObject rootObject = AlbumUtils.parseJson(defaultConfig);
    if (rootObject == null)
    {
      LogUtils.e("PlayerConfigHelper", "parse json failed: " + defaultConfig);
    }
    else
    {
      JSONObject configObject = rootObject.getJSONObject("uniplayerdata_config");
      if (configObject == null)
      {
        LogUtils.e("PlayerConfigHelper", "get \"uniplayerdata_config\" json object failed: " + defaultConfig);
      }
      else
      {
        LogUtils.d("PlayerConfigHelper", "uniplayerdata_config: " + configObject.toString());
        String modules = configObject.getString("modules");
        String isOpen = configObject.getString("is_open");
        LogUtils.d("PlayerConfigHelper", "is_open is " + isOpen);
        LogUtils.d("PlayerConfigHelper", "modules is " + modules);
        // Missing fields become empty strings, so the indexOf and equals calls below never see
        // null.
        if (modules == null)
          modules = "";
        if (isOpen == null)
          isOpen = "";
        boolean modulesChanged = false;
        // modules is a string of '#'-prefixed tokens. Enabling f4v2hls on "#default#rawmp4" gives
        // "#default#rawmp4#f4v2hls", and disabling it removes every occurrence of the token.
        if (DebugOptionsCache.isSetF4v2Hls())
        {
          if (DebugOptionsCache.isEnableF4v2Hls())
          {
            if (modules.indexOf("#f4v2hls") == -1)
            {
              modules = modules + "#f4v2hls";
              modulesChanged = true;
            }
          }
          else if (modules.indexOf("#f4v2hls") != -1)
          {
            modules = modules.replaceAll("#f4v2hls", "");
            modulesChanged = true;
          }
        }
        // The hcdn modes are checked in order: enabled, disabled, then uniplayer-data-disabled.
        // The first two force is_open to "1" and the last forces "0". Only the enabled mode adds
        // the hcdnproxy token. The built-in default already has is_open "1" and the hcdnproxy
        // token, so enabling it alone changes nothing and writes no entry.
        if (DebugOptionsCache.isSetHcdnProxy())
        {
          if (DebugOptionsCache.isHcdnProxyEnabled())
          {
            // An empty value counts the same as "0" here, so it is replaced with "1".
            if ((isOpen.equals("0")) || (isOpen.isEmpty()))
            {
              isOpen = "1";
              openChanged = true;
            }
            if (modules.indexOf("#hcdnproxy") == -1)
            {
              modules = modules + "#hcdnproxy";
              modulesChanged = true;
            }
          }
          else if (DebugOptionsCache.isHcdnProxyDisabled())
          {
            if ((isOpen.equals("0")) || (isOpen.isEmpty()))
            {
              isOpen = "1";
              openChanged = true;
            }
            if (modules.indexOf("#hcdnproxy") != -1)
            {
              modules = modules.replaceAll("#hcdnproxy", "");
              modulesChanged = true;
            }
          }
          else if (DebugOptionsCache.isUniplayerDataDisabled())
          {
            if ((isOpen.equals("1")) || (isOpen.isEmpty()))
            {
              isOpen = "0";
              openChanged = true;
            }
            if (modules.indexOf("#hcdnproxy") != -1)
            {
              modules = modules.replaceAll("#hcdnproxy", "");
              modulesChanged = true;
            }
          }
        }
        // The old key is removed before the new value is put, so the edited object holds exactly
        // one is_open.
        if (openChanged)
        {
          configObject.remove("is_open");
          configObject.put("is_open", isOpen);
        }
        if (modulesChanged)
        {
          configObject.remove("modules");
          configObject.put("modules", modules);
        }
        // When neither field changed, the uniplayer_data_config_json key is left out of the map
        // entirely.
        if ((openChanged) || (modulesChanged))
        {
          LogUtils.d("PlayerConfigHelper", "new uniplayer_data_config_json: " + rootObject.toString());
          configMap.put("uniplayer_data_config_json", rootObject.toString());
        }
      }
    }
  }

  /**
   * Each call returns a new map. The develop_mode value is read from the cache again for the guard
   * below.
   */
  public static Map<String, String> buildDebugConfigMap()
  {
    Map<String, String> configMap = new HashMap<>();
    // Always present, even as "false"; outside develop mode it is the only entry.
    configMap.put("develop_mode", String.valueOf(DebugOptionsCache.isDevelopMode()));
    if (DebugOptionsCache.isDevelopMode())
    {
      if (DebugOptionsCache.isSetSupportH265())
        configMap.put("support_h265", String.valueOf(DebugOptionsCache.isSupportH265()));
      if (DebugOptionsCache.isSetSupport4kH211())
        configMap.put("support_4k_h211", String.valueOf(DebugOptionsCache.isSupport4kH211()));
      if (DebugOptionsCache.isSetSupport4kH264())
        configMap.put("support_4k_h264", String.valueOf(DebugOptionsCache.isSupport4kH264()));
      if (DebugOptionsCache.isSetSupportDolbyVision())
        configMap.put("support_dolbyvision", String.valueOf(DebugOptionsCache.isSupportDolbyVision()));
      if (DebugOptionsCache.isSetSupportDolby())
      {
        // The single Dolby flag writes two entries: the JSON media_profile and the plain
        // support_dolby value.
        configMap.put("media_profile", buildDolbyProfile(DebugOptionsCache.isSupportDolby()));
        configMap.put("support_dolby", String.valueOf(DebugOptionsCache.isSupportDolby()));
      }
      if (DebugOptionsCache.isSetSupportHdr10())
        configMap.put("support_hdr10", String.valueOf(DebugOptionsCache.isSupportHdr10()));
      if ((DebugOptionsCache.isSetExtraCapability()) && (DebugOptionsCache.isSupportExtraCapability()))
      {
      }
      // The fixed JSON gives the same player type value to both the common and carousel keys, "2"
      // when the second type is chosen and "1" otherwise.
      if (DebugOptionsCache.isSetPlayerType())
      {
        if (DebugOptionsCache.isUseSecondPlayerType())
          configMap.put("player_type_config", "{\"common\":\"2\",\"carousel\":\"2\"}");
        else
          configMap.put("player_type_config", "{\"common\":\"1\",\"carousel\":\"1\"}");
      }
      // Either flag triggers the uniplayer rewrite, and appendUniplayerConfig checks each flag
      // again on its own.
      if ((DebugOptionsCache.isSetF4v2Hls()) || (DebugOptionsCache.isSetHcdnProxy()))
        appendUniplayerConfig(configMap);
      if (DebugOptionsCache.isSetFilterDiscontinuity())
        configMap.put("need_filter_discontinuty", String.valueOf(DebugOptionsCache.isFilterDiscontinuity()));
      if (DebugOptionsCache.isSetSurfaceFormat())
        configMap.put("surfaceFormat", String.valueOf(DebugOptionsCache.getSurfaceFormat()));
      if (DebugOptionsCache.isSetFixedSize())
      {
        LogUtils.d("PlayerConfigHelper", "2DebugOptionsCache.isSetgetFixedSize()  if this is the first time ,executing this word shows failure " + DebugOptionsCache.isSetFixedSize());
        // Even when the option is set, a size of zero or less is not written.
        if (DebugOptionsCache.getFixedSize() > 0)
          configMap.put("setFixedSize", String.valueOf(DebugOptionsCache.getFixedSize()));
      }
      if (DebugOptionsCache.isSetForceVideoSizeMode())
      {
        LogUtils.d("PlayerConfigHelper", " DebugOptionsCache.isgetForceVideoSizeMode() if this is the first time ,executing this word shows failure " + DebugOptionsCache.isSetFixedSize());
        // As with the fixed size, a mode of zero or less is left out even when the option is set.
        if (DebugOptionsCache.getForceVideoSizeMode() > 0)
          configMap.put("force_video_size_mode", String.valueOf(DebugOptionsCache.getForceVideoSizeMode()));
      }
      if (DebugOptionsCache.isSetUpdateSurfaceViewAfterStart())
        configMap.put("update_surfaceview_after_start", String.valueOf(DebugOptionsCache.isUpdateSurfaceViewAfterStart()));
      if (DebugOptionsCache.isSetPlayRateMaxDefinition())
        configMap.put("support_playrate_maxdefinition", DebugOptionsCache.getPlayRateMaxDefinition());
      // Any one of the three adaptation flags writes the one combined profile string from the
      // cache.
      if ((DebugOptionsCache.isSetAdaptationOther()) || (DebugOptionsCache.isSetAdaptationCodec()) || (DebugOptionsCache.isSetAdaptationRender()))
      {
        LogUtils.d("PlayerConfigHelper", " buildForceDebugConfigsMap call getplayerAdaptationProfile()");
        configMap.put("player_adaptation_profile", DebugOptionsCache.getPlayerAdaptationProfile());
      }
      if (DebugOptionsCache.isSetSmoothSwitchBitstream())
        configMap.put("support_smooth_switch_bitstream", DebugOptionsCache.getSmoothSwitchBitstream());
    }
    return configMap;
  }

  /**
   * Returns a new mutable HashMap each time, so callers can add entries without affecting other
   * callers.
   */
  public static Map<String, String> createEmptyConfigMap()
  {
    return new HashMap<>();
  }

  /**
   * Returns {"dolby":"7"} when supported and {"dolby":"0"} otherwise. The catch only logs, and
   * then serializes whatever the object held when the exception was thrown.
   */
  private static String buildDolbyProfile(boolean supportDolby)
  {
    JSONObject profileObject = new JSONObject();
    try
    {
      if (supportDolby)
      {
        profileObject.put("dolby", "7");
        return profileObject.toString();
      }
      profileObject.put("dolby", "0");
    }
    catch (Exception e)
    {
      LogUtils.d("PlayerConfigHelper", "exception happened");
    }
    return profileObject.toString();
  }
}

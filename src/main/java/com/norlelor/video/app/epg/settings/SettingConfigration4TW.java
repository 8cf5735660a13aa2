/*
 * Holds a fixed settings configuration: parallel arrays describing the settings entries, fixed
 * addresses, and helpers that build query-string URLs. getSuccessString builds a user-page address
 * whose redirect_url value is a second, fully URL-encoded chat address from buildChatUrl. Both go
 * through the same two query helpers, and the first-pair helper must run before the other-pair
 * helper.
 */
package com.norlelor.video.app.epg.settings;

import android.content.Context;
import android.content.Intent;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.utils.ActivityExitUtils;
import com.norlelor.video.lib.share.utils.ResUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SettingConfigration4TW
{
  public static final String URL_CARD_TW = "http://static.video.example/tv/app/uikit/cardLayout_tw_v3.3.txt";
  public static final String URL_ITEM_TW = "http://static.video.example/tv/app/uikit/itemstyle_tw_v3.3.txt";
  /**
   * Labels are looked up once, when the class is first loaded, because these are static final
   * initializers. Each HOME array has ten entries, and position i in names, types and icons
   * describes the same entry.
   */
  public static final String[] NAMES_HOME = { ResUtils.getString4(R.string.setting_my), ResUtils.getString4(R.string.setting_network), ResUtils.getString4(R.string.setting_play_show), ResUtils.getString4(R.string.setting_common), ResUtils.getString4(R.string.setting_tab_manage), ResUtils.getString4(R.string.setting_upgrade), ResUtils.getString4(R.string.setting_feedback), ResUtils.getString4(R.string.setting_multiscreen), ResUtils.getString4(R.string.setting_about), ResUtils.getString4(R.string.setting_statement) };
  public static final Integer[] TYPES_HOME = { Integer.valueOf(234), Integer.valueOf(223), Integer.valueOf(224), Integer.valueOf(225), Integer.valueOf(226), Integer.valueOf(227), Integer.valueOf(229), Integer.valueOf(240), Integer.valueOf(231), Integer.valueOf(251) };
  public static final String[] IMGS_HOME = { "share_tab_setting_icon_account", "share_tab_setting_icon_net", "share_tab_setting_icon_play", "share_tab_setting_icon_common", "share_tab_setting_icon_tab_manage", "share_tab_setting_icon_update", "share_tab_setting_icon_feedback", "share_tab_setting_icon_multiscreen", "share_tab_setting_icon_about", "share_tab_setting_icon_statement" };
  /**
   * The MINE arrays keep the same ten-entry, position-aligned shape, but they drop the first HOME
   * entry and append a logout entry with its own type and icon name.
   */
  public static final String[] NAMES_MINE = { ResUtils.getString4(R.string.setting_network), ResUtils.getString4(R.string.setting_play_show), ResUtils.getString4(R.string.setting_common), ResUtils.getString4(R.string.setting_tab_manage), ResUtils.getString4(R.string.setting_upgrade), ResUtils.getString4(R.string.setting_feedback), ResUtils.getString4(R.string.setting_multiscreen), ResUtils.getString4(R.string.setting_about), ResUtils.getString4(R.string.setting_statement), ResUtils.getString4(R.string.setting_logout) };
  public static final Integer[] TYPES_MINE = { Integer.valueOf(223), Integer.valueOf(224), Integer.valueOf(225), Integer.valueOf(226), Integer.valueOf(227), Integer.valueOf(229), Integer.valueOf(240), Integer.valueOf(231), Integer.valueOf(251), Integer.valueOf(233) };
  public static final String[] IMGS_MINE = { "share_tab_setting_icon_net", "share_tab_setting_icon_play", "share_tab_setting_icon_common", "share_tab_setting_icon_tab_manage", "share_tab_setting_icon_update", "share_tab_setting_icon_feedback", "share_tab_setting_icon_multiscreen", "share_tab_setting_icon_about", "share_tab_setting_icon_statement", "share_tab_icon_logout" };
  public static final String WEB_SITE_BASE_TW = "http://www.video.example/common/tv/";
  public static final String TVAPI_DOMAIN_NAME = "video.example";

  /**
   * Only logs, since every member is static and an instance carries no state.
   */
  public SettingConfigration4TW()
  {
    LogUtils.d("SettingConfigration4TW", "SettingCard Constructor");
  }

  public static void startStatementActivity(Context context) {
    if (LogUtils.mIsDebug) {
      LogUtils.d("SettingConfigration4TW", "startStatementActivity");
    }
    Intent startStatementIntent = new Intent("com.norlelor.video.app.epg.settings.statement.StatementActivity");
    ActivityExitUtils.startActivity(context, startStatementIntent);
  }

  /**
   * Builds the address in three ordered steps, giving a query of the form
   * ?from=tv_tw&redirect_url=<encoded chat URL>&authcookie=<cookie>, with the cookie appended as
   * the account manager returns it.
   */
  public static String getSuccessString()
  {
    StringBuilder urlBuilder = new StringBuilder("https://m.tw.video.example/user.html");
    String userId = ServiceManager2.getAccountManager().getAuthCookie();

    assembleFirstKeyValuePair(urlBuilder, "from", "tv_tw");
    assembleOtherKeyValuePair(urlBuilder, "redirect_url", buildChatUrl());
    assembleOtherKeyValuePair(urlBuilder, "authcookie", userId);

    return urlBuilder.toString();
  }

  /**
   * URL-encodes the whole chat address so that its ?, & and = become %3F, %26 and %3D and cannot
   * split the outer query it is embedded in. If encoding throws, the trace is printed and the
   * initial value is returned.
   */
  private static String buildChatUrl() {
    StringBuilder chatUrlBuilder = new StringBuilder("http://cserver.video.example/mobile/chat.html");

    assembleFirstKeyValuePair(chatUrlBuilder, "locale", "zh-tw");
    assembleOtherKeyValuePair(chatUrlBuilder, "entry", "tw-tv-help");
    assembleOtherKeyValuePair(chatUrlBuilder, "from", "tv_tw");

    String encodedChatUrl = "";
    try {
      encodedChatUrl = URLEncoder.encode(chatUrlBuilder.toString(), "UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return encodedChatUrl;
  }

  /**
   * Appends ?key=value, or only logs an error when url or key is empty, so the builder must
   * already hold the base address. keyValue is appended unencoded, and a null value becomes the
   * text null.
   */
  public static void assembleFirstKeyValuePair(StringBuilder url, String key, String keyValue) {
    if ((StringUtils.isEmpty(url)) || (StringUtils.isEmpty(key))) {
      LogUtils.e("SettingConfigration4TW", "assembleFirstKeyValuePair --- url or key is empty");
      return;
    }
    url.append("?").append(key).append("=").append(keyValue);
  }

  /**
   * Same checks, but it joins with an ampersand, so it belongs only after
   * assembleFirstKeyValuePair; called first, the query would have no question mark.
   */
  public static void assembleOtherKeyValuePair(StringBuilder url, String key, String keyValue) {
    if ((StringUtils.isEmpty(url)) || (StringUtils.isEmpty(key))) {
      LogUtils.e("SettingConfigration4TW", "assembleOtherKeyValuePair --- url or key is empty");
      return;
    }
    url.append("&").append(key).append("=").append(keyValue);
  }
}

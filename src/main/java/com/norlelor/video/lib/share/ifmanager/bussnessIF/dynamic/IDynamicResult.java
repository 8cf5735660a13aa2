/*
 * A read-only view of the configuration with three groups: boolean switches, single strings (texts
 * and URLs), and two lists of picture paths. IDynamicResultProvider.Wrapper returns this one
 * object under all of its result-getter names. Its getDownloadQuickEntryApkUrl reads the same
 * method from here.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic;

import java.util.List;

/** The dynamic configuration that the server sends at start: switches, texts and picture URLs. */
public interface IDynamicResult {

    boolean newUserGift();

    boolean disableAutoLaunch();

    boolean enableDisplayLoginMarkForMyCenter();

    boolean getIsSupportAIWatch();

    boolean getIsHomeRequestOnlyForLaunch();

    boolean getIsHomeRequestForLaunchAndEvent();

    boolean getPayBeforePreview();

    String getDocument();

    String getLoginCode();

    String getLoginPageLeftPicUrl();

    String getLoginButtonBelowText();

    String getKeyboardLoginBackgroundUrl();

    String getHomeHeaderVipUrl();

    String getChinaPokerAppUrl();

    String getChildAppUrl();

    String getPointMessagePicUrl();

    String getGiftDownloadUrl();

    String getDownloadQuickEntryApkUrl();

    List<String> getStartImagePath();

    List<String> getBuyVipContentPicImagePath();
}

package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.project.build;

/** The build's fixed settings: which product variant this is and what it supports. */
public interface IBuildInterface {

    String getPackageName();

    String getVersionString();

    String getShowVersion();

    String getVrsUUID();

    String getPingbackP2();

    String getCustomerName();

    String getServer();

    /** Comma-separated open API features that other apps may use. */
    String getOpenapiFeatureList();

    /** Comma-separated broadcast actions that other apps may send to play. */
    String getBroadcastActions();

    boolean isApkTest();

    boolean isHomeVersion();

    boolean isOttTaiwanVersion();

    boolean isOttToBVersion();

    boolean isOpenMessageCenter();

    boolean isShowNewUserGift();

    boolean isShowTaiwanStatement();

    boolean isSupportAndroidTV();

    boolean isSupportAlbumDetailWindowPlay();

    boolean isSupportCarousel();

    boolean isSupportCustomer();

    boolean isSupportMonkeyTest();

    boolean isSupportRecommendApp();

    boolean isSupportSmallWindowPlay();

    boolean supportPlayerMultiProcess();

    boolean shouldAuthMac();

    boolean isUseAlbumListCache();
}

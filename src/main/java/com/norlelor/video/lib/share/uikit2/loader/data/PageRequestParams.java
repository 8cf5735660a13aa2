/*
 * Holds the options for one page request in a mutable object whose setters return this, so a
 * request is built by chaining calls on create(). PageInfoDataRequest and PageInfoFetcher pass the
 * ids from the getters straight to the API, so the empty-string defaults are what gets sent when a
 * setter is never called. Some flags only shape behaviour elsewhere: autoPlay together with
 * fromCache enables VIP caching, and autoPlay, homeRequest and the dynamic config together decide
 * isHomeRequestNeeded.
 */
package com.norlelor.video.lib.share.uikit2.loader.data;

import com.norlelor.video.lib.share.ifmanager.ServiceManager2;

public class PageRequestParams
{
    /**
     * Besides gating VIP caching, this changes how isHomeRequestNeeded treats homeRequest.
     */
    private boolean autoPlay;
    private boolean loadMore;
    private boolean showLoading;
    private boolean keepAlive;
    private boolean fromLaunch;
    private boolean live;
    private int pageIndex;
    private int pageSize;
    /**
     * Stays 3 until setCardStyle is called.
     */
    private int cardStyle = 3;
    private int rowCount;
    private String pageId= "";
    private String source= "";
    private String deviceId= "";
    private String secret= "";
    private String recBeeVideoId= "";
    private String episodeVideoId= "";
    private String recZebraVideoId="";
    private String platform = "TV_IQIYI";
    private String userToken = "";
    private String sessionId = "";
    private String collectionQipuId= "";
    /**
     * PageInfoDataRequest reads this together with autoPlay to decide whether first-page VIP items
     * are cached.
     */
    private boolean fromCache;
    private boolean homeRequest;
    private boolean enabled;
    private boolean refreshing;

    public boolean isAutoPlay()
    {
      return this.autoPlay;
    }

  public PageRequestParams setAutoPlay(boolean autoPlay) {
    this.autoPlay = autoPlay; 
    return this;
  }

  public boolean isLoadMore() {
    return this.loadMore;
  }

  public PageRequestParams setLoadMore(boolean loadMore) {
    this.loadMore = loadMore;
    return this;
  }

  public boolean isShowLoading() {
    return this.showLoading;
  }

  public PageRequestParams setShowLoading(boolean showLoading) {
    this.showLoading = showLoading;
    return this;
  }

  public boolean isKeepAlive() {
    return this.keepAlive;
  }

  public PageRequestParams setKeepAlive(boolean keepAlive) {
    this.keepAlive = keepAlive;
    return this;
  }

  public boolean isFromLaunch() {
    return this.fromLaunch;
  }

  public PageRequestParams setFromLaunch(boolean fromLaunch) {
    this.fromLaunch = fromLaunch;
    return this;
  }

  public boolean isLive() {
    return this.live;
  }

  public PageRequestParams setLive(boolean live) {
    this.live = live;
    return this;
  }

  /**
   * Backed by the pageIndex field. PageInfoDataRequest sends it as a string, so an unset value
   * goes out as "0".
   */
  public int getPageSizeLimit()
  {
    return this.pageIndex;
  }

  public PageRequestParams setPageSizeLimit(int index){
    this.pageIndex = index;
    return this;
  }

  public int getPageSize() {
    return this.pageSize;
  }

  public PageRequestParams setPageSize(int pageSize) {
    this.pageSize = pageSize;
    return this;
  }

  public int getCardStyle() {
    return this.cardStyle;
  }

  public PageRequestParams setCardStyle(int cardStyle) {
    this.cardStyle = cardStyle;
    return this;
  }

  public int getRowCount() {
    return this.rowCount;
  }

  public PageRequestParams setRowCount(int rowCount) {
  this.rowCount = rowCount;
    return this;
  }

  public String getPageId() {
    return this.pageId;
  }

  public PageRequestParams setPageId(String pageId) {
    this.pageId = pageId;
    return this;
  }

  public String getDeviceId() {
    return this.deviceId;
  }

  public PageRequestParams setDeviceId(String deviceId) {
    this.deviceId = deviceId;
    return this;
  }

  public String getSecret() {
    return this.secret;
  }

  public PageRequestParams setSecret(String secret) {
    this.secret = secret;
    return this;
  }

  public String getRecBeeVideoId() {
    return this.recBeeVideoId;
  }

  public PageRequestParams setRecBeeVideoId(String recBeeVideoId) {
    this.recBeeVideoId = recBeeVideoId;
    return this;
  }

  public String getEpisodeVideoId()
  {
    return this.episodeVideoId;
  }

  public PageRequestParams setEpisodeVideoId(String episodeVideoId) {
    this.episodeVideoId = episodeVideoId;
    return this;
  }

  /**
   * The source is stored in and read from recZebraVideoId, so toString shows it under that name.
   */
  public String getSource() {
    return this.recZebraVideoId;
  }

  public PageRequestParams setSource(String source) {
    this.recZebraVideoId = source;
    return this;
  }

  public String getUserToken() {
    return this.userToken;
  }

  public String getSessionId() {
    return this.sessionId;
  }

  public String getCollectionQipuId() {
    return this.collectionQipuId;
  }

  public PageRequestParams setCollectionQipuId(String qipuId) {
    this.collectionQipuId = qipuId;
    return this;
  }

  public boolean isFromCache() {
    return this.fromCache;
  }

  public PageRequestParams setFromCache(boolean value) {
    this.fromCache = value;
    return this;
  }

  public static PageRequestParams create() {
    return new PageRequestParams();
  }

  /**
   * Without auto-play the stored homeRequest flag is returned as is. With auto-play it is true
   * only if homeRequest is set and both dynamic config switches are off: home request for launch
   * and event, and home request only for launch. For example, homeRequest true with the
   * only-for-launch switch on gives false.
   */
  public boolean isHomeRequestNeeded()
  {
    boolean homeRequest1 = false;
    if (this.autoPlay) {
      if ((this.homeRequest) && (!ServiceManager2.getDynamicConfigProvider().getDynamicConfig().getIsHomeRequestForLaunchAndEvent()) && (!ServiceManager2.getDynamicConfigProvider().getDynamicConfig().getIsHomeRequestOnlyForLaunch())) {
        homeRequest1 = true;
      }
    }
    else homeRequest1 = this.homeRequest;

    return homeRequest1;
  }

  public PageRequestParams setHomeRequest(boolean data)
  {
    this.homeRequest = data;
    return this;
  }

  public PageRequestParams setEnabled(boolean enable) {
    this.enabled = enable;
    return this;
  }

  /**
   * Lists only the ids that select page content; the flags, device id and secret are left out.
   */
  public String toString()
  {
    return "pageId=" + this.pageId + ", recBeeVideoId=" + this.recBeeVideoId + ", episodeVideoId=" + this.episodeVideoId + ", recZebraVideoId=" + this.recZebraVideoId + ", collectionQipuId=" + this.collectionQipuId;
  }

  public boolean isRefreshing() {
    return this.refreshing;
  }

  public PageRequestParams setRefreshing(boolean enable)
  {
    this.refreshing = enable;
    return this;
  }
}

/*
 * Builds, once, the shared JAPIGroup that holds this package's API items. initialize picks the
 * server host, scheme and certificate settings from the platform type and the configured server
 * name, sets a JSON Content-Type header for the whole group, and then registers 33 named items,
 * each pairing a path template and request method with a callback that supplies URL values and
 * per-request headers. getGroup only hands back what initialize built, so initialize has to run
 * first. The private add methods repeat the same item definitions one by one, and ApiNames repeats
 * the item names.
 */
package com.norlelor.tvapi.tv3.api2;

import com.norlelor.tvapi.cert.CertUtils;
import com.norlelor.tvapi.log.ApiLog;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.type.PlatformType;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroupConfig;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIInitializeDataType;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemConfig;

import java.util.HashMap;
import java.util.Map;

public final class ItvUniversalApi extends UniversalApiBase {
  /**
   * Same text as the literal tag passed to ApiLog.log in initialize.
   */
  private final String tag = "ITVUniversalApi";

  /**
   * Null until initialize runs; it is assigned only there and only while still null, which makes
   * building the group a one-time step.
   */
  private JAPIGroup group;

  /**
   * Not synchronized and does no setup of its own: it returns null if initialize has not
   * completed.
   */
  @Override
  public final JAPIGroup getGroup() {
    return this.group;
  }

  /**
   * Synchronized on this instance, so two threads calling it together cannot both see a null group
   * and build it twice; the null check turns every later call into a no-op.
   */
  @Override
  protected final synchronized void initialize() {
    if (this.group == null) {
      JAPIGroupConfig cfg;
      // Two platform branches with the same shape: a fixed test host when the server name contains
      // test, otherwise a resolved domain configured with or without a certificate.
      if (TVApiConfig.get().getPlatformType() == PlatformType.TAIWAN) {
        // Substring match: any configured server name containing test anywhere, for example
        // pretest, selects the test host.
        if (TVApiConfig.get().getServer().contains("test")) {
          // The test host gets no certificate: flag false and an empty cert path.
          cfg = new JAPIGroupConfig("10.10.10.90", "http", false, "", 2, 10000L, 15000L);
        } else {
          String urlDomainTaiwan = "twapi.ivendor.example";
          // The domain is passed through resolveHost, and the returned value, not the literal,
          // goes into the config.
          urlDomainTaiwan = resolveHost(urlDomainTaiwan);
          // The certificate only decides the flag and the path; the scheme stays http in both
          // Taiwan production configs, unlike the non-Taiwan branch below.
          if (CertUtils.certExists()) {
            cfg = new JAPIGroupConfig(urlDomainTaiwan, "http", true, CertUtils.getCertPath(), 2, 10000L, 15000L);
            ApiLog.log("ITVUniversalApi", "cert file exists");
          } else {
            cfg = new JAPIGroupConfig(urlDomainTaiwan, "http", false, "", 2, 10000L, 15000L);
          }
        }
      } else {
        // Covers every platform type other than TAIWAN, with the same substring test and its own
        // fixed test host.
        if (TVApiConfig.get().getServer().contains("test")) {
          cfg = new JAPIGroupConfig("10.16.94.198", "http", false, "", 2, 10000L, 15000L);
        } else {
          // With a certificate present this branch switches the scheme to https and passes the
          // certificate path with the flag true; without one it falls back to http, false and an
          // empty path.
          if (CertUtils.certExists()) {
            cfg = new JAPIGroupConfig(resolveHost("tvapi.vendor.example"), "https", true, CertUtils.getCertPath(), 2, 10000L, 15000L);
            ApiLog.log("ITVUniversalApi", "cert file exists");
          } else {
            cfg = new JAPIGroupConfig(resolveHost("tvapi.vendor.example"), "http", false, "", 2, 10000L, 15000L);
          }
        }
      }
      // By this point cfg is set on every path through the branches, each with the same trailing
      // 2, 10000L and 15000L. The Content-Type header set here is shared by all items, while each
      // callback adds its own headers per request.
      Map<String, String> commonHeader = new HashMap<>(1);
      commonHeader.put("Content-Type", "application/json");
      // Set before the JAPIGroup is constructed from cfg, so the group receives a config that
      // already has the header.
      cfg.commonHeader = commonHeader;

      // Built only after cfg is complete; every createAPIItem call below depends on this field
      // being non-null.
      this.group = new JAPIGroup(cfg, null, null);
      this.group.setUseStrategy(false);

      // add api funcs
      JAPIItemConfig funcsCfg = new JAPIItemConfig("api/funcs", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
      // funcs: GET on api/funcs with no %s slots, so its callback returns no URL values. Each
      // callback receives this instance, and the first argument of createAPIItem matches the
      // constant in ApiNames.
      FuncsCallback funcsCallback = new FuncsCallback(this);
      this.group.createAPIItem("funcs", funcsCfg, funcsCallback);

      // add api pageinfo
      JAPIItemConfig pageInfoCfg = new JAPIItemConfig("api/page/render?pageId=%s&pageNo=%s&pageSize=%s&u=%s&pu=%s&local=%s&deviceId=%s&area=%s&playPlatform=%s&drmEnabled=%s&pfid=2", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, true);
      // pageinfo: GET on api/page/render with ten slots, pageId through drmEnabled; pfid=2 is
      // fixed in the template and cannot be set by a caller.
      PageInfoCallback pageInfoCallback = new PageInfoCallback(this);
      this.group.createAPIItem("pageinfo", pageInfoCfg, pageInfoCallback);

      // add api activitydetail
      JAPIItemConfig activityDetailCfg = new JAPIItemConfig("api/activitydetail?uid=%s&deviceId=%s&activityType=%s&signType=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, false, true, true, false);
      // activitydetail: GET with four values, uid, deviceId, activityType and signType, in that
      // order.
      ActivityDetailCallback activityDetailCallback = new ActivityDetailCallback(this);
      this.group.createAPIItem("activitydetail", activityDetailCfg, activityDetailCallback);

      // add api getgift
      JAPIItemConfig getGiftCfg = new JAPIItemConfig("api/getgift?code=%s&uid=%s&deviceId=%s&giftId=%s&agenttype=%s&activityType=%s&signType=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_POST, false, false, 0, false, true, true, false);
      // getgift: one of three POST items; its seven values fill the query string, and unlike
      // tinyurl its callback does not override buildPostParameters.
      GetGiftCallback getGiftCallback = new GetGiftCallback(this);
      this.group.createAPIItem("getgift", getGiftCfg, getGiftCallback);

      // add api sign
      JAPIItemConfig signCfg = new JAPIItemConfig("api/sign?code=%s&uid=%s&deviceId=%s&type=%s&agenttype=%s&activityType=%s&signType=%s&t=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_POST, false, false, 0, false, true, true, false);
      // sign: POST with eight query values, code through t; like getgift, its values sit in the
      // query string of the template.
      SignCallback signCallback = new SignCallback(this);
      this.group.createAPIItem("sign", signCfg, signCallback);

      // add api episodelist
      JAPIItemConfig episodeListCfg = new JAPIItemConfig("api/episodeList/%s?pos=%s&num=%s&status=%s&drmEnabled=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
      // episode_list: the first of five values lands in the path after api/episodeList/, the rest
      // fill pos, num, status and drmEnabled.
      EpisodeListCallback episodeListCallback = new EpisodeListCallback(this);
      this.group.createAPIItem("episode_list", episodeListCfg, episodeListCallback);

      // add api pageinfo/preview
      JAPIItemConfig pageInfoPreviewCfg = new JAPIItemConfig("api/page/preview?pageId=%s&pageNo=%s&pageSize=%s&u=%s&pu=%s&local=%s&deviceId=%s&area=%s&playPlatform=%s&drmEnabled=%s&cardRelationId=%s&dataPos=%s&dataNum=%s&recPlayPlatform=%s&recSrc=%s&recEntitySource=ppc&recPayType=7&recCid=%s&recUid=%s&recPpuid=%s&recLocationMode=%s&recZebraQipuId=%s&recBeeQipuId=%s&personQipuId=%s&episodeQipuId=%s&collectionQipuId=%s&ip=%s&clientVersion=%s&uuid=%s&modId=%s&siteId=%s&branchId=%s&pfid=2", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, true);
      // pageinfo_preview: the largest template, 30 slots; recEntitySource=ppc, recPayType=7 and
      // pfid=2 are literals, so only the remaining fields come from the caller.
      PageInfoPreviewCallback pageInfoPreviewCallback = new PageInfoPreviewCallback(this);
      this.group.createAPIItem("pageinfo_preview", pageInfoPreviewCfg, pageInfoPreviewCallback);

      // add api new/dev
      JAPIItemConfig newDeviceCfg = new JAPIItemConfig("api/isNewDev?devNo=%s&prodNo=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, true);
      // new_device: two values, devNo then prodNo.
      NewDeviceCallback newDeviceCallback = new NewDeviceCallback(this);
      this.group.createAPIItem("new_device", newDeviceCfg, newDeviceCallback);

      // add api chn/list
      JAPIItemConfig chnListCfg = new JAPIItemConfig("api/chnList?pos=%s&num=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
      // chn_list: two values, pos then num.
      ChnListCallback chnListCallback = new ChnListCallback(this);
      this.group.createAPIItem("chn_list", chnListCfg, chnListCallback);

      // add api relationcard
      JAPIItemConfig relationCardCfg = new JAPIItemConfig("api/page/render?pageId=%s&u=%s&pu=%s&local=%s&deviceId=%s&playPlatform=%s&drmEnabled=%s&cardRelationId=%s&dataPos=%s&dataNum=%s&recPlayPlatform=%s&recSrc=%s&recEntitySource=ppc&recPayType=7&recCid=%s&recUid=%s&recPpuid=%s&recLocationMode=%s&recZebraQipuId=%s&recBeeQipuId=%s&personQipuId=%s&episodeQipuId=%s&collectionQipuId=%s&pfid=2", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, true);
      // relation_card: same api/page/render path as pageinfo but a different slot list, 21 values
      // with no pageNo, pageSize or area; the count is 7 base fields, 3 card fields, 2 rec fields,
      // 4 more rec fields and 5 QipuId fields.
      RelationCardCallback relationCardCallback = new RelationCardCallback(this);
      this.group.createAPIItem("relation_card", relationCardCfg, relationCardCallback);

      // add api pageinfo/detail
      JAPIItemConfig pageInfoDetailCfg = new JAPIItemConfig("api/page/render?pageId=%s&pageNo=%s&pageSize=%s&u=%s&pu=%s&local=%s&deviceId=%s&area=%s&playPlatform=%s&drmEnabled=%s&recPlayPlatform=%s&recSrc=%s&recEntitySource=ppc&recPayType=7&recCid=%s&recUid=%s&recPpuid=%s&recLocationMode=%s&recZebraQipuId=%s&recBeeQipuId=%s&personQipuId=%s&episodeQipuId=%s&collectionQipuId=%s&pfid=2", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, true);
      // pageinfo_detail: also api/page/render, 21 values: the ten pageinfo fields plus 11 rec and
      // QipuId fields, with the same ppc, 7 and pfid literals.
      PageInfoDetailCallback pageInfoDetailCallback = new PageInfoDetailCallback(this);
      this.group.createAPIItem("pageinfo_detail", pageInfoDetailCfg, pageInfoDetailCallback);

      // add api epginfo
      JAPIItemConfig epgInfoCfg = new JAPIItemConfig("api/epgInfo/%s?drmEnabled=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
      // epginfo: two values, a path segment after api/epgInfo/ and then drmEnabled.
      EpgInfoCallback epgInfoCallback = new EpgInfoCallback(this);
      this.group.createAPIItem("epginfo", epgInfoCfg, epgInfoCallback);

      // add api episodevideo
      JAPIItemConfig episodeVideoCfg = new JAPIItemConfig("api/episodeVideo/%s?pos=%s&num=%s&purchaseType=%s&drmEnabled=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
      // episode_video: five values, the first in the path after api/episodeVideo/, then pos, num,
      // purchaseType and drmEnabled.
      EpisodeVideoCallback episodeVideoCallback = new EpisodeVideoCallback(this);
      this.group.createAPIItem("episode_video", episodeVideoCfg, episodeVideoCallback);

      // add api albumList
      JAPIItemConfig albumListCfg = new JAPIItemConfig("api/albumList?u=%s&pu=%s&tagValues=%s&fromChnId=%s&chnId=%s&isPurchase=%s&purchaseType=%s&pn=%s&ps=%s&drmEnabled=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
      // album_list: ten values, u through drmEnabled, with tagValues, fromChnId and chnId in third
      // to fifth place.
      AlbumListCallback albumListCallback = new AlbumListCallback(this);
      this.group.createAPIItem("album_list", albumListCfg, albumListCallback);

      // add api search
      JAPIItemConfig searchCfg = new JAPIItemConfig("api/search?u=%s&pu=%s&key=%s&chnId=%s&isPurchase=%s&purchaseType=%s&pn=%s&ps=%s&drmEnabled=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
      // search: nine values on api/search, with key third.
      SearchCallback searchCallback = new SearchCallback(this);
      this.group.createAPIItem("search", searchCfg, searchCallback);

      // add api search intent
      JAPIItemConfig searchIntentCfg = new JAPIItemConfig("api/search?u=%s&pu=%s&chnId=%s&isPurchase=%s&purchaseType=%s&pn=%s&ps=%s&drmEnabled=%s&mode=%s&type=%s&kv=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
      // search_intent: the same api/search path registered under its own name alongside search,
      // eleven values with no key slot and mode, type and kv last.
      SearchIntentCallback searchIntentCallback = new SearchIntentCallback(this);
      this.group.createAPIItem("search_intent", searchIntentCfg, searchIntentCallback);

      // add api resource
      JAPIItemConfig resourceCfg = new JAPIItemConfig("api/res?resId=%s&pos=%s&num=%s&purchaseType=%s&drmEnabled=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
      // resource: five values, resId, pos, num, purchaseType and drmEnabled, all in the query
      // string.
      ResourceCallback resourceCallback = new ResourceCallback(this);
      this.group.createAPIItem("resource", resourceCfg, resourceCallback);

      // add api pls
      JAPIItemConfig plsCfg = new JAPIItemConfig("api/pls/%s?pos=%s&num=%s&purchaseType=%s&drmEnabled=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
      // pls: five values, the first filling the path after api/pls/.
      PlsCallback plsCallback = new PlsCallback(this);
      this.group.createAPIItem("pls", plsCfg, plsCallback);

      // add api star_videos
      JAPIItemConfig starVideosCfg = new JAPIItemConfig("api/starVideos?qipuId=%s&chnIds=%s&pn=%s&ps=%s&drmEnabled=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, false, true, true, false);
      // star_videos: five values, qipuId, chnIds, pn, ps and drmEnabled.
      StarVideosCallback starVideosCallback = new StarVideosCallback(this);
      this.group.createAPIItem("star_videos", starVideosCfg, starVideosCallback);

      // add api hot_words
      JAPIItemConfig hotWordsCfg = new JAPIItemConfig("api/hotWords?u=%s&pu=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, false, true, true, false);
      // hot_words: two values, u and pu.
      HotWordsCallback hotWordsCallback = new HotWordsCallback(this);
      this.group.createAPIItem("hot_words", hotWordsCfg, hotWordsCallback);

      // add api suggest
      JAPIItemConfig suggestCfg = new JAPIItemConfig("api/suggest?u=%s&pu=%s&key=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, false, true, true, false);
      // suggest: three values, u, pu and key.
      SuggestCallback suggestCallback = new SuggestCallback(this);
      this.group.createAPIItem("suggest", suggestCfg, suggestCallback);

      // add api rec_message
      JAPIItemConfig recMessageCfg = new JAPIItemConfig("api/recMessage?deviceId=%s&passportId=%s&playPlatform=%s&purchaseType=%s&drmEnabled=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, false, true, true, false);
      // rec_message: five values starting with deviceId and passportId.
      RecMessageCallback recMessageCallback = new RecMessageCallback(this);
      this.group.createAPIItem("rec_message", recMessageCfg, recMessageCallback);

      // add api upgrade
      JAPIItemConfig hostUpdateCfg = new JAPIItemConfig("api/upgrade?opVer=%s&chip=%s&platformModel=%s&productModel=%s&mem=%s&sdkVer=%s&apkVer=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
      // host_update: seven device values, opVer, chip, platformModel, productModel, mem, sdkVer
      // and apkVer, in that order.
      HostUpdateCallback hostUpdateCallback = new HostUpdateCallback(this);
      this.group.createAPIItem("host_update", hostUpdateCfg, hostUpdateCallback);

      // add api pluginupgrade
      JAPIItemConfig pluginUpdateCfg = new JAPIItemConfig("api/pluginupgrade?opVer=%s&chip=%s&platformModel=%s&productModel=%s&mem=%s&sdkVer=%s&pluginKeys=%s&apkVer=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
      // plugin_update: the host_update list with pluginKeys inserted before apkVer, so eight
      // values with apkVer last.
      PluginUpdateCallback pluginUpdateCallback = new PluginUpdateCallback(this);
      this.group.createAPIItem("plugin_update", pluginUpdateCfg, pluginUpdateCallback);

      // add api confs
      JAPIItemConfig confsCfg = new JAPIItemConfig("api/confs?deviceId=%s&uid=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, false, true, true, false);
      // confs: two values, deviceId then uid.
      ConfsCallback confsCallback = new ConfsCallback(this);
      this.group.createAPIItem("confs", confsCfg, confsCallback);

      // add api pre_pic
      JAPIItemConfig prePicCfg = new JAPIItemConfig("api/prePic?qipuId=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
      // pre_pic: one value, qipuId.
      PrePicCallback prePicCallback = new PrePicCallback(this);
      this.group.createAPIItem("pre_pic", prePicCfg, prePicCallback);

      // add api recommend
      JAPIItemConfig recommendCfg = new JAPIItemConfig("api/recommend/%s?area=%s&playPlatform=%s&entitySource=ppc&payType=%s&cid=%s&uid=%s&ppuid=%s&recLocationMode=%s&purchaseType=%s&num=%s&drmEnabled=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
      // recommend: eleven values; the first is a path segment after api/recommend/, and
      // entitySource=ppc is fixed, so the second value is area and the fourth is payType.
      RecommendCallback recommendCallback = new RecommendCallback(this);
      this.group.createAPIItem("recommend", recommendCfg, recommendCallback);

      // add api imgDocs
      JAPIItemConfig imgDocsCfg = new JAPIItemConfig("api/imgDocs", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, true);
      // img_docs: GET on a bare path with no values; its callback returns null for URL parameters.
      ImgDocsCallback imgDocsCallback = new ImgDocsCallback(this);
      this.group.createAPIItem("img_docs", imgDocsCfg, imgDocsCallback);

      // add api epg_updates
      JAPIItemConfig epgUpdatesCfg = new JAPIItemConfig("api/epgUpdates?qipuIds=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, true);
      // epg_updates: one value, qipuIds.
      EpgUpdatesCallback epgUpdatesCallback = new EpgUpdatesCallback(this);
      this.group.createAPIItem("epg_updates", epgUpdatesCfg, epgUpdatesCallback);

      // add api upgrade/ota
      JAPIItemConfig hostUpdateOtaCfg = new JAPIItemConfig("api/ota/upgrade?opVer=%s&chip=%s&platformModel=%s&productModel=%s&mem=%s&sdkVer=%s&apkVer=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
      // host_update_ota: same seven values as host_update, under api/ota/ instead.
      HostUpdateOtaCallback hostUpdateOtaCallback = new HostUpdateOtaCallback(this);
      this.group.createAPIItem("host_update_ota", hostUpdateOtaCfg, hostUpdateOtaCallback);

      // add api pluginupdate/ota
      JAPIItemConfig pluginUpdateOtaCfg = new JAPIItemConfig("api/ota/pluginupgrade?opVer=%s&chip=%s&platformModel=%s&productModel=%s&mem=%s&sdkVer=%s&pluginKeys=%s&apkVer=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
      // plugin_update_ota: same eight values as plugin_update, under api/ota/.
      PluginUpdateOtaCallback pluginUpdateOtaCallback = new PluginUpdateOtaCallback(this);
      this.group.createAPIItem("plugin_update_ota", pluginUpdateOtaCfg, pluginUpdateOtaCallback);

      // add api watchAsYouLike
      JAPIItemConfig watchAsYouLikeCfg = new JAPIItemConfig("api/watchAsYouLike?deviceId=%s&passportId=%s&playPlatform=%s&purchaseType=%s&drmEnabled=%s&requestType=%s&sessionId=%s&userActions=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
      // watch_as_you_like: eight values, ending with requestType, sessionId and userActions.
      WatchAsYouLikeCallback watchAsYouLikeCallback = new WatchAsYouLikeCallback(this);
      this.group.createAPIItem("watch_as_you_like", watchAsYouLikeCfg, watchAsYouLikeCallback);

      // add api tinyurl
      JAPIItemConfig tinyUrlCfg = new JAPIItemConfig("api/tinyurl", JAPIInitializeDataType.APIRequestType.APIRequestType_POST, false, false, 0, true, true, true, true);
      // tinyurl: POST on a bare path; its callback turns two values into a JSON body and sends
      // only a Request-Id header.
      TinyUrlCallback tinyUrlCallback = new TinyUrlCallback(this);
      this.group.createAPIItem("tinyurl", tinyUrlCfg, tinyUrlCallback);
    }
  }

  /**
   * Registers epg_updates with the same template, flags and callback as initialize does;
   * this.group must already be built, or the call below throws a NullPointerException.
   */
  private void addEpgUpdatesItem() {
    // add api epg_updates
    JAPIItemConfig epgUpdatesCfg = new JAPIItemConfig("api/epgUpdates?qipuIds=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, true);
    EpgUpdatesCallback epgUpdatesCallback = new EpgUpdatesCallback(this);
    this.group.createAPIItem("epg_updates", epgUpdatesCfg, epgUpdatesCallback);
  }

  /**
   * Same definition as the funcs block in initialize; needs a built group.
   */
  private void addFuncsItem() {
    // add api funcs
    JAPIItemConfig funcsCfg = new JAPIItemConfig("api/funcs", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
    FuncsCallback funcsCallback = new FuncsCallback(this);
    this.group.createAPIItem("funcs", funcsCfg, funcsCallback);
  }

  /**
   * Same definition as the img_docs block in initialize; needs a built group.
   */
  private void addImgDocsItem() {
    // add api imgDocs
    JAPIItemConfig imgDocsCfg = new JAPIItemConfig("api/imgDocs", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, true);
    ImgDocsCallback imgDocsCallback = new ImgDocsCallback(this);
    this.group.createAPIItem("img_docs", imgDocsCfg, imgDocsCallback);
  }

  /**
   * Same definition as the pageinfo block in initialize, ten slots; needs a built group.
   */
  private void addPageInfoItem() {
    // add api pageinfo
    JAPIItemConfig pageInfoCfg = new JAPIItemConfig("api/page/render?pageId=%s&pageNo=%s&pageSize=%s&u=%s&pu=%s&local=%s&deviceId=%s&area=%s&playPlatform=%s&drmEnabled=%s&pfid=2", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, true);
    PageInfoCallback pageInfoCallback = new PageInfoCallback(this);
    this.group.createAPIItem("pageinfo", pageInfoCfg, pageInfoCallback);
  }

  /**
   * Same definition as the pageinfo_detail block, 21 slots; needs a built group.
   */
  private void addPageInfoDetailItem() {
    // add api pageinfo/detail
    JAPIItemConfig pageInfoDetailCfg = new JAPIItemConfig("api/page/render?pageId=%s&pageNo=%s&pageSize=%s&u=%s&pu=%s&local=%s&deviceId=%s&area=%s&playPlatform=%s&drmEnabled=%s&recPlayPlatform=%s&recSrc=%s&recEntitySource=ppc&recPayType=7&recCid=%s&recUid=%s&recPpuid=%s&recLocationMode=%s&recZebraQipuId=%s&recBeeQipuId=%s&personQipuId=%s&episodeQipuId=%s&collectionQipuId=%s&pfid=2", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, true);
    PageInfoDetailCallback pageInfoDetailCallback = new PageInfoDetailCallback(this);
    this.group.createAPIItem("pageinfo_detail", pageInfoDetailCfg, pageInfoDetailCallback);
  }

  /**
   * Same definition as the relation_card block, 21 slots; needs a built group.
   */
  private void addRelationCardItem() {
    // add api relationcard
    JAPIItemConfig relationCardCfg = new JAPIItemConfig("api/page/render?pageId=%s&u=%s&pu=%s&local=%s&deviceId=%s&playPlatform=%s&drmEnabled=%s&cardRelationId=%s&dataPos=%s&dataNum=%s&recPlayPlatform=%s&recSrc=%s&recEntitySource=ppc&recPayType=7&recCid=%s&recUid=%s&recPpuid=%s&recLocationMode=%s&recZebraQipuId=%s&recBeeQipuId=%s&personQipuId=%s&episodeQipuId=%s&collectionQipuId=%s&pfid=2", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, true);
    RelationCardCallback relationCardCallback = new RelationCardCallback(this);
    this.group.createAPIItem("relation_card", relationCardCfg, relationCardCallback);
  }

  /**
   * Same definition as the pageinfo_preview block, 30 slots; needs a built group.
   */
  private void addPageInfoPreviewItem() {
    // add api pageinfo/preview
    JAPIItemConfig pageInfoPreviewCfg = new JAPIItemConfig("api/page/preview?pageId=%s&pageNo=%s&pageSize=%s&u=%s&pu=%s&local=%s&deviceId=%s&area=%s&playPlatform=%s&drmEnabled=%s&cardRelationId=%s&dataPos=%s&dataNum=%s&recPlayPlatform=%s&recSrc=%s&recEntitySource=ppc&recPayType=7&recCid=%s&recUid=%s&recPpuid=%s&recLocationMode=%s&recZebraQipuId=%s&recBeeQipuId=%s&personQipuId=%s&episodeQipuId=%s&collectionQipuId=%s&ip=%s&clientVersion=%s&uuid=%s&modId=%s&siteId=%s&branchId=%s&pfid=2", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, true);
    PageInfoPreviewCallback pageInfoPreviewCallback = new PageInfoPreviewCallback(this);
    this.group.createAPIItem("pageinfo_preview", pageInfoPreviewCfg, pageInfoPreviewCallback);
  }

  /**
   * Same definition as the activitydetail block; needs a built group.
   */
  private void addActivityDetailItem() {
    // add api activitydetail
    JAPIItemConfig activityDetailCfg = new JAPIItemConfig("api/activitydetail?uid=%s&deviceId=%s&activityType=%s&signType=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, false, true, true, false);
    ActivityDetailCallback activityDetailCallback = new ActivityDetailCallback(this);
    this.group.createAPIItem("activitydetail", activityDetailCfg, activityDetailCallback);
  }

  /**
   * Same definition as the getgift POST block; needs a built group.
   */
  private void addGetGiftItem() {
    // add api getgift
    JAPIItemConfig getGiftCfg = new JAPIItemConfig("api/getgift?code=%s&uid=%s&deviceId=%s&giftId=%s&agenttype=%s&activityType=%s&signType=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_POST, false, false, 0, false, true, true, false);
    GetGiftCallback getGiftCallback = new GetGiftCallback(this);
    this.group.createAPIItem("getgift", getGiftCfg, getGiftCallback);
  }

  /**
   * Same definition as the sign POST block; needs a built group.
   */
  private void addSignItem() {
    // add api sign
    JAPIItemConfig signCfg = new JAPIItemConfig("api/sign?code=%s&uid=%s&deviceId=%s&type=%s&agenttype=%s&activityType=%s&signType=%s&t=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_POST, false, false, 0, false, true, true, false);
    SignCallback signCallback = new SignCallback(this);
    this.group.createAPIItem("sign", signCfg, signCallback);
  }

  /**
   * Same definition as the episode_list block; needs a built group.
   */
  private void addEpisodeListItem() {
    // add api episodelist
    JAPIItemConfig episodeListCfg = new JAPIItemConfig("api/episodeList/%s?pos=%s&num=%s&status=%s&drmEnabled=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
    EpisodeListCallback episodeListCallback = new EpisodeListCallback(this);
    this.group.createAPIItem("episode_list", episodeListCfg, episodeListCallback);
  }

  /**
   * Same definition as the episode_video block; needs a built group.
   */
  private void addEpisodeVideoItem() {
    // add api episodevideo
    JAPIItemConfig episodeVideoCfg = new JAPIItemConfig("api/episodeVideo/%s?pos=%s&num=%s&purchaseType=%s&drmEnabled=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
    EpisodeVideoCallback episodeVideoCallback = new EpisodeVideoCallback(this);
    this.group.createAPIItem("episode_video", episodeVideoCfg, episodeVideoCallback);
  }

  /**
   * Same definition as the new_device block; needs a built group.
   */
  private void addNewDeviceItem() {
    // add api new/dev
    JAPIItemConfig newDeviceCfg = new JAPIItemConfig("api/isNewDev?devNo=%s&prodNo=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, true);
    NewDeviceCallback newDeviceCallback = new NewDeviceCallback(this);
    this.group.createAPIItem("new_device", newDeviceCfg, newDeviceCallback);
  }

  /**
   * Same definition as the chn_list block; needs a built group.
   */
  private void addChnListItem() {
    // add api chn/list
    JAPIItemConfig chnListCfg = new JAPIItemConfig("api/chnList?pos=%s&num=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
    ChnListCallback chnListCallback = new ChnListCallback(this);
    this.group.createAPIItem("chn_list", chnListCfg, chnListCallback);
  }

  /**
   * Same definition as the epginfo block; needs a built group.
   */
  private void addEpgInfoItem() {
    // add api epginfo
    JAPIItemConfig epgInfoCfg = new JAPIItemConfig("api/epgInfo/%s?drmEnabled=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
    EpgInfoCallback epgInfoCallback = new EpgInfoCallback(this);
    this.group.createAPIItem("epginfo", epgInfoCfg, epgInfoCallback);
  }

  /**
   * Same definition as the album_list block; needs a built group.
   */
  private void addAlbumListItem() {
    // add api albumList
    JAPIItemConfig albumListCfg = new JAPIItemConfig("api/albumList?u=%s&pu=%s&tagValues=%s&fromChnId=%s&chnId=%s&isPurchase=%s&purchaseType=%s&pn=%s&ps=%s&drmEnabled=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
    AlbumListCallback albumListCallback = new AlbumListCallback(this);
    this.group.createAPIItem("album_list", albumListCfg, albumListCallback);
  }

  /**
   * Same definition as the search block; needs a built group.
   */
  private void addSearchItem() {
    // add api search
    JAPIItemConfig searchCfg = new JAPIItemConfig("api/search?u=%s&pu=%s&key=%s&chnId=%s&isPurchase=%s&purchaseType=%s&pn=%s&ps=%s&drmEnabled=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
    SearchCallback searchCallback = new SearchCallback(this);
    this.group.createAPIItem("search", searchCfg, searchCallback);
  }

  /**
   * Same definition as the search_intent block; needs a built group.
   */
  private void addSearchIntentItem() {
    // add api search intent
    JAPIItemConfig searchIntentCfg = new JAPIItemConfig("api/search?u=%s&pu=%s&chnId=%s&isPurchase=%s&purchaseType=%s&pn=%s&ps=%s&drmEnabled=%s&mode=%s&type=%s&kv=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
    SearchIntentCallback searchIntentCallback = new SearchIntentCallback(this);
    this.group.createAPIItem("search_intent", searchIntentCfg, searchIntentCallback);
  }

  /**
   * Same definition as the resource block; needs a built group.
   */
  private void addResourceItem() {
    // add api resource
    JAPIItemConfig resourceCfg = new JAPIItemConfig("api/res?resId=%s&pos=%s&num=%s&purchaseType=%s&drmEnabled=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
    ResourceCallback resourceCallback = new ResourceCallback(this);
    this.group.createAPIItem("resource", resourceCfg, resourceCallback);
  }

  /**
   * Same definition as the pls block; needs a built group.
   */
  private void addPlsItem() {
    // add api pls
    JAPIItemConfig plsCfg = new JAPIItemConfig("api/pls/%s?pos=%s&num=%s&purchaseType=%s&drmEnabled=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
    PlsCallback plsCallback = new PlsCallback(this);
    this.group.createAPIItem("pls", plsCfg, plsCallback);
  }

  /**
   * Same definition as the star_videos block; needs a built group.
   */
  private void addStarVideosItem() {
    // add api star_videos
    JAPIItemConfig starVideosCfg = new JAPIItemConfig("api/starVideos?qipuId=%s&chnIds=%s&pn=%s&ps=%s&drmEnabled=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, false, true, true, false);
    StarVideosCallback starVideosCallback = new StarVideosCallback(this);
    this.group.createAPIItem("star_videos", starVideosCfg, starVideosCallback);
  }

  /**
   * Same definition as the hot_words block; needs a built group.
   */
  private void addHotWordsItem() {
    // add api hot_words
    JAPIItemConfig hotWordsCfg = new JAPIItemConfig("api/hotWords?u=%s&pu=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, false, true, true, false);
    HotWordsCallback hotWordsCallback = new HotWordsCallback(this);
    this.group.createAPIItem("hot_words", hotWordsCfg, hotWordsCallback);
  }

  /**
   * Same definition as the suggest block; needs a built group.
   */
  private void addSuggestItem() {
    // add api suggest
    JAPIItemConfig suggestCfg = new JAPIItemConfig("api/suggest?u=%s&pu=%s&key=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, false, true, true, false);
    SuggestCallback suggestCallback = new SuggestCallback(this);
    this.group.createAPIItem("suggest", suggestCfg, suggestCallback);
  }

  /**
   * Same definition as the rec_message block; needs a built group.
   */
  private void addRecMessageItem() {
    // add api rec_message
    JAPIItemConfig recMessageCfg = new JAPIItemConfig("api/recMessage?deviceId=%s&passportId=%s&playPlatform=%s&purchaseType=%s&drmEnabled=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, false, true, true, false);
    RecMessageCallback recMessageCallback = new RecMessageCallback(this);
    this.group.createAPIItem("rec_message", recMessageCfg, recMessageCallback);
  }

  /**
   * Same definition as the host_update_ota block; needs a built group.
   */
  private void addHostUpdateOtaItem() {
    // add api upgrade/ota
    JAPIItemConfig hostUpdateOtaCfg = new JAPIItemConfig("api/ota/upgrade?opVer=%s&chip=%s&platformModel=%s&productModel=%s&mem=%s&sdkVer=%s&apkVer=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
    HostUpdateOtaCallback hostUpdateOtaCallback = new HostUpdateOtaCallback(this);
    this.group.createAPIItem("host_update_ota", hostUpdateOtaCfg, hostUpdateOtaCallback);
  }

  /**
   * Same definition as the host_update block; needs a built group.
   */
  private void addHostUpdateItem() {
    // add api upgrade
    JAPIItemConfig hostUpdateCfg = new JAPIItemConfig("api/upgrade?opVer=%s&chip=%s&platformModel=%s&productModel=%s&mem=%s&sdkVer=%s&apkVer=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
    HostUpdateCallback hostUpdateCallback = new HostUpdateCallback(this);
    this.group.createAPIItem("host_update", hostUpdateCfg, hostUpdateCallback);
  }

  /**
   * Same definition as the plugin_update block; needs a built group.
   */
  private void addPluginUpdateItem() {
    // add api pluginupgrade
    JAPIItemConfig pluginUpdateCfg = new JAPIItemConfig("api/pluginupgrade?opVer=%s&chip=%s&platformModel=%s&productModel=%s&mem=%s&sdkVer=%s&pluginKeys=%s&apkVer=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
    PluginUpdateCallback pluginUpdateCallback = new PluginUpdateCallback(this);
    this.group.createAPIItem("plugin_update", pluginUpdateCfg, pluginUpdateCallback);
  }

  /**
   * Same definition as the plugin_update_ota block; needs a built group.
   */
  private void addPluginUpdateOtaItem() {
    // add api pluginupdate/ota
    JAPIItemConfig pluginUpdateOtaCfg = new JAPIItemConfig("api/ota/pluginupgrade?opVer=%s&chip=%s&platformModel=%s&productModel=%s&mem=%s&sdkVer=%s&pluginKeys=%s&apkVer=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
    PluginUpdateOtaCallback pluginUpdateOtaCallback = new PluginUpdateOtaCallback(this);
    this.group.createAPIItem("plugin_update_ota", pluginUpdateOtaCfg, pluginUpdateOtaCallback);
  }

  /**
   * Same definition as the confs block; needs a built group.
   */
  private void addConfsItem() {
    // add api confs
    JAPIItemConfig confsCfg = new JAPIItemConfig("api/confs?deviceId=%s&uid=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, false, true, true, false);
    ConfsCallback confsCallback = new ConfsCallback(this);
    this.group.createAPIItem("confs", confsCfg, confsCallback);
  }

  /**
   * Same definition as the pre_pic block; needs a built group.
   */
  private void addPrePicItem() {
    // add api pre_pic
    JAPIItemConfig prePicCfg = new JAPIItemConfig("api/prePic?qipuId=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
    PrePicCallback prePicCallback = new PrePicCallback(this);
    this.group.createAPIItem("pre_pic", prePicCfg, prePicCallback);
  }

  /**
   * Same definition as the recommend block; needs a built group.
   */
  private void addRecommendItem() {
    // add api recommend
    JAPIItemConfig recommendCfg = new JAPIItemConfig("api/recommend/%s?area=%s&playPlatform=%s&entitySource=ppc&payType=%s&cid=%s&uid=%s&ppuid=%s&recLocationMode=%s&purchaseType=%s&num=%s&drmEnabled=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
    RecommendCallback recommendCallback = new RecommendCallback(this);
    this.group.createAPIItem("recommend", recommendCfg, recommendCallback);
  }

  /**
   * Same definition as the watch_as_you_like block; needs a built group.
   */
  private void addWatchAsYouLikeItem() {
    // add api watchAsYouLike
    JAPIItemConfig watchAsYouLikeCfg = new JAPIItemConfig("api/watchAsYouLike?deviceId=%s&passportId=%s&playPlatform=%s&purchaseType=%s&drmEnabled=%s&requestType=%s&sessionId=%s&userActions=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
    WatchAsYouLikeCallback watchAsYouLikeCallback = new WatchAsYouLikeCallback(this);
    this.group.createAPIItem("watch_as_you_like", watchAsYouLikeCfg, watchAsYouLikeCallback);
  }

  /**
   * Same definition as the tinyurl POST block; needs a built group.
   */
  private void addTinyUrlItem() {
    // add api tinyurl
    JAPIItemConfig tinyUrlCfg = new JAPIItemConfig("api/tinyurl", JAPIInitializeDataType.APIRequestType.APIRequestType_POST, false, false, 0, true, true, true, true);
    TinyUrlCallback tinyUrlCallback = new TinyUrlCallback(this);
    this.group.createAPIItem("tinyurl", tinyUrlCfg, tinyUrlCallback);
  }

  /**
   * Holds the 33 item names, each equal to the first argument of the matching createAPIItem call;
   * the fields are private, so only code within ItvUniversalApi, including this class, can read
   * them.
   */
  public static final class ApiNames {
    private static String prePic = "pre_pic";
    private static String recommend = "recommend";
    private static String epgUpdates = "epg_updates";
    private static String hostUpdateOta = "host_update_ota";
    private static String pluginUpdateOta = "plugin_update_ota";
    private static String watchAsYouLike = "watch_as_you_like";
    private static String tinyUrl = "tinyurl";
    private static String pageInfo = "pageinfo";
    private static String activityDetail = "activitydetail";
    private static String getGift = "getgift";
    private static String sign = "sign";
    private static String episodeList = "episode_list";
    private static String episodeVideo = "episode_video";
    private static String pageInfoPreview = "pageinfo_preview";
    private static String newDevice = "new_device";
    private static String chnList = "chn_list";
    private static String relationCard = "relation_card";

    private static String pageInfoDetail = "pageinfo_detail";

    private static String epgInfo = "epginfo";
    private static String funcs = "funcs";
    private static String imgDocs = "img_docs";
    private static String albumList = "album_list";

    private static String search = "search";
    private static String searchIntent = "search_intent";
    private static String resource = "resource";
    private static String pls = "pls";
    private static String starVideos = "star_videos";
    private static String hotWords = "hot_words";
    private static String suggest = "suggest";
    private static String recMessage = "rec_message";

    private static String hostUpdate = "host_update";
    private static String pluginUpdate = "plugin_update";

    private static String confs = "confs";
  }
}

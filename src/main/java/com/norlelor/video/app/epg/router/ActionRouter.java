package com.norlelor.video.app.epg.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.download.DownloaderAPI;
import com.norlelor.download.base.FileRequest;
import com.norlelor.sdk.player.PlayParams;
import com.norlelor.sdk.player.SourceType;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv2.model.Channel;
import com.norlelor.tvapi.vrs.IVrsCallback;
import com.norlelor.tvapi.vrs.model.ChannelCarousel;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.api.ApiResult;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.home.data.pingback.PingbackHelper;
import com.norlelor.video.app.epg.home.data.pingback.TagPingbackUtils;
import com.norlelor.video.app.epg.home.data.provider.TabProvider;
import com.norlelor.video.app.epg.home.pingback2.PromotionPingback;
import com.norlelor.video.app.epg.home.promotion.data.PromotionManager;
import com.norlelor.video.app.epg.home.utils.AppLauncherUtils;
import com.norlelor.video.app.epg.home.widget.menufloatlayer.MenuFloatLayerSettingActivity;
import com.norlelor.video.app.epg.settings.statement.StatementActivity;
import com.norlelor.video.app.epg.ui.albumlist.AlbumListLauncher;
import com.norlelor.video.app.epg.ui.albumlist.utils.AppStartUtils;
import com.norlelor.video.app.epg.ui.albumlist.utils.ChannelUtils;
import com.norlelor.video.app.epg.ui.allview.AllViewLauncher;
import com.norlelor.video.app.epg.ui.applist.AppListLauncher;
import com.norlelor.video.app.epg.ui.imsg.MsgCenterActivity;
import com.norlelor.video.app.epg.ui.search.SearchLauncher;
import com.norlelor.video.app.epg.ui.setting.ConcernWeChatActivity;
import com.norlelor.video.app.epg.ui.setting.utils.SettingUtils;
import com.norlelor.video.app.epg.ui.setting.utils.UpgradeUtils;
import com.norlelor.video.app.epg.ui.solotab.SoloTabLauncher;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.SysPropUtils;
import com.norlelor.video.lib.share.check.ActionChecker;
import com.norlelor.video.lib.share.common.model.TabDataItem;
import com.norlelor.video.lib.share.common.model.player.BasePlayParamBuilder;
import com.norlelor.video.lib.share.common.model.player.CarouselPlayParamBuilder;
import com.norlelor.video.lib.share.common.model.player.LivePlayParamBuilder;
import com.norlelor.video.lib.share.common.model.player.NewsDetailPlayParamBuilder;
import com.norlelor.video.lib.share.common.model.player.NewsParams;
import com.norlelor.video.lib.share.common.widget.ToastHelper;
import com.norlelor.video.lib.share.ifimpl.logrecord.utils.LogRecordUtils;
import com.norlelor.video.lib.share.ifmanager.ServiceManager;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload.PromotionAppInfo;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload.PromotionMessage;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.DailyLabelModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.multisubject.IMultiSubjectInfoModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.PingbackPage;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebIntentParams;
import com.norlelor.video.lib.share.pingback.HomeAdPingbackModel;
import com.norlelor.video.lib.share.pingback.IncomeSrcUtils;
import com.norlelor.video.lib.share.pingback.PingbackPageUtils;
import com.norlelor.video.lib.share.pingback.ResGroupPingbackHelper;
import com.norlelor.video.lib.share.project.ProjectManager;
import com.norlelor.video.lib.share.uikit2.action.Action;
import com.norlelor.video.lib.share.uikit2.action.data.AppJumpData;
import com.norlelor.video.lib.share.uikit2.action.data.DailyNewsJumpData;
import com.norlelor.video.lib.share.uikit2.action.data.HistoryJumpData;
import com.norlelor.video.lib.share.uikit2.action.data.LoginJumpData;
import com.norlelor.video.lib.share.uikit2.action.data.StarActionData;
import com.norlelor.video.lib.share.uikit2.action.router.BaseActionRouter;
import com.norlelor.video.lib.share.uikit2.action.server.data.ActionRouterDataAdapter;
import com.norlelor.video.lib.share.uikit2.action.server.data.CMSModel;
import com.norlelor.video.lib.share.uikit2.action.server.data.CarouselPlayParamFactory;
import com.norlelor.video.lib.share.uikit2.action.server.data.ChannelModel;
import com.norlelor.video.lib.share.uikit2.action.server.data.PlayListData;
import com.norlelor.video.lib.share.uikit2.loader.data.BannerAd;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.utils.ActivityExitUtils;
import com.norlelor.video.lib.share.utils.MultiSubjectUtils;
import com.norlelor.video.lib.share.utils.ResUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The nested routers hold no state of their own; the only static state is the debug flag, which
 * gates the extra log lines throughout.
 */
public class ActionRouter extends BaseActionRouter
{
  public static final String TAG = ActionRouter.class.getSimpleName();
  /**
   * Read once when the class loads, from the key log.action.router.debug; only the value 1 turns
   * the flag on, and nothing here assigns it again afterwards.
   */
  private static boolean debugEnabled = SysPropUtils.getInt("log.action.router.debug", 0) == 1;

  /**
   * Returns null for a null ad; callers that use the result then fall back to empty strings, or to
   * -1024 for the web enter type. For any other ad its fields are not read: enter type 16, the
   * "ad_jump" sources and an empty buy source are fixed, and only the two tab sources vary.
   */
  private static HomeAdPingbackModel buildBannerImageAdPingback(BannerAd paramBannerAd)
  {
    HomeAdPingbackModel localHomeAdPingbackModel;
    if (paramBannerAd == null)
    {
      if (debugEnabled)
        LogUtils.d(TAG, "onClickForBannerImageAd, Banner image ad item data is null");
      localHomeAdPingbackModel = null;
    }
    else
    {
      localHomeAdPingbackModel = new HomeAdPingbackModel();
      localHomeAdPingbackModel.setH5EnterType(16);
      localHomeAdPingbackModel.setH5From("ad_jump");
      localHomeAdPingbackModel.setPlFrom("ad_jump");
      localHomeAdPingbackModel.setVideoFrom("ad_jump");
      // The tab name is read at click time, so a current tab named rec gives "tab_rec" for both
      // the video and the carousel tab source.
      localHomeAdPingbackModel.setVideoTabSource("tab_" + PingbackHelper.getInstance().getTabName());
      localHomeAdPingbackModel.setVideoBuySource("");
      localHomeAdPingbackModel.setCarouselFrom("ad_jump");
      localHomeAdPingbackModel.setCarouselTabSource("tab_" + PingbackHelper.getInstance().getTabName());
    }
    return localHomeAdPingbackModel;
  }

  /**
   * Chosen by callers when the ad type is "mobile_focus"; it fills the same fixed values as the
   * banner builder, including "tab_" plus the current tab name, and differs only in the text
   * logged for a null ad.
   */
  private static HomeAdPingbackModel buildFocusImageAdPingback(BannerAd paramBannerAd)
  {
    HomeAdPingbackModel localHomeAdPingbackModel;
    if (paramBannerAd == null)
    {
      if (debugEnabled)
        LogUtils.d(TAG, "onClickForFocusImageAd, focus image ad item data is null");
      localHomeAdPingbackModel = null;
    }
    else
    {
      localHomeAdPingbackModel = new HomeAdPingbackModel();
      localHomeAdPingbackModel.setH5EnterType(16);
      localHomeAdPingbackModel.setH5From("ad_jump");
      localHomeAdPingbackModel.setPlFrom("ad_jump");
      localHomeAdPingbackModel.setVideoFrom("ad_jump");
      localHomeAdPingbackModel.setVideoTabSource("tab_" + PingbackHelper.getInstance().getTabName());
      localHomeAdPingbackModel.setVideoBuySource("");
      localHomeAdPingbackModel.setCarouselFrom("ad_jump");
      localHomeAdPingbackModel.setCarouselTabSource("tab_" + PingbackHelper.getInstance().getTabName());
    }
    return localHomeAdPingbackModel;
  }

  private static String buildUrl(Action paramAction)
  {
    StringBuilder localStringBuilder = new StringBuilder(paramAction.scheme);
    localStringBuilder.append("://");
    localStringBuilder.append(paramAction.host).append(File.separator).append(paramAction.path);
    return localStringBuilder.toString();
  }

  /**
   * Shared by the branches that cannot produce a page from the path or ad data; the duration
   * argument is 3000.
   */
  private static void showClickErrorToast(Context paramContext)
  {
    ToastHelper.showToastRes(paramContext, R.string.screen_saver_click_error_hint, 3000);
  }

  /**
   * Entry point from BaseActionRouter: the action is flattened to a URI string and parsed back, so
   * actions and ready-made URIs go through the same routing in routeUri.
   */
  @Override
  public void dispatch(Context paramContext, Action paramAction, Object paramObject1, Object paramObject2, Object... paramArrayOfObject)
  {
    routeUri(paramContext, Uri.parse(buildUrl(paramAction)), paramObject1, paramObject2, paramArrayOfObject);
  }

  /**
   * Public so a caller can route a URI it already has. Any exception thrown while routing, such as
   * a ClassCastException when the data is not a JSONObject or a NumberFormatException from a
   * numeric id, is printed and swallowed, so the user sees no page and no toast from this method.
   */
  public void routeUri(Context paramContext, Uri paramUri, Object paramObject1, Object paramObject2, Object... paramArrayOfObject)
  {
    try
    {
      dispatchScheme(paramContext, paramUri, paramObject1, paramObject2, paramArrayOfObject);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * Only the schemes "detail" and "global" are handled; any other scheme, or a URI with no scheme
   * where getScheme returns null, only logs an error.
   */
  private void dispatchScheme(Context paramContext, Uri paramUri, Object paramObject1, Object paramObject2, Object... paramArrayOfObject)
  {
    String str = paramUri.getScheme();
    if (debugEnabled)
      Log.d(TAG, "Full path:" + paramUri.toString());
    if ("detail".equals(str))
      DetailRouter.route(paramContext, paramUri, paramObject1, paramObject2, paramArrayOfObject);
    else if ("global".equals(str))
      GlobalRouter.route(paramContext, paramUri, paramObject1, paramObject2, paramArrayOfObject);
    else
      Log.e(TAG, "Please check your action struct");
  }

  private static class DetailRouter
  {
    /**
     * With no path segments it shows the click-error toast and stops. paramObject1 is expected to
     * be a fastjson JSONObject or null; it is turned into JSON text once here, and the branches
     * below parse that text into their own models.
     */
    public static void route(Context paramContext, Uri paramUri, Object paramObject1, Object paramObject2, Object... paramArrayOfObject)
    {
      List<String> localList = paramUri.getPathSegments();
      if (ListUtils.getCount(localList) < 1)
      {
        ActionRouter.showClickErrorToast(paramContext);
        return;
      }
      String str1 = localList.get(0);
      String str4 = null;
      if (paramObject1 != null)
      {
        // A value of any other type throws ClassCastException here, which routeUri catches, so
        // nothing opens.
        str4 = ((JSONObject)paramObject1).toJSONString();
        Log.d(ActionRouter.TAG, "data: " + str4);
      }
      else
      {
        // Null data is only logged and routing goes on, since pages such as search, message center
        // and the settings pages read no data.
        Log.e(ActionRouter.TAG, "Please check your json data!");
      }
      // App and local setting pages skip the check; every other page, and news details, must pass it
      if ((!"app_list".equals(str1) && !"apptore_detail".equals(str1) && !"outer_call".equals(str1)
          && !"app_launcher".equals(str1) && !"setting_main".equals(str1) && !"tab_manager".equals(str1)
          && !"about".equals(str1) && !"concern_we_chat".equals(str1) && !"menu_setting".equals(str1))
          || "news_detail".equals(str1))
      {
        // check() runs before isPassed() is read, so the result applies to this click; when it
        // fails the method returns without opening a page or showing a toast of its own.
        ActionChecker.getInstance().check(paramContext);
        if (!ActionChecker.getInstance().isPassed())
          return;
      }
      if ("album_detail".equals(str1))
      {
        // An empty second segment means card data from the EPG; "record" means a history entry,
        // and routeAlbumDetail logs an error for any other value.
        String str27 = getSecondSegment(localList);
        routeAlbumDetail(paramContext, str4, str27, paramUri, paramArrayOfObject);
      }
      else if ("player".equals(str1))
      {
        // The second segment is the variant routePlayer switches on, such as "common", "live",
        // "live_channel" or "record".
        String str26 = getSecondSegment(localList);
        routePlayer(paramContext, str4, str26, paramUri, paramArrayOfObject);
      }
      else if ("web_subject".equals(str1))
      {
        // openDetailOrPlay may open a subject page, a play list or a live page, depending on
        // item_type and this segment.
        String str25 = getSecondSegment(localList);
        openDetailOrPlay(paramContext, str4, str25, paramUri, paramArrayOfObject);
      }
      else if ("web_common".equals(str1))
      {
        String str24 = getSecondSegment(localList);
        routeWebCommon(paramContext, str4, str24, paramUri);
      }
      else if ("multi_subject".equals(str1))
      {
        // The from value is built by PingbackPageUtils for this context with the suffix "_rec",
        // and the multi-subject data is parsed from the JSON text by ActionRouterDataAdapter.
        String str23 = PingbackPageUtils.buildFrom(paramContext, "_rec");
        MultiSubjectUtils.startMultiSubject(paramContext, ActionRouterDataAdapter.parseMultiSubjectData(str4), "tabrec", str23);
      }
      else if ("news_detail".equals(str1))
      {
        // The news data comes from the first trailing argument, not from the JSON; when it is
        // missing or of another type nothing opens and no toast shows.
        if ((paramArrayOfObject != null) && (paramArrayOfObject.length > 0) && ((paramArrayOfObject[0] instanceof DailyNewsJumpData)))
          openDailyNews(paramContext, (DailyNewsJumpData)paramArrayOfObject[0]);
      }
      else if ("record_favourite".equals(str1))
      {
        // Only the second segment matters here; the JSON data is not passed on.
        routeRecordFavourite(paramContext, localList);
      }
      else if ("ucenter".equals(str1))
      {
        openUcenter(paramContext);
      }
      else if ("setting_main".equals(str1))
      {
        // The settings page is chosen from the item_type query parameter, not from a path segment.
        routeSettingMain(paramContext, paramUri);
      }
      else if ("menu_setting".equals(str1))
      {
        ActivityExitUtils.startActivity(paramContext, new Intent(paramContext, MenuFloatLayerSettingActivity.class));
      }
      else if ("tab_manager".equals(str1))
      {
        SettingUtils.startTabManager(paramContext);
      }
      else if ("about".equals(str1))
      {
        SettingUtils.startAbout(paramContext);
      }
      else if ("concern_we_chat".equals(str1))
      {
        ActivityExitUtils.startActivity(paramContext, new Intent(paramContext, ConcernWeChatActivity.class));
      }
      else if ("album".equals(str1))
      {
        // routeAlbumList reads the second segment itself, so the whole segment list is passed
        // instead of one value.
        routeAlbumList(paramContext, str4, localList);
      }
      else if ("solo_tab".equals(str1))
      {
        routeSoloTab(paramContext, str4, localList);
      }
      else if ("star".equals(str1))
      {
        // The star is identified by its string id or, when that is empty, by the qipu id turned
        // into text: an empty id with a qipu id of 12345 gives "12345".
        StarActionData localStarActionData = (StarActionData)JSONObject.parseObject(str4, StarActionData.class);
        String str18 = PingbackPageUtils.buildFrom(paramContext, "_明星");
        String str19 = localStarActionData.getId();
        if (TextUtils.isEmpty(str19))
          str19 = "" + localStarActionData.getQipuId();
        AlbumListLauncher.startStarPage(paramContext, localStarActionData.getName(), str19, str18);
      }
      else if ("app_list".equals(str1))
      {
        AppListLauncher.start(paramContext, "tab_appstore");
      }
      else if ("apptore_detail".equals(str1))
      {
        // Package name and app id both come from one AppJumpData parse of the JSON text.
        AppJumpData localAppJumpData3 = (AppJumpData)JSON.parseObject(str4, AppJumpData.class);
        AppLauncherUtils.startAppStoreDetail(paramContext, localAppJumpData3.getPackageName(), localAppJumpData3.getAppId());
      }
      else if ("outer_call".equals(str1))
      {
        AppJumpData localAppJumpData2 = (AppJumpData)JSON.parseObject(str4, AppJumpData.class);
        // Package name and download URL are both handed to AppLauncherUtils from the same parsed
        // data.
        AppLauncherUtils.startOuterApp(paramContext, localAppJumpData2.getPackageName(), localAppJumpData2.getDownloadUrl());
      }
      else if ("app_launcher".equals(str1))
      {
        AppLauncherUtils.launchApp(paramContext, ((AppJumpData)JSON.parseObject(str4, AppJumpData.class)).getPackageName());
      }
      else if ("qsearch".equals(str1))
      {
        SearchLauncher.launchFromTab(paramContext);
      }
      else if ("msg_center".equals(str1))
      {
        ActivityExitUtils.startActivity(paramContext, new Intent(paramContext, MsgCenterActivity.class));
      }
      else if ("ad_image".equals(str1))
      {
        String str17 = getSecondSegment(localList);
        // routeAdImage acts only when item_type is "ad"; the second segment is passed along but
        // not used in its choice.
        routeAdImage(paramContext, str4, str17, paramUri, paramArrayOfObject);
      }
      else if (TextUtils.equals("login", str1))
      {
        // The s1 value and the loginSucessTo value from the JSON are passed unchanged to the login
        // provider.
        LoginJumpData localLoginJumpData = (LoginJumpData)JSON.parseObject(str4, LoginJumpData.class);
        String str16 = localLoginJumpData.getS1();
        int i = localLoginJumpData.getLoginSucessTo();
        ServiceManager2.getLoginProvider().startLoginActivity(paramContext, str16, i);
      }
      else if (TextUtils.equals("allview", str1))
      {
        // routeAllView gets the raw JSONObject rather than the text, because one variant reads
        // fields by key and the other converts the whole object to a model.
        String str2 = getSecondSegment(localList);
        routeAllView(paramContext, paramObject1, str2);
      }
    }

    /**
     * Acts only when item_type is "ad". The ad's clickThroughInfo is both the key asked of the
     * downloader and the extra handed to the viewer; the viewer starts only when the downloader
     * reports a non-empty local path for that URL, and an empty URL or path shows the click-error
     * toast instead.
     */
    private static void routeAdImage(Context paramContext, String paramString1, String paramString2, Uri paramUri, Object... paramArrayOfObject)
    {
      if ("ad".equals(paramUri.getQueryParameter("item_type")))
      {
        BannerAd localBannerAd = (BannerAd)JSON.parseObject(paramString1, BannerAd.class);
        if ("tv_banner".equals(localBannerAd.type))
          ActionRouter.buildBannerImageAdPingback(localBannerAd);
        else if ("mobile_focus".equals(localBannerAd.type))
          ActionRouter.buildFocusImageAdPingback(localBannerAd);
        else
          ActionRouter.buildBannerImageAdPingback(localBannerAd);
        String str2 = localBannerAd.clickThroughInfo;
        if (StringUtils.isEmpty(str2))
        {
          ActionRouter.showClickErrorToast(paramContext);
        }
        else
        {
          FileRequest localFileRequest = new FileRequest(str2);
          String str3 = DownloaderAPI.getDownloader().getLocalPath(localFileRequest);
          if (ActionRouter.debugEnabled)
            LogUtils.w(ActionRouter.TAG, "onClickAd, local image path, " + str3);
          if (StringUtils.isEmpty(str3))
          {
            ActionRouter.showClickErrorToast(paramContext);
          }
          else
          {
            // Started through an implicit intent by action name, so it resolves only if a
            // component declares this action.
            Intent localIntent = new Intent("com.norlelor.video.lib.share.ifimpl.ads.AdImageShowActivity");
            localIntent.putExtra("adimageUrl", str2);
            ActivityExitUtils.startActivity(paramContext, localIntent);
          }
        }
      }
    }

    /**
     * Both branches yield the same four values: album, from, play params and a source string, so
     * one openAlbumDetail call serves both. In the EPG branch the fourth value is the tab source;
     * in the history branch it is the buy source, and both land in the same argument.
     */
    private static void routeAlbumDetail(Context paramContext, String paramString1, String paramString2, Uri paramUri, Object... paramArrayOfObject)
    {
      Album localAlbum;
      String str;
      PlayParams localPlayParams;
      String str1;
      if (TextUtils.isEmpty(paramString2))
      {
        // EpgActionData gets both the JSON text and the trailing varargs, so extra objects passed
        // by the caller reach it here.
        CarouselPlayParamFactory.EpgActionData localEpgActionData = new CarouselPlayParamFactory.EpgActionData(paramString1, paramArrayOfObject).prepare(paramContext);
        localAlbum = localEpgActionData.getAlbum();
        str = localEpgActionData.getFrom();
        localPlayParams = localEpgActionData.getPlayParams();
        str1 = localEpgActionData.getTabSource();
      }
      else
      {
        if (!"record".equals(paramString2))
        {
          Log.e(ActionRouter.TAG, "Please check your path action");
          return;
        }
        // History data carries its own album, from and play params, so no EPG lookup is needed for
        // the record variant.
        HistoryJumpData localHistoryJumpData = (HistoryJumpData)JSON.parseObject(paramString1, HistoryJumpData.class);
        localAlbum = localHistoryJumpData.getAlbum();
        str = localHistoryJumpData.getFrom();
        localPlayParams = localHistoryJumpData.getPlayParams();
        str1 = localHistoryJumpData.getBuySource();
      }
      PlayLauncher.openAlbumDetail(paramContext, localAlbum, str, localPlayParams, str1);
    }

    /**
     * The second segment picks the list page: "chnlist", "tag_tv", "tag_tv_all" or "vip_video";
     * other values open nothing. routeSoloTab also calls this with a rebuilt segment list when no
     * tab exists for a channel.
     */
    private static void routeAlbumList(Context paramContext, String paramString, List<String> paramList)
    {
      String[] arrayOfString = null;
      String str = getSecondSegment(paramList);
      if ("chnlist".equals(str))
      {
        ChannelModel localChannelModel = (ChannelModel)JSON.parseObject(paramString, ChannelModel.class);
        Channel localChannel = ActionRouterDataAdapter.toChannel(localChannelModel);
        // The from value uses "_" plus the channel name as suffix, so a channel named Movies gives
        // "_Movies".
        String str5 = PingbackPageUtils.buildFrom(paramContext, "_" + localChannelModel.getName());
        LogUtils.d(ActionRouter.TAG, new Object[] { "onItemClick, CHANNEL, current channel tab model is null" });
        AlbumListLauncher.startChannelPage(paramContext, localChannel, str5);
      }
      else if ("tag_tv".equals(str))
      {
        CMSModel localCMSModel3 = (CMSModel)JSON.parseObject(paramString, CMSModel.class);
        // chnId must be a decimal integer string; a null or non-numeric value throws
        // NumberFormatException, which ends routing in routeUri's catch.
        int k = Integer.parseInt(localCMSModel3.getChnId());
        String str4 = localCMSModel3.getTagId();
        // With no tag id, the tags come from threeCategory: "a,b" becomes the array {a, b}, and an
        // empty value passes a null array. The channel's own tags, when the channel is known, go
        // to TagPingbackUtils.joinTagNames with separator "_" to build the from suffix.
        if (StringUtils.isEmpty(str4))
        {
          Channel localChannel4 = ChannelUtils.getChannelById(k);
          List localList3 = localChannel4 != null ? localChannel4.tags : null;
          String str6 = PingbackPageUtils.buildFrom(paramContext, "_" + TagPingbackUtils.joinTagNames(k, localCMSModel3.getThreeCategory(), localList3, "_"));
          AlbumListLauncher.startTagPage(paramContext, !TextUtils.isEmpty(localCMSModel3.getThreeCategory()) ? localCMSModel3.getThreeCategory().split(",") : arrayOfString, k, str6, "");
        }
        else
        {
          // A non-empty tag id takes precedence over threeCategory and opens the tag id page for
          // that channel.
          AlbumListLauncher.startTagIdPage(paramContext, str4, k, "null");
        }
      }
      else if ("tag_tv_all".equals(str))
      {
        CMSModel localCMSModel2 = (CMSModel)JSON.parseObject(paramString, CMSModel.class);
      }
      else if ("vip_video".equals(str))
      {
        // The VIP list opens with the fixed values "viplibrary" and "account_vipchannel"; the JSON
        // is not read.
        AlbumListLauncher.startVipPage(paramContext, "viplibrary", "account_vipchannel");
      }
    }

    /**
     * Needs the raw JSONObject; null data only logs an error. "more_source" reads sourceId and
     * cardId and uses the tab model TabProvider returns for channel id 1000002;
     * "more_nonstand_source" converts the whole object into a CardInfoModel. Any other page
     * feature is logged as unsupported.
     */
    private static void routeAllView(Context paramContext, Object paramObject, String paramString)
    {
      if (paramObject == null)
      {
        LogUtils.e(ActionRouter.TAG, new Object[] { "routerAllView jsonData = null" });
      }
      else if (TextUtils.equals(paramString, "more_source"))
      {
        String str3 = ((JSONObject)paramObject).getString("sourceId");
        String str4 = ((JSONObject)paramObject).getString("cardId");
        String str5 = "tab_" + PingbackHelper.getInstance().getTabName();
        AllViewLauncher.startFromSource(paramContext, TabProvider.getInstance().getTabModelByChannelId(1000002), str3, str4, str5, "");
      }
      else if (TextUtils.equals(paramString, "more_nonstand_source"))
      {
        // toString on the fastjson object gives its JSON text, which is parsed again as a
        // CardInfoModel.
        String str1 = paramObject.toString();
        LogUtils.i(ActionRouter.TAG, new Object[] { "jsonString size = ", Integer.valueOf(str1.length()) });
        CardInfoModel localCardInfoModel = (CardInfoModel)JSON.parseObject(str1, CardInfoModel.class);
        String str2 = "tab_" + PingbackHelper.getInstance().getTabName();
        AllViewLauncher.startFromCard(paramContext, localCardInfoModel, str2, "");
      }
      else
      {
        LogUtils.e(ActionRouter.TAG, new Object[] { "routerAllView unsupported pageFeature, pageFeature = ", paramString });
      }
    }

    /**
     * item_type "ad" is checked first: ad data opens a carousel page when the second segment is
     * "live_channel" and a base player otherwise. Without an ad, the second segment selects
     * "common", "live_channel", "live" or "record", and other values open nothing. data_type is
     * only handed to the carousel factory.
     */
    private static void routePlayer(Context paramContext, String paramString1, String paramString2, Uri paramUri, Object... paramArrayOfObject)
    {
      String str1 = paramUri.getQueryParameter("item_type");
      String str2 = paramUri.getQueryParameter("data_type");
      if ("ad".equals(str1))
      {
        BannerAd localBannerAd = (BannerAd)JSON.parseObject(paramString1, BannerAd.class);
        HomeAdPingbackModel localHomeAdPingbackModel2;
        if ("tv_banner".equals(localBannerAd.type))
          localHomeAdPingbackModel2 = ActionRouter.buildBannerImageAdPingback(localBannerAd);
        else if ("mobile_focus".equals(localBannerAd.type))
          localHomeAdPingbackModel2 = ActionRouter.buildFocusImageAdPingback(localBannerAd);
        else
          localHomeAdPingbackModel2 = ActionRouter.buildBannerImageAdPingback(localBannerAd);
        if ("live_channel".equals(paramString2))
        {
          ChannelCarousel localChannelCarousel = new ChannelCarousel();
          // carouselNo and carouselId must be numeric strings; Long.parseLong throws on null or
          // other text, and routing then stops in routeUri's catch.
          localChannelCarousel.tableNo = Long.parseLong(localBannerAd.carouselNo);
          localChannelCarousel.id = Long.parseLong(localBannerAd.carouselId);
          localChannelCarousel.name = localBannerAd.carouselName;
          if (ActionRouter.debugEnabled)
            LogUtils.d(ActionRouter.TAG, "onClickAdItem, channelCarousel: id = " + localChannelCarousel.id + ", tableNo = " + localChannelCarousel.tableNo + ", name = " + localChannelCarousel.name);
          CarouselPlayParamBuilder localCarouselPlayParamBuilder = new CarouselPlayParamBuilder();
          localCarouselPlayParamBuilder.setChannel(localChannelCarousel);
          localCarouselPlayParamBuilder.setFrom(localHomeAdPingbackModel2 != null ? localHomeAdPingbackModel2.getCarouselFrom() : "");
          localCarouselPlayParamBuilder.setTabSource(localHomeAdPingbackModel2 != null ? localHomeAdPingbackModel2.getCarouselTabSource() : "");
          ServiceManager2.getPlayerPageProvider().startCarouselPlayerPage(paramContext, localCarouselPlayParamBuilder);
        }
        else
        {
          // Only the album id and tv id from the ad fill the album; the player gets a home-ad
          // PlayParams with source type OUTSIDE, play order 0 and the task flag left as is.
          Album localAlbum3 = new Album();
          localAlbum3.qpId = localBannerAd.albumId;
          localAlbum3.tvQid = localBannerAd.tvId;
          BasePlayParamBuilder localBasePlayParamBuilder = new BasePlayParamBuilder();
          PlayParams localPlayParams = new PlayParams();
          localPlayParams.isHomeAd = true;
          localPlayParams.sourceType = SourceType.OUTSIDE;
          localBasePlayParamBuilder.setPlayParams(localPlayParams);
          localBasePlayParamBuilder.setAlbumInfo(localAlbum3);
          localBasePlayParamBuilder.setPlayOrder(0);
          localBasePlayParamBuilder.setClearTaskFlag(false);
          localBasePlayParamBuilder.setFrom(localHomeAdPingbackModel2 != null ? localHomeAdPingbackModel2.getVideoFrom() : "");
          localBasePlayParamBuilder.setBuySource(localHomeAdPingbackModel2 != null ? localHomeAdPingbackModel2.getVideoBuySource() : "");
          localBasePlayParamBuilder.setTabSource(localHomeAdPingbackModel2 != null ? localHomeAdPingbackModel2.getVideoTabSource() : "");
          ServiceManager2.getPlayerPageProvider().startBasePlayerPage(paramContext, localBasePlayParamBuilder);
        }
      }
      else if ("common".equals(paramString2))
      {
        // The album, from, params and tab source all come from the EPG data, so every value passed
        // to openPlay below matches that one card.
        CarouselPlayParamFactory.EpgActionData localEpgActionData2 = new CarouselPlayParamFactory.EpgActionData(paramString1, paramArrayOfObject).prepare(paramContext);
        Album localAlbum2 = localEpgActionData2.getAlbum();
        String str8 = localEpgActionData2.getFrom();
        PlayParams localPlayParams2 = localEpgActionData2.getPlayParams();
        IMultiSubjectInfoModel localIMultiSubjectInfoModel2 = localEpgActionData2.getMultiSubjectInfoModel();
        // Multi-subject data overrides the album, ids and channel taken from EpgActionData. The
        // trailer flag is set only for "episodeVideo" and the related flag only for "abouttopic".
        // sourceType keeps its enum value; the model's source type string only sets these flags.
        if (localIMultiSubjectInfoModel2 != null)
        {
          localPlayParams2.clickedAlbum = localIMultiSubjectInfoModel2.getCacheAlbum();
          localPlayParams2.tvqid = localIMultiSubjectInfoModel2.getTvqid();
          localPlayParams2.qpid = localIMultiSubjectInfoModel2.getQpid();
          localPlayParams2.chnid = String.valueOf(localIMultiSubjectInfoModel2.getChannelId());
          LogUtils.d(ActionRouter.TAG, new Object[] { "onClickAdItem, sourceType :" + localIMultiSubjectInfoModel2.getSourceType() });
          if ("episodeVideo".equals(localIMultiSubjectInfoModel2.getSourceType()))
            localPlayParams2.isDetailTrailer = true;
          else if ("abouttopic".equals(localIMultiSubjectInfoModel2.getSourceType()))
            localPlayParams2.isDetailRelated = true;
        }
        // The EPG tab source goes in the last argument of openPlay, which the record branch fills
        // with the buy source instead.
        PlayLauncher.openPlay(paramContext, localAlbum2, str8, localPlayParams2, localEpgActionData2.getTabSource());
      }
      else if ("live_channel".equals(paramString2))
      {
        if ("list_live_channel".equals(str1))
        {
          // The parsed Channel supplies only the name for the from suffix, giving "_" plus the
          // channel name.
          Channel localChannel = ActionRouterDataAdapter.toChannel((ChannelModel)JSON.parseObject(paramString1, ChannelModel.class));
          CarouselPlayParamBuilder localCarouselPlayParamBuilder2 = new CarouselPlayParamBuilder();
          localCarouselPlayParamBuilder2.setFrom(PingbackPageUtils.buildFrom(paramContext, "_" + localChannel.name));
          localCarouselPlayParamBuilder2.setTabSource(PingbackPageUtils.getTabSource(paramContext));
          ServiceManager2.getPlayerPageProvider().startCarouselPlayerPage(paramContext, localCarouselPlayParamBuilder2);
        }
        else
        {
          // Other item types let CarouselPlayParamFactory build the whole builder from the JSON
          // text and data_type.
          CarouselPlayParamBuilder localCarouselPlayParamBuilder1 = CarouselPlayParamFactory.buildCarouselParam(paramContext, paramString1, str2);
          ServiceManager2.getPlayerPageProvider().startCarouselPlayerPage(paramContext, localCarouselPlayParamBuilder1);
        }
      }
      else if ("live".equals(paramString2))
      {
        CarouselPlayParamFactory.EpgActionData localEpgActionData1 = new CarouselPlayParamFactory.EpgActionData(paramString1, paramArrayOfObject).prepare(paramContext);
        // An ended live shows a toast with duration argument 500 and opens nothing.
        if (ActionRouterDataAdapter.isLiveEnd(localEpgActionData1.getEpgData()))
        {
          ToastHelper.showToastRes(paramContext, R.string.live_end, 500);
        }
        else
        {
          Album localAlbum1 = localEpgActionData1.getAlbum();
          // The flower list is taken from the same EPG data and passed with the album to the live
          // player.
          ArrayList<Album> localArrayList = ActionRouterDataAdapter.getFlowerList(localEpgActionData1.getEpgData());
          if (localAlbum1 == null)
          {
            LogUtils.e(ActionRouter.TAG, new Object[] { "openDetailOrPlay ---ResourceType.LIVE--- album = null" });
          }
          else
          {
            String str6 = localEpgActionData1.getFrom();
            String str7 = localEpgActionData1.getTabSource();
            LivePlayParamBuilder localLivePlayParamBuilder = new LivePlayParamBuilder();
            // The buy source is set from the EPG tab source, while the tab source itself comes
            // from PingBackUtils.getTabSrc().
            localLivePlayParamBuilder.setLiveAlbum(localAlbum1).setFlowerList(localArrayList).setFrom(str6).setBuySource(str7).setTabSource(PingBackUtils.getTabSrc());
            ServiceManager2.getPlayerPageProvider().startLivePlayerPage(paramContext, localLivePlayParamBuilder);
          }
        }
      }
      else if ("record".equals(paramString2))
      {
        // History data supplies album, from, play params and buy source directly, with no EPG
        // preparation.
        HistoryJumpData localHistoryJumpData = (HistoryJumpData)JSON.parseObject(paramString1, HistoryJumpData.class);
        PlayLauncher.openPlay(paramContext, localHistoryJumpData.getAlbum(), localHistoryJumpData.getFrom(), localHistoryJumpData.getPlayParams(), localHistoryJumpData.getBuySource());
      }
    }

    /**
     * "record" and "ucenter_record" both open play history, "subscribe" opens subscriptions and
     * "collection" opens favourites; any other or missing second segment opens nothing.
     */
    private static void routeRecordFavourite(Context paramContext, List<String> paramList)
    {
      String str = getSecondSegment(paramList);
      if ("record".equals(str))
        AlbumListLauncher.startPlayHistory(paramContext);
      else if ("ucenter_record".equals(str))
        AlbumListLauncher.startPlayHistory(paramContext);
      else if ("subscribe".equals(str))
        AlbumListLauncher.startSubscribe(paramContext);
      else if ("collection".equals(str))
        AlbumListLauncher.startFavourite(paramContext);
    }

    /**
     * The item_type query parameter picks a settings page; "deviceinfo" opens the same about page
     * as the "about" path. A null or unlisted value opens nothing.
     */
    private static void routeSettingMain(Context paramContext, Uri paramUri)
    {
      String str = paramUri.getQueryParameter("item_type");
      if ("netsetting".equals(str))
        SettingUtils.startNetworkSetting(paramContext, null);
      else if ("displaysetting".equals(str))
        SettingUtils.startDisplaySetting(paramContext, null);
      else if ("commsetting".equals(str))
        SettingUtils.startCommonSetting(paramContext, null);
      else if ("helpcenter".equals(str))
        ServiceManager2.getWebEntry().startHelpCenterPage(paramContext);
      else if ("feedback".equals(str))
        SettingUtils.startFeedback(paramContext, null);
      else if ("deviceinfo".equals(str))
        SettingUtils.startAbout(paramContext);
      else if ("accountsetting".equals(str))
        ServiceManager2.getLoginProvider().startAccountSetting(paramContext);
      else if (!"myaccount".equals(str) && "login".equals(str))
      {
      }
    }

    /**
     * For "vip_video", a solo VIP tab opens only when TabProvider both reports a VIP tab and
     * returns a model for channel id 1000002; otherwise the JSON's isOpenApi flag picks the
     * open-API VIP page or the regular VIP list. Any other second segment needs a chnId: a channel
     * with a tab opens as a solo tab, one without is routed as an album list.
     */
    private static void routeSoloTab(Context paramContext, String paramString, List<String> paramList)
    {
      String str1 = "tab_" + PingbackHelper.getInstance().getTabName();
      if ("vip_video".equals(getSecondSegment(paramList)))
      {
        boolean bool = TabProvider.getInstance().hasVipTab();
        TabModel localVipTabModel = TabProvider.getInstance().getTabModelByChannelId(1000002);
        if (bool && localVipTabModel != null)
        {
          SoloTabLauncher.start(paramContext, localVipTabModel, str1, "viplibrary");
        }
        else
        {
          JSONObject localJSONObject = (JSONObject)JSONObject.parse(paramString);
          Boolean localBoolean = localJSONObject.getBoolean("isOpenApi");
          Integer localInteger = localJSONObject.getInteger("flag");
          LogUtils.w(ActionRouter.TAG, new Object[] { "onItemClick, VIP_VIDEO, vip tabModel:" + localVipTabModel + ", hasVipTab : " + bool });
          // isOpenApi true with flag 3 opens the open-API page with 3, true without a flag uses 0,
          // and false or a missing key opens the regular VIP list.
          if ((localBoolean != null) && (localBoolean.booleanValue()))
            AlbumListLauncher.startOpenApiVipPage(paramContext, localInteger != null ? localInteger.intValue() : 0);
          else
            AlbumListLauncher.startVipPage(paramContext, "viplibrary", "account_vipchannel");
        }
        return;
      }
      int i = Integer.parseInt(((CMSModel)JSON.parseObject(paramString, CMSModel.class)).getChnId());
      TabModel localTabModel = TabProvider.getInstance().getTabModelByChannelId(i);
      if (localTabModel == null)
      {
        // Rebuilds the segments as ["album", second segment] so routeAlbumList sees the same
        // variant, such as "chnlist" or "tag_tv", as for an album/... path. This needs at least
        // two path segments, or get(1) throws.
        ArrayList localArrayList = new ArrayList(2);
        localArrayList.add(paramList.get(0));
        localArrayList.add(paramList.get(1));
        localArrayList.set(0, "album");
        routeAlbumList(paramContext, paramString, localArrayList);
        return;
      }
      // The from suffix is "_solo" plus the tab title, so a tab titled Kids gives "_soloKids".
      String str2 = PingbackPageUtils.buildFrom(paramContext, "_solo" + localTabModel.getTitle());
      SoloTabLauncher.start(paramContext, localTabModel, "tab_" + PingbackHelper.getInstance().getTabName(), str2);
    }

    /**
     * An ad opens its clickThroughInfo as a common web page. Otherwise the second segment chooses:
     * "vip_buy" opens the purchase page, "jump_to_h5" opens help or a CMS page URL, and
     * "multi_screen" opens the multi-screen page; "common" and other values open nothing here.
     */
    private static void routeWebCommon(Context paramContext, String paramString1, String paramString2, Uri paramUri)
    {
      String str1 = paramUri.getQueryParameter("item_type");
      if ("ad".equals(str1))
      {
        BannerAd localBannerAd1 = (BannerAd)JSON.parseObject(paramString1, BannerAd.class);
        HomeAdPingbackModel localHomeAdPingbackModel2;
        if ("tv_banner".equals(localBannerAd1.type))
          localHomeAdPingbackModel2 = ActionRouter.buildBannerImageAdPingback(localBannerAd1);
        else if ("mobile_focus".equals(localBannerAd1.type))
          localHomeAdPingbackModel2 = ActionRouter.buildFocusImageAdPingback(localBannerAd1);
        else
          localHomeAdPingbackModel2 = ActionRouter.buildBannerImageAdPingback(localBannerAd1);
        if (StringUtils.isEmpty(localBannerAd1.clickThroughInfo))
        {
          ActionRouter.showClickErrorToast(paramContext);
        }
        else
        {
          WebIntentParams localWebIntentParams2 = new WebIntentParams();
          localWebIntentParams2.pageUrl = localBannerAd1.clickThroughInfo;
          // Without a pingback model the enter type falls back to -1024 and from to an empty
          // string; with one they are 16 and "ad_jump".
          localWebIntentParams2.enterType = localHomeAdPingbackModel2 != null ? localHomeAdPingbackModel2.getH5EnterType() : -1024;
          localWebIntentParams2.from = localHomeAdPingbackModel2 != null ? localHomeAdPingbackModel2.getH5From() : "";
          ServiceManager2.getWebEntry().startCommonWebPage(paramContext, localWebIntentParams2);
        }
      }
      else if (!"common".equals(paramString2))
      {
        if ("vip_buy".equals(paramString2))
        {
          WebIntentParams localWebIntentParams1 = new WebIntentParams();
          // item_type "tennis_vip" only adds vipType "1"; the other purchase fields are fixed.
          if ("tennis_vip".equals(str1))
            localWebIntentParams1.vipType = "1";
          localWebIntentParams1.enterType = 3;
          localWebIntentParams1.buyFrom = "become_vip";
          localWebIntentParams1.incomesrc = IncomeSrcUtils.getIncomeSrc();
          localWebIntentParams1.from = "我的_rec";
          ServiceManager2.getWebEntry().startPurchasePage(paramContext, localWebIntentParams1);
        }
        else if ("jump_to_h5".equals(paramString2))
        {
          if ("helpcenter".equals(str1))
          {
            // When the build reports isOttTaiwanVersion, help opens the local StatementActivity
            // instead of the web help center.
            if (ProjectManager.getInstance().getBuild().isOttTaiwanVersion())
              ActivityExitUtils.startActivity(paramContext, new Intent(paramContext, StatementActivity.class));
            else
              ServiceManager2.getWebEntry().startHelpCenterPage(paramContext);
          }
          else
          {
            // Other item types take the page URL from the CMS data and fill the same purchase
            // fields; the build flag then decides between the purchase page and the common web
            // page for that URL.
            CMSModel localCMSModel = (CMSModel)JSON.parseObject(paramString1, CMSModel.class);
            WebIntentParams localWebIntentParams9 = new WebIntentParams();
            localWebIntentParams9.pageUrl = localCMSModel.getPageUrl();
            localWebIntentParams9.enterType = 3;
            localWebIntentParams9.buyFrom = "become_vip";
            localWebIntentParams9.incomesrc = IncomeSrcUtils.getIncomeSrc();
            localWebIntentParams9.from = "viprights";
            if (ProjectManager.getInstance().getBuild().isOttTaiwanVersion())
              ServiceManager2.getWebEntry().startPurchasePage(paramContext, localWebIntentParams9);
            else
              ServiceManager2.getWebEntry().startCommonWebPage(paramContext, localWebIntentParams9);
          }
        }
        else if ("multi_screen".equals(paramString2))
        {
          ServiceManager2.getWebEntry().startMultiScreenPage(paramContext);
        }
      }
    }

    /**
     * Started through an implicit intent by action name, so it resolves only if a component
     * declares this action.
     */
    private static void openUcenter(Context paramContext)
    {
      ActivityExitUtils.startActivity(paramContext, new Intent("com.norlelor.video.app.epg.ui.ucenter.UcenterActivity"));
    }

    /**
     * Returns "" instead of null when there are fewer than two segments, so equals and isEmpty
     * checks treat a missing variant as empty: [player] gives "".
     */
    private static String getSecondSegment(List<String> paramList)
    {
      return ListUtils.getCount(paramList) > 1 ? paramList.get(1) : "";
    }

    /**
     * Stops with a wait toast when the data is null, its label list is empty or the position is
     * outside that list. Each label is converted to a TabDataItem and null results are dropped,
     * which can shorten the list, so the position is checked again against the converted list.
     */
    private static void openDailyNews(Context paramContext, DailyNewsJumpData paramDailyNewsJumpData)
    {
      if ((paramDailyNewsJumpData == null) || (ListUtils.isEmpty(paramDailyNewsJumpData.getDailyLabelModelList())) || (!ListUtils.isLegal(paramDailyNewsJumpData.getDailyLabelModelList(), paramDailyNewsJumpData.getNewsPosition())))
      {
        ToastHelper.showToast(paramContext, "正在搜寻精彩资讯，请稍等片刻~", 0);
        return;
      }
      int i = paramDailyNewsJumpData.getNewsPosition();
      List<DailyLabelModel> localList1 = paramDailyNewsJumpData.getDailyLabelModelList();
      List<TabDataItem> localArrayList = new ArrayList<TabDataItem>();
      if ((localList1 != null) && (localList1.size() > 0))
      {
        for (DailyLabelModel localDailyLabelModel : localList1)
        {
          TabDataItem localTabDataItem = ServiceManager.getNewsDataHelper().convertToTabDataItem(localDailyLabelModel);
          if (localTabDataItem != null)
            localArrayList.add(localTabDataItem);
        }
      }
      if ((localArrayList == null) || (localArrayList.size() <= i))
        return;
      // Without small-window play, all tabs' albums are flattened into one continue-play list and
      // playback starts at the first album of the chosen tab. Tabs with 3, 2 and 4 albums and
      // position 1 give a 9-item list and play index 3.
      if (!ProjectManager.getInstance().getBuild().isSupportSmallWindowPlay())
      {
        List localArrayList2 = new ArrayList();
        localArrayList2.clear();
        int j = 0;
        for (int k = 0; k < localArrayList.size(); k++)
        {
          if (k == i)
            j = localArrayList2.size();
          localArrayList2.addAll(localArrayList.get(k).getAlbumList());
        }
        if (LogUtils.mIsDebug)
          LogUtils.d(ActionRouter.TAG, new Object[] { "onCreate playList:" + localArrayList2 });
        // When the chosen tab and every tab after it are empty, the index equals the list size and
        // nothing plays; a null first entry also stops here.
        if ((!ListUtils.isEmpty(localArrayList2)) && (localArrayList2.get(0) != null) && (j < localArrayList2.size()))
        {
          PlayParams localPlayParams = new PlayParams();
          localPlayParams.sourceType = SourceType.DAILY_NEWS;
          localPlayParams.continuePlayList = localArrayList2;
          localPlayParams.playIndex = j;
          BasePlayParamBuilder localBasePlayParamBuilder = new BasePlayParamBuilder();
          // The album is read from the flattened list at the play index, so it matches
          // continuePlayList and playIndex.
          localBasePlayParamBuilder.mAlbumInfo = (Album)localArrayList2.get(localPlayParams.playIndex);
          localBasePlayParamBuilder.mPlayParams = localPlayParams;
          localBasePlayParamBuilder.mFrom = "news";
          localBasePlayParamBuilder.setTabSource(PingbackPageUtils.getTabSource(paramContext));
          ServiceManager2.getPlayerPageProvider().startBasePlayerPage(paramContext, localBasePlayParamBuilder);
        }
        else if (LogUtils.mIsDebug)
        {
          LogUtils.e(ActionRouter.TAG, new Object[] { "onCreate, current tab has no albums,!!" });
        }
        return;
      }
      // With small-window play, the converted tabs and the position go unchanged to the news
      // detail player, titled with the daily news config name.
      NewsParams localNewsParams = new NewsParams(localArrayList, i);
      NewsDetailPlayParamBuilder localNewsDetailPlayParamBuilder = new NewsDetailPlayParamBuilder();
      localNewsDetailPlayParamBuilder.setFrom("news");
      localNewsDetailPlayParamBuilder.setChannelName(ServiceManager2.getDailyNewsProvider().getDailyNewsConfig().getDailyName());
      localNewsDetailPlayParamBuilder.setNewParams(localNewsParams);
      localNewsDetailPlayParamBuilder.setTabSource(PingbackPageUtils.getTabSource(paramContext));
      ServiceManager2.getPlayerPageProvider().startNewsDetailPlayerPage(paramContext, localNewsDetailPlayParamBuilder);
    }

    /**
     * For an ad, a non-empty plId opens the subject page with the pingback's pl from value, and an
     * empty plId shows the click-error toast. Otherwise the second segment "play_list" opens a
     * play list page and "live" opens a live page or live collection; other segments open nothing.
     */
    private static void openDetailOrPlay(Context paramContext, String paramString1, String paramString2, Uri paramUri, Object... paramArrayOfObject)
    {
      if ("ad".equals(paramUri.getQueryParameter("item_type")))
      {
        BannerAd localBannerAd = (BannerAd)JSON.parseObject(paramString1, BannerAd.class);
        HomeAdPingbackModel localHomeAdPingbackModel2;
        if ("tv_banner".equals(localBannerAd.type))
          localHomeAdPingbackModel2 = ActionRouter.buildBannerImageAdPingback(localBannerAd);
        else if ("mobile_focus".equals(localBannerAd.type))
          localHomeAdPingbackModel2 = ActionRouter.buildFocusImageAdPingback(localBannerAd);
        else
          localHomeAdPingbackModel2 = ActionRouter.buildBannerImageAdPingback(localBannerAd);
        if (StringUtils.isEmpty(localBannerAd.clickThroughInfo))
          ActionRouter.showClickErrorToast(paramContext);
        if (StringUtils.isEmpty(localBannerAd.plId))
          ActionRouter.showClickErrorToast(paramContext);
        else
          ServiceManager2.getWebEntry().startSubjectPage(paramContext, localBannerAd.plId, "", localHomeAdPingbackModel2 != null ? localHomeAdPingbackModel2.getPlFrom() : "", "");
        return;
      }
      if ("play_list".equals(paramString2))
      {
        String str7 = PingbackPageUtils.buildFrom(paramContext, "_rec");
        PlayListData localPlayListData = ActionRouterDataAdapter.parsePlayListData(paramString1);
        WebIntentParams localWebIntentParams = new WebIntentParams();
        localWebIntentParams.id = localPlayListData.id;
        localWebIntentParams.name = localPlayListData.name;
        localWebIntentParams.from = str7;
        // resGroupId is filled only when the current page is the multi-subject page.
        if (PingbackPageUtils.getPingbackPage(paramContext) == PingbackPage.MultiSubject)
          localWebIntentParams.resGroupId = ResGroupPingbackHelper.getInstance().getResGroupId();
        ServiceManager2.getWebEntry().startPlayListPage(paramContext, localWebIntentParams);
        return;
      }
      if ("live".equals(paramString2))
      {
        CarouselPlayParamFactory.EpgActionData localEpgActionData = new CarouselPlayParamFactory.EpgActionData(paramString1, paramArrayOfObject).prepare(paramContext);
        // An ended live shows a toast with duration argument 500 and stops before any page is
        // chosen.
        if (ActionRouterDataAdapter.isLiveEnd(localEpgActionData.getEpgData()))
        {
          ToastHelper.showToastRes(paramContext, R.string.live_end, 500);
          return;
        }
        Album localAlbum = localEpgActionData.getAlbum();
        ArrayList<Album> localArrayList = ActionRouterDataAdapter.getFlowerList(localEpgActionData.getEpgData());
        if (localAlbum == null)
        {
          LogUtils.e(ActionRouter.TAG, new Object[] { "openDetailOrPlay ---ResourceType.LIVE--- album = null" });
          return;
        }
        String str5 = localEpgActionData.getFrom();
        String str6 = localEpgActionData.getTabSource();
        // A live album with a non-empty tv_livecollection opens the live collection page, except
        // on builds that report isOttTaiwanVersion, which go on to the live player.
        if ((!StringUtils.isEmpty(localAlbum.tv_livecollection)) && (!ProjectManager.getInstance().getBuild().isOttTaiwanVersion()))
        {
          LogUtils.e(ActionRouter.TAG, new Object[] { "openDetailOrPlay ---album.tv_livecollection:" + localAlbum.tv_livecollection });
          ServiceManager2.getWebEntry().startLiveCollectionPage(paramContext, localAlbum, localArrayList, str5, str6);
          return;
        }
        LivePlayParamBuilder localLivePlayParamBuilder = new LivePlayParamBuilder();
        localLivePlayParamBuilder.setLiveAlbum(localAlbum).setFlowerList(localArrayList).setFrom(str5).setBuySource(str6).setTabSource(PingBackUtils.getTabSrc());
        ServiceManager2.getPlayerPageProvider().startLivePlayerPage(paramContext, localLivePlayParamBuilder);
      }
    }
  }

  private static class GlobalRouter
  {
    public static void route(Context paramContext, Uri paramUri, Object paramObject1, Object paramObject2, Object... paramArrayOfObject)
    {
      List<String> localList = paramUri.getPathSegments();
      if (ListUtils.getCount(localList) < 1)
        return;
      String str = localList.get(0);
      // thirdpartyapp needs paramObject1 to be a JSONObject; a null value throws
      // NullPointerException, which routeUri catches.
      if ("thirdpartyapp".equals(str))
        showPromotionApp(paramContext, ((JSONObject)paramObject1).toJSONString());
      else if ("subscribe".equals(str))
        handleSubscribe(paramContext, paramUri);
      else if ("upgrade".equals(str))
        UpgradeUtils.checkUpgrade(paramContext);
      else if (!"security".equals(str) && "logout_account".equals(str))
      {
      }
    }

    /**
     * subscribe_type falls back to 0 when absent or not a number, since Integer.parseInt throws
     * NumberFormatException for null too; 0 means add, so such a URI is handled as a subscribe
     * request.
     */
    private static void handleSubscribe(Context paramContext, Uri paramUri)
    {
      String str = paramUri.getQueryParameter("subscribe_qpid");
      int i = 0;
      try
      {
        i = Integer.parseInt(paramUri.getQueryParameter("subscribe_type"));
      }
      catch (NumberFormatException localNumberFormatException)
      {
        localNumberFormatException.printStackTrace();
      }
      toggleSubscribe(paramContext, str, i);
    }

    /**
     * Only the keys "chinapokerapp" and "childapp" map to a cached promotion message, setting app
     * type 2 or 1 on its app info. Any other key, or no cached message, leaves the app info null,
     * which is still passed to startPromotionApp; a false return shows the start-failure toast. A
     * null appkey throws at the first equals call.
     */
    private static void showPromotionApp(Context paramContext, String paramString)
    {
      PromotionAppInfo localObject1 = null;
      String str = ((CMSModel)JSON.parseObject(paramString, CMSModel.class)).getAppkey();
      LogRecordUtils.log(ActionRouter.TAG, "OnItemClick: key -> " + str);
      PromotionMessage localObject2;
      if (str.equals("chinapokerapp"))
      {
        localObject2 = PromotionManager.getInstance().getChinaPokerAppMessage();
        if (localObject2 != null)
        {
          localObject1 = localObject2.getDocument().getAppInfo();
          localObject1.setAppType(2);
        }
      }
      else if (str.equals("childapp"))
      {
        localObject2 = PromotionManager.getInstance().getChildAppMessage();
        if (localObject2 != null)
        {
          localObject1 = localObject2.getDocument().getAppInfo();
          localObject1.setAppType(1);
        }
      }
      else
      {
        localObject2 = null;
      }
      if (localObject2 != null)
      {
        LogRecordUtils.log(ActionRouter.TAG, "OnItemClick: promotionMessage -> " + localObject2.toString());
        // The click pingback is sent only when a message was found, with that message's package
        // name.
        PromotionPingback.getInstance().sendAppClick(localObject2.getDocument().getAppInfo().getAppPckName());
      }
      if (!AppStartUtils.startPromotionApp(paramContext, localObject1))
        ToastHelper.showToast(paramContext, ResUtils.getString(R.string.download_app_start_fail), 3000);
    }

    /**
     * Type 0 adds a subscription after a login check, 1 or 2 cancel one, -1 shows the
     * not-supported toast, and any other value does nothing. The callbacks capture the final
     * parameters and only log and show result toasts.
     */
    private static void toggleSubscribe(final Context paramContext, final String paramString, final int paramInt)
    {
      if (ActionRouter.debugEnabled)
        LogUtils.d(ActionRouter.TAG, new Object[] { ActionRouter.TAG + "----initBtnClickListener,onClick== mQpId=" + paramString + ",subscribeType=" + paramInt });
      if (paramInt == 0)
      {
        // When not logged in, a hint shows and login starts with s1 "order" and success target 2;
        // no subscription is sent in this call.
        if (!ServiceManager2.getAccountApiManager().isLogin(ResUtils.getAppContext()))
        {
          showToast(paramContext, "登录后可预约影片，并在上线时通知您哦~", 2500);
          ServiceManager2.getLoginProvider().startLoginActivity(paramContext, "order", 2);
        }
        else
        {
          ServiceManager2.getSubscribeProvider().addSubscribe(new IVrsCallback<ApiResult>()
          {
            // Success only confirms with a toast; the ApiResult is not inspected.
            @Override
            public void onSuccess(ApiResult paramAnonymousApiResult)
            {
              if (ActionRouter.debugEnabled)
                LogUtils.d(ActionRouter.TAG, new Object[] { ActionRouter.TAG + "-----addSubscribe,onSuccess== mQpId=" + paramString + ",subscribeType=" + paramInt });
              ActionRouter.GlobalRouter.showToast(paramContext, "预约成功，影片上线时会通知您哦~", 2500);
            }

            @Override
            public void onException(ApiException paramAnonymousApiException)
            {
              if (ActionRouter.debugEnabled)
                LogUtils.d(ActionRouter.TAG, new Object[] { ActionRouter.TAG + "------addSubscribe,onException== mQpId=" + paramString + ",subscribeType=" + paramInt });
              ActionRouter.GlobalRouter.showToast(paramContext, "预约失败，请稍后再试~", 2500);
            }
          }
          , paramString);
        }
      }
      else if ((paramInt != 1) && (paramInt != 2))
      {
        if (paramInt == -1)
        {
          if (ActionRouter.debugEnabled)
            LogUtils.d(ActionRouter.TAG, new Object[] { ActionRouter.TAG + "----不支持预约，mQpId=" + paramString + ",subscribeType=" + paramInt });
          showToast(paramContext, "此节目暂不支持预约", 2500);
        }
      }
      else
      {
        // Cancel uses the same qpid as add; success shows a shorter toast than the other results.
        ServiceManager2.getSubscribeProvider().cancelSubscribe(new IVrsCallback<ApiResult>()
        {
          @Override
          public void onSuccess(ApiResult paramAnonymousApiResult)
          {
            if (ActionRouter.debugEnabled)
              LogUtils.d(ActionRouter.TAG, new Object[] { ActionRouter.TAG + "----cancelSubscribe,onSuccess== mQpId=" + paramString + ",subscribeType=" + paramInt });
            ActionRouter.GlobalRouter.showToast(paramContext, "已取消预约", 1000);
          }

          @Override
          public void onException(ApiException paramAnonymousApiException)
          {
            if (ActionRouter.debugEnabled)
              LogUtils.d(ActionRouter.TAG, new Object[] { ActionRouter.TAG + "----cancelSubscribe,onException== mQpId=" + paramString + ",subscribeType=" + paramInt });
            ActionRouter.GlobalRouter.showToast(paramContext, "取消预约失败，请稍后再试~", 2500);
          }
        }
        , paramString);
      }
    }

    /**
     * Routes every toast in GlobalRouter, including those from the callbacks, through ToastHelper
     * with the caller's duration.
     */
    private static void showToast(Context paramContext, String paramString, int paramInt)
    {
      ToastHelper.showToast(paramContext, paramString, paramInt);
    }
  }
}

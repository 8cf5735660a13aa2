/*
 * Builds the items for a recommendation row and passes them to UpdateRecommendationRowService, and
 * also runs a synchronous album search whose results are filtered by channel. One shared instance
 * keeps the fetched tab, the row items and the search results in fields that later calls reuse.
 * The recommendation work runs as messages on a MessageHandler bound to a HandlerThread: 153 gets
 * the tab list, 257 requests page data, 258 extracts items, 259 starts the service, and 260 tears
 * down the handler and thread. The asynchronous API callbacks continue the chain by posting the
 * next message to whatever handler is current when they run.
 */
package com.norlelor.video.app.epg.androidtv.row.label;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.tv3.result.AlbumListResult;
import com.norlelor.tvapi.tv3.result.PageInfoResult;
import com.norlelor.tvapi.tv3.result.TabInfoResult;
import com.norlelor.tvapi.tv3.result.model.TCont;
import com.norlelor.tvapi.tv3.result.model.TabData;
import com.norlelor.tvapi.type.PlatformType;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.androidtv.LabelManager;
import com.norlelor.video.app.epg.androidtv.row.recommendation.UpdateRecommendationRowService;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.data.albumprovider.search.AlbumListHelper;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.system.preference.PreferenceHelper;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.uikit2.model.PageInfoModel;
import com.norlelor.video.lib.share.uikit2.model.Row;
import com.norlelor.video.lib.share.utils.ValidityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RowLabelManager
  extends LabelManager
{
  /**
   * Created lazily by getInstance on first call and reused afterwards.
   */
  private static RowLabelManager instance = null;
  private static String[] channelCodes = { "301", "305", "306", "308" };
  /**
   * An album survives filterAlbumList only if its chnId equals one of these values.
   */
  private static int[] channelIds = { 1, 2, 3, 4, 15, 6 };
  /**
   * Items taken from the first usable row of the page, set by buildRecommendData and sent out by
   * message 259.
   */
  private List<ItemInfoModel> recomModelList;
  /**
   * Stays null until parseTabInfo finds the recommendation tab; while null, fetchRecommendData
   * asks the tab API again, and once set it goes straight to the page request.
   */
  private TabModel recommendTab;
  /**
   * Written by putSearchData from the search callbacks and returned by getSearchResultSync; null
   * stands for both no result and a failed search.
   */
  private List<Album> recoVideoList;
  /**
   * Created here but not started; restartHandler or getRecommendationVideoInfo starts a thread
   * before any handler is bound to it.
   */
  private HandlerThread handlerThread = new HandlerThread("recomHandlerThread");
  /**
   * Null until a thread is started and reset to null by message 260; callbacks check it before
   * posting so they do nothing after teardown.
   */
  private MessageHandler handler = null;

  public static RowLabelManager getInstance()
  {
    // Besides returning the shared instance, stores an empty timestamp preference when none is
    // stored yet.
    if (instance == null)
      instance = new RowLabelManager();
    // An IllegalStateException from the preference access is only logged, so the instance is still
    // returned when the preferences cannot be reached yet.
    try
    {
      if (ValidityUtils.isEmpty((Object)getTimeStamp()))
        saveTimeStamp("");
    }
    catch (IllegalStateException localIllegalStateException)
    {
      LogUtils.d("RowLabelManager", "app has not start yet");
    }
    return instance;
  }

  private void putSearchData(List<Album> paramList)
  {
    // A null or empty list is stored as null, not as an empty list, so getSearchResultSync returns
    // null when nothing matched.
    if (ListUtils.isEmpty(paramList))
    {
      if (LogUtils.mIsDebug)
        LogUtils.d("RowLabelManager", "search no result");
      this.recoVideoList = null;
    }
    else
    {
      if (LogUtils.mIsDebug)
        LogUtils.d("RowLabelManager", "putSearchData start: labelList.size " + paramList.size());
      this.recoVideoList = paramList;
      if (LogUtils.mIsDebug)
        LogUtils.d("RowLabelManager", "putSearchData done: this.recoVideoList.size " + this.recoVideoList.size());
    }
  }

  @Override
  public void stopHandler()
  {
    if (LogUtils.mIsDebug)
      LogUtils.d("RowLabelManager", "stopHandler");
    // Teardown is posted with a 500 ms delay instead of run directly, so messages already due
    // before it are still handled first.
    if (this.handler != null)
      this.handler.sendEmptyMessageDelayed(260, 500L);
  }

  public void stopHandlerLast()
  {
    if (this.handler != null)
    {
      if (LogUtils.mIsDebug)
        LogUtils.d("RowLabelManager", "stopHandlerLast");
      // Same teardown as stopHandler, but scheduled 1,800,000 ms (30 minutes) ahead, leaving the
      // handler alive for that time unless something stops it sooner.
      this.handler.sendEmptyMessageDelayed(260, 1800000L);
    }
  }

  public void restartHandler()
  {
    if (LogUtils.mIsDebug)
      LogUtils.d("RowLabelManager", "restartHandler");
    // After message 260 the field is null, so a fresh thread is made before the alive check.
    if (this.handlerThread == null)
    {
      if (LogUtils.mIsDebug)
        LogUtils.d("RowLabelManager", "mHandlerThread is null");
      this.handlerThread = new HandlerThread("recomHandlerThread");
    }
    // Nothing happens when the thread is already running; only a new, unstarted thread gets
    // started here.
    if ((this.handlerThread != null) && (!this.handlerThread.isAlive()))
    {
      if (LogUtils.mIsDebug)
        LogUtils.d("RowLabelManager", "mHandlerThread.isAlive():" + this.handlerThread.isAlive());
      this.handlerThread.start();
      // A handler is built only when none exists; the new one is bound to the new looper and posts
      // 259 to send the cached items again, or to stop if there are none.
      if (this.handler == null)
      {
        this.handler = new MessageHandler(this.handlerThread.getLooper());
        this.handler.sendEmptyMessageDelayed(259, 500L);
      }
    }
  }

  /**
   * paramLong is used only as the name of the new thread.
   */
  public void getRecommendationVideoInfo(long paramLong)
  {
    if (LogUtils.mIsDebug)
      LogUtils.d("RowLabelManager", "getRecommendationVideoInfo start");
    if (!ValidityUtils.isEmpty(AppRuntimeEnv.get().getApplicationContext()))
    {
      TVApiConfig.get().setContext(AppRuntimeEnv.get().getApplicationContext());
      // Pending messages are dropped and the old looper quit before replacing both, so only the
      // new thread drives the chain.
      if (this.handler != null)
        this.handler.removeCallbacksAndMessages(null);
      if (this.handlerThread != null)
        this.handlerThread.quit();
      this.handlerThread = new HandlerThread(String.valueOf(paramLong));
      this.handlerThread.start();
      this.handler = new MessageHandler(this.handlerThread.getLooper());
      // The chain begins with message 153 after a 10 second delay.
      this.handler.sendEmptyMessageDelayed(153, 10000L);
    }
    else if (LogUtils.mIsDebug)
    {
      LogUtils.d("RowLabelManager", "context is null, return");
    }
  }

  public void fetchRecommendData()
  {
    if (LogUtils.mIsDebug)
      LogUtils.d("RowLabelManager", "fetchRecommendData start");
    if (this.recommendTab == null)
    {
      // Asynchronous path: the callback parses the tabs and posts 257 only when the recommendation
      // tab was found and a handler still exists.
      ITVApi.tabInfoApi().callAsync(new IApiCallback()
      {
        @Override
        public void onSuccess(Object paramObject)
        {
          handleSuccess((TabInfoResult)paramObject);
        }

        public void handleSuccess(TabInfoResult paramTabInfoResult)
        {
          LogUtils.d("RowLabelManager", "ITVApi.tabInfoApi() onSuccess");
          RowLabelManager.this.parseTabInfo(paramTabInfoResult);
          // The handler is read once into a local because message 260 can set the field to null on
          // the handler thread at any time.
          MessageHandler localHandler = RowLabelManager.this.handler;
          if ((RowLabelManager.this.recommendTab != null) && (localHandler != null))
            localHandler.sendEmptyMessageDelayed(257, 500L);
        }

        @Override
        public void onException(ApiException paramAnonymousApiException)
        {
          LogUtils.e("RowLabelManager", "Get tab info failed");
        }
      });
    }
    else
    {
      // With the tab cached, the page request is made directly on the calling thread, which is the
      // handler thread when reached through message 153.
      getRecommendData();
      if (LogUtils.mIsDebug)
        LogUtils.d("RowLabelManager", "fetchRecommendData end");
    }
  }

  private void getRecommendData()
  {
    if (LogUtils.mIsDebug)
      LogUtils.d("RowLabelManager", "getRecommentData()");
    // Needs recommendTab to be non-null, since its resource group id is passed as the first
    // argument.
    ITVApi.pageDataApi().callAsync(new IApiCallback()
    {
      @Override
      public void onSuccess(Object paramObject)
      {
        handleSuccess((PageInfoResult)paramObject);
      }

      public void handleSuccess(PageInfoResult paramPageInfoResult)
      {
        if (LogUtils.mIsDebug)
          LogUtils.d("RowLabelManager", "ITVApi.pageDataApi() onSuccess");
        // A null result or empty body ends the chain here with nothing posted.
        if ((paramPageInfoResult == null) || (StringUtils.isEmpty(paramPageInfoResult.result)))
          return;
        // The raw body is parsed with fastjson, and only its "data" object is converted to a
        // PageInfoModel.
        JSONObject localJSONObject1 = JSON.parseObject(paramPageInfoResult.result);
        JSONObject localJSONObject2 = localJSONObject1.getJSONObject("data");
        if (localJSONObject2 == null)
        {
          if (LogUtils.mIsDebug)
            LogUtils.d("RowLabelManager", "data is null");
        }
        else
        {
          PageInfoModel localPageInfoModel = (PageInfoModel)localJSONObject2.toJavaObject(PageInfoModel.class);
          MessageHandler localHandler = RowLabelManager.this.handler;
          if (localHandler != null)
          {
            // The model travels in the message Bundle as a Serializable under "recommendPage",
            // which message 258 reads back.
            Message localMessage = Message.obtain(localHandler);
            localMessage.what = 258;
            Bundle localBundle = new Bundle();
            localBundle.putSerializable("recommendPage", localPageInfoModel);
            localMessage.setData(localBundle);
            localHandler.sendMessageDelayed(localMessage, 500L);
          }
        }
      }

      @Override
      public void onException(ApiException paramAnonymousApiException)
      {
        if (LogUtils.mIsDebug)
          LogUtils.d("RowLabelManager", "ITVApi.pageDataApi() onException");
      }
    }
    , this.recommendTab.getResourceGroupId(), String.valueOf(1), "8", AppRuntimeEnv.get().getDefaultUserId(), ServiceManager2.getAccountApi().getAuthCookie(), "", "HOME_PAGE", "TV_GALA", "0", "0", "60", "TV_IQIYI", "0", ServiceManager2.getAccountApi().isLogin(AppRuntimeEnv.get().getApplicationContext()) ? ServiceManager2.getAccountApi().getUid() : AppRuntimeEnv.get().getDefaultUserId(), ServiceManager2.getAccountApi().getAuthCookie(), "", "", "", "", "");
  }

  private void parseTabInfo(TabInfoResult paramTabInfoResult)
  {
    // Only the first TabData entry is examined; null data or an empty list leaves recommendTab
    // unchanged.
    if ((paramTabInfoResult == null) || (paramTabInfoResult.data == null))
      return;
    List localList = paramTabInfoResult.data;
    if (localList.size() <= 0)
      return;
    TabData localTabData = (TabData)localList.get(0);
    if ((localTabData == null) || (ValidityUtils.isEmpty(localTabData.tconts)))
      return;
    Iterator localIterator = localTabData.tconts.iterator();
    TCont localTCont;
    // find the recommendation tab by its localized title
    do
    {
      // When no entry matches, the method returns with recommendTab still null, so the tab
      // callback posts nothing.
      if (!localIterator.hasNext())
        return;
      localTCont = (TCont)localIterator.next();
    }
    while (!localTCont.name.equals(AppRuntimeEnv.get().getApplicationContext().getResources().getString(R.string.tabinfo_recommendation)));
    // The matched entry's value becomes the resource group id that getRecommendData sends with the
    // page request.
    this.recommendTab = new TabModel();
    this.recommendTab.setTitle(localTCont.name);
    this.recommendTab.setChannelId(localTCont.chnId);
    this.recommendTab.setId(localTCont.id);
    this.recommendTab.setIsVipTab(localTCont.isVipTab);
    this.recommendTab.setResourceGroupId(localTCont.value);
  }

  @Override
  public List<Album> getSearchResultSync(Context paramContext, String paramString, int paramInt1, int paramInt2)
  {
    if (LogUtils.mIsDebug)
      LogUtils.d("RowLabelManager", "getSearchResultSync start");
    AlbumSearchCallback localAlbumSearchCallback = new AlbumSearchCallback(paramInt2);
    // The shared TVApiConfig gets this context, the domain from resources and the platform type
    // before the search is made.
    TVApiConfig.get().setContext(paramContext);
    TVApiConfig.get().setDomain(paramContext.getString(R.string.api_domain));
    TVApiConfig.get().setPlatformType(PlatformType.TAIWAN);
    // paramInt2 became the callback's limit, and the result is read from recoVideoList, which the
    // callback fills through filterAlbumList or putSearchData.
    ITVApi.searchApi().callSync(localAlbumSearchCallback, AppRuntimeEnv.get().getDefaultUserId(), ServiceManager2.getAccountApi().getAuthCookie(), paramString, String.valueOf(paramInt1), "", "0", String.valueOf(1), String.valueOf(20));
    if (LogUtils.mIsDebug)
      LogUtils.d("RowLabelManager", "getSearchResultSync done");
    return this.recoVideoList;
  }

  private void filterAlbumList(AlbumListResult paramAlbumListResult, int paramInt)
  {
    if ((paramAlbumListResult != null) && (paramAlbumListResult.epg != null))
    {
      // Example with limit 3 and albums of chnId 1, 7, 2, 15, 3: 7 is skipped without counting, 1,
      // 2 and 15 are kept, and the loop breaks at 3 because the count has reached 3.
      List<Album> localList = AlbumListHelper.toAlbumList(paramAlbumListResult);
      List<Album> localArrayList = new ArrayList<>();
      int i = 0;
      // keep at most paramInt albums from the supported channels
      for (Album localAlbum : localList)
      {
        if (!isInChannels(channelIds, localAlbum))
          continue;
        // The limit is checked only after the channel test, so albums from other channels never
        // use up the limit.
        if (i >= paramInt)
          break;
        localArrayList.add(localAlbum);
        i++;
      }
      putSearchData(localArrayList);
      return;
    }
    // A null result or one without epg data clears recoVideoList.
    putSearchData(null);
  }

  private boolean isInChannels(int[] paramArrayOfInt, Album paramAlbum)
  {
    // Linear scan that returns true at the first equal channel id and false when none match.
    boolean bool = false;
    for (int channelId : paramArrayOfInt)
    {
      if (paramAlbum.chnId == channelId)
      {
        bool = true;
        break;
      }
    }
    return bool;
  }

  private void buildRecommendData(PageInfoModel paramPageInfoModel)
  {
    // Cards are scanned in order; the first card whose first row exists and has a non-null item
    // list supplies the items.
    List localList1 = paramPageInfoModel.getCards();
    ArrayList localArrayList = new ArrayList<>();
    if (!ListUtils.isEmpty(localList1))
    {
      int i = 0;
      List localList2;
      // take the items of the first row of the first card that has any
      while (true)
      {
        if (i >= localList1.size())
        {
          // No card qualified, so the empty list is used and the teardown branch below is taken.
          localList2 = localArrayList;
          break;
        }
        LogUtils.d("RowLabelManager", "channelLabel:" + ((CardInfoModel)localList1.get(i)).toString());
        if ((localList1 != null) && (((CardInfoModel)localList1.get(i)).getRows() != null) && (((CardInfoModel)localList1.get(i)).getRows().size() > 0) && (((CardInfoModel)localList1.get(i)).getRows().get(0) != null) && (((Row)((CardInfoModel)localList1.get(i)).getRows().get(0)).getItems() != null))
        {
          localList2 = ((Row)((CardInfoModel)localList1.get(i)).getRows().get(0)).getItems();
          break;
        }
        i++;
      }
      // A non-empty item list is stored and announced with 259; an empty one posts 260 to stop the
      // handler.
      if (!ValidityUtils.isEmpty((Object)localList2))
      {
        this.recomModelList = localList2;
        if (LogUtils.mIsDebug)
          LogUtils.d("RowLabelManager", "recomModelList size:" + this.recomModelList.size());
        this.handler.sendEmptyMessageDelayed(259, 500L);
        return;
      }
      this.handler.sendEmptyMessageDelayed(260, 500L);
      return;
    }
    // With no cards at all, nothing is posted, so the handler and thread stay alive.
    LogUtils.d("RowLabelManager", "no pageInfoModel cards data");
  }

  public static void saveTimeStamp(String paramString)
  {
    // The timestamp is kept in a preference file named "RowLabelManager" under the key
    // "recomTimeStamp", the same one getTimeStamp reads.
    new PreferenceHelper(AppRuntimeEnv.get().getApplicationContext(), "RowLabelManager").save("recomTimeStamp", paramString);
  }

  public static String getTimeStamp()
  {
    return new PreferenceHelper(AppRuntimeEnv.get().getApplicationContext(), "RowLabelManager").get("recomTimeStamp");
  }

  private class AlbumSearchCallback
    implements IApiCallback
  {
    /**
     * The default of 6 is always replaced by the constructor argument.
     */
    int limit = 6;

    @Override
    public void onSuccess(Object paramObject)
    {
      handleSuccess((AlbumListResult)paramObject);
    }

    public AlbumSearchCallback(int limit)
    {
      this.limit = limit;
    }

    public void handleSuccess(AlbumListResult paramAlbumListResult)
    {
      if (LogUtils.mIsDebug)
        LogUtils.d("RowLabelManager", "onSuccess(" + paramAlbumListResult + ")");
      RowLabelManager.this.filterAlbumList(paramAlbumListResult, this.limit);
    }

    @Override
    public void onException(ApiException paramApiException)
    {
      if (LogUtils.mIsDebug)
        LogUtils.w("RowLabelManager", "onException(" + paramApiException + ")");
      // A failed search clears recoVideoList, so getSearchResultSync returns null.
      RowLabelManager.this.putSearchData(null);
    }
  }

  /**
   * Runs on the looper passed in, so all steps of the chain run one after another on the handler
   * thread.
   */
  class MessageHandler extends Handler
  {
    public MessageHandler(Looper looper)
    {
      super(looper);
    }

    @Override
    public void handleMessage(Message paramMessage)
    {
      super.handleMessage(paramMessage);
      switch (paramMessage.what)
      {
      case 153:
        if (LogUtils.mIsDebug)
          LogUtils.d("RowLabelManager", "FETCH_RECOMMEND_DATA");
        RowLabelManager.this.fetchRecommendData();
        break;
      case 257:
        if (LogUtils.mIsDebug)
          LogUtils.d("RowLabelManager", "GET_PAGE_INFO");
        RowLabelManager.this.getRecommendData();
        break;
      case 258:
        if (LogUtils.mIsDebug)
          LogUtils.d("RowLabelManager", "BUILD_RECOM_DATA");
        // The page is built only when the Bundle and its "recommendPage" entry are both present.
        if ((!ValidityUtils.isEmpty(paramMessage.getData())) && (!ValidityUtils.isEmpty(paramMessage.getData().get("recommendPage"))))
          RowLabelManager.this.buildRecommendData((PageInfoModel)paramMessage.getData().get("recommendPage"));
        break;
      case 259:
        if (LogUtils.mIsDebug)
          LogUtils.d("RowLabelManager", "SEND_NOTIFICATION");
        // With no items cached there is nothing to send, so teardown is scheduled instead.
        if (ListUtils.isEmpty(RowLabelManager.this.recomModelList))
        {
          sendEmptyMessageDelayed(260, 500L);
          break;
        }
        Context context = AppRuntimeEnv.get().getApplicationContext();
        // The cached list is sent to the service as a Serializable extra; the list itself stays in
        // recomModelList for later resends by restartHandler.
        context.startService(new Intent(context, UpdateRecommendationRowService.class)
          .putExtra(UpdateRecommendationRowService.EXTRA_ITEMS, (Serializable) RowLabelManager.this.recomModelList));
        break;
      case 260:
        if (LogUtils.mIsDebug)
          LogUtils.d("RowLabelManager", "STOP_RECOM_HANDLER");
        // Clears all pending messages and drops the handler, then lets the looper finish
        // already-due messages with quitSafely; both fields become null, so restartHandler or
        // getRecommendationVideoInfo must create new ones.
        if (RowLabelManager.this.handler != null)
        {
          RowLabelManager.this.handler.removeCallbacksAndMessages(null);
          RowLabelManager.this.handler = null;
        }
        if (RowLabelManager.this.handlerThread != null)
          RowLabelManager.this.handlerThread.quitSafely();
        RowLabelManager.this.handlerThread = null;
        break;
      default:
        break;
      }
    }
  }
}

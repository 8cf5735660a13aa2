/*
 * Loads one page of cards for a page id with a synchronous API call. A secret property picks
 * either the preview endpoint or the page-data endpoint. Each handler parses the reply's data
 * object into a PageInfoModel, preprocesses it and hands it to the callback. It then records the
 * page's A/B bucket in the pingback parameters and, for an auto-play first page served from cache,
 * stores video or album items in the search VIP cache. Two fields carry state between calls:
 * maxPageIndex caps which card indexes may still be requested, and hasRetried lets the page-data
 * path repeat a request once.
 */
package com.norlelor.video.lib.share.uikit2.loader.data;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv2.TVApi;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.PageInfoResult;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.secret.SecretManager;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.uikit2.data.cache.SearchVipItemCache;
import com.norlelor.video.lib.share.uikit2.data.data.Model.SearchPageVipItemModel;
import com.norlelor.video.lib.share.uikit2.loader.PageDataCallback;
import com.norlelor.video.lib.share.uikit2.model.Base;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.uikit2.model.PageInfoModel;
import com.norlelor.video.lib.share.uikit2.model.Row;

import java.util.Iterator;
import java.util.List;

public class PageInfoDataRequest extends BaseDataRequest
{
  /**
   * Set by the page-data handler when a reply cannot be parsed or has no data object. requestPage
   * reads it to decide on the single repeat; requestPage and cancelPending clear it.
   */
  private boolean hasRetried = false;
  /**
   * Highest card index that may still be requested. It starts at 50, drops to the page_index of a
   * reply whose base reports no next page, and returns to 50 on a request for card 1 or on
   * resetPageLimit.
   */
  private int maxPageIndex = 50;

  /**
   * Both endpoints are called with callSync and the reply is handled inside the callback. A first
   * unparsable answer on the page-data path makes no callback; the callback comes only from the
   * repeat.
   */
  public void requestPage(int cardIndex, PageRequestParams pageRequestParams, PageDataCallback callback) {
    // Starting again from card 1 lifts a cap left by an earlier sequence. For example, a cap of 3,
    // set after a last page with page_index 3, would otherwise block cards 4 and up.
    if(cardIndex == 1)
      maxPageIndex = 50;

    // With the cap at 3, a request for card 4 fails at once and no API call is made.
    if (cardIndex > maxPageIndex) {
      callback.onFailed();
      return;
    }

    // The preview endpoint is chosen by a substring match on the property. It has no repeat: its
    // handler fails on the first bad answer.
    if (SecretManager.getInstance().getPropValue("FETCH_PAGE_API").contains("preview")) {
      fetchPreviewPage(cardIndex, pageRequestParams, callback);
    }else {
      // a first unparsable response sets hasRetried, so the synchronous request is repeated once
      this.hasRetried = false;
      fetchPageData(cardIndex, pageRequestParams, callback);
      // The flag is read right after the call, so this relies on callSync having run the callback
      // before it returns. On the repeat the flag is already set, so a second bad answer ends in
      // onFailed.
      if (this.hasRetried) {
        LogUtils.d("PageInfoDataRequest", "try to fetch page data again " + pageRequestParams.getPageId());
        fetchPageData(cardIndex, pageRequestParams, callback);
        // Cleared so the flag does not carry into later use, although the next request also clears
        // it before fetching.
        this.hasRetried = false;
      }
    }
  }

  /**
   * Sends the page id, card index, page size limit, user id and auth cookie, device id and filter
   * JSON to the page-data endpoint, and handles the reply in the inline callback.
   */
  private void fetchPageData(int cardIndex, PageRequestParams pageRequestParams, PageDataCallback callback) {
    ITVApi.pageDataApi().callSync(new IApiCallback()
    {
      @Override
      public void onSuccess(Object pageInfoResult)
      {
        handleResult((PageInfoResult) pageInfoResult);
    }

    // Only a reply that fails to parse or lacks a data object is worth repeating. A null or empty
    // result, or an API exception, fails at once with no repeat.
    public void handleResult(PageInfoResult pageInfoResult) {
      JSONObject json;
      if ((pageInfoResult != null) && (!StringUtils.isEmpty(pageInfoResult.result))) {
        try {
          json = JSON.parseObject(pageInfoResult.result);
          JSONObject data = json.getJSONObject("data");
          // On the first attempt only the flag is set and no callback is made, so requestPage
          // repeats the call. On the repeat the failure is reported.
          if (data == null)
            if (PageInfoDataRequest.this.hasRetried) {
              LogUtils.e("PageInfoDataRequest", "try again failed " + pageRequestParams.getPageId());
              callback.onFailed();
            } else {
              PageInfoDataRequest.this.hasRetried = true;
            }
          else
          {
            PageInfoModel interPageModel = (PageInfoModel)data.toJavaObject(PageInfoModel.class);
            PageModelUtils.preprocess(interPageModel);

            // A model without base is refused because the hasnext and page_index checks and the
            // A/B data below all read it.
            if ((interPageModel == null) || (interPageModel.getBase() == null)) {
              callback.onFailed();
            } else {
              // Example: a reply with hasnext false and page_index 5 caps later requests at card
              // 5.
              if (!interPageModel.getBase().getHasnext())
                PageInfoDataRequest.this.maxPageIndex = interPageModel.getBase().getPage_index();

              // The caller gets the model before the A/B update and the VIP caching below run.
              callback.onLoaded(interPageModel);
              // cardIndex is used only in the log line inside applyAbTest.
              PageInfoDataRequest.this.applyAbTest(interPageModel.getBase().recStrategy, cardIndex);
              // VIP items are collected only for auto-play requests served from cache; saveVipData
              // also limits this to card 1.
              if ((pageRequestParams.isAutoPlay()) && (pageRequestParams.isFromCache())) {
                PageInfoDataRequest.this.saveVipData(cardIndex, true, interPageModel);
              }
            }
          }
        }
        catch (JSONException e) {
          // A parse failure takes the same path as a missing data object: the first time only the
          // flag is set, and on the repeat the failure is reported.
          if (PageInfoDataRequest.this.hasRetried) {
            LogUtils.e("PageInfoDataRequest", "try again failed " + pageRequestParams.getPageId());
            callback.onFailed();
          } else {
            PageInfoDataRequest.this.hasRetried = true;
          }
        }
      } else {
        callback.onFailed();
      }
    }

    public void onException(ApiException apiException) {
      callback.onFailed();
    }
  }
    , pageRequestParams.getPageId(),
    String.valueOf(cardIndex),
    "8",
    AppRuntimeEnv.get().getDefaultUserId(),
    ServiceManager2.getAccountManager().getAuthCookie(),
    buildFilterParams().toJSONString(),
    "HOME_PAGE",
    "TV_GALA",
    String.valueOf(pageRequestParams.getPageSizeLimit()),
    "0",
    "60",
    "TV_IQIYI",
    pageRequestParams.getDeviceId(),
    ServiceManager2.getAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext()) ? ServiceManager2.getAccountManager().getUID() : AppRuntimeEnv.get().getDefaultUserId(),
        ServiceManager2.getAccountManager().getAuthCookie(),
                pageRequestParams.getSource(),
                pageRequestParams.getRecBeeVideoId(),
                pageRequestParams.getSecret(),
                pageRequestParams.getEpisodeVideoId(),
                pageRequestParams.getCollectionQipuId());
  }

  /**
   * Drops a repeat still owed for an unparsable answer, before a new sequence of requests starts.
   */
  public void cancelPending() {
    this.hasRetried = false;
  }

  /**
   * Restores the default cap of 50, as a request for card 1 does, without sending anything.
   */
  public void resetPageLimit() {
    this.maxPageIndex = 50;
  }

  /**
   * Puts the page's bucket under its type in the current pingback init params and re-initializes
   * pingback with them, so a later page with the same type replaces the earlier bucket. Nothing
   * happens unless both bucket and type are non-empty.
   */
  private void applyAbTest(Base.RecStrategy data, int cardIndex)
  {
    if ((data == null) || (StringUtils.isEmpty(data.bucket)) || (StringUtils.isEmpty(data.type))) return;
    Log.d("PageInfoDataRequest", "formatAbtest, pageid = " + cardIndex + ", bucket = " + data.bucket + ", type = " + data.type);
    PingBack.PingbackInitParams pingbackConfigData = PingBack.getInstance().getPingbackInitParams();
    pingbackConfigData.abTestMap.put(data.type, data.bucket);
    PingBack.getInstance().initialize(AppRuntimeEnv.get().getApplicationContext(), pingbackConfigData);
  }

  /**
   * Fills the shared search VIP cache from the first page only. It walks cards, rows and items in
   * order and adds video or album items until the cache holds 3. Example: with 1 entry already
   * cached, at most the next 2 matching items are added; at 3 or more it returns at once.
   */
  private void saveVipData(int cardIndex, boolean hasMemberRights, PageInfoModel data)
  {
    // Both handlers always pass true for hasMemberRights, so only the card index and the cache
    // count decide here.
    if ((cardIndex != 1) || (!hasMemberRights) || (SearchVipItemCache.getInstance().getCount() >= 3)) return;
    if ((data == null) || (data.getCards() == null)) {
      LogUtils.d("PageInfoDataRequest", "saveVipDataForSearch: page or cards is null!");
      return;
    }
    List cardsList = data.getCards();
    if (ListUtils.isEmpty(cardsList)) {
      return;
    }
    Iterator cardsIter = cardsList.iterator();

    while (cardsIter.hasNext()) {
      CardInfoModel infoModel = (CardInfoModel)cardsIter.next();
      List rowsList = infoModel.getRows();
      // An empty row or item list is logged and skipped; the walk goes on with the next one.
      if (ListUtils.isEmpty(rowsList)) {
        LogUtils.d("PageInfoDataRequest", "saveVipDataForSearch:rows is null or empty!");
      }
      else
      {
        Iterator rowsIter = rowsList.iterator();
        while (rowsIter.hasNext()) {
          Row row = (Row)rowsIter.next();
          List itemsList = row.getItems();
          if (ListUtils.isEmpty(itemsList)) {
            LogUtils.d("PageInfoDataRequest", "saveVipDataForSearch:items is null or empty!");
          }
          else
          {
            Iterator itemsIter = itemsList.iterator();
            while (itemsIter.hasNext()) {
              ItemInfoModel itemModel = (ItemInfoModel)itemsIter.next();
              // The count is read again for each item, so the walk stops as soon as an add brings
              // the cache to 3, even in the middle of a row.
              if (SearchVipItemCache.getInstance().getCount() < 3)
              {
                if (isVipItem(itemModel))
                  SearchVipItemCache.getInstance().addItem(new SearchPageVipItemModel(itemModel));
              }
              else return;
            }

          }

        }

      }

    }
  }

  /**
   * An item counts only if its data_type is exactly "standard", its data has a qipuId key, and
   * that data, parsed as EPGData, has type VIDEO or ALBUM. A null item or anything else gives
   * false.
   */
  private boolean isVipItem(ItemInfoModel itemInfoModel) {
    boolean isVipItem = false;
    if (itemInfoModel == null) {
      LogUtils.d("PageInfoDataRequest", "itemInfoModel is null!");
      return isVipItem;
    }
    if (TextUtils.equals("standard", itemInfoModel.getData_type())) {
      JSONObject standardData = itemInfoModel.getData();
      if ((standardData != null) && (standardData.containsKey("qipuId"))) {
        // The JSONObject is turned back into a string and parsed again to bind it to EPGData.
        EPGData itemDateModel = (EPGData)JSON.parseObject(standardData.toJSONString(), EPGData.class);
        EPGData.ResourceType resourceType = itemDateModel.getType();
        isVipItem = (resourceType == EPGData.ResourceType.VIDEO) || (resourceType == EPGData.ResourceType.ALBUM);
      }
    }
    return isVipItem;
  }

  /**
   * Same parsing and side effects as fetchPageData, against the preview endpoint. It adds the TV
   * API's IP address, version and UUID, two fixed codes and a branch id property. Every bad answer
   * fails at once, with no repeat.
   */
  private void fetchPreviewPage(int cardIndex, PageRequestParams pageRequestParams, PageDataCallback callback) {
    ITVApi.pageInfoPreviewApi().callSync(new IApiCallback()
    {
      @Override
      public void onSuccess(Object pageInfoResult) {
        handleResult((PageInfoResult) pageInfoResult);
      }

      public void handleResult(PageInfoResult pageInfoResult) {
        // Unlike the page-data handler, an empty result string still goes to the parser. A null
        // parse result is then caught on the next line as a missing data object.
        if ((pageInfoResult != null) && (pageInfoResult.result != null)) {
          try {
            JSONObject json = JSON.parseObject(pageInfoResult.result);
            JSONObject data = (json == null) ? null : json.getJSONObject("data");
            if (data == null)
              callback.onFailed();
            else {
              PageInfoModel interPageModel = (PageInfoModel)data.toJavaObject(PageInfoModel.class);
              PageModelUtils.preprocess(interPageModel);

              if ((interPageModel == null) || (interPageModel.getBase() == null)) {
                callback.onFailed();
              } else {
                if (!interPageModel.getBase().getHasnext()) {
                  PageInfoDataRequest.this.maxPageIndex = interPageModel.getBase().getPage_index();
                }

                callback.onLoaded(interPageModel);

                PageInfoDataRequest.this.applyAbTest(interPageModel.getBase().recStrategy, cardIndex);

                if ((pageRequestParams.isAutoPlay()) && (pageRequestParams.isFromCache()))
                  PageInfoDataRequest.this.saveVipData(cardIndex, true, interPageModel);
              }
            }
          }
          catch (JSONException e)
          {
            callback.onFailed();
          }
        } else {
          callback.onFailed();
        }
      }

      public void onException(ApiException apiException) {
        callback.onFailed();
      }
    }
    , pageRequestParams.getPageId(), String.valueOf(cardIndex), "8", AppRuntimeEnv.get().getDefaultUserId(), ServiceManager2.getAccountManager().getAuthCookie(), buildFilterParams().toJSONString(), "HOME_PAGE", "TV_GALA", String.valueOf(pageRequestParams.getPageSizeLimit()), "0", "60", "TV_IQIYI", pageRequestParams.getDeviceId(), ServiceManager2.getAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext()) ? ServiceManager2.getAccountManager().getUID() : AppRuntimeEnv.get().getDefaultUserId(), ServiceManager2.getAccountManager().getAuthCookie(), pageRequestParams.getSource(), pageRequestParams.getRecBeeVideoId(), pageRequestParams.getSecret(), pageRequestParams.getEpisodeVideoId(), pageRequestParams.getCollectionQipuId(), TVApi.getTVApiProperty().getIpAddress(), TVApi.getTVApiProperty().getVersion(), TVApi.getTVApiProperty().getUUID(), "20000311", "3", SecretManager.getInstance().getPropValue("pageinfo_branchId"));
  }

}

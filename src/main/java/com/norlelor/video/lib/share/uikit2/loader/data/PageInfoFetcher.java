/*
 * Fetches one page of cards as a static call that keeps no state. It uses the preview endpoint
 * when the FETCH_PAGE_API property contains "preview" and the page-data endpoint otherwise. Both
 * handlers parse the reply's data object into a PageInfoModel, preprocess it and hand it to the
 * callback; a missing result, parse failure, missing data or base, or an API exception ends in
 * onFailed. Unlike PageInfoDataRequest it keeps no page cap, never repeats a request and does no
 * A/B or VIP cache work. It sends remoteAddress where that class sends the page size limit.
 */
package com.norlelor.video.lib.share.uikit2.loader.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv2.TVApi;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.PageInfoResult;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.secret.SecretManager;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.uikit2.loader.PageDataCallback;
import com.norlelor.video.lib.share.uikit2.model.PageInfoModel;
import com.norlelor.video.lib.share.uikit2.utils.PageModelUtils;

public class PageInfoFetcher extends BaseDataRequest
{
  /**
   * Chooses the endpoint with the same property test as PageInfoDataRequest, so both classes use
   * the same endpoint under a given configuration.
   */
  public static void fetchPageInfo(int cardIndex, String remoteAddress, PageRequestParams params, PageDataCallback callback) {
    if (SecretManager.getInstance().getPropValue("FETCH_PAGE_API").contains("preview"))
      fetchFromPreviewApi(cardIndex, remoteAddress, params, callback);
    else
      fetchFromPageDataApi(cardIndex, remoteAddress, params, callback);
  }

  /**
   * Sends the page id, card index, user id and cookie, device id and the extended filter JSON.
   * remoteAddress fills the slot after the two fixed channel strings.
   */
  private static void fetchFromPageDataApi(int cardIndex, String remoteAddress, PageRequestParams params, PageDataCallback callback)
  {
    ITVApi.pageDataApi().callSync(new IApiCallback()
    {
      @Override
      public void onSuccess(Object pageInfoResult) {
        handleResult((PageInfoResult) pageInfoResult);
      }

      public void handleResult(PageInfoResult pageInfoResult) {
        // An empty result string fails here without any parse attempt; the preview handler below
        // does the same.
        if ((pageInfoResult != null) && (!StringUtils.isEmpty(pageInfoResult.result)))
        {
          JSONObject json = null;
          try {
            json = JSON.parseObject(pageInfoResult.result);
            JSONObject data = json.getJSONObject("data");
            if (data == null)
              callback.onFailed();
            else {
              PageInfoModel interPageModel = (PageInfoModel)data.toJavaObject(PageInfoModel.class);
              PageModelUtils.preprocess(interPageModel);

              // A model without base is refused, the same acceptance rule PageInfoDataRequest
              // applies.
              if ((interPageModel == null) || (interPageModel.getBase() == null))
                callback.onFailed();
              else
                callback.onLoaded(interPageModel);
            }
          }
          catch (JSONException e) {
            callback.onFailed();
          }
        } else {
          callback.onFailed();
        }
      }

      public void onException(ApiException e)
      {
        callback.onFailed();
      }
    }
    , params.getPageId()
    , String.valueOf(cardIndex)
    , "8"
    , AppRuntimeEnv.get().getDefaultUserId()
    , ServiceManager2.getAccountManager().getAuthCookie()
    , buildExtraParams()
    , "HOME_PAGE"
    , "TV_GALA"
    , remoteAddress
    , "0"
    , "60"
    , "TV_IQIYI"
    , params.getDeviceId()
    , ServiceManager2.getAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext()) ? ServiceManager2.getAccountManager().getUID() : AppRuntimeEnv.get().getDefaultUserId()
    , ServiceManager2.getAccountManager().getAuthCookie()
    , params.getSource()
    , params.getRecBeeVideoId()
    , params.getSecret()
    , params.getEpisodeVideoId()
    , params.getCollectionQipuId()
    );
  }

  /**
   * Handles replies the same way as the page-data path. It adds the TV API's IP address, version
   * and UUID, the branch id property, and two fixed codes that differ from those
   * PageInfoDataRequest sends on its preview call.
   */
  private static void fetchFromPreviewApi(int cardIndex, String remoteAddress, PageRequestParams params, PageDataCallback callback){
    ITVApi.pageInfoPreviewApi().callSync(new IApiCallback()
    {
      @Override
      public void onSuccess(Object pageInfoResult) {
        handleResult((PageInfoResult) pageInfoResult);
      }

      public void handleResult(PageInfoResult pageInfoResult)
      {
        if ((pageInfoResult != null) && (!StringUtils.isEmpty(pageInfoResult.result)))
        {
          JSONObject json = null;
          try {
            json = JSON.parseObject(pageInfoResult.result);
            JSONObject data = json.getJSONObject("data");
            if (data == null)
              callback.onFailed();
            else {
              PageInfoModel interPageModel = (PageInfoModel)data.toJavaObject(PageInfoModel.class);
              PageModelUtils.preprocess(interPageModel);

              if ((interPageModel == null) || (interPageModel.getBase() == null))
                callback.onFailed();
              else
                callback.onLoaded(interPageModel);
            }
          }
          catch (JSONException e) {
            callback.onFailed();
          }
        } else {
          callback.onFailed();
        }
      }

      public void onException(ApiException e)
      {
        callback.onFailed();
      }
    }
    , params.getPageId()
    , String.valueOf(cardIndex)
    , "8"
    , AppRuntimeEnv.get().getDefaultUserId()
    , ServiceManager2.getAccountManager().getAuthCookie()
    , buildExtraParams()
    , "HOME_PAGE"
    , "TV_GALA"
    , remoteAddress
    , "0"
    , "60"
    , "TV_IQIYI"
    , params.getDeviceId()
    , ServiceManager2.getAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext()) ? ServiceManager2.getAccountManager().getUID() : AppRuntimeEnv.get().getDefaultUserId()
    , ServiceManager2.getAccountManager().getAuthCookie()
    , params.getSource()
    , params.getRecBeeVideoId()
    , params.getSecret()
    , params.getEpisodeVideoId()
    , params.getCollectionQipuId()
    , TVApi.getTVApiProperty().getIpAddress()
    , TVApi.getTVApiProperty().getVersion()
    , TVApi.getTVApiProperty().getUUID()
    , "20000051"
    , "1"
    , SecretManager.getInstance().getPropValue("pageinfo_branchId"));
  }

  /**
   * Starts from the filter JSON built by the base class, adds isFetchDisplayCardData set to true
   * and serializes the result. Both fetch paths therefore ask for display card data.
   */
  private static String buildExtraParams(){
    JSONObject jsonObject= buildFilterParams();
    jsonObject.put("isFetchDisplayCardData",Boolean.valueOf(true));
    return jsonObject.toJSONString();
  }
}

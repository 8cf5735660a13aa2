/*
 * Fills an Android TV home-screen recommendation channel and answers synchronous album searches
 * for a singleton label manager. The recommendation path runs on a dedicated HandlerThread.
 * getRecommendationVideoInfo schedules a tab fetch, and its async result is posted back as a
 * message that fans out one page request per tab. Each page result is posted back again to pick a
 * recommendation card and finally start UpdateRecommendationChannelService with a channel id, name
 * and item list. API callbacks check the handler field before posting, so after STOP_RECOM_HANDLER
 * clears it their results are dropped. The search path is synchronous: getSearchResultSync
 * configures the TV API and runs a search whose callback filters albums by channel into
 * searchResults, then returns that field.
 */
package com.norlelor.video.app.epg.androidtv.channel.label;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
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
import com.norlelor.video.app.epg.androidtv.channel.recommendation.UpdateRecommendationChannelService;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.data.albumprovider.search.AlbumListHelper;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.uikit2.model.Base;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.PageInfoModel;
import com.norlelor.video.lib.share.uikit2.model.Row;
import com.norlelor.video.lib.share.utils.ValidityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChannelUpdateHandler extends LabelManager {

    private static final String TAG = "ChannelLabelManager";

    /**
     * Message codes for MessageHandler; each pipeline step posts the code of the next one, from
     * FETCH_RECOMMEND_DATA through GET_PAGE_INFO and BUILD_RECOM_DATA to SEND_NOTIFICATION, while
     * STOP_RECOM_HANDLER tears the pipeline down.
     */
    private static final int FETCH_RECOMMEND_DATA = 153;
    private static final int GET_PAGE_INFO = 257;
    private static final int BUILD_RECOM_DATA = 258;
    private static final int SEND_NOTIFICATION = 259;
    private static final int STOP_RECOM_HANDLER = 260;

    /**
     * Bundle keys for the serialized tab list carried by GET_PAGE_INFO and the recommendation
     * items carried by SEND_NOTIFICATION; the BUILD_RECOM_DATA bundle uses the literal keys
     * tabName and pageData instead.
     */
    private static final String BUNDLE_DATA_TAB = "tabModelHomeList";
    private static final String BUNDLE_DATA_LIST = "itemModelList";

    private static ChannelUpdateHandler instance = null;
    /**
     * Written by the search callback and read back by getSearchResultSync; null when the last
     * search failed, had no result, or no album passed the channel filter.
     */
    private List<Album> searchResults;
    /**
     * This initial thread is never started here; getRecommendationVideoInfo quits and replaces it,
     * and STOP_RECOM_HANDLER sets the field to null.
     */
    private HandlerThread handlerThread = new HandlerThread("recomHandlerThread");
    /**
     * Null until getRecommendationVideoInfo runs and again after STOP_RECOM_HANDLER; callbacks
     * copy it into a local before posting, so a cleared field makes them skip the post.
     */
    private MessageHandler handler = null;

    /**
     * Channel ids an album's chnId must match to be kept in search results.
     */
    private static int[] channelIds = new int[]{1, 2, 3, 4, 15, 6};

    // 频道二级标签处理类的实例
    public static ChannelUpdateHandler getInstance() {
        if (instance == null) {
            instance = new ChannelUpdateHandler();
        }

        return instance;
    }

    // 保存专辑列表数据到需要更新的专辑列表中
    private void putSearchData(List<Album> labelList) {
        // Null or empty input stores null rather than an empty list, so getSearchResultSync
        // returns null both for no search result and for zero albums left after filtering.
        if(ListUtils.isEmpty(labelList)){
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "search no result");
            }
            searchResults = null;
        }else{
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "putSearchData start: labelList.size " + labelList.size());
            }

            // Replaces any previous result with the given list.
            this.searchResults = labelList;

            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "putSearchData done: this.recoVideoList.size " + searchResults.size());
            }
        }
    }

    @Override
    public void stopHandler() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "stopHandler");
        }
        if(handler!=null){
            // The stop is queued 500 ms later on the handler thread rather than done here, so
            // teardown runs on the same thread as the pipeline steps; messages already queued
            // ahead of it still run first.
            handler.sendEmptyMessageDelayed(STOP_RECOM_HANDLER, 500);
        }
    }
    // 获取推荐的视频信息
    public void getRecommendationVideoInfo(final long programId) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "getRecommendationVideoInfo start");
        }
        if (handler != null) {
            // Drops any step still queued on the previous handler, such as a pending
            // FETCH_RECOMMEND_DATA from an earlier call.
            handler.removeCallbacksAndMessages(null);
        }
        if (handlerThread != null) {
            // The null check covers the state after STOP_RECOM_HANDLER has cleared the thread.
            handlerThread.quit();
        }
        // Each run gets a fresh thread named after the program id, since a Java thread cannot be
        // started twice.
        handlerThread = new HandlerThread(String.valueOf(programId));
        handlerThread.start();
        // getLooper waits until the started thread has prepared its looper, so start must come
        // first.
        handler = new MessageHandler(handlerThread.getLooper());
        // The first step is deferred 10 seconds; every later step waits 500 ms.
        handler.sendEmptyMessageDelayed(FETCH_RECOMMEND_DATA, 10000);
    }

    public void fetchRecommendData() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "fetchRecommendData start");
        }
        // The tab request is asynchronous; its result continues the pipeline by posting
        // GET_PAGE_INFO instead of returning to this method.
        ITVApi.tabInfoApi().callAsync(new IApiCallback<TabInfoResult>() {
            @Override
            public void onSuccess(TabInfoResult tabInfoResult) {
                handleTabInfo(tabInfoResult);
            }

            @Override
            public void onException(ApiException e) {
                // On failure nothing is posted, so the pipeline ends until
                // getRecommendationVideoInfo runs again.
                LogUtils.e(TAG, "Get tab info failed");
            }

            public void handleTabInfo(TabInfoResult tabInfoResult) {
                LogUtils.d(TAG, "ITVApi.tabInfoApi() onSuccess");
                List<TabModel> tabModelHomeList = convertTabInfo(tabInfoResult);

                // Reading the field once keeps the null check and the send on the same handler
                // even if STOP_RECOM_HANDLER clears the field in between.
                final MessageHandler currentHandler = handler;
                // An empty tab list ends the pipeline without any service start.
                if(!ListUtils.isEmpty(tabModelHomeList) && currentHandler != null){
                    Message message = new Message();
                    message.what = GET_PAGE_INFO;
                    Bundle bundle = new Bundle();
                    // The cast holds because convertTabInfo returns an ArrayList, which is
                    // Serializable.
                    bundle.putSerializable(BUNDLE_DATA_TAB, (Serializable) tabModelHomeList);
                    message.setData(bundle);
                    currentHandler.sendMessageDelayed(message, 500);
                }

            }

        });
    }

    private void getRecommendData(List<TabModel> tabModelHomeList){
        if (!ListUtils.isEmpty(tabModelHomeList)) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "getRecommentData(), tabModelList size:" + tabModelHomeList.size());
            }
            // One page request per tab; responses arrive independently and each posts its own
            // BUILD_RECOM_DATA, so one tab list can lead to several service starts, one per tab
            // with a usable card.
            for (int i = 0; i < tabModelHomeList.size(); i++) {
                // Captured per iteration so each callback labels its page with its own tab's
                // title.
                final String tabName = tabModelHomeList.get(i).getTitle();
                ITVApi.pageDataApi().callAsync(new IApiCallback<PageInfoResult>() {
                    @Override
                    public void onSuccess(PageInfoResult pageInfoResult) {
                        handlePageData(pageInfoResult);
                    }

                    @Override
                    public void onException(ApiException e) {
                        if (LogUtils.mIsDebug) {
                            LogUtils.d(TAG, "ITVApi.pageDataApi() onException");
                        }

                    }

                    public void handlePageData(PageInfoResult pageInfoResult){
                        if (LogUtils.mIsDebug) {
                            LogUtils.d(TAG, "ITVApi.pageDataApi() onSuccess");
                        }
                        // A missing result, empty body or missing data object silently drops this
                        // tab.
                        if(pageInfoResult ==null || StringUtils.isEmpty(pageInfoResult.result)){
                            return;
                        }
                        JSONObject jsonObject = JSON.parseObject(pageInfoResult.result);
                        JSONObject data = jsonObject.getJSONObject("data");
                        if(data == null){
                            if (LogUtils.mIsDebug) {
                                LogUtils.d(TAG, "data is null");
                            }
                            return;
                        }
                        PageInfoModel pageInfoModel = null;
                        // Maps the data object onto PageInfoModel, which then travels in the
                        // bundle as a Serializable.
                        pageInfoModel =  data.toJavaObject(PageInfoModel.class);

                        // Same single read of the field as in handleTabInfo, so a stopped pipeline
                        // discards this page.
                        final MessageHandler currentHandler = handler;
                        if(currentHandler !=null) {
                            Message message = Message.obtain(currentHandler);
                            message.what = BUILD_RECOM_DATA;
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("tabName", tabName);
                            bundle.putSerializable("pageData", pageInfoModel);
                            message.setData(bundle);
                            currentHandler.sendMessageDelayed(message, 500);
                        }

                    }
                },tabModelHomeList.get(i).getResourceGroupId(), String.valueOf(1),"8",AppRuntimeEnv.get().getDefaultUserId(),ServiceManager2.getAccountHelper().getAuthCookie(),"","HOME_PAGE","TV_GALA","0","0","60","TV_IQIYI","0",ServiceManager2.getAccountHelper().isLogin(AppRuntimeEnv.get().getApplicationContext()) ? ServiceManager2.getAccountHelper().getUid() : AppRuntimeEnv.get().getDefaultUserId(),ServiceManager2.getAccountHelper().getAuthCookie(),"","","","","");

            }

        }
    }


    // 转换 TabInfo数据
    private List<TabModel> convertTabInfo(TabInfoResult result) {
        // Never returns null: a null result, null data or no tab with contents yields an empty
        // list, which fetchRecommendData treats as the end of the pipeline.
        List<TabModel> tabModelList = new ArrayList();
        if (result != null) {
            if (result.data != null) {
                List<TabData> dataList = result.data;
                if (!ListUtils.isEmpty(dataList)) {
                    for (int i = 0; i < dataList.size(); i++) {
                        TabData tabData = dataList.get(i);

                        if (tabData != null
                            && !ValidityUtils.isEmpty(tabData.tconts)) {
                            // Flattens every content entry of every tab group into its own
                            // TabModel, so two groups with 2 and 3 entries give 5 models; the
                            // entry's value becomes the resource group id later passed to the page
                            // request.
                            for (TCont cont : tabData.tconts) {
                                TabModel tabModel = new TabModel();
                                tabModel.setTitle(cont.name);
                                tabModel.setChannelId(cont.chnId);
                                tabModel.setId(cont.id);
                                tabModel.setIsVipTab(cont.isVipTab);
                                tabModel.setResourceGroupId(cont.value);
                                tabModelList.add(tabModel);

                            }
                        }
                    }
                }
            }
        }

        return tabModelList;
    }

    /**
     * 获取专辑列表数据(同步)
     *
     * @param context Context
     * @param key     输入的信息
     * @param cid     频道id
     * @param count   返回的结果数
     */
    @Override
    public List<Album> getSearchResultSync(final Context context, final String key, final int cid,
                                           final int count) {

        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "getSearchResultSync start");
        }

        // The callback filters and stores results in searchResults, and this method returns that
        // field, so it relies on the callback having run by the time callSync returns.
        IApiCallback<AlbumListResult> callback = new AlbumListCallback(count);
        // API settings are applied on every search: the given context, the domain from resources
        // and the platform type.
        TVApiConfig.get().setContext(context);
        TVApiConfig.get().setDomain(context.getString(R.string.api_domain));
        TVApiConfig.get().setPlatformType(PlatformType.TAIWAN);
        // 同步调用
        ITVApi.searchApi().callSync(callback, AppRuntimeEnv.get().getDefaultUserId(),
                ServiceManager2.getAccountHelper().getAuthCookie(), key, String.valueOf(cid), "", "0", String.valueOf(1), String.valueOf(20));
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "getSearchResultSync done");
        }
        // Null after a failure, an empty response or a filter that kept nothing; otherwise at most
        // count albums.
        return searchResults;
    }

    // 处理专辑信息列表的结果
    private void handleAlbumListResult(final AlbumListResult result, final int count) {

        // A null result or missing epg block counts as no result and clears the stored list.
        if (result != null && result.epg != null) {
            List<Album> albums = AlbumListHelper.parseAlbumList(result);

            List<Album> filteredAlbumList = new ArrayList<Album>();
            int num = 0;
            // Keeps albums whose channel is in channelIds, in response order, until count are
            // kept; e.g. with count 2 and channels 1, 5, 2, 15, the 5 is skipped, 1 and 2 are
            // kept, and the loop breaks at 15. A count of 0 keeps nothing, which stores null.
            for (Album album : albums) {
                // 跳过无关视频
                if (!containsChannel(channelIds, album)) {
                    continue;
                }
                if (num >= count) {
                    break;
                }
                filteredAlbumList.add(album);
                num++;
            }
            putSearchData(filteredAlbumList);
        } else {
            putSearchData(null);
        }
    }

    /**
     * Linear scan of channels for the album's chnId; e.g. chnId 15 matches and chnId 5 does not.
     */
    private boolean containsChannel(int[] channels, Album album){
        boolean contain = false;
        for(int channel : channels){
            if(album.chnId == channel){
                contain = true;
                break;
            }
        }
        return contain;
    }

    /**
     * Uses the items of the first row of the first type-102 card whose first row has items. A page
     * without a usable card gives its tab no channel; the other tabs go on.
     */
    private void buildRecommendData(String tabName, PageInfoModel pageInfoModel){
        // Runs on the handler thread through BUILD_RECOM_DATA; a missing model or a model without
        // a base returns with nothing posted.
        if(ValidityUtils.isEmpty(pageInfoModel)){
            return;
        }
        // Raw list; each entry is cast to CardInfoModel below.
        List cards = pageInfoModel.getCards();
        Base page = pageInfoModel.getBase();
        if(ValidityUtils.isEmpty(page)){
            return;
        }

        if (!ValidityUtils.isEmpty(page)) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "current page id:" + page.getId());
            }
        }

        List recomModelList = new ArrayList<>();
        if (!ListUtils.isEmpty(cards)) {
            for (int j = 0; j < cards.size(); j++) {
                // Null card entries are skipped rather than cast.
                if(ValidityUtils.isEmpty((Object) cards) || ValidityUtils.isEmpty(cards.get(j))){
                    continue;
                }
                CardInfoModel card = (CardInfoModel) cards.get(j);
                // 102 为推荐卡片类型
                if(card.getType() == 102){

                    // A type-102 card with no rows, a null first row or a first row without items
                    // is passed over, and the search moves to the next card.
                    if(ValidityUtils.isEmpty((Object) card.getRows()) || ValidityUtils.isEmpty(card.getRows().get(0)) || ValidityUtils.isEmpty((Object) ((Row) card.getRows().get(0)).getItems())){
                        continue;
                    }
                    // Only the first row's items are taken, and the loop stops at the first such
                    // card, so later recommendation cards on the page are ignored.
                    recomModelList = ((Row) card.getRows().get(0)).getItems();
                    break;
                }
            }
            if(!ValidityUtils.isEmpty((Object) recomModelList)){
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "recomModelList size:" + recomModelList.size());
                }
                Message message = new Message();
                message.what = SEND_NOTIFICATION;
                // The page id becomes the channel id and the tab title the channel name when
                // SEND_NOTIFICATION builds the service intent.
                message.arg1 = page.getId();
                message.obj = tabName;
                Bundle bundle = new Bundle();
                bundle.putSerializable(BUNDLE_DATA_LIST, (Serializable) recomModelList);
                message.setData(bundle);
                handler.sendMessageDelayed(message, 500);
            }else if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "no recommendation card in page " + page.getId());
            }

        }else{
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "no pageInfoModel cards data");
            }
        }

    }

    /**
     * Adapts search callbacks to handleAlbumListResult, carrying the caller's count as the cap on
     * kept albums.
     */
    private final class AlbumListCallback implements IApiCallback<AlbumListResult> {
        /**
         * The default of 6 is always replaced by the constructor's count.
         */
        int pageSize = 6;
        public AlbumListCallback(int count){
            this.pageSize = count;
        }

        @Override
        public void onException(final ApiException exception) {
            if (LogUtils.mIsDebug) {
                LogUtils.w(TAG, "onException(" + exception + ")");
            }
            // 搜索失败时清空结果
            putSearchData(null);
        }

        @Override
        public void onSuccess(final AlbumListResult result) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "onSuccess(" + result + ")");
            }
            handleResult(result);
        }
        public void handleResult(AlbumListResult result){
            handleAlbumListResult(result, pageSize);
        }

    }

    /**
     * Runs every pipeline step on the looper of the current HandlerThread, one message at a time,
     * so steps of a run never execute concurrently with each other.
     */
    class MessageHandler extends Handler {

        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Teardown drops all queued steps, clears the handler so pending API callbacks
                // stop posting, and ends the thread; quitSafely on API 18 and above lets messages
                // already due finish, while quit drops all pending ones.
                case STOP_RECOM_HANDLER:
                    if(LogUtils.mIsDebug){
                        LogUtils.d(TAG, "STOP_RECOM_HANDLER");
                    }
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                        handler = null;
                    }
                    if (handlerThread != null){
                        if (Build.VERSION.SDK_INT >= 18) {
                            handlerThread.quitSafely();
                        }else {
                            handlerThread.quit();
                        }
                    }
                    // With both fields null, only getRecommendationVideoInfo can start a new run.
                    handlerThread = null;
                    break;
                case FETCH_RECOMMEND_DATA:
                    if(LogUtils.mIsDebug){
                        LogUtils.d(TAG, "FETCH_RECOMMEND_DATA");
                    }
                    fetchRecommendData();
                    break;

                case GET_PAGE_INFO:
                    if(LogUtils.mIsDebug){
                        LogUtils.d(TAG, "GET_PAGE_INFO");
                    }
                    // The cast relies on GET_PAGE_INFO bundles carrying the TabModel list under
                    // BUNDLE_DATA_TAB.
                    List<TabModel> tabModelHomeList = (List<TabModel>) msg.getData()
                        .getSerializable(BUNDLE_DATA_TAB);
                    getRecommendData(tabModelHomeList);

                    break;

                case BUILD_RECOM_DATA:
                    if(LogUtils.mIsDebug){
                        LogUtils.d(TAG, "BUILD_RECOM_DATA");
                    }
                    // A bundle without a tab name or page model ends this tab's branch; a null
                    // model from the JSON mapping lands here.
                    if(ValidityUtils.isEmpty(msg.getData()) || ValidityUtils.isEmpty(msg.getData().get("tabName")) || ValidityUtils.isEmpty(msg.getData().get("pageData"))){
                        return;
                    }
                    String tabName = (String) msg.getData().get("tabName");
                    PageInfoModel pageInfoModel = (PageInfoModel) msg.getData().get("pageData");
                    buildRecommendData(tabName, pageInfoModel);
                    break;
                case SEND_NOTIFICATION:
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(TAG, "SEND_NOTIFICATION");
                    }
                    // Defaults used when the bundle is empty or holds no items: a fixed channel id
                    // string and the app name.
                    String channelId = "iqiyi_default_channel_id";
                    String channelName = AppRuntimeEnv.get().getApplicationContext()
                        .getString(R.string.app_name);
                    List recomModelList = null;

                    if(!ValidityUtils.isEmpty(msg.getData())){
                        recomModelList = (List) msg.getData()
                            .getSerializable(BUNDLE_DATA_LIST);
                        // With items, the id and name come from the message, e.g. arg1 57 and obj
                        // Movies give channel id 57 named Movies; an empty list instead schedules
                        // the stop, and the service is still started with the defaults.
                        if(!ListUtils.isEmpty(recomModelList)){
                            channelId = String.valueOf(msg.arg1);
                            channelName = (String) msg.obj;
                        }else{
                            sendEmptyMessageDelayed(STOP_RECOM_HANDLER, 500);
                        }
                    }
                    Context context = AppRuntimeEnv.get().getApplicationContext();
                    // Each tab that reaches this step starts the service once with its own id,
                    // name and items.
                    context.startService(new Intent(context, UpdateRecommendationChannelService.class)
                        .putExtra(UpdateRecommendationChannelService.EXTRA_CHANNEL_ID, channelId)
                        .putExtra(UpdateRecommendationChannelService.EXTRA_CHANNEL_NAME, channelName)
                        .putExtra(UpdateRecommendationChannelService.EXTRA_ITEMS, (Serializable) recomModelList));
                    break;

                default:
                    break;
            }
        }
    }

}

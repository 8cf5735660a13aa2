package com.norlelor.video.lib.share.uikit2.loader;

import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.SysPropUtils;
import com.norlelor.video.lib.share.common.configs.AppClientUtils;
import com.norlelor.video.lib.share.ifimpl.ads.AdsPageHelper;
import com.norlelor.video.lib.share.ifimpl.periodim.DataRefreshPeriodism;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.project.ProjectManager;
import com.norlelor.video.lib.share.push.PageUpdate;
import com.norlelor.video.lib.share.push.util.PushDispatcher;
import com.norlelor.video.lib.share.tobcustom.ToBCustomProvider;
import com.norlelor.video.lib.share.uikit2.cache.UikitDataCache;
import com.norlelor.video.lib.share.uikit2.data.data.processor.RecordCardProcessor;
import com.norlelor.video.lib.share.uikit2.loader.data.PageRequestParams;
import com.norlelor.video.lib.share.uikit2.model.Advertisement;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.uikit2.model.PageInfoModel;
import com.norlelor.video.lib.share.uikit2.model.Row;
import com.norlelor.video.lib.share.uikit2.utils.StyleUtils;
import com.norlelor.video.lib.share.utils.ResUtils;
import com.norlelor.video.lib.share.utils.UikitCacheUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on the inherited handler, setting, dataCache, dataGroup, pageNo, pageInfoModel, isLoading
 * and isRequesting fields; events arrive in handleEvent and every result leaves through postEvent.
 */
public class UikitDataLoader2 extends UikitDataLoader {
    private static final String TAG = "UikitDataLoader2";
    /**
     * Separate log tag for the push and periodic-refresh steps, so they can be filtered apart from
     * general loader logging.
     */
    private static final String PUSH_TAG = "PushModule";

    public UikitDataLoader2(PageRequestParams requestParams) {
        super(requestParams);
    }

    /**
     * 刷新数据
     */
    @Override
    public void refresh() {
        // Does not load directly: it queues a type-1 event so the reload runs in handleInitEvent,
        // in order with the other events queued on the handler.
        sendInitMessage();
    }

    @Override
    public void setSetting(PageRequestParams setting) {
        // Handlers read setting when they run rather than when they are queued, so events already
        // waiting will see the new settings.
        this.setting = setting;
    }

    private void sendInitMessage() {
        LoaderEvent event = new LoaderEvent();
        // engineId on every event is the settings' row count; handleAddCards and updateGroupDetail
        // compare this same value with the engine id stored in the cache.
        event.engineId = setting.getRowCount();
        event.type = 1;
        event.pageNo = 1;
        event.pageId = setting.getPageId();
        Message msg = Message.obtain();
        msg.obj = event;
        // With no handler the init event is dropped and nothing is loaded.
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    /**
     * posts an event that clears the cached pages from page 2 on
     */
    public void requestCacheClear() {
        // Pages of style 3 are never put into the cache, so no clear event is sent for them.
        if (setting.getCardStyle() != 3) {
            LoaderEvent event = new LoaderEvent();
            // Type 83 is routed by handleEvent to clearPageCache; pageNo 2 there means page 1
            // stays cached and only pages 2 onward are removed.
            event.type = 83;
            event.pageNo = 2;
            event.pageId = setting.getPageId();
            event.engineId = setting.getRowCount();
            postEvent(event);
        }
    }

    /**
     * clears the cached pages of the event's page from its page number on
     *
     * @param wrapItem
     */
    public void clearPageCache(LoaderEvent wrapItem) {
        if (setting.getCardStyle() != 3) {
            int formPageNo = wrapItem.pageNo;
            String clearPageId = wrapItem.pageId;
            // Removal starts at the event's page number for the event's engine id; for example
            // pageNo 2 keeps page 1 and removes 2, 3 and so on. The log line reads the card count
            // back to show what is left.
            dataCache.removePagesFrom(setting.getCardStyle(), clearPageId, formPageNo, wrapItem.engineId);
            LogUtils.d(TAG, "clear page cahce pageId=" + clearPageId + " formPageNo=" + formPageNo + " cur card count=" + dataCache.getCardCount(setting.getCardStyle(), clearPageId));
        }
    }

    @Override
    protected void handleEvent(LoaderEvent event) {
        Log.d(TAG, "eventtype-" + event.type + "-uikitengineid-" + event.engineId + "-sourceId-" + setting.getPageId());
        // Types not listed here are ignored.
        switch (event.type) {
            case 1:
                handleInitEvent(event);
                break;
            case 16:
                handleScrollTop(event);
                // Scroll-top events sent by updateGroupDetail carry the tag "loader" and do not
                // check for saved push messages; every other scroll-top does.
                if (!"loader".equals(event.tag)) {
                    obtainPushMessage();
                }
                break;
            case 17:
                handleAddCards(event);
                break;
            case 18:
                onPageLeave(event);
                break;
            case 67:
                updateBannerAd(event);
                break;
            case 68:
                handleRecordData(event);
                break;
            case 48:
                // When home playback is active and the page size is 50001 the group refresh is
                // skipped entirely, so no request is made and no new update task is enqueued from
                // this event.
                if (AppRuntimeEnv.get().isPlayInHome() && 50001 == setting.getPageSize()) {
                    LogUtils.d(TAG, "carousel is playing,no update home carousel tab");
                    break;
                }
                updateGroupDetail();
                break;
            case 50:
            // Types 50 and 66 share one handler; postCardEvents sends 66 for app-like cards.
            case 66: {
                updateAppCard(event);
                break;
            }
            case 83:
                clearPageCache(event);
                break;
            case 81:
                handleCarouselHistory(event);
                break;
            case 84:
                handlePushMessage(event);
                break;
            case 85:
                obtainPushMessageAction();
                break;
            default:
                break;
        }
    }


    /**
     * 处理点播通用推荐位
     *
     * @param pageInfoModel
     */
    private void resolveRecommendCards(PageInfoModel pageInfoModel) {
        // Acts only while the settings report refreshing; otherwise the model is left exactly as
        // it arrived.
        if (setting.isRefreshing()) {
            if (pageInfoModel != null && !ListUtils.isEmpty(pageInfoModel.getCards())) {//非空判断
                List<CardInfoModel> originCards = pageInfoModel.getCards();
                for (int i = 0; i < originCards.size(); i++) {
                    CardInfoModel cardInfoModel = originCards.get(i);
                    String source = cardInfoModel.getSource();
                    // Each card with source "recordRecommend" is replaced by the card service's
                    // resolved card through set on the same list, so positions and the list size
                    // stay unchanged.
                    if (!StringUtils.isEmpty(source) && "recordRecommend".equals(source)) {
                        CardInfoModel cardModel = ServiceManager2.getCardService().getRecommendHelper().resolveCard(cardInfoModel);
                        originCards.set(i, cardModel);
                    }
                }
                // The same list is set back; the replacements were already made in place above.
                pageInfoModel.setCards(originCards);
            }
        }
    }

    private void handleRecordData(LoaderEvent event) {
        Log.d(TAG, "LOADER_RECORD_DATA");
        // Assumes the event carries a page with a card list; events from postCardEvents always
        // carry the page whose cards were just walked.
        List<CardInfoModel> cards = event.pageInfoModel.getCards();
        for (int i = 0; i < cards.size(); i++) {
            CardInfoModel model = cards.get(i);
            // Only the first card with source "record" is processed and sent as a type-34 card
            // update; the loop breaks after it, so any later record card is left alone.
            if (model != null && "record".equals(model.getSource())) {
                RecordCardProcessor.processRecord(model);
                Log.d(TAG, "LOADER_RECORD_DATA-post-event");
                LoaderEvent popEvent = new LoaderEvent(event);
                popEvent.type = 34;
                popEvent.engineId = setting.getRowCount();
                popEvent.cardInfoModel = model;
                popEvent.pageNo = event.pageNo;
                postEvent(popEvent);
                break;
            }
        }
    }


    private void handleInitEvent(final LoaderEvent event) {
        // Outstanding dataGroup requests are cancelled before loading starts again from page 1.
        dataGroup.cancelPending();
        pageNo = 1; //初始化第一页
        // 小窗播放状态，保存当前页的缓存引擎id
        if (setting.isAutoPlay() && setting.isFromCache()) {
            // Marks this page as the cache's current page, enables push and stores this loader's
            // row count as the cache engine id, which handleAddCards and updateGroupDetail check
            // later.
            UikitDataCache.getInstance().setCurrentPageId(setting.getPageId());
            UikitDataCache.getInstance().setPushEnabled(true);
            // isRequesting lets loadInitialPage post its answer; onPageLeave clears it so a page
            // left before the answer arrives is not posted.
            isRequesting = true;
            UikitDataCache.getInstance().setEngineId(setting.getRowCount());
            // Must run before the cache read because it decides UikitDataCache.skipCache from the
            // current screen width.
            notifyWindowWidthChange();
            if (!UikitDataCache.skipCache) {
                // On a cache hit the cached first page is posted at once as type 32 with mode 1,
                // and loadInitialPage still fetches fresh data below, so the page can be delivered
                // twice: first from cache, then from the network.
                PageInfoModel model = dataCache.getPage(setting.getCardStyle(), setting.getPageId(), pageNo, setting.getRowCount(), true);
                if (model != null) {
                    pageInfoModel = model;
                    LoaderEvent wrapItem = new LoaderEvent(event);

                    wrapItem.type = 32;
                    wrapItem.mode = 1;
                    wrapItem.engineId = setting.getRowCount();
                    wrapItem.pageInfoModel = model;
                    postEvent(wrapItem);
                }
            }
            // Runs in this branch whether or not the cache had the page.
            loadInitialPage();

        } else {
            dataGroup.requestPage(pageNo, setting, new PageDataCallback() {
                @Override
                public void onLoaded(PageInfoModel pageInfoModel) {
                    // Only a page with at least one card counts as loaded; a null page, a null
                    // card list or an empty one is reported as type 32 with mode 0 and no model.
                    if (pageInfoModel != null && pageInfoModel.getCards() != null && pageInfoModel.getCards().size() != 0) {
                        resolveRecommendCards(pageInfoModel);
                        isLoading = true;
                        LoaderEvent wrapItem = new LoaderEvent(event);
                        wrapItem.engineId = setting.getRowCount();
                        wrapItem.pageInfoModel = pageInfoModel;
                        wrapItem.type = 32;
                        wrapItem.mode = 1;
                        wrapItem.pageId = setting.getPageId();
                        // With auto-play the first card's background wins and turns background
                        // scrolling on; if it is empty, the page's own background and its
                        // disappear-scrolling flag are used instead. For example a first card with
                        // no background and a page background "bg1" gives background "bg1".
                        if (setting.isAutoPlay()) {
                            if (!ListUtils.isEmpty(pageInfoModel.getCards())) {
                                String cardBgKey = pageInfoModel.getCards().get(0).getBackground();
                                if (!StringUtils.isEmpty(cardBgKey)) {
                                    wrapItem.background = cardBgKey;
                                    wrapItem.backgroundScrolling = true;
                                }
                            }
                            if (StringUtils.isEmpty(wrapItem.background)) {
                                wrapItem.backgroundScrolling = pageInfoModel.isDisappearBackgroundScrolling();
                                wrapItem.background = pageInfoModel.getBackground();
                            }
                        }
                        postEvent(wrapItem);
                        // 初始化第一页，缓存到硬盘上
                        int type = setting.getCardStyle();
                        if (type == 0) {
                            dataCache.writePageToDisk(pageInfoModel, type, setting.getPageId());
                        }
                        if (type != 3) {
                            dataCache.putPage(type, setting.getPageId(), 1, setting.getRowCount(), pageInfoModel);
                        }

                        List<CardInfoModel> cardInfoModelList = pageInfoModel.getCards();
                        for (CardInfoModel infoModel2 : cardInfoModelList) {
                            // Cards of type 120 on a fresh first load are flagged needModify =
                            // false.
                            if (infoModel2.getType() == 120) {//小窗卡片无需修改
                                infoModel2.needModify = false;
                            }
                        }
                        // Stores the page as the current model, which scroll-top, push handling
                        // and dealWithSmallWindow read later.
                        UikitDataLoader2.this.pageInfoModel = pageInfoModel;
                        // Without auto-play, card follow-up events are queued right away; with
                        // auto-play this branch queues none.
                        if (!setting.isAutoPlay()) {
                            // 处理嵌入布局中关联的card数据
                            postCardEvents(pageInfoModel);
                        }
                    } else { //当初始化时返回的card_size为0，则说明此页面是一个异常页面
                        LogUtils.d(TAG, "initPageAction-disk is null-card size =0-" + setting.getPageId());
                        LoaderEvent wrapItem = new LoaderEvent(event);
                        wrapItem.engineId = setting.getRowCount();
                        wrapItem.type = 32;
                        wrapItem.pageId = setting.getPageId();
                        // Mode 0 with a null model marks a page that answered with no cards, while
                        // onFailed below leaves mode as it was in the incoming event.
                        wrapItem.mode = 0;
                        wrapItem.pageInfoModel = null;
                        postEvent(wrapItem);
                    }
                }

                @Override
                public void onFailed() {
                    LoaderEvent wrapItem = new LoaderEvent(event);
                    wrapItem.type = 32;
                    wrapItem.engineId = setting.getRowCount();
                    wrapItem.pageId = setting.getPageId();
                    wrapItem.pageInfoModel = null;
                    postEvent(wrapItem);
                }
            });
            // 启动定时更新任务
            long currentElapseTime = SystemClock.elapsedRealtime();
            // The update time is set and the periodic task enqueued as soon as the request is
            // sent, not when it answers, so a failed load is still scheduled for a later refresh.
            dataCache.setUpdateTime(setting.getPageId(), currentElapseTime);
            if (setting.isHomeRequestNeeded()) {
                // The task is built with the refresh period DataRefreshPeriodism gives for this
                // page's period type, the page id and the row count, and starts counting from now.
                UikitDataCache.UpdateTask updateTask = new UikitDataCache.UpdateTask(0, 1, DataRefreshPeriodism.getInstance().getPeriod(DataRefreshPeriodism.getInstance().getPeriodType(setting.getPageId())), setting.getPageId(), setting.getRowCount());
                updateTask.setLastUpdateTime(currentElapseTime);
                dataCache.enqueueUpdate(updateTask);
            }
        }
    }

    /**
     * 小窗播放状态下请求第一页数据，并启动定时更新任务
     */
    private void loadInitialPage() {
        // Always fetches page 1 regardless of the current pageNo.
        dataGroup.requestPage(1, setting, new PageDataCallback() {
            @Override
            public void onLoaded(PageInfoModel pageInfoModel) {
                // A page with cards replaces the current model and the page-1 cache even when
                // isRequesting is false; only the posting below depends on it.
                if (pageInfoModel.getCards() != null && pageInfoModel.getCards().size() > 0) {
                    resolveRecommendCards(pageInfoModel);
                    UikitDataLoader2.this.pageInfoModel = pageInfoModel;
                    if (setting.getCardStyle() != 3) {
                        dataCache.putPage(setting.getCardStyle(), setting.getPageId(), 1, setting.getRowCount(), pageInfoModel);
                    }
                    isLoading = true;
                    // isRequesting is false once onPageLeave ran, so an answer that arrives after
                    // leaving is cached but not posted.
                    if (isRequesting) {
                        LoaderEvent wrapItem = new LoaderEvent();
                        wrapItem.type = 32;
                        wrapItem.engineId = setting.getRowCount();
                        wrapItem.pageId = setting.getPageId();
                        wrapItem.pageInfoModel = pageInfoModel;
                        wrapItem.pageNo = 1;
                        if (!ListUtils.isEmpty(pageInfoModel.getCards())) {
                            String cardBgKey = pageInfoModel.getCards().get(0).getBackground();
                            if (!StringUtils.isEmpty(cardBgKey)) {
                                wrapItem.background = cardBgKey;
                                wrapItem.backgroundScrolling = true;
                            }
                        }
                        if (StringUtils.isEmpty(wrapItem.background)) {
                            wrapItem.backgroundScrolling = pageInfoModel.isDisappearBackgroundScrolling();
                            wrapItem.background = pageInfoModel.getBackground();
                        }
                        postEvent(wrapItem);
                        // isLoading ends false after posting, so a following scroll-top does not
                        // re-post until a later load sets it true again.
                        isLoading = false;
                        AdsPageHelper.onPageLoaded(setting.getPageId());
                        // 处理嵌入布局中关联的card数据
                        postCardEvents(pageInfoModel);
                    }
                    // Only style 0 is written to disk, after the in-memory cache was updated
                    // above.
                    if (setting.getCardStyle() == 0) {
                        dataCache.writePageToDisk(pageInfoModel, setting.getCardStyle(), setting.getPageId());
                    }
                }
                // The update time is refreshed on every answer, including one with no cards, but
                // not on failure.
                long currentElapseTime = SystemClock.elapsedRealtime();
                dataCache.setUpdateTime(setting.getPageId(), currentElapseTime);
            }

            @Override
            public void onFailed() {
                isLoading = false;
                LoaderEvent wrapItem = new LoaderEvent();
                wrapItem.type = 32;
                wrapItem.engineId = setting.getRowCount();
                wrapItem.pageId = setting.getPageId();
                wrapItem.pageInfoModel = null;
                wrapItem.pageNo = 1;
                postEvent(wrapItem);
            }
        });
        // Also set when the request is sent, so the time is current even if no answer ever
        // arrives.
        dataCache.setUpdateTime(setting.getPageId(), SystemClock.elapsedRealtime());
        if (setting.isHomeRequestNeeded()) {
            int time = DataRefreshPeriodism.getInstance().getPeriod(DataRefreshPeriodism.getInstance().getPeriodType(setting.getPageId()));
            // In debug builds a positive system property log.interval.data.update overrides the
            // period in minutes; for example 5 gives 5 * 60 * 1000 = 300000 ms.
            int sysProp = SysPropUtils.getInt("log.interval.data.update", 0);
            if (AppClientUtils.isDebugMode() && sysProp > 0) {
                time = sysProp * 60 * 1000;
                LogUtils.d(TAG, "initPageAction, debug interval : " + time);
            }
            UikitDataCache.UpdateTask updateTask = new UikitDataCache.UpdateTask(0, 1, time, setting.getPageId(), setting.getRowCount());
            updateTask.setLastUpdateTime(SystemClock.elapsedRealtime());
            dataCache.enqueueUpdate(updateTask);
        }
    }

    /**
     * check the window width has change, if changed, the cache is cleared and skipped.
     */
    private void notifyWindowWidthChange() {
        // A stored width of 0 counts as no previous width, so nothing is cleared on the first run.
        // For example stored 1280 and current 1920 clears the disk cache and sets skipCache, while
        // equal widths reset skipCache to false; the current width is saved either way.
        int screenWidth = AppRuntimeEnv.get().getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        float width = dataCache.getUikitWidth();
        if (width != 0 && screenWidth != width) {
            UikitCacheUtils.clearCache(ResUtils.getAppContext());
            UikitDataCache.skipCache = true;
            LogUtils.e(TAG, "notifyWindowWidthChange change screen width");
        } else {
            UikitDataCache.skipCache = false;
        }
        dataCache.saveUikitWidth(screenWidth);
    }

    /**
     * 回到顶部：重新发送已加载的第一页数据
     *
     * @param event
     */
    private void handleScrollTop(final LoaderEvent event) {
        LogUtils.d(TAG, "scrollTopAction");
        // Resets to page 1 and re-arms isRequesting, the cache engine id, the current page id and
        // push, even when nothing is re-posted below.
        pageNo = 1;
        isRequesting = true;
        dataCache.setEngineId(setting.getRowCount());
        UikitDataCache.getInstance().setCurrentPageId(setting.getPageId());
        UikitDataCache.getInstance().setPushEnabled(true);
        // Re-posts only after a load left isLoading true, when home playback is not active and a
        // current model exists.
        if (isLoading) {
            if (!AppRuntimeEnv.get().isPlayInHome() && pageInfoModel != null) {
                dataGroup.cancelPending();
                Log.d(TAG, "UITKI_SCROLL_TOP- on post event-pageId-" + setting.getPageId());
                PageInfoModel update = pageInfoModel;
                // update and pageInfoModel are the same object, so the recommend cards resolved
                // here are what gets posted.
                resolveRecommendCards(pageInfoModel);
                LoaderEvent wrapItem = new LoaderEvent(event);
                wrapItem.type = 32;
                wrapItem.engineId = setting.getRowCount();
                wrapItem.pageId = setting.getPageId();
                wrapItem.pageInfoModel = update;
                if (setting.isAutoPlay()) {
                    if (!ListUtils.isEmpty(update.getCards())) {
                        String cardBgKey = update.getCards().get(0).getBackground();
                        if (!StringUtils.isEmpty(cardBgKey)) {
                            wrapItem.background = cardBgKey;
                            wrapItem.backgroundScrolling = true;
                        }
                    }
                    if (StringUtils.isEmpty(wrapItem.background)) {
                        wrapItem.backgroundScrolling = update.isDisappearBackgroundScrolling();
                        wrapItem.background = update.getBackground();
                    }
                }
                postEvent(wrapItem);
                AdsPageHelper.onPageLoaded(setting.getPageId());

                int style = setting.getCardStyle();
                if (style != 3) {
                    // Drops every cached page of this engine from page 1 on and puts page 1 back,
                    // so appended pages are fetched again when the user scrolls down after
                    // returning to the top.
                    dataCache.removePagesFrom(style, setting.getPageId(), 1, setting.getRowCount());
                    dataCache.putPage(style, setting.getPageId(), 1, setting.getRowCount(),
                            update);
                }
                // 处理嵌入布局中关联的card数据
                isLoading = false;
                postCardEvents(update);
            }
        }
    }

    private void handleAddCards(final LoaderEvent event) {
        // Ignored when the event has no page, or under auto-play when another loader's row count
        // holds the cache engine id; since && binds tighter than ||, the engine check applies only
        // with auto-play.
        if (event.pageInfoModel == null || setting.isAutoPlay() && UikitDataCache.getInstance().getEngineId() != setting.getRowCount()) {
            return;
        }
        // The next page is one past the event's page index; for example index 2 asks for page 3.
        // If pageNo already equals it, that page was delivered before and the request is dropped.
        int nextPage = event.pageInfoModel.getBase().getPage_index() + 1;
        if (pageNo == nextPage) {
            Log.e(TAG, "UIKIT_ADD_CARDS-current page-" + pageNo + "-add page no-" + nextPage);
            return;
        }
        final int type = setting.getCardStyle();
        PageInfoModel model = null;
        final int finalNextPage = nextPage;
        // Only styles 0 and 2 read next pages from the cache; a hit is posted as type 33 without
        // any network request and without card follow-up events.
        if (type == 0 || type == 2) {
            model = dataCache.getPage(type, setting.getPageId(), finalNextPage, setting.getRowCount(), false);
        }
        if (model != null && type != 3) {
            Log.e(TAG, "UIKIT_ADD_CARDS-post event-pageNo-" + finalNextPage);
            LoaderEvent wrapItem = new LoaderEvent(event);
            wrapItem.type = 33;
            wrapItem.pageNo = finalNextPage;
            wrapItem.pageId = setting.getPageId();
            wrapItem.pageInfoModel = model;
            postEvent(wrapItem);
            // pageNo moves forward only when a page is posted, which is what the duplicate check
            // above relies on.
            pageNo = finalNextPage;
            return;
        }
        dataGroup.requestPage(finalNextPage, setting, new PageDataCallback() {
            @Override
            public void onLoaded(PageInfoModel pageInfoModel) {
                // 去除原页面对应的cards 数据
                if (type == 0 || type == 2) {

                    // Cards already on the previous cached page are removed by id; for example
                    // previous ids {7, 9} and new ids {9, 12} leave {12}. Without a cached
                    // previous page the new page is kept whole and its recommend cards are not
                    // resolved.
                    PageInfoModel originModel = dataCache.getPage(type, setting.getPageId(), finalNextPage - 1, setting.getRowCount(), false);
                    if (pageInfoModel.getCards() != null && pageInfoModel.getCards().size() > 0) {
                        List<CardInfoModel> cardInfoModels = pageInfoModel.getCards();
                        List<CardInfoModel> newCardInfoModels = new ArrayList<CardInfoModel>();
                        if (originModel != null && originModel.getCards() != null && originModel.getCards().size() > 0) {
                            for (int i = 0; i < cardInfoModels.size(); i++) {
                                boolean duplicateCard = false;
                                for (CardInfoModel cardInfoModelTemp : originModel.getCards()) {
                                    if (cardInfoModelTemp.getId() == cardInfoModels.get(i).getId()) {
                                        duplicateCard = true;
                                        break;
                                    }
                                }
                                if (!duplicateCard) {
                                    newCardInfoModels.add(cardInfoModels.get(i));
                                }
                            }
                            pageInfoModel.setCards(newCardInfoModels);
                            resolveRecommendCards(pageInfoModel);
                        }

                    }


                }


                // A network page is posted as type 33, then gets card follow-up events, and is
                // cached only for styles 0 and 2.
                Log.d(TAG, "UIKIT_ADD_CARDS-post event-pageNo-" + finalNextPage + "-" + setting.getPageId() + "-pageinfomodel-" + pageInfoModel);
                LoaderEvent wrapItem = new LoaderEvent(event);
                wrapItem.type = 33;
                wrapItem.pageNo = finalNextPage;
                wrapItem.pageId = setting.getPageId();
                wrapItem.pageInfoModel = pageInfoModel;
                postEvent(wrapItem);
                pageNo = finalNextPage;
                // 处理嵌入布局中关联的card数据
                postCardEvents(pageInfoModel);
                if (type == 0 || type == 2)
                    dataCache.putPage(type, setting.getPageId(), finalNextPage, setting.getRowCount(), pageInfoModel);
            }

            @Override
            public void onFailed() {
                // A failure posts type 33 with no model and leaves pageNo unchanged, so the same
                // page can be requested again.
                LoaderEvent wrapItem = new LoaderEvent(event);
                wrapItem.type = 33;
                wrapItem.pageNo = finalNextPage;
                wrapItem.pageId = setting.getPageId();
                wrapItem.pageInfoModel = null;
                postEvent(wrapItem);
                Log.e(TAG, "UIKIT_ADD_CARDS-post event-pageNo-" + finalNextPage);
            }
        });
    }

    private void onPageLeave(LoaderEvent event) {
        // Clearing isRequesting stops loadInitialPage and updateGroupDetail from posting for this
        // page; with auto-play the cache engine id is still set to this loader's row count.
        isRequesting = false;
        if (setting.isAutoPlay()) {
            dataCache.setEngineId(setting.getRowCount());
        }
    }

    private void updateGroupDetail() {
        LogUtils.d(PUSH_TAG, "updateGroupDetail");
        // Fetches page 1 again but does not post it directly: dealWithSmallWindow stores it as the
        // current model when a model with cards already exists, and a type-16 scroll-top tagged
        // "loader" then makes handleScrollTop post it.
        dataGroup.requestPage(1, setting, new PageDataCallback() {
            @Override
            public void onLoaded(PageInfoModel pageInfoModel) {
                if (pageInfoModel.getCards() != null && pageInfoModel.getCards().size() > 0) {
                    dealWithSmallWindow(pageInfoModel);
                    if (setting.getCardStyle() == 0) {
                        dataCache.writePageToDisk(pageInfoModel, setting.getCardStyle(), setting.getPageId());
                    }

                    // Setting isLoading is what allows the scroll-top sent below to re-post the
                    // model.
                    isLoading = true;

                    // Only when this page is still being shown and this loader's row count is the
                    // cache engine id.
                    if (isRequesting && setting.getRowCount() == dataCache.getEngineId()) {
                        LoaderEvent event = new LoaderEvent();
                        event.engineId = setting.getRowCount();
                        event.pageNo = 1;
                        event.pageId = setting.getPageId();
                        event.type = 16;
                        event.tag = "loader";

                        Message msg = Message.obtain();
                        msg.obj = event;
                        handler.sendMessage(msg);
                    }
                }
            }

            @Override
            public void onFailed() {
                // A failure clears isLoading, so scroll-top will not re-post the old model until a
                // load succeeds.
                isLoading = false;
            }
        });
        long currentElapseTime = SystemClock.elapsedRealtime();
        dataCache.setUpdateTime(setting.getPageId(), currentElapseTime);
        // Each call enqueues a fresh update task with the page's refresh period, overridable in
        // debug builds the same way as in loadInitialPage.
        if (setting.isHomeRequestNeeded()) {
            int time = DataRefreshPeriodism.getInstance().getPeriod(DataRefreshPeriodism.getInstance().getPeriodType(setting.getPageId()));
            int sysProp = SysPropUtils.getInt("log.interval.data.update", 0);
            if (AppClientUtils.isDebugMode() && sysProp > 0) {
                time = sysProp * 60 * 1000;
                LogUtils.d(TAG, "initPageAction, debug interval : " + time);
            }
            UikitDataCache.UpdateTask updateTask = new UikitDataCache.UpdateTask(0, 1, time, setting.getPageId(), setting.getRowCount());
            updateTask.setLastUpdateTime(SystemClock.elapsedRealtime());
            dataCache.enqueueUpdate(updateTask);
        }
    }


    /*
     * 用处：更新应用类卡片数据，并启动定时更新任务
     */
    private void updateAppCard(LoaderEvent event) {
        final CardInfoModel card = event.cardInfoModel;
        // With no card the request is skipped, but the update task at the end is still enqueued.
        if (card != null) {
            LoaderRequests.requestCards(event.source, card, new CardDataCallback() {
                @Override
                public void onSuccess(List<CardInfoModel> cards, String card_pos) {
                    if (cards != null && cards.size() > 0) {
                        // Only the first returned card is used; in the cache it replaces the card
                        // with the event's card id on the event's page, for styles 0 and 2.
                        CardInfoModel newCard = cards.get(0);
                        final int type = setting.getCardStyle();
                        if (type == 0 || type == 2) {
                            dataCache.updateCard(type, setting.getPageId(), event.pageNo, event.cardId, setting.getRowCount(), newCard);
                        }
                        Log.d(TAG, "updateAppAction- send update msg-" + setting.getPageId());
                        LoaderEvent wrapItem = new LoaderEvent(event);
                        //原卡片没有行数据时发送卡片更新消息，否则发送行更新消息
                        if (card.getRows() == null || card.getRows().size() == 0
                                || card.getRows().get(0).getItems() == null || card.getRows().get(0).getItems().size() == 0) {
                            wrapItem.type = 34;
                        } else wrapItem.type = 37;
                        wrapItem.engineId = setting.getRowCount();
                        wrapItem.cardInfoModel = newCard;
                        wrapItem.pageNo = event.pageNo;
                        postEvent(wrapItem);
                    }
                }

                @Override
                public void onFailure() {

                }
            });
        }
        // 启动定时更新任务
        UikitDataCache.UpdateTask updateTask = new UikitDataCache.UpdateTask(2, 1, DataRefreshPeriodism.getInstance().getPeriod(3), setting.getPageId(), setting.getRowCount());
        dataCache.enqueueUpdate(updateTask);
    }


    /*
     * 用处：拉取广告数据，并插入到卡片对应位置
     */
    private void updateBannerAd(final LoaderEvent event) {
        Log.d(TAG, "LOADER_BANNER_AD update- load banner-" + setting.getPageId() + "-azt-" + event.advertisementId);
        // The ad location string goes through StringUtils.parse with 1 as its second argument
        // before being sent as the slot, together with the page id, ad id, page size and card id.
        LoaderRequests.requestCardsWithParams(setting.getPageId(), event.advertisementId, setting.getPageSize(), event.cardId, StringUtils.parse(event.advertisementLocation, 1), setting, new CardDataCallback() {
            @Override
            public void onSuccess(List<CardInfoModel> cards, String card_pos) {
                if (cards == null || cards.size() <= 0) {
                    return;
                }
                if (cards != null && cards.size() > 0) {
                    CardInfoModel advertisementCard = cards.get(0);
                    // For events from postCardEvents this card is the object held in the page's
                    // card list, so the changes below edit that page model in place.
                    CardInfoModel card = event.cardInfoModel;
                    if (card != null) {
                        boolean isNewCard = false;
                        // A card with no rows, or whose first row is empty, has its rows replaced
                        // by a single empty row and takes the ad item as its only item.
                        if (card.getRows() == null || card.getRows().size() == 0
                                || card.getRows().get(0).getItemsSize() == 0) {//如果是新card
                            isNewCard = true;
                            List<Row> rowsCard = new ArrayList<Row>(1);
                            Row rowCard = new Row();
                            List<ItemInfoModel> rowCardItemInfoModels = new ArrayList<ItemInfoModel>(

                                    1);
                            rowCard.setItems(rowCardItemInfoModels);
                            rowsCard.add(rowCard);
                            card.setRows(rowsCard);
                        }
                        // The ad item is the first item of the first row of the first returned
                        // card.
                        ItemInfoModel newItemModel = advertisementCard.getRows().get(0).getItems().get(0);
                        int newAdvertisementLocation;
                        //更新card的advertisement信息
                        LogUtils.d(TAG, "updateBannerAdAction advertisement-azt-" + event.advertisementId + card.advertisement + ", cardId-" + event.cardId);
                        // The card's advertisement entry whose location string equals the event's
                        // supplies the item's scale, type, scaled width, height and spacing, and
                        // style; the style gets the page's skin suffix when the event carries a
                        // page.
                        if (card.advertisement != null && card.advertisement.size() > 0) {
                            for (Advertisement advertisement : card.advertisement) {
                                if (advertisement.advertisementLocation.equals(event.advertisementLocation)) {//说明是同一个地方的广告
                                    newItemModel.setScale(advertisement.scale);
                                    newItemModel.setType(advertisement.type);
                                    newItemModel.setW(ResUtils.scalePx(advertisement.w));
                                    newItemModel.setH(ResUtils.scalePx(advertisement.h));
                                    newItemModel.setSpace_v(ResUtils.scalePx(advertisement.space_v));
                                    newItemModel.setSpace_h(ResUtils.scalePx(advertisement.space_h));
                                    if (event.pageInfoModel != null) {
                                        newItemModel.setStyle(StyleUtils.applySkin(advertisement.style, event.pageInfoModel.getSkinEndsWith()));
                                    } else {
                                        newItemModel.setStyle(advertisement.style);
                                    }
                                    break;
                                }
                            }
                        }
                        //更新行info
                        newAdvertisementLocation = StringUtils.parse(event.advertisementLocation, 1);
                        // Counted after any row replacement above, so for a new card this is 0.
                        int itemsCountOriginalAll = card.getItemModelListSize();
                        int rowCountOriginal = card.getRows().size();
                        if (isNewCard) {
                            card.getRows().get(0).addItem(newItemModel);
                        } else {
                            // A location past the card's item count inserts nothing, but the card
                            // is still cached and posted below.
                            if (newAdvertisementLocation <= itemsCountOriginalAll) {
                                int itemCountTo = 0;
                                Row rowOriginal;
                                int itemCountOriginal;
                                int itemCountFrom = 0;
                                // Locations are 1-based and empty rows are skipped. Each row keeps
                                // its length: the ad takes position location−1 in its row, later
                                // items shift one place, each row's last item moves to the front
                                // of the next non-empty row, and the card's final item falls off.
                                // For example rows [a,b,c] [d,e,f] with location 2 become [a,ad,b]
                                // [c,d,e]. A location of 0 or below matches no row.
                                for (int i = 0; i < rowCountOriginal; i++) {
                                    rowOriginal = card.getRows().get(i);
                                    itemCountOriginal = rowOriginal.getItemsSize();
                                    if (itemCountOriginal != 0) {
                                        itemCountTo = itemCountFrom + itemCountOriginal;
                                        if (newAdvertisementLocation <= itemCountTo && newAdvertisementLocation > itemCountFrom) {
                                            int newItemIndex = newAdvertisementLocation - itemCountFrom - 1;
                                            if (newItemIndex >= 0) {
                                                List<ItemInfoModel> itemOriginal = rowOriginal.getItems();
                                                ItemInfoModel itemInfo = itemOriginal.get(itemCountOriginal - 1);
                                                ItemInfoModel itemToChange;
                                                List<ItemInfoModel> items = new ArrayList<ItemInfoModel>(itemCountOriginal + 1);
                                                for (int j = 0; j < itemCountOriginal; j++) {
                                                    if (j == newItemIndex) {
                                                        items.add(newItemModel);
                                                    } else if (j < newItemIndex) {
                                                        items.add(itemOriginal.get(j));
                                                    } else if (j > newItemIndex) {
                                                        items.add(itemOriginal.get(j - 1));
                                                    }
                                                }
                                                rowOriginal.setItems(items);
                                                if (i < rowCountOriginal - 1) {
                                                    itemToChange = itemInfo;
                                                    for (int k = i + 1; k < rowCountOriginal; k++) {
                                                        rowOriginal = card.getRows().get(k);
                                                        itemCountOriginal = rowOriginal.getItemsSize();
                                                        if (itemCountOriginal != 0) {
                                                            items = new ArrayList<ItemInfoModel>(itemCountOriginal);
                                                            itemOriginal = rowOriginal.getItems();
                                                            items.add(itemToChange);
                                                            for (int m = 0; m < itemCountOriginal - 1; m++) {
                                                                items.add(itemOriginal.get(m));
                                                            }
                                                            itemToChange = itemOriginal.get(itemCountOriginal - 1);
                                                            rowOriginal.setItems(items);
                                                        }
                                                    }
                                                }
                                                break;
                                            }
                                        } else {
                                            // Rows before the target only advance the running
                                            // offset; for example with rows of 3 and 3 items,
                                            // location 5 skips row 0 and lands at index 1 of row
                                            // 1.
                                            itemCountFrom = itemCountTo;
                                        }
                                    }
                                }
                            }
                        }

                        final int type = setting.getCardStyle();
                        // Cached under the event's page and card id for every style except 3.
                        if (type != 3) {
                            dataCache.updateCard(setting.getCardStyle(), setting.getPageId(), event.pageNo, event.cardId, setting.getRowCount(), card);
                        }

                        LoaderEvent wrapItem = new LoaderEvent(event);
                        //新card发送卡片更新消息，否则发送行更新消息
                        if (isNewCard) {
                            wrapItem.type = 34;
                        } else {
                            wrapItem.type = 37;
                        }
                        wrapItem.engineId = setting.getRowCount();
                        wrapItem.cardInfoModel = card;
                        wrapItem.pageNo = event.pageNo;
                        Log.d(TAG, "LOADER_BANNER_AD- send update msg-" + setting.getPageId() + "-azt-" + event.advertisementId + "-event type-" + wrapItem.type);
                        postEvent(wrapItem);
                    }
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * 对于卡片的通用处理：为应用、记录、轮播历史卡片以及卡片中的广告发送相应的加载消息
     *
     * @param pageInfoModel
     */
    private void postCardEvents(PageInfoModel pageInfoModel) {
        // Messages go through the handler, not postEvent, so each follow-up is handled later by
        // handleEvent. Per card at most one of three is sent: app-like sources as 66 for live
        // settings, "record" as 68 with keep-alive, "carouselhistory" as 81 when from launch; the
        // advertisement check below is separate.
        if (pageInfoModel != null) {
            List<CardInfoModel> cardInfoModels = pageInfoModel.getCards();
            String cardSource;
            if (cardInfoModels != null && cardInfoModels.size() > 0) {
                for (CardInfoModel cardInfoModel : cardInfoModels) {
                    cardSource = cardInfoModel.getSource();
                    if (cardSource != null) {
                        if (setting.isLive() &&
                                (cardSource.equals("app")
                                        || cardSource.equals("appStore")
                                        || cardSource.equals("recommendedApp")
                                        ||
                                        (cardSource.equals("launcherApp")
                                                && ProjectManager.getInstance().getBuild().isHomeVersion()))) {
                            // ToB versions with TOB_IS_HIDE_APP_CARD on skip app cards, and
                            // continue also skips this card's advertisement events below.
                            if (ToBCustomProvider.getInstance().isToBVersion() && ToBCustomProvider.getInstance().getSwitch("TOB_IS_HIDE_APP_CARD")) {
                                continue;
                            } else {
                                LoaderEvent event = new LoaderEvent();
                                event.type = 66;
                                event.engineId = setting.getRowCount();
                                event.pageId = setting.getPageId();
                                event.cardId = cardInfoModel.getId();
                                // The page index of the page's base becomes the event's page
                                // number, which later cache updates for this card use.
                                event.pageNo = pageInfoModel.getBase().getPage_index();
                                event.cardInfoModel = cardInfoModel;
                                // A "launcherApp" card is requested with source "app".
                                if (cardSource.equals("launcherApp")) {
                                    event.source = "app";
                                } else {
                                    event.source = cardSource;
                                }
                                Message msg = Message.obtain();
                                msg.obj = event;
                                handler.sendMessage(msg);
                            }

                        } else if (setting.isKeepAlive() && cardSource.equals("record")) {
                            LoaderEvent event = new LoaderEvent();
                            event.type = 68;
                            event.engineId = setting.getRowCount();
                            event.pageId = setting.getPageId();
                            event.cardId = cardInfoModel.getId();
                            event.source = cardInfoModel.getSource();
                            event.pageNo = pageInfoModel.getBase().getPage_index();
                            event.pageInfoModel = pageInfoModel;
                            Message msg = Message.obtain();
                            msg.obj = event;
                            handler.sendMessage(msg);
                        } else if (setting.isFromLaunch() && cardSource.equals("carouselhistory")) {
                            LoaderEvent event = new LoaderEvent();
                            event.type = 81;
                            event.engineId = setting.getRowCount();
                            event.pageId = setting.getPageId();
                            event.cardId = cardInfoModel.getId();
                            event.source = cardInfoModel.getSource();
                            event.pageNo = pageInfoModel.getBase().getPage_index();
                            event.pageInfoModel = pageInfoModel;
                            Message msg = Message.obtain();
                            msg.obj = event;
                            handler.sendMessage(msg);
                        }
                    }
                    // With showLoading on, every advertisement entry that has both an id and a
                    // location gets its own type-67 event; for example two such entries on one
                    // card send two events.
                    if (setting.isShowLoading() && cardInfoModel.advertisement != null && cardInfoModel.advertisement.size() > 0) {
                        for (Advertisement advertisement : cardInfoModel.advertisement) {

                            if (!StringUtils.isEmpty(advertisement.advertisementID) && !StringUtils.isEmpty(advertisement.advertisementLocation)) {
                                LoaderEvent event = new LoaderEvent();
                                event.type = 67;
                                event.engineId = setting.getRowCount();
                                event.pageId = setting.getPageId();
                                event.cardId = cardInfoModel.getId();
                                event.source = cardInfoModel.getSource();
                                event.pageNo = pageInfoModel.getBase().getPage_index();
                                event.advertisementId = advertisement.advertisementID;
                                event.advertisementLocation = advertisement.advertisementLocation;
                                event.pageInfoModel = pageInfoModel;
                                event.cardInfoModel = cardInfoModel;
                                Message msg = Message.obtain();
                                msg.obj = event;
                                handler.sendMessage(msg);

                                LogUtils.d(TAG, "advertisement-azt-" + advertisement.advertisementID + ", index-" + advertisement.advertisementLocation + ", cardid-" + cardInfoModel.getId());
                            }
                        }
                    }
                }
            }
        }
    }

    /********************************************************************************************************
     * 功能：处理轮播历史卡片，发出卡片刷新消息
     ********************************************************************************************************/
    private void handleCarouselHistory(LoaderEvent event) {
        if (event.pageInfoModel != null) {
            List<CardInfoModel> cardInfoModels = event.pageInfoModel.getCards();
            if (cardInfoModels != null && cardInfoModels.size() > 0) {
                for (CardInfoModel cardInfoModel : cardInfoModels) {
                    // Like handleRecordData, only the first "carouselhistory" card is processed
                    // and sent as a type-34 card update; the loop stops after it.
                    if (cardInfoModel.getSource() != null && cardInfoModel.getSource().equals("carouselhistory")) {
                        RecordCardProcessor.processCarouselHistory(cardInfoModel);
                        Log.d(TAG, "LOADER_CASOUSEL_HISTORY-post-event");
                        LoaderEvent popEvent = new LoaderEvent(event);
                        popEvent.type = 34;
                        popEvent.engineId = setting.getRowCount();
                        popEvent.cardInfoModel = cardInfoModel;
                        popEvent.pageNo = event.pageNo;
                        postEvent(popEvent);
                        break;
                    }
                }
            }
        }
    }

    /********************************************************************************************************
     * 处理push 收到的页面更新消息
     ********************************************************************************************************/
    private void handlePushMessage(LoaderEvent event) {
        // Any exception is logged and swallowed, so it does not propagate out of handleEvent.
        try {
            LogUtils.d(PUSH_TAG, "pushMessageReceiveAction pageUpdate not null? " + (event.pageUpdate != null));

            if (event.pageUpdate != null) {
                Object obj = event.pageUpdate;
                PageUpdate pageUpdate = (PageUpdate) obj;
                if (pageUpdate != null) {
                    // PushDispatcher.dispatch decides against the current model whether to act
                    // now; when it returns false nothing happens here.
                    boolean refreshImmediately = PushDispatcher.dispatch(pageUpdate, this.pageInfoModel);
                    LogUtils.d(PUSH_TAG, "after dispatch refreshImmediately? " + refreshImmediately);
                    if (refreshImmediately) {
                        // A whole-page refresh is chosen when shouldRefreshPage says so; otherwise
                        // only the listed cards are fetched.
                        if (PushDispatcher.shouldRefreshPage(pageUpdate, this.pageInfoModel)) {
                            LogUtils.d(PUSH_TAG, "refreshPage immediately");
                            refreshPage(pageUpdate);
                        } else {
                            LogUtils.d(PUSH_TAG, "refreshCards immediately");
                            refreshCards(pageUpdate.getCardUpdates());
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.d(TAG, "pushMessageReceiveAction error occurs:", e);
        }
    }

    private void refreshPage(PageUpdate pageUpdate) {
        LogUtils.d(PUSH_TAG, "callPageRefreshData");
        try {
            // The page id comes from the cache's current page, not from the push message.
            int pageId = dataCache.getCurrentPageIdValue();
            UikitDataCache.UpdateTask queuUpdateTask = dataCache.findPendingUpdate(pageId + "");
            boolean callPageData = true;
            // A refresh is skipped only when an update task is pending for the page and the
            // model's last update time is later than the push's; for example model 2000 against
            // push 1500 skips, while 1500 against 2000, or equal times, refreshes. With no pending
            // task it always refreshes.
            if (queuUpdateTask != null) {
                long last = pageInfoModel.getBase().getLastUpdateTime();
                if (last > pageUpdate.getLastUpdatedAt()) {
                    callPageData = false;
                }
            }
            LogUtils.d(PUSH_TAG, "need callPageRefreshData of " + pageId + "? " + callPageData);
            if (callPageData) {
                updateGroupDetail();
                LogUtils.d(PUSH_TAG, "callPageRefreshData of: " + pageUpdate.getPageId() + " done");
            }
        } catch (Exception e) {
            LogUtils.e(PUSH_TAG, "callPageRefreshData error happens: ", e);
        }
    }

    private void refreshCards(List<PageUpdate.CardUpdate> cardUpdates) {
        if (cardUpdates != null && cardUpdates.size() != 0) {
            // Only card updates PushDispatcher keeps for the current model are requested.
            ArrayList<PageUpdate.CardUpdate> enabledCardUpdates = PushDispatcher.filterCardUpdates(cardUpdates, pageInfoModel);
            if (enabledCardUpdates != null && enabledCardUpdates.size() != 0) {
                //组装cards
                StringBuilder cardsStringBuilder = new StringBuilder();
                String cardIdsResult = null;
                // Ids are joined with commas; for example ids 11 and 14 build "11,14," before the
                // trailing comma is cut.
                for (PageUpdate.CardUpdate cardUpdate : enabledCardUpdates) {
                    if (cardUpdate != null) {
                        cardsStringBuilder.append(cardUpdate.getCardId()).append(",");
                    }
                }
                String cards = cardsStringBuilder.toString();
                // If every update was null the builder stays empty and cardIdsResult stays null.
                if (cards.length() > 0) {
                    cardIdsResult = cards.substring(0, cards.length() - 1);
                }
                LogUtils.d(PUSH_TAG, "refresh cards: " + cardIdsResult);

                updatePushCardsAction(cardIdsResult);
            } else {
                LogUtils.d(PUSH_TAG, "avaliable cards refresh data empty");
            }
        }
    }

    /**
     * 按卡片id更新卡片
     */
    private void updatePushCardsAction(final String cards) {
        LogUtils.d(PUSH_TAG, "updatePushCardsAction with: " + cards);
        if (StringUtils.isEmpty(cards)) {
            return;
        }

        // The listed cards are requested as page 1.
        LoaderRequests.requestPageCards(1, cards, setting, new PageDataCallback() {

            @Override
            public void onLoaded(PageInfoModel pageInfoModel) {
                LogUtils.d(PUSH_TAG, "updateCardsAction callCardData onSuccess");
                List<CardInfoModel> cards = pageInfoModel.getCards();
                if (cards != null && cards.size() > 0) {
                    LogUtils.d(PUSH_TAG, "updateCardsAction callCardData size: " + cards.size());
                    for (int i = 0; i < cards.size(); i++) {
                        CardInfoModel cardModel = cards.get(i);
                        LogUtils.d(PUSH_TAG, "======cardModel:" + cardModel);
                        if (cardModel != null) {
                            LogUtils.d(PUSH_TAG, "post card refresh event");
                            String source = cardModel.getSource();
                            // Recommend cards are resolved here the same way as in
                            // resolveRecommendCards, but regardless of the refreshing flag.
                            if (!StringUtils.isEmpty(source) && "recordRecommend".equals(source)) {
                                cardModel = ServiceManager2.getCardService().getRecommendHelper().resolveCard(cardModel);
                                cards.set(i, cardModel);
                            }
                            // Each returned card is posted as a type-34 update with pageNo 1
                            // before the stored model is merged.
                            LoaderEvent event = new LoaderEvent();
                            event.type = 34;
                            event.engineId = setting.getRowCount();
                            event.cardInfoModel = cardModel;
                            event.pageNo = 1;
                            postEvent(event);
                        }
                    }

                    if (UikitDataLoader2.this.pageInfoModel != null) {
                        LogUtils.d(PUSH_TAG, "mUpdateCardInfoModelList not null");
                        PageInfoModel pageInfoModel2 = UikitDataLoader2.this.pageInfoModel;
                        final List<CardInfoModel> cards1 = pageInfoModel2.getCards();
                        if (cards1 != null && cards1.size() > 0) {
                            LogUtils.d(PUSH_TAG, "mUpdateCardInfoModelList valid");
                            // Each returned card replaces the stored card with the same id in
                            // place; returned cards with no match in the current model are not
                            // added.
                            for (int i = 0; i < cards.size(); i++) {
                                CardInfoModel card2 = cards.get(i);
                                for (int j = 0; j < cards1.size(); j++) {
                                    CardInfoModel card1 = cards1.get(j);
                                    if (card1.getId() == card2.getId()) {
                                        LogUtils.d(TAG, "card1: " + card1);
                                        cards1.set(j, card2);
                                        break;
                                    }
                                }
                            }
                        }
                        pageInfoModel2.setCards(cards1);
                        LogUtils.d(PUSH_TAG, "after merge: " + pageInfoModel2.getCards());
                        // Card follow-up events are queued for the whole merged page, not only for
                        // the refreshed cards.
                        UikitDataLoader2.this.postCardEvents(pageInfoModel2);
                        // Here both arguments are the same model, so the first type-120 card
                        // compares equal to itself and gets needModify = false.
                        dealWithSmallWindow(pageInfoModel2);
                    }
                }
            }

            @Override
            public void onFailed() {
                LogUtils.d(PUSH_TAG, "updateCardsAction callCardData failed");
            }
        });
    }

    /********************************************************************************************************
     * 功能：获取已保存的push消息
     ********************************************************************************************************/
    private void obtainPushMessageAction() {
        LogUtils.d(PUSH_TAG, "obtainPushMessageAction");
        // Entry point for type 85; runs the same saved-message check that scroll-top makes.
        obtainPushMessage();
    }

    /**
     * 小窗卡片处理：utime未变化的小窗卡片无需修改
     *
     * @param pageInfoModel
     */
    private void dealWithSmallWindow(PageInfoModel pageInfoModel) {
        LogUtils.d(PUSH_TAG, "dealWithSmallWindow");
        // Needs a current model with cards; otherwise it returns without storing the new model.
        if (this.pageInfoModel == null || this.pageInfoModel.getCards() == null
                || this.pageInfoModel.getCards().size() == 0) {
            return;
        }
        int smallTag;
        List<CardInfoModel> newCardModels = pageInfoModel.getCards();
        List<CardInfoModel> oldCardModels = this.pageInfoModel.getCards();
        int newCardSize = newCardModels.size();
        int oldCardSize = oldCardModels.size();
        int minSize = Math.min(oldCardSize, newCardSize);
        LogUtils.d(PUSH_TAG, "dealWithSmallWindow min size: " + minSize);
        // Compares cards position by position up to the shorter list; the first position with
        // different ids stops the scan. The first type-120 card with the same id and utime is
        // marked needModify = false and also ends the scan; for example old and new both [id1, id2
        // type 120 utime 5] mark position 1.
        for (smallTag = 0; smallTag < minSize; smallTag++) {
            CardInfoModel newCardModel = newCardModels.get(smallTag);
            CardInfoModel oldCardModel = oldCardModels.get(smallTag);
            if (newCardModel != null && oldCardModel != null) {
                if (newCardModel.getId() == oldCardModel.getId()) {
                    int cardType = newCardModel.getType();
                    LogUtils.d(PUSH_TAG, "cardType: " + cardType);
                    if (cardType == 120) {
                        LogUtils.d(PUSH_TAG, "SmallWindow card");
                        long newUtime = newCardModel.getUtime();
                        long oldUtime = oldCardModel.getUtime();
                        if (newUtime == oldUtime) {
                            LogUtils.d(PUSH_TAG, "SmallWindow has same utime, don't need modify");
                            newCardModel.needModify = false;
                            newCardModels.set(smallTag, newCardModel);
                            pageInfoModel.setCards(newCardModels);
                            break;
                        }
                    }
                } else { //如果对比的两个card不相同，则不做处理
                    smallTag = 0;
                    break;
                }
            }
        }
        // smallTag reaches minSize only when the scan ran to the end without a break; it is reset
        // to 0 so the log line below reads a valid index.
        if (smallTag >= minSize) {
            smallTag = 0;
        }
        // The new model replaces the current one whatever the comparison found.
        this.pageInfoModel = pageInfoModel;
        CardInfoModel newCardModel = this.pageInfoModel.getCards().get(smallTag);
        LogUtils.d(PUSH_TAG, "smallTag: " + newCardModel.getType() + "needModify: " + newCardModel.needModify);
    }

    private void obtainPushMessage() {
        LogUtils.d(PUSH_TAG, "obtainPushMessage");
        boolean callCardData;
        int currentPageId = dataCache.getCurrentPageIdValue();
        // With a current page id of 0 no saved messages are checked.
        if (currentPageId != 0) {
            LogUtils.d(PUSH_TAG, "currentPageId is: " + currentPageId);
            //优先处理PageUpdate，然后处理cardUpdate
            PageUpdate pageUpdateSaved = PushDispatcher.getSavedPageUpdate(currentPageId);
            // A saved page update takes priority: the page is refreshed and the saved page update
            // and the saved card updates for it are both removed.
            if (pageUpdateSaved != null) {
                LogUtils.d(PUSH_TAG, "page " + currentPageId + " has saved page update message...");
                refreshPage(pageUpdateSaved);
                //刷新后删除缓存
                PushDispatcher.removeSavedPageUpdate(currentPageId);
                PushDispatcher.removeSavedCardUpdates(currentPageId);
            } else {
                LogUtils.d(PUSH_TAG, "page " + currentPageId + " don't have saved page update message...");
                List<PageUpdate.CardUpdate> cardUpdates = PushDispatcher.getSavedCardUpdates(currentPageId);
                //刷新后删除缓存
                PushDispatcher.removeSavedCardUpdates(currentPageId);
                callCardData = cardUpdates != null && cardUpdates.size() > 0;
                LogUtils.d(PUSH_TAG, "page " + currentPageId + " has saved cards update message? " + callCardData);
                if (callCardData) {
                    LogUtils.d(TAG, "obtainPushMessage saved cards: " + cardUpdates);
                    refreshCards(cardUpdates);
                }
            }
        }
    }
}

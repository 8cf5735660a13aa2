/*
 * Turns keyword changes and scroll-to-end events into paged album-list searches and feeds the
 * results to a SearchResultView. Keyword changes can arrive on any thread. They are parked in
 * mPendingInputs and mPendingData under mMutex, and onRefresh then runs on the UI thread, decides
 * whether a new first-page request is needed and starts it. Load-more also runs on the UI thread
 * and asks for the next page of the shown keyword. mLoadingData marks the request in flight and
 * mCurrentData the keyword on screen; a response is applied only if its keyword and page still
 * match, and a successful one advances mPageNo. Result and intent impressions are tracked so each
 * is reported once.
 */
package com.norlelor.video.app.epg.ui.search.viewmodel;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.norlelor.tvapi.tv3.result.AlbumListResult;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.ui.albumlist.model.AlbumInfoModel;
import com.norlelor.video.app.epg.ui.search.data.DataResource;
import com.norlelor.video.app.epg.ui.search.data.KeyWordData;
import com.norlelor.video.app.epg.ui.search.data.SearchItem;
import com.norlelor.video.app.epg.ui.search.data.SearchItemInfo;
import com.norlelor.video.app.epg.ui.search.data.TextSearchItem;
import com.norlelor.video.app.epg.ui.search.pingback.SearchItemReporter;
import com.norlelor.video.app.epg.ui.search.interactor.SearchInteractor;
import com.norlelor.video.app.epg.ui.search.utils.SearchDataUtils;
import com.norlelor.video.app.epg.ui.search.view.SearchResultView;
import com.norlelor.video.lib.framework.core.utils.NetworkUtils;
import com.norlelor.video.lib.share.data.ApiCallback;
import com.norlelor.video.lib.share.data.Subscription;
import com.norlelor.video.lib.share.data.callback.NeedMutex;
import com.norlelor.video.lib.share.data.callback.RunUiThread;
import com.norlelor.video.lib.share.data.callback.UiHandler;
import com.norlelor.video.lib.share.data.viewmodel.BaseViewModel;
import com.norlelor.video.lib.share.ifimpl.logrecord.utils.LogRecordUtils;
import com.norlelor.video.lib.share.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果列表的viewmodel<br>
 * 处理搜索结果列表的复杂数据逻辑 :<br>
 * <ul>
 *     <li> 1, 输入框输入变化 - {@link #onKeyWordChanged(String, KeyWordData)}</li>
 *     <li> 2, 滚动加载更多 - {@link #loadMore()} </li>
 *     <li> 3, 数据requester - {@link #requestData(String, KeyWordData, int, int)} </li>
 *     <li> 4, pingback上报</li>
 * </ul>
 *
 */
public class SearchResultViewModel extends BaseViewModel<SearchResultView> {

    /**
     * Delay before the loading indicator appears for a later page; a response handled sooner
     * removes the task, so fast pages never show it.
     */
    private final static long DELAY_MILLS_LOADING = 1000;
    /**
     * Zero delay: an off-thread keyword change is still posted to the UI handler, only without
     * waiting.
     */
    private final static long DELAY_MILLS = 0;
    private final static int DEFAULT_PAGE_NO = 1;
    /**
     * Items requested per page; first-page and load-more calls both use mPageSize, which starts at
     * this value.
     */
    private final static int DEFAULT_PAGE_SIZE = 60;

    /**
     * 默认不处理，搜索初始状态<br>
     * 在处理输入时，不会与此值相等<br>
     */
    private final KeyWordData NOT_SET = new KeyWordData.EmptySearchData();

    // 加载更多的页码
    private int mPageNo = DEFAULT_PAGE_NO;
    // 加载的分页大小
    private int mPageSize = DEFAULT_PAGE_SIZE;
    // pending 是多线程操作的buffer ！！
    private String mPendingInputs = null;
    /**
     * Input text of the results last accepted; compared with pending inputs to decide on reloads
     * and to reset impression reporting when the text changes.
     */
    private String mCurrentInputs = null;

    // 当前数据源，mPendingData是多线程的数据缓存！！
    @NeedMutex
    private KeyWordData mPendingData;
    // mLoadingData, mCurrentData 是在ui线程操作的！！
    private KeyWordData mLoadingData;
    /**
     * mLoadingData holds the keyword of the request in flight and is NOT_SET when idle, which
     * onLoad checks by identity. mCurrentData is the keyword whose results are on screen; it
     * becomes null after an empty keyword clears the view.
     */
    private KeyWordData mCurrentData;

    /**
     * 是否还有更多状态
     */
    private volatile boolean mHasMore = true;
    // 数据大小
    private long mTotalDataSize = 0L;

    // 代理的interactor
    private final SearchInteractor mSearchInteractor;

    /**
     * All three keyword slots start at NOT_SET, which reads as idle: no input waiting and no
     * request in flight.
     */
    public SearchResultViewModel(SearchResultView view) {
        super(view);
        TAG = "SearchResultViewModel";

        mSearchInteractor = new SearchInteractor();
        mPendingData = NOT_SET;
        mLoadingData = NOT_SET;
        mCurrentData = NOT_SET;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request holder kept by the interactor on teardown.
        mSearchInteractor.cancelAll();
    }

    public KeyWordData getCurrentData() {
        return mCurrentData;
    }

    /**
     * 输入有变化
     *
     * @param keyWord  对应inputs
     * @param keywordData data
     */
    public void onKeyWordChanged(String keyWord, KeyWordData keywordData) {
        reLoad(keyWord, keywordData);
    }

    /**
     * Writes under mMutex so onRefresh reads input and data as one pair. Removing both runnables
     * means the latest change replaces any queued refresh and drops a queued load-more for the old
     * keyword. On the UI thread the refresh runs at once; otherwise it is posted, so three quick
     * off-thread calls can leave a single refresh that sees only the third input.
     */
    private void reLoad(String inputs, KeyWordData data) {
        synchronized (mMutex) {
            mPendingData = data;
            mPendingInputs = inputs;
        }

        mUiHandler.removeCallbacks(mLoadRunnable);
        mUiHandler.removeCallbacks(mRefreshRunnable);

        if (UiHandler.isMainThread()) {
            mRefreshRunnable.run();
        } else {
            mUiHandler.postDelayed(mRefreshRunnable, DELAY_MILLS);
        }
    }

    /**
     * 加载更多，全部交由ui线程管理
     */
    public void loadMore() {
        // Only one load-more stays queued: an earlier one is removed before this one runs inline
        // or is posted with post2.
        mUiHandler.removeCallbacks(mLoadRunnable);
        if (UiHandler.isMainThread()) {
            mLoadRunnable.run();
        } else {
            mUiHandler.post2(mLoadRunnable);
        }
    }

    /**
     * 处理输入变化
     */
    @RunUiThread
    private void onRefresh() {
        // Taking the pending pair and resetting it to NOT_SET and null means a repeated run with
        // no new input finds NOT_SET and loads nothing.
        KeyWordData pendingData;
        String pendingInputs;
        synchronized (mMutex) {
            pendingData = mPendingData;
            mPendingData = NOT_SET;

            pendingInputs = mPendingInputs;
            mPendingInputs = null;
        }

        // Decides whether to issue a new first-page request. Null data forces the clear path
        // below, and NOT_SET means nothing new arrived.
        boolean needLoadData;
        if (pendingData == null) {
            needLoadData = true;
        } else if (pendingData == NOT_SET) {
            needLoadData = false;
        } else if (mLoadingData == NOT_SET) {
            // Idle case: reload unless results exist and the keyword matches what is shown.
            // Example: with 5 results for "abc", a new object with keyword "abc" just becomes
            // mCurrentData without a request; with 0 results, it is requested again.
            needLoadData = (mTotalDataSize <= 0 || !isEquals(pendingData, mCurrentData));
            if (!needLoadData) {
                mCurrentData = pendingData;
            }
        } else if (mTotalDataSize > 0 && isEquals(pendingData, mCurrentData)) {
            // A request is in flight, but the pending keyword matches the shown results. If the
            // in-flight keyword is a different one, that request is abandoned by clearing
            // mLoadingData and the shown keyword stays. If it is the shown keyword, as during a
            // load-more, reload only when the input text changed.
            if (!isEquals(mLoadingData, mCurrentData)) {
                mLoadingData = NOT_SET;
                mCurrentData = pendingData;
                needLoadData = false;
            } else {
                needLoadData = !isEquals(pendingInputs, mCurrentInputs);
            }
        } else {
            // No results shown, or the keyword differs from them: reload when the text or the
            // keyword differs from the request in flight, so repeating the keyword already loading
            // starts nothing new.
            needLoadData = !isEquals(pendingInputs, mCurrentInputs) || !isEquals(pendingData, mLoadingData);
        }

        if (!needLoadData) {
            LogRecordUtils.logd(TAG, "Search canceled, there is no need to reload.");

            // Even without a reload, new input text starts a fresh round of impression reporting.
            if (!isEquals(pendingInputs, mCurrentInputs)) {
                mResultShowPingback.clear();
                mIntentShowPingback = true;
            }

            mCurrentInputs = pendingInputs;
        } else {
            // A new keyword always restarts paging at page 1. A null or empty keyword instead
            // clears the list and sets mCurrentData to null, after which onLoad refuses to load.
            if (pendingData != null && !TextUtils.isEmpty(pendingData.getKeyWord())) {
                mPageNo = DEFAULT_PAGE_NO;
                requestData(pendingInputs, pendingData, mPageNo, mPageSize);
            } else {
                LogRecordUtils.logd(TAG, "Keyword is null, clear all data.");
                mView.showResult(null, false);
                mCurrentInputs = pendingInputs;
                mCurrentData = null;
            }
        }
    }

    /**
     * 加载更多
     */
    @RunUiThread
    private void onLoad() {
        // Load-more needs a shown keyword, a last page that had items, and no request in flight.
        // It then asks for mPageNo, which each successful page has already advanced.
        if (mCurrentData == null || TextUtils.isEmpty(mCurrentData.getKeyWord())) {
            LogRecordUtils.logd(TAG, "Load more data failed, keyword is null");
            return;
        }

        if (!mHasMore) {
            LogRecordUtils.logd(TAG, "Load more data canceled, no more data.");
            return;
        }

        if (mLoadingData != NOT_SET) {
            LogRecordUtils.logd(TAG, "Load more data canceled, on loading.");
            return;
        }

        requestData(mCurrentInputs, mCurrentData, mPageNo, mPageSize);
    }

    /**
     * 数据请求
     *
     * @param pn int，页码
     * @param ps int，分页大小
     */
    @RunUiThread
    private void requestData(final String inputs, final KeyWordData suggestData, final int pn, final int ps) {

        if (mSearchInteractor == null) {
            return;
        }

        List<SearchItem> results = new ArrayList<>();

        // Offline, later pages are dropped silently so the shown results stay, while page 1
        // replaces the list with a single network-error item and turns off load-more.
        if (!NetworkUtils.isNetworkAvaliable()) {
            if (pn > DEFAULT_PAGE_NO) {
                return;
            }
            results.add(new TextSearchItem(ResUtils.getString4(R.string.tip_search_net_error)));
            mTotalDataSize = 0;
            mHasMore = false;
            mDataMap.clear();
            SearchDataUtils.fillDataMap(mDataMap, results);
            mView.showResult(mDataMap, mHasMore);
            return;
        }
        // Start time handed to the request report so the load duration can be computed on success.
        final long startLoadingTime = System.currentTimeMillis();

        LogRecordUtils.logd(TAG, "request data key is " + suggestData.getKeyWord() + ", pn is " + pn + ", ps is " + ps);

        mSearchInteractor.requestAlbumList(new ApiCallback<AlbumListResult, ApiException>() {

            @Override
            public void onSubscribe(Subscription subscription) {
                LogRecordUtils.logd(TAG, "onSubscribe");
                // Marks the request as in flight: onLoad refuses to start another, and responses
                // are matched against this value.
                mLoadingData = suggestData;
                // 加载后续分页时，延时显示加载提示
                if (pn > DEFAULT_PAGE_NO) {
                    // Only later pages get the delayed loading indicator; removing it first keeps
                    // a single pending task.
                    mUiHandler.removeCallbacks(SHOW_LOADING_TASK);
                    mUiHandler.postDelayed(SHOW_LOADING_TASK, DELAY_MILLS_LOADING);
                }
            }

            @Override
            public void onComplete(final AlbumListResult result) {
                LogRecordUtils.logd(TAG, "onComplete" + result);

                // A null result, or one SearchDataUtils cannot parse, takes the same error path as
                // a failed request.
                if (result == null) {
                    onError(new ApiException("data result is null."));
                    return;
                }

                final DataResource data = SearchDataUtils.parseAlbumList(pn, result);
                if (data == null) {
                    onError(new ApiException("data is null."));
                    return;
                }

                data.setPageNo(pn);
                data.setPageSize(ps);
                data.setTotalSize(result.total);
                data.setRaw(result);

                // 切换至ui线程展示
                mUiHandler.post2(new Runnable() {
                    @Override
                    public void run() {
                        // 添加了状态校验，如果请求结束，请求状态/数据源未改变，则展示新的数据（可能是旧请求，可能是新请求），否则忽略
                        if (!isEquals(suggestData, mLoadingData) || pn != mPageNo) {
                            return;
                        }

                        // Raw results are kept per page number for the item-click reports.
                        mResultList.put(pn, result);

                        List<SearchItem> subItems = (List<SearchItem>) data.getData();
                        int subSize = subItems != null ? subItems.size() : 0;
                        // An empty page ends load-more, because mHasMore goes false and onLoad
                        // then stops. Example: pages of 60, 60 and 0 items allow loads for pages 2
                        // and 3 and stop before page 4.
                        mHasMore = subSize > 0;

                        // Later pages append to mDataMap and add to the running count instead of
                        // replacing them.
                        if (mPageNo > DEFAULT_PAGE_NO) {
                            mTotalDataSize += subSize;
                            SearchDataUtils.fillDataMap(mDataMap, subItems);
                            mUiHandler.removeCallbacks(SHOW_LOADING_TASK);
                            mView.showMoreResult(mDataMap, false);
                        } else {
                            // Page 1 replaces everything. With no items, a single no-result tip is
                            // shown while mTotalDataSize stays 0, so a later refresh with the same
                            // keyword requests again instead of reusing it.
                            mTotalDataSize = subSize;

                            // 无数据提示
                            if (mTotalDataSize == 0) {
                                subItems = new ArrayList<>();
                                subItems.add(new TextSearchItem(ResUtils.getString4(R.string.tip_search_no_result)));
                            }

                            mDataMap.clear();
                            SearchDataUtils.fillDataMap(mDataMap, subItems);
                            mUiHandler.removeCallbacks(SHOW_LOADING_TASK);
                            mView.showResult(mDataMap, false);

                            mIntentShowPingback = true;
                            if (!isEquals(inputs, mCurrentInputs)) {
                                mResultShowPingback.clear();
                                mIntentShowPingback = true;
                            }

                            // Only a successful first page promotes the loading keyword to the
                            // shown one and records its input text.
                            mCurrentData = mLoadingData;
                            mCurrentInputs = inputs;

                        }

                        postResultRequestPingBack(subItems, result, startLoadingTime, pn);

                        // Clearing the in-flight marker and advancing the page lets the next
                        // loadMore request the following page; after page 1, mPageNo is 2.
                        mLoadingData = NOT_SET;
                        mPageNo++;

                    }
                });
            }

            @Override
            public void onError(final ApiException e) {
                LogRecordUtils.logd(TAG, "onError" + e);

                mUiHandler.post2(new Runnable() {
                    @Override
                    public void run() {
                        // 添加了状态校验，如果请求结束，请求状态/数据源未改变，则展示新的数据（可能是旧请求，可能是新请求），否则忽略
                        if (!isEquals(suggestData, mLoadingData) || pn != mPageNo) {
                            return;
                        }

                        // Only a failed first page replaces the list with an error tip, picking
                        // the network or data message by current connectivity. A failed later page
                        // keeps the shown items and leaves mPageNo unchanged, so the next loadMore
                        // retries the same page.
                        if (mPageNo == DEFAULT_PAGE_NO) {

                            List<SearchItem> filterItems = new ArrayList<>();
                            if (!NetworkUtils.isNetworkAvaliable()) {
                                filterItems.add(new TextSearchItem(ResUtils.getString4(R.string.tip_search_net_error)));
                            } else {
                                filterItems.add(new TextSearchItem(ResUtils.getString4(R.string.tip_search_data_error)));
                            }

                            mTotalDataSize = 0;
                            mHasMore = false;
                            mDataMap.clear();
                            SearchDataUtils.fillDataMap(mDataMap, filterItems);
                            mView.showResult(mDataMap, mHasMore);
                        }

                        // Clearing the loading task and the in-flight marker lets onLoad run
                        // again.
                        mUiHandler.removeCallbacks(SHOW_LOADING_TASK);
                        mLoadingData = NOT_SET;
                    }
                });
            }
        }, suggestData.getKeyWord(), pn, ps);
    }
    
    /**
     * Posted with DELAY_MILLS_LOADING for later pages and removed as soon as a response is
     * handled.
     */
    private final Runnable SHOW_LOADING_TASK = new Runnable() {
        @Override
        public void run() {
            mView.showLoading();
        }
    };

    /**
     * Kept as fields so removeCallbacks can find and drop the same instances that were posted.
     */
    private final Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            onRefresh();
        }
    };

    private final Runnable mLoadRunnable = new Runnable() {
        @Override
        public void run() {
            onLoad();
        }
    };

    /* 数据 */
    private final SparseArray<List<SearchItem>> mDataMap = new SparseArray<>();

    /**
     * Raw album-list responses keyed by page number, filled by successful responses and passed
     * whole to the item-click reports.
     */
    private final SparseArray<AlbumListResult> mResultList = new SparseArray<>();

    /**
     * Keywords whose result impression has been reported; cleared when the input text changes, so
     * the same keyword is reported again for new text.
     */
    private final List<KeyWordData> mResultShowPingback = new ArrayList<>();

    /**
     * One-shot flag: set on a new first page or new input text, and consumed by the next
     * postIntentShowPingback.
     */
    private boolean mIntentShowPingback = false;
    
    private void postResultRequestPingBack(List<SearchItem> items, AlbumListResult result, long startTime, int pn) {
        // Duration is the time since the request started; for page 1, mCurrentData has just been
        // set to this response's keyword.
        SearchItemReporter.postResultRequest(items, mCurrentData, result, System.currentTimeMillis() - startTime, pn);
    }

    public void postResultClickPingback(int position, SearchItemInfo data, AlbumInfoModel albumInfo) {
        final KeyWordData keyWordData = mCurrentData;
        SearchItemReporter.postClickDetail(position, data, keyWordData, albumInfo);
        SearchItemReporter.postResultItemClick(position, data, keyWordData, mResultList);
    }

    public void postIntentClickPingback(int position, SearchItemInfo data, AlbumInfoModel albumInfo) {
        // Reads mCurrentData once and hands the same value to all three reports; the detail report
        // uses position 0 rather than the clicked position.
        final KeyWordData keyWordData = mCurrentData;

        // 行为点击上报
        SearchItemReporter.postIntentClick(position, data, keyWordData, albumInfo);

        // item点击上报
        SearchItemReporter.postIntentItemClick(position, data, keyWordData, mResultList);

        // 额外信息上报
        SearchItemReporter.postClickDetail(0, data, keyWordData, albumInfo);
    }

    public void postResultShowPingback() {
        // 防止每一次都上报
        final KeyWordData keyWordData = mCurrentData;
        // Sends at most one result impression per keyword until an input change clears the list;
        // contains relies on KeyWordData equality.
        if (!mResultShowPingback.contains(keyWordData)) {
            SearchItemReporter.postResultShow(keyWordData);

            mResultShowPingback.add(keyWordData);
        }
    }

    public void postIntentShowPingback(SearchItemInfo searchItemInfo) {
        if (mIntentShowPingback) {
            SearchItemReporter.postIntentShow(searchItemInfo);

            mIntentShowPingback = false;
        }
    }

    /**
     * The same object, including both null or both NOT_SET, counts as equal. Otherwise both must
     * be non-null and share a keyword, and a null keyword on the first never matches. Example: two
     * distinct items with keyword "abc" are equal, but null against NOT_SET is not.
     */
    private static boolean isEquals(KeyWordData o1, KeyWordData o2) {
        if (o1 != o2) {
            if (o1 == null || o2 == null) {
                return false;
            }

            if (o1.getKeyWord() == null || !o1.getKeyWord().equals(o2.getKeyWord())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Null-tolerant string equality: two nulls are equal, while null and "" are not.
     */
    private static boolean isEquals(String o1, String o2) {
        return o1 != null ? o1.equals(o2) : o2 == null;
    }
}

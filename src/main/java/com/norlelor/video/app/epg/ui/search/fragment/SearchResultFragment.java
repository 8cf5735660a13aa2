/*
 * Shows search results in a vertical block grid on a focus-driven screen and turns keyword
 * changes, scrolling and clicks into view-model calls. Keyword changes from the shared search
 * event go to SearchResultViewModel, which answers through the SearchResultView methods; those
 * reset adapter data and push the adapter's layouts into the grid's layout manager. Scrolling near
 * the end of the data asks the view model for more, and a scroll tracker posts show pingbacks. A
 * click opens either an album list or the item's own click action, then posts a click pingback and
 * saves the keyword as history. The view model is created in onViewCreated and destroyed in
 * onDestroyView.
 */
package com.norlelor.video.app.epg.ui.search.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.albumlist.widget.LayoutManager;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.ui.albumlist.AlbumListLauncher;
import com.norlelor.video.app.epg.ui.albumlist.model.AlbumInfoModel;
import com.norlelor.video.app.epg.ui.search.adapter.SearchGridAdapter;
import com.norlelor.video.app.epg.ui.search.adapter.SearchResultAdapter;
import com.norlelor.video.app.epg.ui.search.data.KeyWordData;
import com.norlelor.video.app.epg.ui.search.data.SearchCardModel;
import com.norlelor.video.app.epg.ui.search.data.SearchIntentItem;
import com.norlelor.video.app.epg.ui.search.data.SearchItem;
import com.norlelor.video.app.epg.ui.search.grid.BlockAdapter;
import com.norlelor.video.app.epg.ui.search.callback.GridFocusListener;
import com.norlelor.video.app.epg.ui.search.callback.GridScrollPolicy;
import com.norlelor.video.app.epg.ui.search.callback.ViewScrollTracker;
import com.norlelor.video.app.epg.ui.search.listener.SearchListener;
import com.norlelor.video.app.epg.ui.search.listener.SearchListenerAdapter;
import com.norlelor.video.app.epg.ui.search.utils.SearchDimens;
import com.norlelor.video.app.epg.ui.search.view.SearchResultView;
import com.norlelor.video.app.epg.ui.search.viewmodel.SearchResultViewModel;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.common.widget.ContentView;
import com.norlelor.video.lib.share.ifimpl.logrecord.utils.LogRecordUtils;

import java.util.List;

public class SearchResultFragment extends SearchGridFragment implements SearchResultView {

    private ContentView contentView;
    private BlocksView gridView;
    private SearchGridAdapter<SearchItem> adapter;
    private GridFocusListener itemListener;
    private GridScrollPolicy scrollListener;
    private ViewScrollTracker progressListener;

    private SearchResultViewModel viewModel;

    /**
     * Forwards each keyword change to the view model; the listener is registered with the search
     * event in onViewCreated after the view model is built, and unregistered in onDestroyView.
     */
    private final SearchListener keyWordListener = new SearchListenerAdapter() {
        @Override
        public void onKeyWordChanged(final String type, final KeyWordData data) {
            super.onKeyWordChanged(type, data);

            if (viewModel != null) {
                viewModel.onKeyWordChanged(type, data);
            }
        }
    };


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.epg_fragment_search_result, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views and the adapter are set up before the view model is created, because the view
        // methods it calls use adapter and gridView.
        initViews();

        viewModel = new SearchResultViewModel(this);
        viewModel.onCreate(savedInstanceState);

        if (searchEvent != null) {
            searchEvent.registerSearchDataObserver(keyWordListener);
        }

        // Posts show pingbacks when the tracker reports an extra value of exactly 1: one for the
        // results and, if the block adapter fetched with key 18 holds any items, one intent
        // pingback for its last item.
        progressListener = new ViewScrollTracker(view) {
            @Override
            public void onRatioChanged(final float ratio, final float extra) {
                super.onRatioChanged(ratio, extra);

                if (extra == 1 && viewModel != null) {
                    viewModel.postResultShowPingback();
                }

                if (extra == 1) {
                    BlockAdapter cardAdapter = adapter.getBlockAdapter(18);
                    if (cardAdapter != null && cardAdapter.getItemCount() != 0) {
                        // post intent show pingback.
                        if (viewModel != null) {
                            // The last item is at index count minus one, so with three items the
                            // pingback uses the item at index 2.
                            SearchItem item = (SearchItem) cardAdapter.getItem(cardAdapter.getItemCount() - 1);
                            viewModel.postIntentShowPingback(item);
                        }
                    }
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Unregistering first means no keyword change is forwarded to the view model after its
        // onDestroy.
        if (searchEvent != null) {
            searchEvent.unregisterSearchDataObserver(keyWordListener);
        }

        viewModel.onDestroy();

        super.onDestroyView();
    }

    private void initViews() {
        contentView = (ContentView) findView(R.id.content_view);

        // The adapter is created before the listeners because GridFocusListener and
        // LoadMoreScrollPolicy both take it in their constructors.
        adapter = new SearchResultAdapter(getActivity());
        gridView = (BlocksView) findView(R.id.gridview_epg_search_result);

        itemListener = new GridFocusListener(adapter);
        scrollListener = new LoadMoreScrollPolicy(gridView, adapter);

        gridView.setOrientation(LayoutManager.Orientation.VERTICAL);
        gridView.setFocusable(true);
        gridView.setFocusMode(1);
        gridView.setScrollRoteScale(1.7f, 1.5f, 2.8f);
        gridView.setFocusLoop(227);
        gridView.setQuickFocusLeaveForbidden(true);
        gridView.setFocusMemorable(true);
        gridView.setOnItemFocusChangedListener(itemListener);
        gridView.setOnItemStateChangeListener(itemListener);
        // itemClickListener is set by a field initializer, so it already exists when this runs
        // from onViewCreated.
        gridView.setOnItemClickListener(itemClickListener);

        gridView.setOnFocusSearchListener(itemListener);
        gridView.setOnMoveToTheBorderListener(itemListener);
        gridView.setOnScrollListener(scrollListener);
        gridView.setOnFirstLayoutListener(scrollListener);
        gridView.setOnLayoutFinishedListener(scrollListener);

        // Top padding is base minus (offset minus half the inset) and bottom is base minus offset;
        // for example base 100, offset 40 and inset 20 give a top of 100 - (40 - 10) = 70.
        gridView.setPadding(0,
                SearchDimens.getTopPaddingBase()
                        - (SearchDimens.getTopPaddingOffset() - SearchDimens.getTopPaddingInset() / 2),
                0,
                SearchDimens.getBottomPaddingBase() - SearchDimens.getBottomPaddingOffset());

        gridView.setAdapter(adapter);
        // Layouts are pushed after setAdapter, and every later change to the adapter's data or
        // loading flag is followed by pushing them again, since the layout manager is given that
        // list directly.
        gridView.getLayoutManager().setLayouts(adapter.getLayouts());
    }

    @Override
    public void showResult(final SparseArray<List<SearchItem>> result, final boolean hasMore) {
        // Rebuilds layouts from the new data with the loading flag set to hasMore, then moves
        // focus to the adapter's default position; showMoreResult does the same with setData's
        // second argument true and leaves focus where it is.
        adapter.resetLayouts();
        adapter.setData(result, false);
        adapter.setShowLoading(hasMore);
        gridView.getLayoutManager().setLayouts(adapter.getLayouts());
        gridView.setFocusPosition(adapter.getDefaultFocusPosition(), true);
    }

    @Override
    public void showMoreResult(final SparseArray<List<SearchItem>> result, final boolean hasMore) {
        adapter.resetLayouts();
        adapter.setData(result, true);
        adapter.setShowLoading(hasMore);
        gridView.getLayoutManager().setLayouts(adapter.getLayouts());
    }

    @Override
    public void showLoading() {
        // Layouts are pushed again only when the loading flag actually changes, so repeated calls
        // cause no relayout; hideLoading follows the same rule.
        if (!adapter.isShowLoading()) {
            adapter.setShowLoading(true);
            gridView.getLayoutManager().setLayouts(adapter.getLayouts());
        }
    }

    @Override
    public void hideLoading() {
        if (adapter.isShowLoading()) {
            adapter.setShowLoading(false);
            gridView.getLayoutManager().setLayouts(adapter.getLayouts());
        }
    }

    private final String logTag = LogRecordUtils.buildTag(this, "SearchResultFragment");

    /**
     * Stores the position and selection in the search event's album info, opens the item, then
     * posts a pingback and saves history. Nothing happens for a negative position, missing album
     * info or no item at that position.
     */
    protected void handleItemClick(final int position) {

        LogRecordUtils.logD(logTag, "onGridItemClick position is " + position);

        AlbumInfoModel albumInfo = searchEvent == null ? null : searchEvent.getAlbumInfoModel();
        if (position < 0 || albumInfo == null) {
            return;
        }

        SearchItem item = adapter.getItem(position);
        if (item == null) {
            return;
        }

        final int row = adapter.getRow(position);
        final int column = adapter.getColumn(position);

        // Row and column from the adapter are stored minus one, so row 2 column 3 is saved as row
        // 1 and column 2.
        albumInfo.setFocusPosition(position);
        albumInfo.setSelectColumn(column - 1);
        albumInfo.setSelectRow(row - 1);

        if (item instanceof SearchIntentItem) {
            SearchIntentItem intentItem = (SearchIntentItem) item;

            // An intent item without EPG data opens the album list from its intent data's mode,
            // term query and graph categories; one with EPG data uses its own click action.
            if (item.getEpgData() == null) {
                EPGData epgData = intentItem.getIntentData();
                AlbumListLauncher.startAlbumList(context, epgData.mode, epgData.termQuery, epgData.graphCategories);
            } else {
                item.performClick(context, albumInfo);
            }
        } else {
            // Intent cards open the album list directly.
            SearchCardModel cardModel = item.getCardModel();
            EPGData epgData = item.getEpgData();
            // Non-intent items whose card model type is INTENT and that carry EPG data also open
            // the album list directly; any other item uses its own click action.
            if (cardModel != null && epgData != null && cardModel.getType() == SearchCardModel.SearchCardType.INTENT) {
                AlbumListLauncher.startAlbumList(context, epgData.mode, epgData.termQuery, epgData.graphCategories);
            } else {
                item.performClick(context, albumInfo);
            }
        }

        // click pingback.
        if (viewModel != null) {
            // The pingback uses the adapter's trunk position rather than the raw grid position,
            // and intent items get their own pingback call.
            int trunkPos = adapter.getTrunkPosition(position);
            if (item instanceof SearchIntentItem) {
                viewModel.postIntentClickPingback(trunkPos, item, albumInfo);
            } else {
                viewModel.postResultClickPingback(trunkPos, item, albumInfo);
            }

            // save history.
            saveHistory(viewModel.getCurrentData());
        }
    }

    /**
     * Records history by sending a search request built from the keyword data; null data is only
     * logged.
     */
    private void saveHistory(KeyWordData data) {
        if (data == null) {
            LogRecordUtils.logD(logTag, "Save history failed, suggest data is null.");
            return;
        }

        String keyWord = data.getKeyWord();
        String subjectId = data.getSubjectId();
        String subjectPlatform = data.getSubjectPlatform();

        // The subject id becomes the actor id only when the platform is exactly "person", while
        // the platform is always passed as the channel id; for example platform "person" with
        // subject id "42" sends actor "42" and channel "person", and any other platform sends a
        // null actor.
        String actorId = !StringUtils.equals(subjectPlatform, "person") ? null : subjectId;
        String channelId = subjectPlatform;

        sendSearchRequest(keyWord, actorId, channelId);
    }

    private final BlocksView.OnItemClickListener itemClickListener = new BlocksView.OnItemClickListener() {
        @Override
        public void onItemClick(final ViewGroup parent, final BlocksView.ViewHolder viewHolder) {
            // The holder's layout position is the adapter position that handleItemClick reads
            // items, rows and columns from.
            SearchResultFragment.this.handleItemClick(viewHolder.getLayoutPosition());
        }
    };

    @Override
    public void onPageHide() {
        // Tells the scroll policy its scroll has finished when the page is hidden; the null check
        // covers a hide before initViews has run.
        if (scrollListener != null) {
            scrollListener.onScrollFinished();
        }
    }

    /**
     * An inner class so it can reach the fragment's view model; it adds the load-more trigger on
     * top of GridScrollPolicy's own handling of visible-range changes.
     */
    private final class LoadMoreScrollPolicy extends GridScrollPolicy {

        private LoadMoreScrollPolicy(BlocksView gridView, SearchGridAdapter<SearchItem> adapter) {
            super(gridView, adapter);
        }

        @Override
        public void onVisibleRangeChanged(View parent, int scrolled, int position, int total) {
            super.onVisibleRangeChanged(parent, scrolled, position, total);

            // Asks for more results when scrolled is above 0 and the last shown data index is fewer
            // than 5 from the data count. For example, index 10 of 13 differs by 3, so it loads.
            if (scrolled > 0
                    && (total - position) < 5
                    && viewModel != null) {
                viewModel.loadMore();
            }
        }
    }
}

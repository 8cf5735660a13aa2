/*
 * Shows search suggestions in a vertical BlocksView grid and turns a clicked suggestion into an
 * action plus a new search. After the view is created, it builds the grid, creates a
 * SearchPredictionViewModel with this fragment as its SuggestDataListener, and registers a
 * listener with the host. Suggestion updates from the host go to the view model.
 * onPredictionDataChanged refills the adapter, moves focus and shows or hides this fragment by
 * tag. A click updates the host's AlbumInfoModel, runs the item's action, posts a pingback and
 * sends a search request.
 */
package com.norlelor.video.app.epg.ui.search.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.albumlist.widget.LayoutManager;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.ui.albumlist.model.AlbumInfoModel;
import com.norlelor.video.app.epg.ui.search.callback.GridFocusListener;
import com.norlelor.video.app.epg.ui.search.callback.GridScrollPolicy;
import com.norlelor.video.app.epg.ui.search.adapter.SearchGridAdapter;
import com.norlelor.video.app.epg.ui.search.adapter.SuggestGridAdapter;
import com.norlelor.video.app.epg.ui.search.data.DataResource;
import com.norlelor.video.app.epg.ui.search.data.KeyWordData;
import com.norlelor.video.app.epg.ui.search.data.SuggestItem;
import com.norlelor.video.app.epg.ui.search.listener.SearchListener;
import com.norlelor.video.app.epg.ui.search.listener.SearchListenerAdapter;
import com.norlelor.video.app.epg.ui.search.utils.SearchDimens;
import com.norlelor.video.app.epg.ui.search.viewmodel.SearchPredictionViewModel;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.common.widget.ContentView;
import com.norlelor.video.lib.share.ifimpl.logrecord.utils.LogRecordUtils;
import com.norlelor.video.app.epg.ui.search.view.SuggestDataListener;

import java.util.List;

public class SearchPredictionFragment extends SearchGridFragment implements SuggestDataListener {

    private BlocksView resultView;
    private ContentView contentView;
    protected SearchGridAdapter<SuggestItem> suggestAdapter;
    protected GridFocusListener focusListener;
    private SearchPredictionViewModel viewModel;
    private String inputText;

    /**
     * Registered with the host in onViewCreated and removed in onDestroyView, so suggestion
     * updates arrive only while the view exists.
     */
    private final SearchListener searchDataListener = new SearchListenerAdapter() {

        @Override
        public void onInputChanged(String text) {
            super.onInputChanged(text);

            inputText = text;
        }

        @Override
        public void onSuggestChanged(DataResource<List<SuggestItem>> suggestResource) {
            super.onSuggestChanged(suggestResource);

            if (viewModel != null) {
                viewModel.onSuggestDataChanged(suggestResource);
            }
        }
    };

    private BlocksView.OnItemClickListener itemClickListener = new BlocksView.OnItemClickListener() {

        @Override
        public void onItemClick(ViewGroup parent, BlocksView.ViewHolder holder) {
            // The grid's layout position is passed on and is checked for being negative in
            // onGridItemClick.
            onGridItemClick(holder.getLayoutPosition());
        }
    };

    private final String logTag = LogRecordUtils.buildTag(this, "SearchPredictionFragment");

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.epg_fragment_search_prediction, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // super sends lifecycle event 1 before the grid exists.
        super.onViewCreated(view, savedInstanceState);

        // The grid and adapter are built before the view model, so any data the model delivers
        // finds them ready.
        initResultView();

        viewModel = new SearchPredictionViewModel(this);
        viewModel.onCreate(savedInstanceState);
        if (searchEvent != null) {
            searchEvent.registerSearchDataObserver(searchDataListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Unregistering and destroying the view model come before super, which sends event 6 and
        // clears the key listener.
        if (searchEvent != null) {
            searchEvent.unregisterSearchDataObserver(searchDataListener);
        }

        if (viewModel != null) {
            viewModel.onDestroy();
        }

        super.onDestroyView();
    }

    private void initResultView() {
        contentView = (ContentView) findView(R.id.content_view);

        suggestAdapter = new SuggestGridAdapter(getActivity());
        focusListener = new GridFocusListener(suggestAdapter);

        resultView = (BlocksView) findView(R.id.gridview_epg_search_result);

        resultView.setOrientation(LayoutManager.Orientation.VERTICAL);
        resultView.setFocusable(true);
        resultView.setFocusMode(1);
        resultView.setScrollRoteScale(1.7F, 1.5f, 2.8f);
        resultView.setFocusLoop(163);
        resultView.setFocusMemorable(true);

        resultView.setOnItemFocusChangedListener(focusListener);
        resultView.setOnItemStateChangeListener(focusListener);
        resultView.setOnFocusSearchListener(focusListener);
        resultView.setOnMoveToTheBorderListener(focusListener);
        resultView.setOnItemClickListener(itemClickListener);

        PredictionScrollListener scrollListener = new PredictionScrollListener(resultView, suggestAdapter);
        resultView.setOnScrollListener(scrollListener);

        // Top padding is the result margin minus an item height less half a gap, using integer
        // division. For example, margin 60, height 40 and gap 9 give 60 - (40 - 4) = 24. The value
        // is negative when the margin is smaller than that span.
        int topOverScroll = SearchDimens.getResultTopMargin()
                - (SearchDimens.getItemHeight() - SearchDimens.getItemGap() / 2);
        // Bottom padding is the bottom margin minus the offset, for example 30 - 10 = 20.
        int bottomOverScroll = SearchDimens.getResultBottomMargin() - SearchDimens.getBottomOffset();
        resultView.setPadding(0, topOverScroll, 0, bottomOverScroll);

        resultView.setAdapter(suggestAdapter);
        // The layouts are applied after the adapter is attached. They are applied again on every
        // data change, because the section data changes them.
        resultView.getLayoutManager().setLayouts(suggestAdapter.getLayouts());
    }

    @Override
    public void onPredictionDataChanged(SparseArray<List<SuggestItem>> sectionArray) {
        suggestAdapter.setSectionData(sectionArray);
        resultView.getLayoutManager().setLayouts(suggestAdapter.getLayouts());
        // Focus goes to the position the adapter picks for the new sections.
        resultView.setFocusPosition(suggestAdapter.getFocusPosition(), true);

        if (searchEvent != null) {
            // With zero or one item the fragment is hidden through the host; otherwise it is
            // shown.
            if (suggestAdapter.getCount() <= 1) {
                searchEvent.hideFragment("tag_prediction");
            } else {
                searchEvent.showFragment("tag_prediction");
            }
        }
    }

    protected void onGridItemClick(int pos) {
        LogRecordUtils.log(logTag, "onGridItemClick position is " + pos);

        AlbumInfoModel model = searchEvent == null ? null : searchEvent.getAlbumInfoModel();
        // A negative position or no host model ends the click without any effect.
        if (pos < 0 || model == null) {
            return;
        }

        SuggestItem suggestData = suggestAdapter.getItem(pos);
        if (suggestData == null) {
            LogRecordUtils.log(logTag, "onGridItemClick return, item data is null.");
            return;
        }

        int itemRow = suggestAdapter.getItemRow(pos);
        int itemColumn = suggestAdapter.getItemColumn(pos);
        model.setFocusPosition(pos);
        // The adapter's row and column are stored minus one. For example, row 2, column 3 is
        // stored as row 1, column 2.
        model.setSelectColumn(itemColumn - 1);
        model.setSelectRow(itemRow - 1);

        // Runs after the model is updated, so the click action sees the new focus and selection.
        suggestData.performClick(context, model);

        if (viewModel != null) {
            // The pingback uses the adapter's own pingback position, not the raw grid position.
            int pingbackPos = suggestAdapter.getPingbackPosition(pos);
            viewModel.postPredictionClickPingback(pingbackPos, suggestData, model);
        }

        // Runs last, after the click action and pingback.
        saveHistory(suggestData);
    }

    /**
     * The history entry is recorded by sending a search request for the item's keyword, id and
     * type.
     */
    private void saveHistory(KeyWordData data) {
        if (data == null) {
            LogRecordUtils.log(logTag, "Save history failed, suggest data is null.");
            return;
        }

        String keywords = data.getKeyword();
        String shortName = data.getQpid();
        String aidType = data.getType();
        // only person entries keep their id for the search request
        if (!StringUtils.equals(aidType, "person")) {
            shortName = null;
        }

        sendSearchRequest(keywords, shortName, aidType);
    }

    /**
     * Scroll start and stop are passed to GridScrollPolicy. onScroll is overridden empty, so
     * per-row scroll callbacks do nothing here.
     */
    private final class PredictionScrollListener extends GridScrollPolicy {

        private PredictionScrollListener(BlocksView blocksView, SearchGridAdapter<SuggestItem> adapter) {
            super(blocksView, adapter);
        }

        @Override
        public void onScrollStart(ViewGroup parent) {
            super.onScrollStart(parent);
        }

        @Override
        public void onScrollStop(ViewGroup parent) {
            super.onScrollStop(parent);
        }

        @Override
        public void onScroll(ViewGroup parent, int firstVisibleRow) {
        }
    }

}

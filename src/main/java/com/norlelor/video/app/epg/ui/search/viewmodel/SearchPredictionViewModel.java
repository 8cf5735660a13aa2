/*
 * Turns suggestion lists into a section map for the prediction view. The map is built on the
 * caller's thread, and the view only receives it inside a Runnable posted to the UI handler. A
 * click on a suggestion is reported as a pingback.
 */
package com.norlelor.video.app.epg.ui.search.viewmodel;

import android.util.SparseArray;

import com.norlelor.video.app.epg.ui.albumlist.model.AlbumInfoModel;
import com.norlelor.video.app.epg.ui.search.data.DataResource;
import com.norlelor.video.app.epg.ui.search.data.SuggestItem;
import com.norlelor.video.app.epg.ui.search.pingback.SearchItemReporter;
import com.norlelor.video.app.epg.ui.search.view.SuggestDataListener;
import com.norlelor.video.lib.share.data.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds the prediction panel: each suggestion list the search page hands on is shown as one
 * section, on the UI thread; a null list clears the panel.
 */
public class SearchPredictionViewModel extends BaseViewModel<SuggestDataListener> {
    /**
     * All suggestions go into a single section, key 0.
     */
    private static final int SECTION_SUGGEST = 0;

    public SearchPredictionViewModel(SuggestDataListener view) {
        super(view);
        TAG = "SearchPredictionViewModel";
    }

    public void onSuggestDataChanged(DataResource<List<SuggestItem>> resource) {
        final SparseArray<List<SuggestItem>> sections = new SparseArray<>();
        List<SuggestItem> items = resource == null ? null : resource.getData();
        // A null resource or a null list becomes an empty list, so the view gets an empty section
        // and clears itself instead of receiving null.
        sections.put(SECTION_SUGGEST, items == null ? new ArrayList<SuggestItem>() : items);
        // The map is final so the posted Runnable can read it; the view is touched only on the UI
        // thread.
        mUiHandler.post2(new Runnable() {
            @Override
            public void run() {
                mView.onPredictionDataChanged(sections);
            }
        });
    }

    public void postPredictionClickPingback(int position, SuggestItem item, AlbumInfoModel albumInfo) {
        // The suggestion is the click pingback's keyword, and rseat is position + 1.
        SearchItemReporter.reportClick(position, item);
    }
}

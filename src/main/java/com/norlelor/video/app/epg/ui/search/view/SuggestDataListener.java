package com.norlelor.video.app.epg.ui.search.view;

import android.util.SparseArray;

import com.norlelor.video.app.epg.ui.search.data.SuggestItem;
import com.norlelor.video.lib.share.data.viewinter.BaseView;

import java.util.List;

/** The prediction panel as its view model drives it: suggestions by section. */
public interface SuggestDataListener extends BaseView {

    void onPredictionDataChanged(SparseArray<List<SuggestItem>> sectionArray);
}

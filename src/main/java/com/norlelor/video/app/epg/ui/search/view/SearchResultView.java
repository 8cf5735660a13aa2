/*
 * Declares what the search result view model drives: a fresh or an appended result set, each as
 * grouped items in a SparseArray with a has-more flag, plus a loading indicator.
 */
package com.norlelor.video.app.epg.ui.search.view;

import android.util.SparseArray;

import com.norlelor.video.app.epg.ui.search.data.SearchItem;
import com.norlelor.video.lib.share.data.viewinter.BaseView;

import java.util.List;

public interface SearchResultView extends BaseView {

    void showResult(SparseArray<List<SearchItem>> dataMap, boolean hasMore);

    void showMoreResult(SparseArray<List<SearchItem>> dataMap, boolean hasMore);

    void showLoading();

}

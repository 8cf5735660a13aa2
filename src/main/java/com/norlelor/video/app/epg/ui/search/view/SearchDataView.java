/*
 * Declares what a search suggestion screen offers its presenter: suggestion data wrapped in a
 * DataResource, a first and a further list of keyword tips, an error, clearing itself, and its
 * Android Context.
 */
package com.norlelor.video.app.epg.ui.search.view;

import android.content.Context;

import com.norlelor.video.app.epg.ui.search.data.DataResource;
import com.norlelor.video.app.epg.ui.search.data.KeyWordData;
import com.norlelor.video.app.epg.ui.search.data.SuggestItem;
import com.norlelor.video.lib.share.data.viewinter.BaseView;

import java.util.List;

public interface SearchDataView extends BaseView {

    void showData(DataResource<List<SuggestItem>> result);

    void showTips(List<KeyWordData> result);

    void showMoreTips(List<KeyWordData> result);

    void showError(Exception e);

    void clearView();

    Context getContext();
}

/*
 * Callbacks through which search state reaches a receiver: text input, keyword data, open-API
 * values and suggestion resources. isEnabled lets a dispatcher skip the receiver while it returns
 * false.
 */
package com.norlelor.video.app.epg.ui.search.listener;

import com.norlelor.video.app.epg.ui.search.data.DataResource;
import com.norlelor.video.app.epg.ui.search.data.KeyWordData;
import com.norlelor.video.app.epg.ui.search.data.SuggestItem;

import java.util.List;

public interface SearchListener {
    boolean isEnabled();

    void onInputChanged(String str);

    void onKeyWordChanged(String str, KeyWordData keyWordData);

    void onSearchOpenApi(String str, String str2);

    void onSuggestChanged(DataResource<List<SuggestItem>> dataResource);
}

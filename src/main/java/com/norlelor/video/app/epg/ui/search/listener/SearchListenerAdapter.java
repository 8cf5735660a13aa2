/*
 * Implements every SearchListener callback as a no-op and reports itself enabled. A subclass then
 * overrides only the events it needs, and the dispatcher still delivers to it.
 */
package com.norlelor.video.app.epg.ui.search.listener;

import com.norlelor.video.app.epg.ui.search.data.DataResource;
import com.norlelor.video.app.epg.ui.search.data.KeyWordData;
import com.norlelor.video.app.epg.ui.search.data.SuggestItem;

import java.util.List;

public class SearchListenerAdapter implements SearchListener {
    public boolean isEnabled() {
        return true;
    }

    public void onInputChanged(String input) {
    }

    public void onKeyWordChanged(String input, KeyWordData keyWordInfo) {
    }

    public void onSuggestChanged(DataResource<List<SuggestItem>> suggestResource) {
    }

    public void onSearchOpenApi(String input, String authority) {
    }
}

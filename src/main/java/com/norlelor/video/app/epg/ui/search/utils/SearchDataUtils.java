package com.norlelor.video.app.epg.ui.search.utils;

import android.util.SparseArray;

import com.norlelor.tvapi.tv3.result.AlbumListResult;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.app.epg.ui.search.data.DataResource;
import com.norlelor.video.app.epg.ui.search.data.SearchIntentItem;
import com.norlelor.video.app.epg.ui.search.data.SearchItem;

import java.util.ArrayList;
import java.util.List;

/** Turns search answers into grid items, grouped by the section of the grid they go in. */
public class SearchDataUtils {
    /** Section of plain results (and message rows). */
    public static final int SECTION_RESULT = 0;
    /** Section of the intent card (a cell that opens an album list). */
    public static final int SECTION_INTENT = 18;

    /**
     * The albums of one page as grid items; an album with a list query (mode) is an intent cell.
     * Null when the answer holds no album list.
     */
    public static DataResource<List<SearchItem>> parseAlbumList(int pageNo, AlbumListResult result) {
        if (result == null || result.epg == null) {
            return null;
        }
        List<SearchItem> items = new ArrayList<>();
        for (EPGData epg : result.epg) {
            if (epg == null) {
                continue;
            }
            items.add(epg.mode != null && !epg.mode.isEmpty() ? new SearchIntentItem(null, epg) : new SearchItem(epg, null));
        }
        return new DataResource<>(items);
    }

    /** Appends items to their sections of the map. */
    public static void fillDataMap(SparseArray<List<SearchItem>> dataMap, List<SearchItem> items) {
        if (items == null) {
            return;
        }
        for (SearchItem item : items) {
            int section = item instanceof SearchIntentItem ? SECTION_INTENT : SECTION_RESULT;
            List<SearchItem> list = dataMap.get(section);
            if (list == null) {
                list = new ArrayList<>();
                dataMap.put(section, list);
            }
            list.add(item);
        }
    }
}

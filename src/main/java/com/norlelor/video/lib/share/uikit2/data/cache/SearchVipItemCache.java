/*
 * Gathers VIP items into one process-wide list that grows with each add; the instance lock makes
 * every add and count atomic.
 */
package com.norlelor.video.lib.share.uikit2.data.cache;

import com.norlelor.video.lib.share.uikit2.data.data.Model.SearchPageVipItemModel;

import java.util.ArrayList;
import java.util.List;

/** VIP items seen on a home page, kept for the search page. */
public class SearchVipItemCache {
    private static final SearchVipItemCache INSTANCE = new SearchVipItemCache();
    /**
     * Guarded by this instance's lock: touch it only inside synchronized methods.
     */
    private final List<SearchPageVipItemModel> items = new ArrayList<SearchPageVipItemModel>();

    public static SearchVipItemCache getInstance() {
        return INSTANCE;
    }

    public synchronized int getCount() {
        return items.size();
    }

    public synchronized void addItem(SearchPageVipItemModel item) {
        items.add(item);
    }
}

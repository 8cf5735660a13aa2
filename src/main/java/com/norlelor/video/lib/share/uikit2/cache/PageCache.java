/*
 * Keeps one source's loaded pages in a map sorted by page number, so the highest number comes from
 * the last entry. Callers store, fetch and drop pages by number. The card total adds up the card
 * lists of every stored page and counts a null page or a null list as zero.
 */
package com.norlelor.video.lib.share.uikit2.cache;

import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.PageInfoModel;

import java.util.List;
import java.util.TreeMap;

public class PageCache {
    private boolean dirty = false;
    private TreeMap<Integer, PageInfoModel> pages = new TreeMap();

    public PageInfoModel getPage(int pageNo) {
        return this.pages.get(Integer.valueOf(pageNo));
    }

    public void putPage(int pageNo, PageInfoModel data) {
        this.pages.put(Integer.valueOf(pageNo), data);
    }

    public int getLastPageId() {
        // Gives 0 when no page is stored; with pages 1 and 3 stored it gives 3.
        return this.pages.lastEntry() != null ? ((Integer) this.pages.lastEntry().getKey()).intValue() : 0;
    }

    public void removePage(int pageNo) {
        this.pages.remove(Integer.valueOf(pageNo));
    }

    public int getCardCount() {
        int i = 0;
        if (this.pages.size() > 0) {
            for (Integer pageNo : this.pages.keySet()) {
                PageInfoModel pageInfo = this.pages.get(Integer.valueOf(pageNo.intValue()));
                if (pageInfo != null) {
                    List<CardInfoModel> cards = pageInfo.getCards();
                    if (cards != null) {
                        i += cards.size();
                    }
                }
            }
        }
        return i;
    }
}

package com.norlelor.video.lib.share.push.util;

import android.util.SparseArray;

import com.norlelor.video.lib.share.push.PageUpdate;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.PageInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes pushed page updates: one for the page on screen is acted on at once, one for another page
 * is kept (per page id) until that page is shown and reads it back.
 */
public class PushDispatcher {
    private static final SparseArray<PageUpdate> savedPages = new SparseArray<PageUpdate>();
    private static final SparseArray<List<PageUpdate.CardUpdate>> savedCards = new SparseArray<List<PageUpdate.CardUpdate>>();

    /** True when update is for the page shown; otherwise it is saved for its page and false is returned. */
    public static synchronized boolean dispatch(PageUpdate update, PageInfoModel shown) {
        if (shown != null && shown.getBase() != null && String.valueOf(shown.getBase().getId()).equals(update.getPageId())) {
            return true;
        }
        int pageId = Integer.parseInt(update.getPageId());
        if (shouldRefreshPage(update, shown)) {
            savedPages.put(pageId, update);
        } else {
            List<PageUpdate.CardUpdate> cards = savedCards.get(pageId);
            if (cards == null) {
                cards = new ArrayList<PageUpdate.CardUpdate>();
                savedCards.put(pageId, cards);
            }
            cards.addAll(update.getCardUpdates());
        }
        return false;
    }

    /** True when the update names no card, so the whole page is reloaded. */
    public static boolean shouldRefreshPage(PageUpdate update, PageInfoModel shown) {
        return update.getCardUpdates() == null || update.getCardUpdates().isEmpty();
    }

    /** The updates whose card is on the shown page. */
    public static ArrayList<PageUpdate.CardUpdate> filterCardUpdates(List<PageUpdate.CardUpdate> updates, PageInfoModel shown) {
        ArrayList<PageUpdate.CardUpdate> out = new ArrayList<PageUpdate.CardUpdate>();
        if (shown == null || shown.getCards() == null) {
            return out;
        }
        for (PageUpdate.CardUpdate update : updates) {
            for (CardInfoModel card : shown.getCards()) {
                if (update != null && card.getId() == update.getCardId()) {
                    out.add(update);
                    break;
                }
            }
        }
        return out;
    }

    public static synchronized PageUpdate getSavedPageUpdate(int pageId) {
        return savedPages.get(pageId);
    }

    public static synchronized void removeSavedPageUpdate(int pageId) {
        savedPages.remove(pageId);
    }

    public static synchronized List<PageUpdate.CardUpdate> getSavedCardUpdates(int pageId) {
        List<PageUpdate.CardUpdate> cards = savedCards.get(pageId);
        return cards == null ? null : new ArrayList<PageUpdate.CardUpdate>(cards);
    }

    public static synchronized void removeSavedCardUpdates(int pageId) {
        savedCards.remove(pageId);
    }
}

package com.norlelor.video.lib.share.push;

import java.util.List;

/**
 * A pushed notice that a page changed: the page, when it changed, and the cards that changed
 * (none means the whole page).
 */
public class PageUpdate {
    private String pageId;
    private long lastUpdatedAt;
    private List<CardUpdate> cardUpdates;

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public long getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public void setLastUpdatedAt(long lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }

    public List<CardUpdate> getCardUpdates() {
        return cardUpdates;
    }

    public void setCardUpdates(List<CardUpdate> cardUpdates) {
        this.cardUpdates = cardUpdates;
    }

    /** One changed card. */
    public static class CardUpdate {
        private int cardId;

        public int getCardId() {
            return cardId;
        }

        public void setCardId(int cardId) {
            this.cardId = cardId;
        }
    }
}

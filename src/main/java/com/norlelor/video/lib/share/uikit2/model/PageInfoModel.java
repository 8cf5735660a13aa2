package com.norlelor.video.lib.share.uikit2.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of cards as the page data API gives it: its base and its cards.
 */
public class PageInfoModel implements Serializable {
    private Base base;
    private List<CardInfoModel> cards;

    public Base getBase() {
        return base;
    }

    public void setBase(Base base) {
        this.base = base;
    }

    public List<CardInfoModel> getCards() {
        return cards;
    }

    public void setCards(List<CardInfoModel> cards) {
        this.cards = cards;
    }
}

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

    /** The page's background: the base's image. */
    public String getBackground() {
        return base == null ? null : base.getBackground();
    }

    /** True when the base says the background turns (scrolls away) with the page. */
    public boolean isDisappearBackgroundScrolling() {
        return base != null && base.isBackgroundTurn();
    }

    /** The suffix the page's skin adds to item styles, from the base's style_suffix. */
    public String getSkinEndsWith() {
        return base == null ? null : base.getStyle_suffix();
    }
}

package com.norlelor.video.lib.share.helper;

import com.norlelor.video.lib.share.uikit2.card.Card;
import com.norlelor.video.lib.share.uikit2.item.BaseItem;
import com.norlelor.video.lib.share.uikit2.page.Page;

/** Positions of cards in their page, for pingbacks. */
public class CardPositionUtils {
    /** The 0-based index of card among the page's cards; -1 when it is not there. */
    public static int getCardPosition(Page page, Card card, BaseItem item) {
        return page.getCards().indexOf(card);
    }
}

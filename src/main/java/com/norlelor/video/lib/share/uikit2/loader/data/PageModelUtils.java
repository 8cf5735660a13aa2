package com.norlelor.video.lib.share.uikit2.loader.data;

import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.uikit2.model.PageInfoModel;
import com.norlelor.video.lib.share.uikit2.model.Row;
import com.norlelor.video.lib.share.uikit2.utils.StyleUtils;

/**
 * Readies a page as the server sent it: every card learns its page's base, and every item's style
 * takes the page's skin suffix, as the items added later (banner ads) do.
 */
public class PageModelUtils {
    public static void preprocess(PageInfoModel page) {
        if (page == null || page.getCards() == null) {
            return;
        }
        String skin = page.getSkinEndsWith();
        for (CardInfoModel card : page.getCards()) {
            if (card == null) {
                continue;
            }
            card.setBase(page.getBase());
            if (card.getRows() == null) {
                continue;
            }
            for (Row row : card.getRows()) {
                if (row.getItems() == null) {
                    continue;
                }
                for (ItemInfoModel item : row.getItems()) {
                    item.setStyle(StyleUtils.applySkin(item.getStyle(), skin));
                }
            }
        }
    }
}

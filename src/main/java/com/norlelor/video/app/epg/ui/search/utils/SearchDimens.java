/*
 * Reads the search grid's sizes from dimension resources as whole pixels, looking each one up
 * again on every call through the application context. The padding getters return the grid values
 * unchanged: top base is the top margin, top offset the item height and top inset the gap, while
 * bottom base is the bottom margin and bottom offset the bottom offset.
 */
package com.norlelor.video.app.epg.ui.search.utils;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

/**
 * Sizes of the search grids in pixels. The result page reads the same sizes under its padding
 * names, which hand on to the grid names.
 */
public class SearchDimens {

    public static int getResultTopMargin() {
        return px(R.dimen.epg_search_result_top_margin);
    }

    public static int getItemHeight() {
        return px(R.dimen.epg_search_item_height);
    }

    public static int getItemGap() {
        return px(R.dimen.epg_search_item_gap);
    }

    public static int getResultBottomMargin() {
        return px(R.dimen.epg_search_result_bottom_margin);
    }

    public static int getBottomOffset() {
        return px(R.dimen.epg_search_bottom_offset);
    }

    public static int getTopPaddingBase() {
        return getResultTopMargin();
    }

    public static int getTopPaddingOffset() {
        return getItemHeight();
    }

    public static int getTopPaddingInset() {
        return getItemGap();
    }

    public static int getBottomPaddingBase() {
        return getResultBottomMargin();
    }

    public static int getBottomPaddingOffset() {
        return getBottomOffset();
    }

    /**
     * getDimensionPixelSize rounds to whole pixels, giving at least 1 for any nonzero size.
     */
    private static int px(int id) {
        return AppRuntimeEnv.get().getApplicationContext().getResources().getDimensionPixelSize(id);
    }
}

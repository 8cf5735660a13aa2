package com.norlelor.video.app.player.ui.config.style;

import android.graphics.Rect;

import com.norlelor.video.app.player.R;
import com.norlelor.video.lib.share.utils.ResUtils;

/**
 * The look of a list content of the player's pages (the detail page's episode list): text colors,
 * item sizes, tips and the margins of the list and its arrows. Sizes are in pixels, text sizes and
 * backgrounds are resource ids.
 */
public class ContentConfig {
    private static final int TEXT_NORMAL = 0xFFB2B2B2;
    private static final int TEXT_FOCUSED = 0xFFFFFFFF;
    private static final int TEXT_SELECTED = 0xFF0BBE06;
    private static final int TEXT_DISABLED = 0xFF5C5C5C;

    public int getTextNormalColor() {
        return TEXT_NORMAL;
    }

    public int getTextFocusedColor() {
        return TEXT_FOCUSED;
    }

    public int getParentTextNormalColor() {
        return TEXT_NORMAL;
    }

    public int getTextSelectedColor() {
        return TEXT_SELECTED;
    }

    public int getItemDisableTextColor() {
        return TEXT_DISABLED;
    }

    public int getItemDisableParentTextColor() {
        return TEXT_DISABLED;
    }

    public int getTipsTextColor() {
        return TEXT_FOCUSED;
    }

    /** A centred content keeps its own gravity; others are centred vertically. */
    public boolean isCenterLayout() {
        return false;
    }

    public int getItemBackgroundResource() {
        return 0;
    }

    public int getChildTextSizeResId() {
        return R.dimen.dimen_20dp;
    }

    public int getParentTextSizeResId() {
        return R.dimen.dimen_20dp;
    }

    public int getTipsTextSizeResId() {
        return R.dimen.dimen_20dp;
    }

    public int getTipsBgResId() {
        return 0;
    }

    public int getCornerIconResId() {
        return 0;
    }

    public int getChildWidth() {
        return ResUtils.getDimenPixelSize(R.dimen.dimen_60dp);
    }

    public int getChildHeight() {
        return ResUtils.getDimenPixelSize(R.dimen.dimen_60dp);
    }

    public int getItemSpacing() {
        return ResUtils.getDimenPixelSize(R.dimen.dimen_20dp);
    }

    public int getParentHeight() {
        return ResUtils.getDimenPixelSize(R.dimen.dimen_30dp);
    }

    public int getParentLayoutMode() {
        return 0;
    }

    /** Margins of the corner icons; null keeps the list's own. */
    public Rect getCornerImgMargins() {
        return null;
    }

    public int getTipsShowLocation() {
        return 0;
    }

    public int getEpisodeMarginLeft() {
        return ResUtils.getDimenPixelSize(R.dimen.dimen_60dp);
    }

    public int getEpisodeMarginTop() {
        return 0;
    }

    public int getEpisodeMarginRight() {
        return ResUtils.getDimenPixelSize(R.dimen.dimen_60dp);
    }

    public int getLeftArrowTopMargin() {
        return ResUtils.getDimenPixelSize(R.dimen.dimen_60dp);
    }

    public int getLeftArrowLeftMargin() {
        return ResUtils.getDimenPixelSize(R.dimen.dimen_20dp);
    }

    public int getRightArrowTopMargin() {
        return ResUtils.getDimenPixelSize(R.dimen.dimen_60dp);
    }

    public int getRightArrowRightMargin() {
        return ResUtils.getDimenPixelSize(R.dimen.dimen_20dp);
    }
}

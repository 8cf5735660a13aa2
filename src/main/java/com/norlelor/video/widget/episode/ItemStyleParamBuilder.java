/*
 * Collects four text colors in package-visible fields that code in this package reads directly;
 * each setter stores one value and returns the same builder so calls chain, and any color never
 * set stays 0.
 */
package com.norlelor.video.widget.episode;

/** Text colors of the items of an EpisodeListView: normal, focused, selected and page labels. */
public class ItemStyleParamBuilder {
    int textNormalColor;
    int textFocusedColor;
    int textSelectedColor;
    int parentTextNormalColor;

    public ItemStyleParamBuilder setTextNormalColor(int color) {
        textNormalColor = color;
        return this;
    }

    public ItemStyleParamBuilder setTextFocusedColor(int color) {
        textFocusedColor = color;
        return this;
    }

    public ItemStyleParamBuilder setTextSelectedColor(int color) {
        textSelectedColor = color;
        return this;
    }

    public ItemStyleParamBuilder setParentTextNormalColor(int color) {
        parentTextNormalColor = color;
        return this;
    }
}

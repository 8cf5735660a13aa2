/*
 * Collects the sizes for an EpisodeListView through chained setters that each return this. The
 * fields are package-private, so the view reads them directly. There, a width or height of 0 means
 * wrap content, a text-size resource of 0 sets no size, and parentHeight becomes the minimum
 * height of the label row.
 */
package com.norlelor.video.widget.episode;

/** Sizes of an EpisodeListView: episode items, their spacing and the page-label row. */
public class DimensParamBuilder {
    int childTextSizeResId;
    int childWidth;
    int childHeight;
    int itemSpacing;
    int parentHeight;
    int parentLayoutMode;
    int parentTextSizeResId;

    public DimensParamBuilder setChildTextSizeResId(int resId) {
        childTextSizeResId = resId;
        return this;
    }

    public DimensParamBuilder setChildWidth(int width) {
        childWidth = width;
        return this;
    }

    public DimensParamBuilder setChildHeight(int height) {
        childHeight = height;
        return this;
    }

    public DimensParamBuilder setItemSpacing(int spacing) {
        itemSpacing = spacing;
        return this;
    }

    public DimensParamBuilder setParentHeight(int height) {
        parentHeight = height;
        return this;
    }

    public DimensParamBuilder setParentLayoutMode(int mode) {
        parentLayoutMode = mode;
        return this;
    }

    public DimensParamBuilder setParentTextSizeResId(int resId) {
        parentTextSizeResId = resId;
        return this;
    }
}

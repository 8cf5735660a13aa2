package com.norlelor.video.cloudui;

import com.norlelor.cloudui.constants.CuteConstants;

/** Where a {@link CuteImageView} sits in its item: a cell of the block's 3x3 gravity grid. */
public enum Gravity4CuteImage {
    CENTER_OF_BOTTOM(CuteConstants.CENTER_OF_BOTTOM);

    private final int value;

    Gravity4CuteImage(int value) {
        this.value = value;
    }

    /** The block gravity this stands for. */
    public int value() {
        return value;
    }
}

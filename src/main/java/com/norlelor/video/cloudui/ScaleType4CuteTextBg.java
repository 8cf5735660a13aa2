package com.norlelor.video.cloudui;

import com.norlelor.cloudui.constants.CuteConstants;

/** How the background of a {@link CuteTextView} is sized: stretched to the text, or as drawn. */
public enum ScaleType4CuteTextBg {
    FIT_XY(CuteConstants.FIT_XY),
    MATRIX(CuteConstants.MATRIX);

    private final int value;

    ScaleType4CuteTextBg(int value) {
        this.value = value;
    }

    /** The block scale type this stands for. */
    public int value() {
        return value;
    }
}

package com.norlelor.video.lib.share.utils;

import android.graphics.Typeface;

/** The typefaces of the app's texts. */
public class TypefaceManager {
    private static final TypefaceManager INSTANCE = new TypefaceManager();

    public static TypefaceManager getInstance() {
        return INSTANCE;
    }

    /** The face of titles: the bold system face. */
    public Typeface getTitleTypeface() {
        return Typeface.DEFAULT_BOLD;
    }
}

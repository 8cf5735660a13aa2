package com.norlelor.video.app.epg.utils;

import android.util.TypedValue;
import android.widget.TextView;

/** Text view helpers. */
public class TextViewUtils {

    /** Sets the text size to the dimension resource dimenId, in pixels. */
    public static void setTextSize(TextView view, int dimenId) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getResources().getDimensionPixelSize(dimenId));
    }
}

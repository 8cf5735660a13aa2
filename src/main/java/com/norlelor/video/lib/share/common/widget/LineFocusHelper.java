package com.norlelor.video.lib.share.common.widget;

import android.view.View;

/** The line of items that holds the focus: each item's place and whether it is the focused one. */
public class LineFocusHelper {
    /** Marks a view as on (or off) the focused line. */
    public static void updateFocusState(View view, boolean focused) {
        view.setSelected(focused);
    }

    /** One item of a line: its view, card line, item line, list position and focus. */
    public static class ViewInfo {
        public View view;
        public int cardLine;
        public int itemLine;
        public int position;
        public boolean hasFocus;

        public static ViewInfo obtain() {
            return new ViewInfo();
        }
    }
}

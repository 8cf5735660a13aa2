package com.norlelor.video.cloudui;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;

import com.norlelor.cloudui.block.CuteText;

/** A text block of a cloud view that can tell how many lines its text takes. */
public class CuteTextView extends CuteText {

    /** The colour of the text while the item is not focused. */
    public void setNormalColor(int color) {
        setFontColor(color);
    }

    /** Lines the text takes at the block's width, at most the lines allowed; 0 without text. */
    public int getRealLineCount() {
        String shown = getShownText();
        if (TextUtils.isEmpty(shown)) {
            return 0;
        }
        int width = Math.max(1, getBounds().width() - getPaddingLeft() - getPaddingRight());
        StaticLayout layout = StaticLayout.Builder.obtain(shown, 0, shown.length(), preparePaint(), width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
        return Math.min(layout.getLineCount(), Math.max(1, getLines()));
    }
}

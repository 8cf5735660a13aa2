package com.norlelor.video.lib.share.common.widget.alignmentview;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text of a fixed width and at most a given number of lines, cut with an ellipsis; it tells how
 * many characters of the text are shown.
 */
public class AlignmentTextView extends TextView {
    private boolean customSizeEnabled;
    private int maxLine = Integer.MAX_VALUE;

    public AlignmentTextView(Context context) {
        super(context);
    }

    public AlignmentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** With a custom size, setParameters sets the width and the spacing of the text. */
    public void setCustomSizeEnabled(boolean enabled) {
        customSizeEnabled = enabled;
    }

    /** The text's width, the extra space between lines and the space before the first line (px). */
    public void setParameters(int width, int lineSpacing, int indent) {
        if (!customSizeEnabled) {
            return;
        }
        setWidth(width);
        setLineSpacing(lineSpacing, 1f);
        setPadding(indent, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    public void setMaxLine(int lines) {
        maxLine = lines;
        setMaxLines(lines);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /** How many characters are shown; the whole text before it is laid out. */
    public int getRealCount() {
        Layout layout = getLayout();
        if (layout == null || layout.getLineCount() == 0) {
            return getText().length();
        }
        int last = Math.min(maxLine, layout.getLineCount()) - 1;
        return layout.getLineEnd(last) - layout.getEllipsisCount(last);
    }
}

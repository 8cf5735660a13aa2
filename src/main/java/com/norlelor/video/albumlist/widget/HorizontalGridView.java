/*
 * Makes a BlocksView scroll sideways and, when enabled, paints the focused item's one-based place
 * over the drawn children.
 */
package com.norlelor.video.albumlist.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * BlocksView that scrolls sideways; it can show the focused item's place ("3/12") in its top
 * right corner.
 */
public class HorizontalGridView extends BlocksView {

    private boolean showPositionInfo;

    private Paint positionPaint;

    public HorizontalGridView(Context context) {
        this(context, null);
    }

    public HorizontalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LayoutManager.Orientation.HORIZONTAL);
    }

    public void showPositionInfo(boolean show) {
        if (showPositionInfo != show) {
            showPositionInfo = show;
            setWillNotDraw(false);
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Skipped without focus, a valid focus position or items, so an empty list never shows
        // 1/0.
        if (showPositionInfo && hasFocus() && getFocusPosition() >= 0 && getCount() > 0) {
            if (positionPaint == null) {
                positionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                positionPaint.setColor(Color.WHITE);
                positionPaint.setTextAlign(Paint.Align.RIGHT);
                // Built once, sized to 80% of the top padding (30 gives 24), or 20 with no top
                // padding.
                positionPaint.setTextSize(getPaddingTop() > 0 ? getPaddingTop() * 0.8f : 20f);
            }
            // Focus position 2 of 12 shows 3/12.
            String info = (getFocusPosition() + 1) + "/" + getCount();
            // Scroll offsets keep the label in the visible corner; its baseline sits 2 above the
            // larger of top padding and text size.
            canvas.drawText(info, getScrollX() + getWidth() - getPaddingRight(),
                    getScrollY() + Math.max(getPaddingTop(), positionPaint.getTextSize()) - 2, positionPaint);
        }
    }
}

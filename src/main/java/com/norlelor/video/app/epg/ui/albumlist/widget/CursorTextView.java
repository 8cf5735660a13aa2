/*
 * A single-line text view that draws a vertical cursor line after its text and blinks it with a
 * Runnable that reposts itself. Nothing blinks until startCursor is called, and
 * onDetachedFromWindow stops the chain.
 */
package com.norlelor.video.app.epg.ui.albumlist.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text line for remote-control input: shows the typed text (or the hint) with a blinking
 * cursor after it.
 */
public class CursorTextView extends TextView {
    private final Paint cursorPaint = new Paint();
    private boolean cursorShown;
    private long blinkPeriod;
    /**
     * Each run flips the flag, redraws and posts itself again, so once started it keeps going
     * until removeCallbacks takes it off the queue.
     */
    private final Runnable blink = new Runnable() {
        @Override
        public void run() {
            cursorShown = !cursorShown;
            invalidate();
            postDelayed(this, blinkPeriod);
        }
    };

    public CursorTextView(Context context) {
        this(context, null);
    }

    public CursorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    /** Starts the cursor blinking, shown and hidden in turn every period ms. */
    public void startCursor(long period) {
        // Without this, a second call would add a second chain toggling the same flag, and the
        // blinks would double or cancel out.
        removeCallbacks(blink);
        blinkPeriod = period;
        cursorShown = true;
        postDelayed(blink, period);
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(blink);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cursorShown) {
            // Measures the text as displayed, so a transformation such as a password mask is
            // measured as drawn.
            CharSequence shown = getTransformationMethod() != null
                    ? getTransformationMethod().getTransformation(getText(), this) : getText();
            // Compound padding plus text width plus a 2 px gap; for example, padding 10 and text
            // width 100 put the line at x = 112. Empty text measures 0, so the cursor sits at
            // padding + 2, before any hint.
            float x = getCompoundPaddingLeft() + getPaint().measureText(shown, 0, shown.length()) + 2;
            cursorPaint.setColor(getCurrentTextColor());
            cursorPaint.setStrokeWidth(2);
            // The line is inset 6 px inside the top and bottom padding.
            canvas.drawLine(x, getPaddingTop() + 6, x, getHeight() - getPaddingBottom() - 6, cursorPaint);
        }
    }
}

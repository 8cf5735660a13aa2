/*
 * Draws a background drawable inside a cloud view's item area, inset by four padding values. The
 * padding setters invalidate only when a value actually changes. getBackgroundDrawable lazily
 * adopts the view's background and derives focused and enabled state variants from it. draw picks
 * one of these variants by the view's focus; when that variant is null, drawBackground resolves
 * one from the view's current drawable state. suck copies another block's settings before
 * delegating to the base class.
 */
package com.norlelor.cloudui.block;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.norlelor.cloudui.imp.ICuteBg;
import com.norlelor.cloudui.utils.CloudUtilsGala;

public class CuteBg extends Cute implements ICuteBg {

    private int paddingLeft;

    private int paddingTop;

    private int paddingRight;

    private int paddingBottom;

    private String backgroundStr;

    private Drawable backgroundDrawable;

    private Drawable focusedDrawable;

    private Drawable enabledDrawable;

    @Override
    public int getPaddingLeft() {
        return paddingLeft;
    }

    @Override
    public int getPaddingTop() {
        return paddingTop;
    }

    @Override
    public int getPaddingRight() {
        return paddingRight;
    }

    @Override
    public int getPaddingBottom() {
        return paddingBottom;
    }

    @Override
    public void setPaddingLeft(int value) {
        // An equal value returns without invalidate, so setting the same padding again causes no
        // redraw.
        if (paddingLeft != value) {
            paddingLeft = value;
            invalidate();
        }
    }

    @Override
    public void setPaddingTop(int value) {
        if (paddingTop != value) {
            paddingTop = value;
            invalidate();
        }
    }

    @Override
    public void setPaddingRight(int value) {
        if (paddingRight != value) {
            paddingRight = value;
            invalidate();
        }
    }

    @Override
    public void setPaddingBottom(int value) {
        if (paddingBottom != value) {
            paddingBottom = value;
            invalidate();
        }
    }

    @Override
    public String getBackgroundStr() {
        return backgroundStr;
    }

    @Override
    public void setBackgroundStr(String backgroundStr) {
        // No invalidate follows, and backgroundDrawable is left as is, so changing the string
        // alone does not change what is drawn.
        this.backgroundStr = backgroundStr;
    }

    @Override
    public Drawable getBackgroundDrawable() {
        // The view's background is adopted only while none is cached. After that the cached
        // drawable is kept, even if the view's background changes, until setBackground replaces
        // it.
        if (backgroundDrawable == null && getCloudView() != null) {
            backgroundDrawable = getCloudView().getBackground();
        }

        // 各个状态的Drawable
        focusedDrawable = CloudUtilsGala.getCurStateDrawable(backgroundDrawable,
                new int[] {android.R.attr.state_focused});


        // The focused variant above and the enabled variant here are recomputed on every call,
        // overwriting any earlier values.
        enabledDrawable = CloudUtilsGala.getCurStateDrawable(backgroundDrawable,
                new int[] {android.R.attr.state_enabled});

        return backgroundDrawable;
    }

    @Override
    public void setBackground(Drawable backgroundDrawable) {
        // Clears focusedDrawable and enabledDrawable. They are resolved again on the next
        // getBackgroundDrawable call.
        this.backgroundDrawable = backgroundDrawable;
        focusedDrawable = null;
        enabledDrawable = null;
    }


    @Override
    public void draw(Canvas canvas) {

        // 尺寸
        if (getCloudView() != null) {
            // Padding is turned into absolute bounds: right and bottom are the item size minus the
            // padding. For example, item width 200 with left and right padding of 10 gives a
            // horizontal span of 10 to 190.
            final int paddingLeft = this.paddingLeft;
            final int paddingTop = this.paddingTop;
            final int paddingRight = getCloudView().getItemWidth() - this.paddingRight;
            final int paddingBottom = getCloudView().getItemHeight() - this.paddingBottom;

            // Both variants are filled only by getBackgroundDrawable, so before that first call
            // they are null and drawBackground takes its fallback path.
            if (getCloudView().isFocused()) {
                drawBackground(canvas, paddingLeft, paddingTop, paddingRight, paddingBottom,
                        focusedDrawable);
            } else {
                drawBackground(canvas, paddingLeft, paddingTop, paddingRight, paddingBottom,
                        enabledDrawable);
            }
        }

    }

    private void drawBackground(Canvas canvas, final int left, final int top, final int right,
                                final int bottom, Drawable drawable) {

        // The fallback matches the view's full current state array. Calling getBackgroundDrawable
        // here also refreshes the cached focused and enabled variants.
        if (drawable == null) {
            drawable = CloudUtilsGala.getCurStateDrawable(getBackgroundDrawable(),
                    getCloudView().getDrawableState());
        }
        // A null result draws nothing.
        if (drawable != null) {
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(canvas);
        }
    }

    @Override
    public void suck(Cute cute) {
        // The cast requires a CuteBg; any other Cute subclass throws ClassCastException.
        CuteBg other = (CuteBg) cute;

        paddingLeft = other.paddingLeft;
        paddingTop = other.paddingTop;
        paddingRight = other.paddingRight;
        paddingBottom = other.paddingBottom;

        // Drawables are copied by reference, so both blocks end up holding the same Drawable
        // objects.
        backgroundStr = other.backgroundStr;
        backgroundDrawable = other.backgroundDrawable;
        clearDrawable(backgroundDrawable);
        focusedDrawable = other.focusedDrawable;
        clearDrawable(focusedDrawable);
        enabledDrawable = other.enabledDrawable;
        clearDrawable(enabledDrawable);

        // Base-class state is copied last, after this block's own fields.
        super.suck(cute);
    }
}

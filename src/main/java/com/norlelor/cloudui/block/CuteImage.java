/*
 * Image block of a cloud view: it keeps a normal, a focus and a default drawable, each with a
 * string form from the style, and draws the one getCurrentDrawable picks inside the bounds the
 * base block computes. draw can inset those bounds by the paddings, keep the drawable's own size
 * and clip it to a circle, all inside a clip to the block's bounds. suck copies every image
 * setting from a template, so a view's copy starts with the template's pictures.
 */
package com.norlelor.cloudui.block;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.norlelor.cloudui.constants.CuteConstants;

/**
 * Image block: draws its focus drawable while the view is focused (when it has one), else its
 * drawable, else its default drawable.
 */
public class CuteImage extends Cute {

    private Drawable drawable;

    private Drawable focusDrawable;

    private Drawable defaultDrawable;

    private String drawableStr;

    private String focusDrawableStr;

    private String defaultDrawableStr;

    /**
     * Only CuteConstants.CLIP_PADDING insets the drawable; any other value draws over the full
     * block bounds.
     */
    private int clipPadding;

    private int clipType;

    private int scaleType;

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        invalidate();
    }

    public void setFocusDrawable(Drawable focusDrawable) {
        this.focusDrawable = focusDrawable;
        invalidate();
    }

    public Drawable getDefaultDrawable() {
        return defaultDrawable;
    }

    public void setDefaultDrawable(Drawable defaultDrawable) {
        this.defaultDrawable = defaultDrawable;
        invalidate();
    }

    /** Shows a loaded picture; null goes back to the default drawable. */
    public void setBitmap(Bitmap bitmap) {
        setDrawable(bitmap == null ? defaultDrawable
                : new BitmapDrawable(getCloudView() == null ? null : getCloudView().getResources(), bitmap));
    }

    public String getDrawableStr() {
        return drawableStr;
    }

    public void setDrawableStr(String drawableStr) {
        this.drawableStr = drawableStr;
    }

    public String getFocusDrawableStr() {
        return focusDrawableStr;
    }

    public void setFocusDrawableStr(String focusDrawableStr) {
        this.focusDrawableStr = focusDrawableStr;
    }

    public String getDefaultDrawableStr() {
        return defaultDrawableStr;
    }

    public void setDefaultDrawableStr(String defaultDrawableStr) {
        this.defaultDrawableStr = defaultDrawableStr;
    }

    /** {@link CuteConstants#CLIP_PADDING}: the drawable is inset by the paddings. */
    public void setClipPadding(int clipPadding) {
        this.clipPadding = clipPadding;
        invalidate();
    }

    /** {@link CuteConstants#CLIP_TYPE_CIRCLE} clips the picture to a circle. */
    public void setClipType(int clipType) {
        this.clipType = clipType;
        invalidate();
    }

    /** {@link CuteConstants#FIT_XY} stretches the drawable; {@link CuteConstants#MATRIX} keeps its size. */
    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
        invalidate();
    }

    /** The drawable shown now. */
    public Drawable getCurrentDrawable() {
        // The focus drawable is used only while the view is focused and one is set; otherwise the
        // loaded drawable is used, then the default, which may also be null.
        if (getCloudView() != null && getCloudView().isFocused() && focusDrawable != null) {
            return focusDrawable;
        }
        return drawable != null ? drawable : defaultDrawable;
    }

    @Override
    protected int getContentWidth() {
        Drawable d = getCurrentDrawable();
        // Math.max turns the -1 that a drawable without an intrinsic size reports into 0, so
        // WRAP_CONTENT gives an empty side.
        return d == null ? 0 : Math.max(0, d.getIntrinsicWidth());
    }

    @Override
    protected int getContentHeight() {
        Drawable d = getCurrentDrawable();
        return d == null ? 0 : Math.max(0, d.getIntrinsicHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        Drawable d = getCurrentDrawable();
        if (d == null || !isVisible()) {
            return;
        }
        Rect bounds = getBounds();
        if (clipPadding == CuteConstants.CLIP_PADDING) {
            // Example: bounds (0,0,100,100) with paddings of 10 on each side become (10,10,90,90).
            bounds.set(bounds.left + getPaddingLeft(), bounds.top + getPaddingTop(),
                    bounds.right - getPaddingRight(), bounds.bottom - getPaddingBottom());
        }
        // MATRIX keeps the drawable's intrinsic size from the top-left corner of the bounds, so a
        // 40x30 drawable at (10,10) gets (10,10,50,40); drawables with no intrinsic size are
        // stretched to the bounds instead.
        if (scaleType == CuteConstants.MATRIX && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            bounds.right = bounds.left + d.getIntrinsicWidth();
            bounds.bottom = bounds.top + d.getIntrinsicHeight();
        }
        int save = canvas.save();
        // The clip uses freshly computed block bounds, not the inset ones, so a MATRIX drawable
        // larger than the block is cut off at the block edge.
        canvas.clipRect(getBounds());
        if (clipType == CuteConstants.CLIP_TYPE_CIRCLE) {
            Path circle = new Path();
            // The circle is centred in the drawing bounds with half the shorter side as its
            // radius, so 100x60 bounds give a radius of 30.
            circle.addCircle(bounds.exactCenterX(), bounds.exactCenterY(),
                    Math.min(bounds.width(), bounds.height()) / 2f, Path.Direction.CW);
            canvas.clipPath(circle);
        }
        d.setBounds(bounds);
        d.draw(canvas);
        // Restoring to the saved count removes both clips before the next block draws.
        canvas.restoreToCount(save);
    }

    @Override
    public void suck(Cute cute) {
        // Only another CuteImage may be passed, since any other block fails the cast with
        // ClassCastException; drawables are shared with the template, not duplicated.
        CuteImage other = (CuteImage) cute;
        drawable = other.drawable;
        focusDrawable = other.focusDrawable;
        defaultDrawable = other.defaultDrawable;
        drawableStr = other.drawableStr;
        focusDrawableStr = other.focusDrawableStr;
        defaultDrawableStr = other.defaultDrawableStr;
        clipPadding = other.clipPadding;
        clipType = other.clipType;
        scaleType = other.scaleType;
        super.suck(cute);
    }
}

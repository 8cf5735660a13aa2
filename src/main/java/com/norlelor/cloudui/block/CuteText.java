/*
 * Text block of a cloud view: it measures and draws its shown text with one TextPaint that
 * preparePaint resets before each use from the block's font settings and the view's focus.
 * getContentWidth and getContentHeight give the WRAP_CONTENT sizes that the base getBounds
 * resolves. draw places an optional background drawable around those bounds, then draws the text
 * inset by the paddings, either as one ellipsized line or as a wrapped StaticLayout. suck copies
 * every field of a template text block so that each view can change its own copy.
 */
package com.norlelor.cloudui.block;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.norlelor.cloudui.constants.CuteConstants;

/**
 * Text block: text (or its default text while empty) in the style's font, size and colours, with
 * an optional shadow, skew and a background drawable placed around it.
 */
public class CuteText extends Cute {

    /**
     * When text is null or empty the default text is shown instead; if both are empty, draw shows
     * nothing.
     */
    private String text;
    private String defaultText;
    /**
     * Size in pixels; preparePaint measures and draws a value of 0 or less at 20.
     */
    private int fontSize;
    private int fontColor;
    /**
     * A value of 0 keeps fontColor while the view is focused, so a fully transparent black focus
     * colour has the same effect as none.
     */
    private int focusFontColor;
    private String fontColorStr;
    private String focusFontColorStr;
    /**
     * Passed to Typeface.defaultFromStyle as a style value.
     */
    private int font;
    /**
     * A value of 1 or less draws a single ellipsized line; a larger value wraps the text in a
     * StaticLayout capped at that many lines. It starts at 1, so a fresh block draws one line.
     */
    private int lines = 1;
    private int ellipsize;
    /**
     * Extra pixels between lines: added to the wrapped height and given to StaticLayout as its
     * added line spacing.
     */
    private int lineSpace;
    private int titleType;
    private float skewX;
    private int shadowLayerDx;
    private int shadowLayerDy;
    /**
     * A shadow is set only while the radius is above 0.
     */
    private float shadowLayerRadius;
    private int shadowLayerColor;
    private String shadowLayerColorStr;
    private int marqueeDelay;
    private float marqueeSpeed;
    private int marqueeTextSpace;
    private Drawable bgDrawable;
    private Drawable bgFocusDrawable;
    private String bgDrawableStr;
    private String bgFocusDrawableStr;
    /**
     * A value of 0 or less sizes the background from the text bounds plus the background paddings
     * on that side.
     */
    private int bgWidth;
    private int bgHeight;
    private int bgPaddingLeft;
    private int bgPaddingTop;
    private int bgPaddingRight;
    private int bgPaddingBottom;
    /**
     * Background margins move the background without resizing it: left minus right horizontally,
     * top minus bottom vertically.
     */
    private int bgMarginLeft;
    private int bgMarginTop;
    private int bgMarginRight;
    private int bgMarginBottom;
    private int bgVisible = CuteConstants.VISIBLE;
    private int bgScaleType;
    private int bgClipPadding;
    private int bgGravity;

    /**
     * One paint per block, overwritten by preparePaint before every measure and draw.
     */
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
        invalidate();
    }

    /** The text drawn: the text, or the default text while it is empty. */
    public String getShownText() {
        return TextUtils.isEmpty(text) ? defaultText : text;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
        invalidate();
    }

    public int getFontColor() {
        return fontColor;
    }

    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
        invalidate();
    }

    public int getFocusFontColor() {
        return focusFontColor;
    }

    public void setFocusFontColor(int focusFontColor) {
        this.focusFontColor = focusFontColor;
        invalidate();
    }

    public String getFontColorStr() {
        return fontColorStr;
    }

    public void setFontColorStr(String fontColorStr) {
        this.fontColorStr = fontColorStr;
    }

    public String getFocusFontColorStr() {
        return focusFontColorStr;
    }

    public void setFocusFontColorStr(String focusFontColorStr) {
        this.focusFontColorStr = focusFontColorStr;
    }

    /** Typeface style: {@link CuteConstants#FONT_BOLD} and friends. */
    public void setFont(int font) {
        this.font = font;
        invalidate();
    }

    public int getLines() {
        return lines;
    }

    public void setLines(int lines) {
        this.lines = lines;
        invalidate();
    }

    /** {@link CuteConstants#ELLIPSIZE_END} and friends. */
    public void setEllipsize(int ellipsize) {
        this.ellipsize = ellipsize;
        invalidate();
    }

    public int getLineSpace() {
        return lineSpace;
    }

    public void setLineSpace(int lineSpace) {
        this.lineSpace = lineSpace;
        invalidate();
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    public float getSkewX() {
        return skewX;
    }

    public void setSkewX(float skewX) {
        this.skewX = skewX;
        invalidate();
    }

    public float getShadowLayerDx() {
        return shadowLayerDx;
    }

    public void setShadowLayerDx(int dx) {
        shadowLayerDx = dx;
        invalidate();
    }

    public float getShadowLayerDy() {
        return shadowLayerDy;
    }

    public void setShadowLayerDy(int dy) {
        shadowLayerDy = dy;
        invalidate();
    }

    public float getShadowLayerRadius() {
        return shadowLayerRadius;
    }

    public void setShadowLayerRadius(float radius) {
        shadowLayerRadius = radius;
        invalidate();
    }

    public int getShadowLayerColor() {
        return shadowLayerColor;
    }

    public void setShadowLayerColor(int color) {
        shadowLayerColor = color;
        invalidate();
    }

    public String getShadowLayerColorStr() {
        return shadowLayerColorStr;
    }

    public void setShadowLayerColorStr(String colorStr) {
        shadowLayerColorStr = colorStr;
    }

    /** Marquee settings of the style, kept with the block. */
    public int getMarqueeDelay() {
        return marqueeDelay;
    }

    public void setMarqueeDelay(int delay) {
        marqueeDelay = delay;
    }

    public float getMarqueeSpeed() {
        return marqueeSpeed;
    }

    public void setMarqueeSpeed(float speed) {
        marqueeSpeed = speed;
    }

    public int getMarqueeTextSpace() {
        return marqueeTextSpace;
    }

    public void setMarqueeTextSpace(int space) {
        marqueeTextSpace = space;
    }

    public Drawable getBgDrawable() {
        return bgDrawable;
    }

    public void setBgDrawable(Drawable drawable) {
        bgDrawable = drawable;
        invalidate();
    }

    public void setBgFocusDrawable(Drawable drawable) {
        bgFocusDrawable = drawable;
        invalidate();
    }

    public String getBgDrawableStr() {
        return bgDrawableStr;
    }

    public void setBgDrawableStr(String str) {
        bgDrawableStr = str;
    }

    public String getBgFocusDrawableStr() {
        return bgFocusDrawableStr;
    }

    public void setBgFocusDrawableStr(String str) {
        bgFocusDrawableStr = str;
    }

    public int getBgWidth() {
        return bgWidth;
    }

    public void setBgWidth(int width) {
        bgWidth = width;
    }

    public int getBgHeight() {
        return bgHeight;
    }

    public void setBgHeight(int height) {
        bgHeight = height;
    }

    public int getBgPaddingLeft() {
        return bgPaddingLeft;
    }

    public void setBgPaddingLeft(int value) {
        bgPaddingLeft = value;
    }

    public int getBgPaddingTop() {
        return bgPaddingTop;
    }

    public void setBgPaddingTop(int value) {
        bgPaddingTop = value;
    }

    public int getBgPaddingRight() {
        return bgPaddingRight;
    }

    public void setBgPaddingRight(int value) {
        bgPaddingRight = value;
    }

    public int getBgPaddingBottom() {
        return bgPaddingBottom;
    }

    public void setBgPaddingBottom(int value) {
        bgPaddingBottom = value;
    }

    public void setBgMarginLeft(int value) {
        bgMarginLeft = value;
    }

    public void setBgMarginTop(int value) {
        bgMarginTop = value;
    }

    public void setBgMarginRight(int value) {
        bgMarginRight = value;
    }

    public void setBgMarginBottom(int value) {
        bgMarginBottom = value;
    }

    public int getBgVisible() {
        return bgVisible;
    }

    public void setBgVisible(int visible) {
        bgVisible = visible;
        invalidate();
    }

    public void setBgScaleType(int scaleType) {
        bgScaleType = scaleType;
    }

    public void setBgClipPadding(int clipPadding) {
        bgClipPadding = clipPadding;
    }

    public void setBgGravity(int gravity) {
        bgGravity = gravity;
    }

    /**
     * Sets size, colour, typeface, skew and shadow on the shared paint and returns it. Each
     * measuring and drawing path calls it first, so measured sizes use the same font settings as
     * the drawn text.
     */
    protected TextPaint preparePaint() {
        paint.setTextSize(fontSize > 0 ? fontSize : 20);
        // Focus is read on each call, so the colour follows the view's current focus.
        paint.setColor(isViewFocused() && focusFontColor != 0 ? focusFontColor : fontColor);
        paint.setTypeface(Typeface.defaultFromStyle(font));
        paint.setTextSkewX(skewX);
        if (shadowLayerRadius > 0) {
            paint.setShadowLayer(shadowLayerRadius, shadowLayerDx, shadowLayerDy, shadowLayerColor);
        } else {
            // Clearing is needed because the paint is reused: a shadow set while the radius was
            // positive would otherwise stay after the radius drops to 0.
            paint.clearShadowLayer();
        }
        return paint;
    }

    @Override
    protected int getContentWidth() {
        String shown = getShownText();
        // The one-line width of the shown text, rounded up: a measured 37.2 gives 38, and no shown
        // text gives 0.
        return shown == null ? 0 : (int) Math.ceil(preparePaint().measureText(shown));
    }

    @Override
    protected int getContentHeight() {
        Paint.FontMetricsInt fm = preparePaint().getFontMetricsInt();
        // Example: ascent -19 and descent 5 give a 24 px line, and 3 lines with lineSpace 4 give
        // 24*3 + 4*2 = 80. Lines below 1 count as one, and the height is the same whether or not
        // there is text.
        int line = fm.descent - fm.ascent;
        return line * Math.max(1, lines) + lineSpace * (Math.max(1, lines) - 1);
    }

    public TextUtils.TruncateAt getEllipsize() {
        // Any value other than the three listed, including the default 0, gives END.
        switch (ellipsize) {
            case CuteConstants.ELLIPSIZE_MARQUEE:
                return TextUtils.TruncateAt.MARQUEE;
            case CuteConstants.ELLIPSIZE_MIDDLE:
                return TextUtils.TruncateAt.MIDDLE;
            case CuteConstants.ELLIPSIZE_START:
                return TextUtils.TruncateAt.START;
            default:
                return TextUtils.TruncateAt.END;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        String shown = getShownText();
        // When the block is hidden or there is no text to show, the background is skipped too.
        if (!isVisible() || TextUtils.isEmpty(shown)) {
            return;
        }
        Rect bounds = getBounds();
        // The focus background replaces the normal one only while the view is focused and one is
        // set; if the normal one is null, no background is drawn.
        Drawable bg = isViewFocused() && bgFocusDrawable != null ? bgFocusDrawable : bgDrawable;
        if (bg != null && bgVisible == CuteConstants.VISIBLE) {
            // Example: text bounds (50,20,150,50), background paddings of 8 left and right and 4
            // top and bottom, no fixed size and no margins give a 116x38 background at (42,16).
            int w = bgWidth > 0 ? bgWidth : bounds.width() + bgPaddingLeft + bgPaddingRight;
            int h = bgHeight > 0 ? bgHeight : bounds.height() + bgPaddingTop + bgPaddingBottom;
            int left = bounds.left - bgPaddingLeft + bgMarginLeft - bgMarginRight;
            int top = bounds.top - bgPaddingTop + bgMarginTop - bgMarginBottom;
            // The background is drawn before the text and without a clip, so it can reach outside
            // the block bounds.
            bg.setBounds(left, top, left + w, top + h);
            bg.draw(canvas);
        }
        TextPaint p = preparePaint();
        // Kept at least 1 so that ellipsize and StaticLayout always get a positive width, even
        // when the paddings exceed the bounds.
        int width = Math.max(1, bounds.width() - getPaddingLeft() - getPaddingRight());
        int save = canvas.save();
        // After this translation, both branches draw from (0,0) at the padded top-left corner.
        canvas.translate(bounds.left + getPaddingLeft(), bounds.top + getPaddingTop());
        if (lines <= 1) {
            CharSequence line = TextUtils.ellipsize(shown, p, width, getEllipsize());
            // A baseline at -ascent puts the top of the line at the padded edge, matching the line
            // height that getContentHeight uses.
            canvas.drawText(line, 0, line.length(), 0, -p.getFontMetricsInt().ascent, p);
        } else {
            // Wraps the text at the padded width and adds lineSpace between lines. When the text
            // needs more lines than the cap, the last kept line is ellipsized.
            StaticLayout layout = StaticLayout.Builder.obtain(shown, 0, shown.length(), p, width)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setLineSpacing(lineSpace, 1f)
                    .setMaxLines(lines)
                    .setEllipsize(getEllipsize())
                    .build();
            layout.draw(canvas);
        }
        // Undoes the translation so the next block draws in item coordinates.
        canvas.restoreToCount(save);
    }

    @Override
    public void suck(Cute cute) {
        // Only another CuteText may be passed, since any other block fails the cast with
        // ClassCastException.
        CuteText o = (CuteText) cute;
        text = o.text;
        defaultText = o.defaultText;
        fontSize = o.fontSize;
        fontColor = o.fontColor;
        focusFontColor = o.focusFontColor;
        fontColorStr = o.fontColorStr;
        focusFontColorStr = o.focusFontColorStr;
        font = o.font;
        lines = o.lines;
        ellipsize = o.ellipsize;
        lineSpace = o.lineSpace;
        titleType = o.titleType;
        skewX = o.skewX;
        shadowLayerDx = o.shadowLayerDx;
        shadowLayerDy = o.shadowLayerDy;
        shadowLayerRadius = o.shadowLayerRadius;
        shadowLayerColor = o.shadowLayerColor;
        shadowLayerColorStr = o.shadowLayerColorStr;
        marqueeDelay = o.marqueeDelay;
        marqueeSpeed = o.marqueeSpeed;
        marqueeTextSpace = o.marqueeTextSpace;
        // Drawable references are shared with the template rather than duplicated, so the copy and
        // the template draw the same drawable objects.
        bgDrawable = o.bgDrawable;
        bgFocusDrawable = o.bgFocusDrawable;
        bgDrawableStr = o.bgDrawableStr;
        bgFocusDrawableStr = o.bgFocusDrawableStr;
        bgWidth = o.bgWidth;
        bgHeight = o.bgHeight;
        bgPaddingLeft = o.bgPaddingLeft;
        bgPaddingTop = o.bgPaddingTop;
        bgPaddingRight = o.bgPaddingRight;
        bgPaddingBottom = o.bgPaddingBottom;
        bgMarginLeft = o.bgMarginLeft;
        bgMarginTop = o.bgMarginTop;
        bgMarginRight = o.bgMarginRight;
        bgMarginBottom = o.bgMarginBottom;
        bgVisible = o.bgVisible;
        bgScaleType = o.bgScaleType;
        bgClipPadding = o.bgClipPadding;
        bgGravity = o.bgGravity;
        // The base fields are copied last. The view is not copied, so CuteCacheUtils sets it on
        // each copy afterwards.
        super.suck(cute);
    }
}

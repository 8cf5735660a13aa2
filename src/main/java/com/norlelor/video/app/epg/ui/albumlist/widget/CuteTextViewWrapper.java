/*
 * Wraps an existing CuteTextView and forwards its overridden getters and setters to it, correcting
 * the spacing for the font's built-in padding. That padding is the gap between the paint's ascent
 * or descent and the real glyph bounds of a sample string. updateLineSpace subtracts it from the
 * requested line space and runs at construction and after each font, size, scale-x or line-space
 * change. setText goes through updateText, which sets the text, sizes the wrapped view to its
 * lines and shifts the top and bottom margins by the same padding.
 */
package com.norlelor.video.app.epg.ui.albumlist.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.TextUtils;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.cloudui.CloudView;
import com.norlelor.video.cloudui.CuteTextView;
import com.norlelor.video.cloudui.Gravity4CuteText;
import com.norlelor.video.cloudui.ScaleType4CuteTextBg;
import com.norlelor.video.cloudui.view.model.QCloudViewInfoModel;
import com.norlelor.video.lib.share.utils.ResUtils;

/**
 * CuteTextView的装饰类,按字体内边距修正行间距
 */
public class CuteTextViewWrapper extends CuteTextView{

    private final static String TAG = "CuteTextViewWrapper";

    /**
     * The wrapped view that receives every delegated call and does the actual drawing; it holds
     * the corrected line space and margins, not the requested ones.
     */
    private final CuteTextView wTextView;

    /**
     * Requested line spacing before the font-padding reduction; each updateLineSpace starts from
     * this value, so repeated updates never shrink the spacing twice.
     */
    private int  wLineSpace;
    /**
     * Requested bottom margin; updateText subtracts the font's bottom padding from it each time
     * text is set.
     */
    private int  wMarginBottom;
    /**
     * Requested top margin; updateText subtracts the font's top padding from it each time text is
     * set.
     */
    private int  wMarginTop;
    private int  wMarginLeft;
    private int  wMarginRight;
    private int  wPaddingLeft;
    private int  wPaddingRight;

    //<!--字体Padding-->
    private Rect mFontPadding = new Rect();

    /**
     * Copies the wrapped view's current spacing values as the requested ones, then corrects the
     * line space at once, so the wrapped view's line space is already reduced when construction
     * returns.
     */
    private CuteTextViewWrapper(CuteTextView textView) {
        wTextView = textView;
        wLineSpace = wTextView.getLineSpace();
        wMarginBottom = wTextView.getMarginBottom();
        wMarginTop = wTextView.getMarginTop();
        wMarginLeft = wTextView.getMarginLeft();
        wMarginRight = wTextView.getMarginRight();
        wPaddingLeft = wTextView.getPaddingLeft();
        wPaddingRight = wTextView.getPaddingRight();

        updateLineSpace();
    }

    /**
     * Returns null for a null view instead of failing, so callers must check the result.
     */
    public static CuteTextViewWrapper newInstance(CuteTextView textView) {
        return textView == null ? null : new CuteTextViewWrapper(textView);
    }

    @Override
    public int getFocusColor() {
        return wTextView.getFocusColor();
    }

    @Override
    public void setFocusColor(int focusColor) {
        wTextView.setFocusColor(focusColor);
    }

    @Override
    public int getNormalColor() {
        return wTextView.getNormalColor();
    }

    @Override
    public void setNormalColor(int color) {
        wTextView.setNormalColor(color);
    }

    @Override
    public int getShadowLayerColor() {
        return wTextView.getShadowLayerColor();
    }

    @Override
    public void setShadowLayerColor(int shadowLayerColor) {
        wTextView.setShadowLayerColor(shadowLayerColor);
    }

    @Override
    public TextUtils.TruncateAt getEllipsize() {
        return wTextView.getEllipsize();
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt ellipsize) {
        wTextView.setEllipsize(ellipsize);
    }

    @Override
    public int getMarqueeDelay() {
        return wTextView.getMarqueeDelay();
    }

    @Override
    public void setMarqueeDelay(int marqueeDelay) {
        wTextView.setMarqueeDelay(marqueeDelay);
    }

    @Override
    public int getMarqueeTextSpace() {
        return wTextView.getMarqueeTextSpace();
    }

    @Override
    public void setMarqueeTextSpace(int marqueeTextSpace) {
        wTextView.setMarqueeTextSpace(marqueeTextSpace);
    }

    @Override
    public float getMarqueeSpeed() {
        return wTextView.getMarqueeSpeed();
    }

    @Override
    public void setMarqueeSpeed(float marqueeSpeed) {
        wTextView.setMarqueeSpeed(marqueeSpeed);
    }

    @Override
    public Gravity4CuteText getGravity() {
        return wTextView.getGravity();
    }

    @Override
    public void setGravity(Gravity4CuteText gravity) {
        wTextView.setGravity(gravity);
    }

    @Override
    public String getFont() {
        return wTextView.getFont();
    }

    @Override
    public void setFont(String font) {
        wTextView.setFont(font);
        // A new font changes the paint's metrics, so the padding is measured again and the line
        // space recomputed from the requested value.
        updateLineSpace();
    }

    @Override
    public float getSkewX() {
        return wTextView.getSkewX();
    }

    @Override
    public void setSkewX(float skewX) {
        wTextView.setSkewX(skewX);
    }

    @Override
    public boolean isAntiAlias() {
        return wTextView.isAntiAlias();
    }

    @Override
    public void setAntiAlias(boolean antiAlias) {
        wTextView.setAntiAlias(antiAlias);
    }

    @Override
    public int getAlphaPercentage() {
        return wTextView.getAlphaPercentage();
    }

    @Override
    public void setAlphaPercentage(int alphaPercentage) {
        wTextView.setAlphaPercentage(alphaPercentage);
    }

    @Override
    public int getLines() {
        return wTextView.getLines();
    }

    @Override
    public void setLines(int lines) {
        wTextView.setLines(lines);
    }

    /**
     * Returns the wrapped view's corrected spacing, not the requested one: after setLineSpace(20)
     * with top and bottom padding of 6 each, this returns 8.
     */
    @Override
    public int getLineSpace() {
        return wTextView.getLineSpace();
    }

    @Override
    public void setLineSpace(int lineSpace) {
        // The requested value is stored first because updateLineSpace reads it; the raw value
        // passed to the wrapped view on the next line is overwritten right away by the corrected
        // one.
        this.wLineSpace = lineSpace;
        wTextView.setLineSpace(lineSpace);
        updateLineSpace();
    }

    @Override
    public int getWidth() {
        return wTextView.getWidth();
    }

    @Override
    public void setWidth(int width) {
        wTextView.setWidth(width);
    }

    @Override
    public int getHeight() {
        return wTextView.getHeight();
    }

    @Override
    public void setHeight(int height) {
        wTextView.setHeight(height);
    }

    @Override
    public int getPaddingLeft() {
        return wTextView.getPaddingLeft();
    }

    @Override
    public void setPaddingLeft(int paddingLeft) {
        this.wPaddingLeft = paddingLeft;
        wTextView.setPaddingLeft(paddingLeft);
    }

    @Override
    public int getPaddingRight() {
        return wTextView.getPaddingRight();
    }

    @Override
    public void setPaddingRight(int paddingRight) {
        this.wPaddingRight = paddingRight;
        wTextView.setPaddingRight(paddingRight);
    }

    @Override
    public int getMarginTop() {
        return wTextView.getMarginTop();
    }

    @Override
    public void setMarginTop(int marginTop) {
        // The margin setters store the requested value and pass it unchanged to the wrapped view;
        // the font-padding offset is applied only when text is next set through setText.
        this.wMarginTop = marginTop;
        wTextView.setMarginTop(marginTop);
    }

    @Override
    public int getMarginBottom() {
        return wTextView.getMarginBottom();
    }

    @Override
    public void setMarginBottom(int marginBottom) {
        this.wMarginBottom = marginBottom;
        wTextView.setMarginBottom(marginBottom);
    }

    @Override
    public int getMarginLeft() {
        return wTextView.getMarginLeft();
    }

    @Override
    public void setMarginLeft(int marginLeft) {
        this.wMarginLeft = marginLeft;
        wTextView.setMarginLeft(marginLeft);
    }

    @Override
    public int getMarginRight() {
        return wTextView.getMarginRight();
    }

    @Override
    public void setMarginRight(int marginRight) {
        this.wMarginRight = marginRight;
        wTextView.setMarginRight(marginRight);
    }

    @Override
    public int getSize() {
        return wTextView.getSize();
    }

    @Override
    public void setSize(int tSize) {
        wTextView.setSize(tSize);
        // Text size changes ascent, descent and glyph bounds, so the padding and the line space
        // are recomputed.
        updateLineSpace();
    }

    @Override
    public float getScaleX() {
        return wTextView.getScaleX();
    }

    @Override
    public void setScaleX(float scaleX) {
        wTextView.setScaleX(scaleX);
        // Horizontal scale also goes through the paint that is measured, so the line space is
        // recomputed after it.
        updateLineSpace();
    }

    @Override
    public float getShadowLayerRadius() {
        return wTextView.getShadowLayerRadius();
    }

    @Override
    public void setShadowLayerRadius(float shadowLayerRadius) {
        wTextView.setShadowLayerRadius(shadowLayerRadius);
    }

    @Override
    public float getShadowLayerDx() {
        return wTextView.getShadowLayerDx();
    }

    @Override
    public void setShadowLayerDx(float shadowLayerDx) {
        wTextView.setShadowLayerDx(shadowLayerDx);
    }

    @Override
    public float getShadowLayerDy() {
        return wTextView.getShadowLayerDy();
    }

    @Override
    public void setShadowLayerDy(float shadowLayerDy) {
        wTextView.setShadowLayerDy(shadowLayerDy);
    }

    @Override
    public String getText() {
        return wTextView.getText();
    }

    @Override
    public void setText(String text) {
        // Not forwarded directly: updateText also recomputes the wrapped view's height and margins
        // for the new text.
        updateText(text);
    }

    @Override
    public int getVisible() {
        return wTextView.getVisible();
    }

    @Override
    public void setVisible(int visible) {
        wTextView.setVisible(visible);
    }

    @Override
    public Drawable getBgDrawable() {
        return wTextView.getBgDrawable();
    }

    @Override
    public void setBgDrawable(Drawable bgDrawable) {
        wTextView.setBgDrawable(bgDrawable);;
    }

    @Override
    public ScaleType4CuteTextBg getBgScaleType() {
        return wTextView.getBgScaleType();
    }

    @Override
    public void setBgScaleType(ScaleType4CuteTextBg bgScaleType) {
        wTextView.setBgScaleType(bgScaleType);
    }

    @Override
    public int getBgHeight() {
        return wTextView.getBgHeight();
    }

    @Override
    public void setBgHeight(int bgHeight) {
        wTextView.setBgHeight(bgHeight);
    }

    @Override
    public int getBgWidth() {
        return wTextView.getBgWidth();
    }

    @Override
    public void setBgWidth(int bgWidth) {
        wTextView.setBgWidth(bgWidth);
    }

    @Override
    public int getBgPaddingLeft() {
        return wTextView.getBgPaddingLeft();
    }

    @Override
    public void setBgPaddingLeft(int bgPaddingLeft) {
        wTextView.setBgPaddingLeft(bgPaddingLeft);
    }

    @Override
    public int getBgPaddingTop() {
        return wTextView.getBgPaddingTop();
    }

    @Override
    public void setBgPaddingTop(int bgPaddingTop) {
        wTextView.setBgPaddingTop(bgPaddingTop);
    }

    @Override
    public int getBgPaddingRight() {
        return wTextView.getBgPaddingRight();
    }

    @Override
    public void setBgPaddingRight(int bgPaddingRight) {
        wTextView.setBgPaddingRight(bgPaddingRight);
    }

    @Override
    public int getBgPaddingBottom() {
        return wTextView.getBgPaddingBottom();
    }

    @Override
    public void setBgPaddingBottom(int bgPaddingBottom) {
        wTextView.setBgPaddingBottom(bgPaddingBottom);
    }

    @Override
    public boolean isBgClipCanvas() {
        return wTextView.isBgClipCanvas();
    }

    @Override
    public void setBgClipCanvas(boolean clipCanvas) {
        wTextView.setBgClipCanvas(clipCanvas);
    }

    @Override
    public int getBgVisible() {
        return wTextView.getBgVisible();
    }

    @Override
    public void setBgVisible(int bgVisible) {
        wTextView.setBgVisible(bgVisible);
    }

    @Override
    public int getRealLineCount() {
        return wTextView.getRealLineCount();
    }

    @Override
    public int getRealLineCount(String text) {
        return wTextView.getRealLineCount(text);
    }

    @Override
    public int getRealBgWidth() {
        return wTextView.getRealBgWidth();
    }

    @Override
    public int getRealBgWidth(String text) {
        return wTextView.getRealBgWidth(text);
    }

    @Override
    public int getRealBgHeight() {
        return wTextView.getRealBgHeight();
    }

    @Override
    public int getRealBgHeight(String text) {
        return wTextView.getRealBgHeight(text);
    }

    @Override
    public int getLastLineWidth() {
        return wTextView.getLastLineWidth();
    }

    @Override
    public int getLastLineWidth(String text) {
        return wTextView.getLastLineWidth(text);
    }

    @Override
    public int getFirstLineWidth() {
        return wTextView.getFirstLineWidth();
    }

    @Override
    public int getFirstLineWidth(String text) {
        return wTextView.getFirstLineWidth(text);
    }

    @Override
    public int getLineWidth(int line) {
        return wTextView.getLineWidth(line);
    }

    @Override
    public int getLineWidth(String text, int line) {
        return wTextView.getLineWidth(text, line);
    }

    @Override
    public int getMaxWidth() {
        return wTextView.getMaxWidth();
    }

    @Override
    public int getMaxWidth(int line) {
        return wTextView.getMaxWidth(line);
    }

    @Override
    public String subText(int line) {
        return wTextView.subText(line);
    }

    @Override
    public String subText(String text, int line) {
        return wTextView.subText(text, line);
    }

    @Override
    public String getLastLineText() {
        return wTextView.getLastLineText();
    }

    @Override
    public String getLastLineText(String text) {
        return wTextView.getLastLineText(text);
    }

    @Override
    public String getText(int line) {
        return wTextView.getText(line);
    }

    @Override
    public String getText(String text, int line) {
        return wTextView.getText(text, line);
    }

    @Override
    public TextPaint getPaint() {
        return wTextView.getPaint();
    }

    @Override
    public synchronized void draw(Canvas canvas) {
        // Drawing is delegated entirely; the wrapper's own CuteTextView state is never drawn.
        wTextView.draw(canvas);
    }

    @Override
    public String getId() {
        return wTextView.getId();
    }

    @Override
    public void setId(String id) {
        wTextView.setId(id);
    }

    @Override
    public int getOrder() {
        return wTextView.getOrder();
    }

    @Override
    public void setOrder(int order) {
        wTextView.setOrder(order);
    }

    @Override
    public void setTag(Object o) {
        wTextView.setTag(o);
    }

    @Override
    public void setTag(int i, Object o) {
        wTextView.setTag(i, o);
    }

    @Override
    public Object getTag() {
        return wTextView.getTag();
    }

    @Override
    public Object getTag(int i) {
        return wTextView.getTag(i);
    }

    @Override
    public CloudView getCloudView() {
        return wTextView.getCloudView();
    }

    @Override
    public void setCloudView(CloudView cloudView) {
        wTextView.setCloudView(cloudView);
    }

    @Override
    public Context getContext() {
        return wTextView.getContext();
    }

    @Override
    public void setContext(Context context) {
        wTextView.setContext(context);
    }

    @Override
    public Handler getHandler() {
        return wTextView.getHandler();
    }

    @Override
    public QCloudViewInfoModel getInfoModel() {
        return wTextView.getInfoModel();
    }

    @Override
    public void setInfoModel(QCloudViewInfoModel instance) {
        wTextView.setInfoModel(instance);
    }

    @Override
    public void invalidate() {
        wTextView.invalidate();
    }

    @Override
    public int hashCode() {
        // Hashing and equality are those of the wrapped view, so a wrapper and the view it wraps
        // give the same hash code.
        return wTextView.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        return wTextView.equals(o);
    }

    @Override
    public String toString() {
        return wTextView.toString();
    }

    /**
     * Returns the Rect from the most recent updateLineSpace; a new Rect is assigned on each
     * update, so a reference held earlier keeps the old values. It is never null, since the field
     * starts as an empty Rect and is only replaced by getFontPadding results.
     */
    @NonNull
    public Rect getExtraPadding(){
        return mFontPadding;
    }

    //<!--内部方法-->
    protected void updateLineSpace() {
        // Measures the padding on the wrapped view's paint, which is the one used for drawing.
        mFontPadding = getFontPadding(wTextView.getPaint());

        // Example: requested 20 with top padding 6 and bottom padding 6 gives 20 - 6 - 6 = 8; the
        // gap between glyphs then matches the request, because each line box already carries the
        // padding above and below its glyphs.
        wTextView.setLineSpace(wLineSpace - mFontPadding.top - mFontPadding.bottom);
    }

    /**
     * Sets the text and then sizes the wrapped view to exactly the height its lines need, pulling
     * the margins in by the padding so the visible glyphs sit where the requested margins place
     * them.
     */
    protected void updateText(String text) {
        // Both values are read before the text changes; getLineSpace already gives the corrected
        // spacing and getTextHeight the full ascent-to-descent line height.
        int lineSpace = getLineSpace();
        int textHeight = getTextHeight(getPaint());

        wTextView.setText(text);
        // The line count depends on the new text, so it is read only after setText on the wrapped
        // view.
        int lines = wTextView.getRealLineCount();
        // Example: line height 38, three lines and spacing 8 give 38 * 3 + 8 * 2 = 130; with zero
        // lines, Math.max keeps the spacing term at 0 instead of negative.
        int realHeight = textHeight * lines + lineSpace * Math.max(0, (lines - 1));
        // Empty or null text always gets height 0, whatever line count the wrapped view reports.
        realHeight = TextUtils.isEmpty(text) ? 0 : realHeight;

        wTextView.setHeight(realHeight);
        // Pulls the view up by the font's top padding so the tops of the glyphs, not the ascent
        // line, sit at the requested top margin.
        wTextView.setMarginTop(wMarginTop - getExtraPadding().top);
        // The bottom margin is reduced by the font's bottom padding, taken from the requested
        // bottom margin. Example: wMarginBottom 20 and bottom padding 6 give 14.
        wTextView.setMarginBottom(wMarginBottom - getExtraPadding().bottom);
    }

    /**
     * Returns a Rect whose top and bottom hold the font's top and bottom padding in pixels; left
     * and right are always 0.
     */
    protected Rect getFontPadding(TextPaint textPaint) {
        Rect rect = new Rect();
        // The sample string comes from resources, with a fixed fallback string when the resource
        // is empty, so the measurement always has glyphs to bound.
        String content = ResUtils.getString4(R.string.text_for_measure);
        if (TextUtils.isEmpty(content)) {
            content = "星河影";
        }
        // getTextBounds gives the sample's tight glyph box relative to the baseline, with top
        // negative above it and bottom positive below it.
        textPaint.getTextBounds(content, 0, content.length(), rect);

        Paint.FontMetrics fontMetrics1 = textPaint.getFontMetrics();

        rect.left = 0;
        // Top padding is the ascent's size minus the glyph box's height above the baseline,
        // rounded to nearest: ascent -30 and bounds top -24 give 6.
        rect.top = (int) (Math.abs(fontMetrics1.ascent) - Math.abs(rect.top) + 0.5f);
        rect.right = 0;
        // Bottom padding is descent minus the glyph box's depth below the baseline: descent 8 and
        // bounds bottom 2 give 6.
        rect.bottom = (int) (Math.abs(fontMetrics1.descent) - Math.abs(rect.bottom) + 0.5f);

        return rect;
    }

    /**
     * Full line height from ascent to descent, rounded to nearest: ascent -30 and descent 8 give
     * 38.
     */
    protected int getTextHeight(TextPaint textPaint) {
        Paint.FontMetrics fontMetrics2 = textPaint.getFontMetrics();
        return (int) (fontMetrics2.descent - fontMetrics2.ascent + 0.5);
    }
}

package com.norlelor.video.cloudui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.SparseArray;

import com.norlelor.cloudui.CloudViewGala;
import com.norlelor.cloudui.block.Cute;
import com.norlelor.cloudui.block.CuteText;
import com.norlelor.cloudui.constants.CuteConstants;
import com.norlelor.video.cloudui.view.model.QCloudViewInfoModel;

/**
 * A text block of a cloud view: the block's settings under the names card views use, and the
 * measures of its text laid out at the block's width (lines, line widths, line texts).
 */
public class CuteTextView extends CuteText {
    private Gravity4CuteText gravity;
    private String font;
    private boolean antiAlias = true;
    private int alphaPercentage = 100;
    private float scaleX = 1f;
    private ScaleType4CuteTextBg bgScaleType;
    private boolean bgClipCanvas;
    private Object tag;
    private SparseArray<Object> keyedTags;
    private Context context;
    private QCloudViewInfoModel infoModel;

    public int getFocusColor() {
        return getFocusFontColor();
    }

    public void setFocusColor(int focusColor) {
        setFocusFontColor(focusColor);
    }

    public int getNormalColor() {
        return getFontColor();
    }

    /** The colour of the text while the item is not focused. */
    public void setNormalColor(int color) {
        setFontColor(color);
    }

    public void setEllipsize(TextUtils.TruncateAt ellipsize) {
        setEllipsize(ellipsize == TextUtils.TruncateAt.MARQUEE ? CuteConstants.ELLIPSIZE_MARQUEE
                : ellipsize == TextUtils.TruncateAt.MIDDLE ? CuteConstants.ELLIPSIZE_MIDDLE
                : ellipsize == TextUtils.TruncateAt.START ? CuteConstants.ELLIPSIZE_START
                : CuteConstants.ELLIPSIZE_END);
    }

    public Gravity4CuteText getGravity() {
        return gravity;
    }

    public void setGravity(Gravity4CuteText gravity) {
        this.gravity = gravity;
        setGravity(gravity == null ? 0 : gravity.value());
    }

    public String getFont() {
        return font;
    }

    /** The font family name; null keeps the default face. */
    public void setFont(String font) {
        this.font = font;
        invalidate();
    }

    public boolean isAntiAlias() {
        return antiAlias;
    }

    public void setAntiAlias(boolean antiAlias) {
        this.antiAlias = antiAlias;
        invalidate();
    }

    public int getAlphaPercentage() {
        return alphaPercentage;
    }

    /** Opacity of the text, 0 to 100. */
    public void setAlphaPercentage(int alphaPercentage) {
        this.alphaPercentage = alphaPercentage;
        invalidate();
    }

    public int getSize() {
        return getFontSize();
    }

    public void setSize(int size) {
        setFontSize(size);
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
        invalidate();
    }

    public void setShadowLayerDx(float dx) {
        setShadowLayerDx(Math.round(dx));
    }

    public void setShadowLayerDy(float dy) {
        setShadowLayerDy(Math.round(dy));
    }

    public ScaleType4CuteTextBg getBgScaleType() {
        return bgScaleType;
    }

    public void setBgScaleType(ScaleType4CuteTextBg bgScaleType) {
        this.bgScaleType = bgScaleType;
        setBgScaleType(bgScaleType == null ? 0 : bgScaleType.value());
    }

    public boolean isBgClipCanvas() {
        return bgClipCanvas;
    }

    /** When true, the text and its background are drawn inside the block's bounds only. */
    public void setBgClipCanvas(boolean clipCanvas) {
        this.bgClipCanvas = clipCanvas;
        invalidate();
    }

    public int getOrder() {
        return getZOrder();
    }

    public void setOrder(int order) {
        setZOrder(order);
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag(int key) {
        return keyedTags == null ? null : keyedTags.get(key);
    }

    public void setTag(int key, Object tag) {
        if (keyedTags == null) {
            keyedTags = new SparseArray<Object>(2);
        }
        keyedTags.put(key, tag);
    }

    /** The card view showing this block, or null when it is shown elsewhere. */
    @Override
    public CloudView getCloudView() {
        CloudViewGala view = super.getCloudView();
        return view instanceof CloudView ? (CloudView) view : null;
    }

    public void setCloudView(CloudView cloudView) {
        super.setCloudView(cloudView);
    }

    /** The context given, else the one of the view showing the block. */
    public Context getContext() {
        if (context == null && super.getCloudView() != null) {
            return super.getCloudView().getContext();
        }
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /** The handler of the view showing the block; null while it is not attached. */
    public Handler getHandler() {
        return super.getCloudView() == null ? null : super.getCloudView().getHandler();
    }

    public QCloudViewInfoModel getInfoModel() {
        return infoModel;
    }

    public void setInfoModel(QCloudViewInfoModel infoModel) {
        this.infoModel = infoModel;
    }

    public TextPaint getPaint() {
        return preparePaint();
    }

    @Override
    protected TextPaint preparePaint() {
        TextPaint paint = super.preparePaint();
        if (font != null) {
            paint.setTypeface(Typeface.create(font, paint.getTypeface() == null ? Typeface.NORMAL
                    : paint.getTypeface().getStyle()));
        }
        paint.setAntiAlias(antiAlias);
        paint.setAlpha(Math.max(0, Math.min(100, alphaPercentage)) * 255 / 100);
        paint.setTextScaleX(scaleX);
        return paint;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!bgClipCanvas) {
            super.draw(canvas);
            return;
        }
        int save = canvas.save();
        canvas.clipRect(getBounds());
        super.draw(canvas);
        canvas.restoreToCount(save);
    }

    /** The text laid out at the block's width, in at most the lines allowed; null without text. */
    private Layout layout(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        int width = Math.max(1, getBounds().width() - getPaddingLeft() - getPaddingRight());
        return StaticLayout.Builder.obtain(text, 0, text.length(), preparePaint(), width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(getLineSpace(), 1f)
                .setMaxLines(Math.max(1, getLines()))
                .build();
    }

    public int getRealLineCount() {
        return getRealLineCount(getShownText());
    }

    /** Lines the text takes at the block's width, at most the lines allowed; 0 without text. */
    public int getRealLineCount(String text) {
        Layout layout = layout(text);
        return layout == null ? 0 : layout.getLineCount();
    }

    public int getRealBgWidth() {
        return getRealBgWidth(getShownText());
    }

    /** Width of the text's background: its set width, else the widest line and the paddings. */
    public int getRealBgWidth(String text) {
        return getBgWidth() > 0 ? getBgWidth() : getMaxWidth(text, Integer.MAX_VALUE) + getBgPaddingLeft() + getBgPaddingRight();
    }

    public int getRealBgHeight() {
        return getRealBgHeight(getShownText());
    }

    /** Height of the text's background: its set height, else the lines' height and the paddings. */
    public int getRealBgHeight(String text) {
        Layout layout = layout(text);
        int textHeight = layout == null ? 0 : layout.getHeight();
        return getBgHeight() > 0 ? getBgHeight() : textHeight + getBgPaddingTop() + getBgPaddingBottom();
    }

    public int getLastLineWidth() {
        return getLastLineWidth(getShownText());
    }

    public int getLastLineWidth(String text) {
        return getLineWidth(text, getRealLineCount(text) - 1);
    }

    public int getFirstLineWidth() {
        return getFirstLineWidth(getShownText());
    }

    public int getFirstLineWidth(String text) {
        return getLineWidth(text, 0);
    }

    public int getLineWidth(int line) {
        return getLineWidth(getShownText(), line);
    }

    /** Width of the given line (from 0); 0 for a line the text does not reach. */
    public int getLineWidth(String text, int line) {
        Layout layout = layout(text);
        if (layout == null || line < 0 || line >= layout.getLineCount()) {
            return 0;
        }
        return (int) Math.ceil(layout.getLineWidth(line));
    }

    public int getMaxWidth() {
        return getMaxWidth(Integer.MAX_VALUE);
    }

    /** Width of the widest of the first lines. */
    public int getMaxWidth(int lines) {
        return getMaxWidth(getShownText(), lines);
    }

    private int getMaxWidth(String text, int lines) {
        Layout layout = layout(text);
        int max = 0;
        for (int i = 0; layout != null && i < Math.min(lines, layout.getLineCount()); i++) {
            max = Math.max(max, (int) Math.ceil(layout.getLineWidth(i)));
        }
        return max;
    }

    public String subText(int line) {
        return subText(getShownText(), line);
    }

    /** The text from the start of the given line on; empty when the text does not reach it. */
    public String subText(String text, int line) {
        Layout layout = layout(text);
        if (layout == null || line < 0 || line >= layout.getLineCount()) {
            return "";
        }
        return text.substring(layout.getLineStart(line));
    }

    public String getLastLineText() {
        return getLastLineText(getShownText());
    }

    public String getLastLineText(String text) {
        return getText(text, getRealLineCount(text) - 1);
    }

    public String getText(int line) {
        return getText(getShownText(), line);
    }

    /** The text of the given line (from 0); empty when the text does not reach it. */
    public String getText(String text, int line) {
        Layout layout = layout(text);
        if (layout == null || line < 0 || line >= layout.getLineCount()) {
            return "";
        }
        return text.substring(layout.getLineStart(line), layout.getLineEnd(line));
    }

    @Override
    public void suck(Cute cute) {
        CuteTextView o = (CuteTextView) cute;
        gravity = o.gravity;
        font = o.font;
        antiAlias = o.antiAlias;
        alphaPercentage = o.alphaPercentage;
        scaleX = o.scaleX;
        bgScaleType = o.bgScaleType;
        bgClipCanvas = o.bgClipCanvas;
        infoModel = o.infoModel;
        super.suck(cute);
    }
}

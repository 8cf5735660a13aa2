package com.norlelor.cloudui.block;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.norlelor.cloudui.CloudViewGala;
import com.norlelor.cloudui.constants.CuteConstants;

/**
 * One drawn block of a cloud view (image, text or background): its id and type from the item
 * style, its size, margins, paddings, gravity and draw order. A style holds template blocks; each
 * view draws its own copies (see {@link #suck(Cute)}).
 */
public abstract class Cute {

    /** Width or height that fills the item, less the margins. */
    public static final int MATCH_PARENT = -1;

    /** Width or height taken from the content (text, drawable). */
    public static final int WRAP_CONTENT = -2;

    private CloudViewGala cloudView;

    private String id;

    private String type;

    private int zOrder;

    private int width = MATCH_PARENT;

    private int height = MATCH_PARENT;

    private int marginLeft;

    private int marginTop;

    private int marginRight;

    private int marginBottom;

    private int paddingLeft;

    private int paddingTop;

    private int paddingRight;

    private int paddingBottom;

    private int visible = CuteConstants.VISIBLE;

    private int gravity;

    public CloudViewGala getCloudView() {
        return cloudView;
    }

    public void setCloudView(CloudViewGala cloudView) {
        this.cloudView = cloudView;
    }

    /** True while the view that shows this block has the focus. */
    protected boolean isViewFocused() {
        return cloudView != null && cloudView.isFocused();
    }

    /** Redraws the view that shows this block. */
    public void invalidate() {
        if (cloudView != null) {
            cloudView.invalidate();
        }
    }

    /** Unhooks a drawable taken over from another block from the view it was drawn in. */
    protected void clearDrawable(Drawable drawable) {
        if (drawable != null) {
            drawable.setCallback(null);
        }
    }

    /** Takes over the other block's settings (not its view). */
    public void suck(Cute cute) {
        id = cute.id;
        type = cute.type;
        zOrder = cute.zOrder;
        width = cute.width;
        height = cute.height;
        marginLeft = cute.marginLeft;
        marginTop = cute.marginTop;
        marginRight = cute.marginRight;
        marginBottom = cute.marginBottom;
        paddingLeft = cute.paddingLeft;
        paddingTop = cute.paddingTop;
        paddingRight = cute.paddingRight;
        paddingBottom = cute.paddingBottom;
        visible = cute.visible;
        gravity = cute.gravity;
    }

    public abstract void draw(Canvas canvas);

    /** Size of the content when the block wraps it; 0 when it has none. */
    protected int getContentWidth() {
        return 0;
    }

    protected int getContentHeight() {
        return 0;
    }

    /**
     * The block's place in the item: its size, then the 3x3 gravity cell (1 top left .. 9 bottom
     * right; 0 keeps it at the top left), then its margins.
     */
    public Rect getBounds() {
        int itemW = cloudView == null ? 0 : cloudView.getItemWidth();
        int itemH = cloudView == null ? 0 : cloudView.getItemHeight();
        int w = resolve(getWidth(), itemW - marginLeft - marginRight, getContentWidth());
        int h = resolve(getHeight(), itemH - marginTop - marginBottom, getContentHeight());
        int left = marginLeft;
        int top = marginTop;
        if (gravity > 0 && gravity <= 9) {
            int row = (gravity - 1) / 3;
            int column = (gravity - 1) % 3;
            if (column == 1) {
                left = (itemW - w) / 2 + marginLeft - marginRight;
            } else if (column == 2) {
                left = itemW - w - marginRight;
            }
            if (row == 1) {
                top = (itemH - h) / 2 + marginTop - marginBottom;
            } else if (row == 2) {
                top = itemH - h - marginBottom;
            }
        }
        return new Rect(left, top, left + w, top + h);
    }

    private static int resolve(int size, int fill, int content) {
        if (size == MATCH_PARENT) {
            return Math.max(0, fill);
        }
        return size == WRAP_CONTENT ? content : size;
    }

    public boolean isVisible() {
        return visible == CuteConstants.VISIBLE;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getZOrder() {
        return zOrder;
    }

    public void setZOrder(int zOrder) {
        this.zOrder = zOrder;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
        invalidate();
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
        invalidate();
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
        invalidate();
    }

    public int getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
        invalidate();
    }

    public int getMarginRight() {
        return marginRight;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
        invalidate();
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
        invalidate();
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
        invalidate();
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
        invalidate();
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
        invalidate();
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
        invalidate();
    }

    public int getVisible() {
        return visible;
    }

    /** {@link CuteConstants#VISIBLE} or {@link CuteConstants#GONE}. */
    public void setVisible(int visible) {
        this.visible = visible;
        invalidate();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }
}

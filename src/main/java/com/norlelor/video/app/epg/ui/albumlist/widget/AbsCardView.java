package com.norlelor.video.app.epg.ui.albumlist.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.norlelor.cloudui.block.Cute;
import com.norlelor.video.app.epg.ui.albumlist.widget.card.BaseCard;
import com.norlelor.video.cloudui.CloudView;
import com.norlelor.video.cloudui.CuteTextView;

/**
 * An album card drawn from a style asset. Its view type picks the card that fills it; its item
 * background is drawn past or inside its edges by the background paddings.
 */
public abstract class AbsCardView extends CloudView {
    protected final Rect mBgPadding = new Rect();
    private final Rect bgBounds = new Rect();
    private Drawable itemBackground;
    private BaseCard card;

    public AbsCardView(Context context, String styleAsset) {
        super(context, styleAsset);
    }

    /** The card for the view type; null when the type has none. */
    public abstract BaseCard createCard(int viewType);

    public void setViewType(int viewType) {
        card = createCard(viewType);
    }

    public BaseCard getCard() {
        return card;
    }

    public void setItemBackground(Drawable background) {
        if (itemBackground != null) {
            itemBackground.setCallback(null);
        }
        itemBackground = background;
        if (background != null) {
            background.setCallback(this);
            background.setState(getDrawableState());
        }
        updateItemBackgroundPadding(background);
        invalidate();
    }

    /** Sets the background paddings from the new background; here it keeps them as they are. */
    protected void updateItemBackgroundPadding(Drawable itemBg) {
    }

    public void setBgPaddingLeft(int padding) {
        bgBounds.left = padding;
        invalidate();
    }

    public void setBgPaddingTop(int padding) {
        bgBounds.top = padding;
        invalidate();
    }

    public void setBgPaddingRight(int padding) {
        bgBounds.right = padding;
        invalidate();
    }

    public void setBgPaddingBottom(int padding) {
        bgBounds.bottom = padding;
        invalidate();
    }

    /** The text block of the given id, or null. */
    public CuteTextView getTextView(String name) {
        Cute cute = getChildAt(name);
        return cute instanceof CuteTextView ? (CuteTextView) cute : null;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (itemBackground != null && itemBackground.isStateful()) {
            itemBackground.setState(getDrawableState());
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == itemBackground || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (itemBackground != null) {
            itemBackground.setBounds(bgBounds.left, bgBounds.top, getWidth() - bgBounds.right,
                    getHeight() - bgBounds.bottom);
            itemBackground.draw(canvas);
        }
        super.onDraw(canvas);
    }
}

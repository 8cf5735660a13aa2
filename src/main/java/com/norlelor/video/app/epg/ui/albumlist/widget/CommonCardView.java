/*
 * Builds an album-list card view whose layout style file and card object depend on the view type:
 * type 1 uses the search-result style and a SearchResultCard, while other types use the default
 * style and get no card. It also turns the background drawable's padding into negative offsets and
 * wraps four named description text views.
 */
package com.norlelor.video.app.epg.ui.albumlist.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.norlelor.video.app.epg.ui.albumlist.widget.card.BaseCard;
import com.norlelor.video.app.epg.ui.albumlist.widget.card.SearchResultCard;
import com.norlelor.video.cloudui.CuteTextView;

public class CommonCardView extends AbsCardView {
    public CommonCardView(Context context, int viewType) {
        super(context, getStyle(viewType));
        setViewType(viewType);
    }

    /**
     * Static so the constructor can call it before super runs; for example, viewType 1 yields the
     * search-result JSON and 0 yields the default one.
     */
    public static String getStyle(int viewType) {
        return viewType == 1 ? "album4/cardview_search_result.json" : "album4/cardview.json";
    }

    @Override
    public BaseCard createCard(int viewType) {
        if (viewType == 1) {
            return new SearchResultCard(this);
        }
        // Any type other than 1 gets no card.
        return null;
    }

    @Override
    public void setItemBackground(Drawable background) {
        super.setItemBackground(background);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
    }

    protected void updateItemBackgroundPadding(Drawable itemBg) {
        if (itemBg != null) {
            itemBg.getPadding(this.mBgPadding);
        } else {
            // Without a background the padding is reset to zero, so padding from an earlier
            // drawable does not linger.
            this.mBgPadding.set(0, 0, 0, 0);
        }
        // Each side is negated, so a drawable left padding of 8 is set as -8.
        setBgPaddingLeft(-this.mBgPadding.left);
        setBgPaddingTop(-this.mBgPadding.top);
        setBgPaddingRight(-this.mBgPadding.right);
        setBgPaddingBottom(-this.mBgPadding.bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // The right-hand description views are handed out wrapped; all others come straight from the parent.
    @Override
    public CuteTextView getTextView(String name) {
        if ("ID_RIGHT_DESC_1".equals(name) || "ID_RIGHT_DESC_2".equals(name) || "ID_RIGHT_DESC_3".equals(name) || "ID_RIGHT_DESC_4".equals(name)) {
            return CuteTextViewWrapper.newInstance(super.getTextView(name));
        }
        return super.getTextView(name);
    }
}

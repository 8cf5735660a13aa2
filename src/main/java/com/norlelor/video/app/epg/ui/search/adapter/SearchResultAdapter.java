/*
 * Builds and fills the result grid's cells for SearchItem data. The base grid adapter asks
 * getViewType for each item, createItemView for a view of that type, bindItemView to fill it and
 * getImageUrl for its poster. A TextSearchItem becomes an inflated message row; any other item
 * becomes a CommonCardView.
 */
package com.norlelor.video.app.epg.ui.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.ui.albumlist.widget.CommonCardView;
import com.norlelor.video.app.epg.ui.search.data.SearchItem;
import com.norlelor.video.app.epg.ui.search.data.TextSearchItem;

/**
 * The result grid: album cards in their search-result style (poster, name, channel, year, actors
 * and description), two to a row, or a message row.
 */
public class SearchResultAdapter extends SearchGridAdapter<SearchItem> {
    private static final int TYPE_ALBUM = 0;
    private static final int TYPE_TEXT = 1;

    public SearchResultAdapter(Context context) {
        super(context, 2);
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        // Message rows come from a layout; the parent only supplies layout params, and
        // attachToRoot is false so the base adapter adds the view itself.
        if (viewType == TYPE_TEXT) {
            return LayoutInflater.from(context).inflate(R.layout.epg_search_text_item, parent, false);
        }
        // Album cards are built in code at the fixed card size, and made focusable so remote focus
        // can land on them.
        CommonCardView card = new CommonCardView(context, 1);
        card.setLayoutParams(new ViewGroup.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.epg_search_card_width),
                context.getResources().getDimensionPixelSize(R.dimen.epg_search_card_height)));
        card.setFocusable(true);
        return card;
    }

    @Override
    protected void bindItemView(View view, SearchItem item) {
        // This matches getViewType: a TextSearchItem always gets the view from the text layout, so
        // this cast needs that layout's root to be a TextView.
        if (item instanceof TextSearchItem) {
            ((TextView) view).setText(((TextSearchItem) item).getText());
            return;
        }
        // Every card field is set, to an empty string when there is no album, so a reused card
        // shows nothing from the item it held before.
        EPGData epg = item.getEpgData();
        CommonCardView card = (CommonCardView) view;
        card.getTextView("ID_TITLE").setText(epg == null ? "" : epg.name);
        card.getTextView("ID_RIGHT_DESC_1").setText(epg == null ? "" : epg.chnName);
        // The year comes from kvPairs, which can itself be null even when the album is present.
        card.getTextView("ID_RIGHT_DESC_2").setText(epg == null || epg.kvPairs == null ? "" : epg.kvPairs.year);
        card.getTextView("ID_RIGHT_DESC_3").setText(epg == null ? "" : epg.mainActor);
        card.getTextView("ID_RIGHT_DESC_4").setText(epg == null ? "" : epg.desc);
    }

    @Override
    protected int getViewType(SearchItem item) {
        return item instanceof TextSearchItem ? TYPE_TEXT : TYPE_ALBUM;
    }

    @Override
    public float getZoomRatio(int viewType) {
        // Message rows never grow on focus; album cards use the base adapter's ratio.
        return viewType == TYPE_TEXT ? 1.0f : super.getZoomRatio(viewType);
    }

    @Override
    protected String getImageUrl(SearchItem item) {
        // Message rows hold no EPG data, so they get a null URL, as does an album card without
        // data.
        EPGData epg = item == null ? null : item.getEpgData();
        return epg == null ? null : epg.albumPic;
    }
}

/*
 * Shows each SuggestItem's keyword in one inflated row layout. There is a single view type and no
 * image, so every row's image URL is null.
 */
package com.norlelor.video.app.epg.ui.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.ui.search.data.SuggestItem;

/** The prediction panel: one suggested keyword a row. */
public class SuggestGridAdapter extends SearchGridAdapter<SuggestItem> {

    public SuggestGridAdapter(Context context) {
        super(context, 1);
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to the parent, so the base adapter can add it
        // itself.
        return LayoutInflater.from(context).inflate(R.layout.epg_search_suggest_item, parent, false);
    }

    @Override
    protected void bindItemView(View view, SuggestItem item) {
        ((TextView) view.findViewById(R.id.epg_search_item_name)).setText(item.getKeyWord());
    }

    @Override
    protected int getViewType(SuggestItem item) {
        // All suggestions share view type 0.
        return 0;
    }

    @Override
    protected String getImageUrl(SuggestItem item) {
        // Suggestions have no poster.
        return null;
    }
}

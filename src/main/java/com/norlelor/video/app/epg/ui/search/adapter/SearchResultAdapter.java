package com.norlelor.video.app.epg.ui.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.ui.search.data.SearchItem;
import com.norlelor.video.app.epg.ui.search.data.TextSearchItem;

/** The result grid: album posters with their names, six to a row, or a message row. */
public class SearchResultAdapter extends SearchGridAdapter<SearchItem> {
    private static final int TYPE_ALBUM = 0;
    private static final int TYPE_TEXT = 1;

    public SearchResultAdapter(Context context) {
        super(context, 6);
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_TEXT ? R.layout.epg_search_text_item : R.layout.epg_search_result_item;
        return LayoutInflater.from(context).inflate(layout, parent, false);
    }

    @Override
    protected void bindItemView(View view, SearchItem item) {
        TextView name = (TextView) view.findViewById(R.id.epg_search_item_name);
        if (item instanceof TextSearchItem) {
            name.setText(((TextSearchItem) item).getText());
        } else {
            EPGData epg = item.getEpgData();
            name.setText(epg == null ? "" : epg.name);
        }
    }

    @Override
    protected int getViewType(SearchItem item) {
        return item instanceof TextSearchItem ? TYPE_TEXT : TYPE_ALBUM;
    }

    @Override
    public float getZoomRatio(int viewType) {
        return viewType == TYPE_TEXT ? 1.0f : super.getZoomRatio(viewType);
    }

    @Override
    protected String getImageUrl(SearchItem item) {
        EPGData epg = item == null ? null : item.getEpgData();
        return epg == null ? null : epg.albumPic;
    }
}

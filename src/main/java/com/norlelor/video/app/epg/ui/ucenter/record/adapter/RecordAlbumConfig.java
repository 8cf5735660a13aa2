/*
 * Extends the vertical album grid config with two settings shared by the record pages. A compact
 * flag changes the span count and triggers a full rebind. A recycle cover flag is applied to each
 * cell as it is bound. Subclasses supply their own item views.
 */
package com.norlelor.video.app.epg.ui.ucenter.record.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.albumlist4.widget.RecyclerView;
import com.norlelor.video.app.epg.ui.albumlist.config.VerticalAlbumConfig;
import com.norlelor.video.lib.share.common.configs.ViewConstant;
import com.norlelor.video.lib.share.common.widget.AlbumView;

public class RecordAlbumConfig extends VerticalAlbumConfig {
    private boolean compact = false;

    public RecordAlbumConfig(Context context, ViewConstant.AlbumViewType albumViewType) {
        super(context, albumViewType);
    }

    @Override
    public int getSpanCount() {
        // Compact mode yields 12 spans, and the default mode returns 0.
        return compact ? 12 : 0;
    }

    public void setCompact(boolean compact) {
        // Only an actual change triggers notifyDataSetChanged, so repeated calls with the same
        // value cause no rebind.
        if (this.compact != compact) {
            this.compact = compact;
            notifyDataSetChanged();
        }
    }

    private boolean recycleCoverVisible = false;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, ViewGroup.LayoutParams l) {
        super.onBindViewHolder(holder, position, l);

        AlbumView view = (AlbumView) holder.itemView;
        view.setRecycleCoverVisible(recycleCoverVisible ? View.VISIBLE : View.GONE);
        // addRecycleCover runs only when hasRecycleCover reports none, so a reused view is not
        // given a second cover. Its visibility is still reset on every bind.
        if (!hasRecycleCover(view)) {
            addRecycleCover(view);
        }
    }

    /**
     * No refresh happens here; the new value reaches cells only as they are next bound in
     * onBindViewHolder.
     */
    public void setRecycleCoverVisible(boolean visible) {
        recycleCoverVisible = visible;
    }

    public boolean isRecycleCoverVisible() {
        return recycleCoverVisible;
    }
}

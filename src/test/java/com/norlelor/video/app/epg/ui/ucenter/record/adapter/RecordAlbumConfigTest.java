/*
 * Checks HistoryAlbumConfig's view holder and span count on a plain activity. One holder is bound
 * twice with the same 180 by 240 size, before and after the recycle cover is turned on. This shows
 * the cover's visibility is applied at each bind rather than fixed when the holder is created.
 */
package com.norlelor.video.app.epg.ui.ucenter.record.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.albumlist4.widget.RecyclerView;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.ui.albumlist.widget.FavoriteHistoryItemView;
import com.norlelor.video.lib.share.common.configs.ViewConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A record page's items: the recycle-bin cover follows the page's state on each bind, compact mode asks for 12 spans. */
@RunWith(RobolectricTestRunner.class)
public class RecordAlbumConfigTest {

    @Test
    public void historyItemsCarryOneRecycleCoverThatFollowsThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HistoryAlbumConfig config = new HistoryAlbumConfig(activity, ViewConstant.AlbumViewType.VERTICAL);
        RecyclerView.ViewHolder holder = config.onCreateViewHolder(0);
        assertTrue(holder.itemView instanceof FavoriteHistoryItemView);
        ViewGroup item = (ViewGroup) holder.itemView;
        ViewGroup.LayoutParams size = new ViewGroup.LayoutParams(180, 240);

        // The first bind comes before setRecycleCoverVisible is called, so the cover starts
        // hidden.
        config.onBindViewHolder(holder, 0, size);
        View cover = item.findViewById(R.id.album_recycle_cover);
        assertEquals(View.GONE, cover.getVisibility());

        config.setRecycleCoverVisible(true);
        config.onBindViewHolder(holder, 1, size);
        assertEquals(View.VISIBLE, cover.getVisibility());
        // Still two children after a second bind: the cover view is reused, not added again.
        assertEquals(2, item.getChildCount());
        // The height from the size passed at bind is applied to the item.
        assertEquals(240, item.getLayoutParams().height);

        // The span count is 0 until compact mode is set, then 12.
        assertEquals(0, config.getSpanCount());
        config.setCompact(true);
        assertEquals(12, config.getSpanCount());
    }
}

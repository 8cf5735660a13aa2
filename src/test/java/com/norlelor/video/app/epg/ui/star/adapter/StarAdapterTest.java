/*
 * Builds the star page's adapter from content-server data and checks its rows. The star and their
 * albums are fetched synchronously. The albums are then grouped by channel into a map and a
 * matching tag list, both in first-seen order, and handed to StarAdapter. A RecyclerView laid out
 * at 1920 by 3000 must then show one header followed by one row per tag. Row pos is checked
 * against tags.get(pos - 1), so the tag order and the map keys have to line up.
 */
package com.norlelor.video.app.epg.ui.star.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.norlelor.server.ContentServer;
import com.norlelor.tvapi.tv2.TVApi;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv2.model.Star;
import com.norlelor.tvapi.tv2.result.ApiResultAlbumList;
import com.norlelor.tvapi.tv2.result.ApiResultStars;
import com.norlelor.video.albumlist.layout.ListLayout;
import com.norlelor.video.albumlist4.widget.RecyclerView;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.api.IApiCallback;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.ui.albumlist.data.model.AlbumDataModel;
import com.norlelor.video.app.epg.ui.star.model.StarsInfoModel;
import com.norlelor.video.app.epg.ui.star.widget.StarHorizontalGridView;
import com.norlelor.video.lib.share.data.albumprovider.model.QLayoutKind;
import com.norlelor.video.lib.share.data.albumprovider.model.Tag;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The star page's rows: the star's header, then one album row per channel of the star's albums. */
@RunWith(RobolectricTestRunner.class)
public class StarAdapterTest {

    /**
     * Runs a TVApiCall on the calling thread and returns its success result. Any ApiException
     * fails the test at once with an AssertionError. The one-element array lets the anonymous
     * callback hand its result out, because a captured local must be effectively final. Casting to
     * the raw TVApiCall lets callSync accept the untyped IApiCallback.
     */
    private static <T> T sync(com.norlelor.tvapi.tv2.request.TVApiCall<?> api, String... params) {
        final Object[] out = new Object[1];
        ((com.norlelor.tvapi.tv2.request.TVApiCall) api).callSync(new IApiCallback() {
            @Override
            public void onSuccess(Object result) {
                out[0] = result;
            }

            @Override
            public void onException(ApiException e) {
                throw new AssertionError(e);
            }
        }, params);
        // Unchecked cast: the caller's target type decides T, so a wrong type surfaces as a
        // ClassCastException where the result is used. If onSuccess never ran, null is returned.
        return (T) out[0];
    }

    @Test
    public void starPageShowsHeaderAndOneRowPerChannelFromTheCatalogue() {
        ContentServer.start(18090);
        Star star = ((ApiResultStars) sync(TVApi.stars, "9001")).data.get(0);
        ApiResultAlbumList found = sync(TVApi.searchPersonAlbums, "9001", "", "1", "60");
        // LinkedHashMap keeps channels in the order they are first met, the same order the tags
        // get. Example: albums with chnId 1, 2, 1 give keys "1" and "2" and tags [1 portrait, 2
        // landscape], and channel "1" holds two albums.
        Map<String, List<IAlbumData>> byChannel = new LinkedHashMap<String, List<IAlbumData>>();
        List<Tag> tags = new ArrayList<Tag>();
        for (Album album : found.data) {
            String chn = String.valueOf(album.chnId);
            if (!byChannel.containsKey(chn)) {
                byChannel.put(chn, new ArrayList<IAlbumData>());
                // Series rows are landscape, the others portrait.
                tags.add(new Tag(chn, chn, "channel", album.chnId == 2 ? QLayoutKind.LANDSCAPE : QLayoutKind.PORTRAIT));
            }
            // Every album model is built as portrait whatever its row is; only the tag decides the
            // row's layout.
            byChannel.get(chn).add(new AlbumDataModel(album, QLayoutKind.PORTRAIT, 0));
        }
        // At least two channels are required, so more than one row and, possibly, both row kinds
        // are checked.
        assertTrue(tags.size() >= 2);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StarAdapter adapter = new StarAdapter(activity);
        adapter.setStarsInfoModel(new StarsInfoModel(star.name));
        adapter.setStar(star);
        adapter.setAlbums(byChannel, tags);
        // Empty input keeps the rows.
        adapter.setAlbums(Collections.<String, List<IAlbumData>>emptyMap(), Collections.<Tag>emptyList());
        RecyclerView list = new RecyclerView(activity);
        list.setAdapter(adapter);
        ListLayout layout = new ListLayout();
        // The item count is read after setAlbums, so it covers the header plus one row per tag.
        layout.setItemCount(adapter.getCount());
        list.getLayoutManager().setLayouts(Collections.singletonList(layout));
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1920, 3000);

        // With two tags, for example, the count is 3: the header plus two rows.
        assertEquals(tags.size() + 1, adapter.getCount());
        View header = list.getViewByPosition(0);
        assertEquals(star.name, ((TextView) header.findViewById(R.id.star_header_name)).getText().toString());
        // The catalogue's person has no description, so the header stays out of focus.
        ArrayList<View> focusables = new ArrayList<View>();
        // Focusables are collected once from the whole list, so the header and every row's first
        // item are looked up in the same snapshot.
        list.addFocusables(focusables, View.FOCUS_DOWN, View.FOCUSABLES_ALL);
        assertFalse(focusables.contains(header));
        for (int pos = 1; pos < adapter.getCount(); pos++) {
            Tag tag = tags.get(pos - 1);
            StarHorizontalGridView row = (StarHorizontalGridView) list.getViewByPosition(pos);
            // Landscape tags must give view type 3 and portrait tags type 1. This matches the
            // layout chosen when the tags were built.
            assertEquals(tag.getLayout() == QLayoutKind.LANDSCAPE ? 3 : 1, adapter.getItemViewType(pos));
            assertEquals(byChannel.get(tag.getID()).size(), row.getCount());
            assertTrue(focusables.contains(row.getViewByPosition(0)));
        }
        // Past the last row the list has no view.
        assertNull(list.getViewByPosition(adapter.getCount()));
    }
}

package com.norlelor.video.app.epg.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.norlelor.server.ContentServer;
import com.norlelor.sdk.player.constants.PlayerIntentConfig2;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.albumlist4.widget.VerticalGridView;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.ui.albumlist.AlbumActivity;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Taiwan build's search page, started by its action, against the content server. */
@RunWith(RobolectricTestRunner.class)
public class QSearch4TWActivityTest {

    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static List<String> names(List<IAlbumInfoModel> items) {
        List<String> names = new ArrayList<String>();
        for (IAlbumInfoModel item : items) {
            names.add(item.getAlbum().name);
        }
        return names;
    }

    @Test
    public void hotListShowsTheHotResourceAndATypedWordOpensItsAlbums() throws InterruptedException {
        ContentServer.start(18090);
        Intent intent = new Intent("com.norlelor.video.app.epg.search.QSearch4TWActivity");
        assertEquals(QSearch4TWActivity.class.getName(), intent.resolveActivity(
                org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).getClassName());
        QSearch4TWActivity page = Robolectric.buildActivity(QSearch4TWActivity.class, intent).setup().visible().get();

        SearchHot4TWFragment hot = null;
        for (int i = 0; i < 100 && (hot == null || hot.albumList.size() < 5); i++) {
            idle(1);
            hot = (SearchHot4TWFragment) page.getFragmentManager().findFragmentById(R.id.epg_qsearch_frame_right);
        }
        assertNotNull(hot);
        assertEquals(Arrays.asList("River Town", "The Lighthouse Keeper", "Paper Fox", "Deep Sea Gardens",
                "Harbour Lights"), names(hot.albumList));
        idle(5);
        VerticalGridView grid = (VerticalGridView) page.findViewById(R.id.search_hot_gridview);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(5, grid.getAdapter().getCount());

        // A hot item opens its album's detail page.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1920, 1080);
        grid.getViewByPosition(2).performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals("Paper Fox", ((Album) detail.getSerializableExtra(PlayerIntentConfig2.INTENT_PARAM_ALBUM_INFO)).name);

        // A typed word, confirmed, opens the albums it finds.
        EditText box = (EditText) page.findViewById(R.id.epg_search_content_edit);
        box.setText("light");
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle(5);
        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals("light", result.getStringExtra("keyword"));
        AlbumActivity albums = Robolectric.buildActivity(AlbumActivity.class, result).setup().get();
        for (int i = 0; i < 100 && albums.findViewById(android.R.id.content) != null
                && ((com.norlelor.video.albumlist.widget.BlocksView) ((android.view.ViewGroup) albums
                .findViewById(android.R.id.content)).getChildAt(0)).getCount() < 2; i++) {
            idle(1);
        }
        assertEquals(2, ((com.norlelor.video.albumlist.widget.BlocksView) ((android.view.ViewGroup) albums
                .findViewById(android.R.id.content)).getChildAt(0)).getCount());
    }
}

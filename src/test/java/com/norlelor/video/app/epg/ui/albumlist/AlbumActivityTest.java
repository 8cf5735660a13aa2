package com.norlelor.video.app.epg.ui.albumlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norlelor.sdk.player.constants.PlayerIntentConfig2;
import com.norlelor.server.ContentServer;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.albumlist4.widget.RecyclerView;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.router.PlayLauncher;
import com.norlelor.video.app.epg.ui.star.adapter.StarAdapter;
import com.norlelor.video.app.player.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The album list page the launcher opens: the play history and a star's page. */
@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {

    private static void idle() throws Exception {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Builds the activity the last start asked for. */
    private static <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        T page = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return page;
    }

    private static void play(Activity home, String id) throws Exception {
        Album album = new Album();
        album.qpId = id;
        album.name = id;
        album.len = "60";
        PlayLauncher.openPlay(home, album, "rec", null, "");
        open(home, PlayerActivity.class);
    }

    private static RecyclerView list(Activity page) {
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1920, 3000);
        return list;
    }

    @Test
    public void playHistoryPageListsThePlayedAlbumsNewestFirst() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        play(home, "a1");
        play(home, "a2");
        play(home, "a1");

        AlbumListLauncher.startPlayHistory(home);
        AlbumActivity page = open(home, AlbumActivity.class);
        RecyclerView list = list(page);
        assertEquals(2, list.getAdapter().getCount());
        list.getViewByPosition(0).performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals("a1", ((Album) detail.getSerializableExtra(PlayerIntentConfig2.INTENT_PARAM_ALBUM_INFO)).qpId);
    }

    @Test
    public void starPageShowsTheStarAndOneRowPerChannelOfTheCatalogue() throws Exception {
        ContentServer.start(18090);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AlbumListLauncher.startStarPage(home, "Mara Lind", "9001", "search");
        AlbumActivity page = open(home, AlbumActivity.class);
        RecyclerView list = list(page);
        StarAdapter adapter = (StarAdapter) list.getAdapter();
        assertEquals("Mara Lind", adapter.getStar().name);
        assertTrue(adapter.getCount() >= 3);
        assertEquals("Mara Lind", ((TextView) list.getViewByPosition(0).findViewById(R.id.star_header_name)).getText().toString());
        assertTrue(list.getViewByPosition(adapter.getCount() - 1) != null);
    }

    @Test
    public void kindWithoutAPageCloses() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AlbumListLauncher.startVipPage(home, "rec", "");
        assertTrue(open(home, AlbumActivity.class).isFinishing());
    }
}

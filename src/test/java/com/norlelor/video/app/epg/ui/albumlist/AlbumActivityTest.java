/*
 * Exercises AlbumActivity pages opened through the launcher and the action router, mostly against
 * a ContentServer on port 18090. The tests cover play history built by launching plays, label
 * contrast on cards, star pages, and channel, tag and VIP tiles. The helpers chain together: a
 * launcher or router call records a start, open consumes that intent, builds the activity and
 * idles, and list takes the page's root RecyclerView and lays it out at 1920 by 3000 so positions
 * have views. idle and the wait loops mix real sleeps with main-looper idling so background loads
 * can post back.
 */
package com.norlelor.video.app.epg.ui.albumlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.graphics.ColorUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.sdk.player.constants.PlayerIntentConfig2;
import com.norlelor.server.ContentServer;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.albumlist4.widget.RecyclerView;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.router.PlayLauncher;
import com.norlelor.video.app.epg.ui.star.adapter.StarAdapter;
import com.norlelor.video.app.epg.ui.star.widget.StarHorizontalGridView;
import com.norlelor.video.app.player.PlayerActivity;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.uikit2.action.Action;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The album list page the launcher opens: the play history and a star's page. */
@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {

    /**
     * Runs 30 rounds of 20 ms sleep, each followed by a full idle of the main looper.
     */
    private static void idle() throws Exception {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Builds the activity the last start asked for. */
    private static <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
        // Each call consumes one recorded start from `from`, so starts must be opened in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        T page = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return page;
    }

    /**
     * Plays an album whose qpId and name are both id, with length "60", so it enters the history
     * the history page lists.
     */
    private static void play(Activity home, String id) throws Exception {
        Album album = new Album();
        album.qpId = id;
        album.name = id;
        album.len = "60";
        PlayLauncher.openPlay(home, album, "rec", null, "");
        // The player intent is consumed here. If it were not, the history test's next
        // getNextStartedActivity would return it instead of the album page.
        open(home, PlayerActivity.class);
    }

    private static RecyclerView list(Activity page) {
        // The list is the first child of the content frame.
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // An exact measure and layout are needed, because without them getViewByPosition has no
        // laid-out children to return.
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
        // Because a1 is played again, the history holds 2 entries with a1 newest: a replay moves
        // the album to the front instead of adding a duplicate.
        play(home, "a1");

        AlbumListLauncher.startPlayHistory(home);
        AlbumActivity page = open(home, AlbumActivity.class);
        RecyclerView list = list(page);
        assertEquals(2, list.getAdapter().getCount());
        // Clicking the first card starts the player with that album, which must be a1.
        list.getViewByPosition(0).performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals("a1", ((Album) detail.getSerializableExtra(PlayerIntentConfig2.INTENT_PARAM_ALBUM_INFO)).qpId);
    }

    /** True when every text on the card reads over the white bottom of the stand-in's posters. */
    private static boolean labelsReadOverWhite(View card) {
        int labels = 0;
        // Starts at 1 to skip child 0, the poster, and checks each visible TextView.
        for (int i = 1; i < ((ViewGroup) card).getChildCount(); i++) {
            View child = ((ViewGroup) card).getChildAt(i);
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
                labels++;
                // A ColorDrawable background is treated as a strip behind the text. Otherwise 0 is
                // used, which is fully transparent and composites to plain white.
                int strip = child.getBackground() instanceof ColorDrawable ? ((ColorDrawable) child.getBackground()).getColor() : 0;
                if (ColorUtils.calculateContrast(((TextView) child).getCurrentTextColor(),
                        ColorUtils.compositeColors(strip, Color.WHITE)) < 4.5) {
                    return false;
                }
            }
        }
        // A card with no visible label also fails.
        return labels > 0;
    }

    @Test
    public void historyAndChannelCardTitlesReadOverThePosters() throws Exception {
        ContentServer.start(18090);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        play(home, "200201");
        play(home, "200401");
        AlbumListLauncher.startPlayHistory(home);
        // Both played albums appear in the history, and each card is checked.
        RecyclerView list = list(open(home, AlbumActivity.class));
        assertTrue(labelsReadOverWhite(list.getViewByPosition(0)));
        assertTrue(labelsReadOverWhite(list.getViewByPosition(1)));

        JSONObject film = new JSONObject();
        film.put("id", 1);
        film.put("name", "Film");
        // Channel 1, Film, is waited on until it lists 2 albums.
        list = openTile(home, "album/chnlist", film, 2);
        assertTrue(labelsReadOverWhite(list.getViewByPosition(0)));
    }

    @Test
    public void starRowShowsItsAlbumsSideBySideAndRightMovesAlongIt() throws Exception {
        ContentServer.start(18090);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Jonas Vey has two films and two series: two rows of two albums.
        AlbumListLauncher.startStarPage(home, "Jonas Vey", "9004", "search");
        AlbumActivity page = open(home, AlbumActivity.class);
        RecyclerView list = list(page);
        // Position 0 is the star header, and position 1 is the first channel row.
        StarHorizontalGridView row = (StarHorizontalGridView) list.getViewByPosition(1);
        View first = row.getViewByPosition(0);
        View second = row.getViewByPosition(1);
        // Equal tops with the second card's left at or past the first card's right mean the cards
        // sit side by side without overlap. The remaining checks keep the second card inside the
        // row and the row above the next one.
        assertEquals(first.getTop(), second.getTop());
        assertTrue(second.getLeft() >= first.getRight());
        assertTrue(second.getBottom() <= row.getHeight());
        assertTrue(row.getBottom() <= list.getViewByPosition(2).getTop());

        assertTrue(first.requestFocus());
        // If the page does not consume the right key, focus is moved by the framework's own focus
        // search from the first card. Either route must land on the second card.
        if (!page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))) {
            first.focusSearch(View.FOCUS_RIGHT).requestFocus(View.FOCUS_RIGHT);
        }
        assertTrue(second.isFocused());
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
        // The header plus at least two channel rows.
        assertTrue(adapter.getCount() >= 3);
        assertEquals("Mara Lind", ((TextView) list.getViewByPosition(0).findViewById(R.id.star_header_name)).getText().toString());
        // The last position must be laid out within the 3000 px height.
        assertTrue(list.getViewByPosition(adapter.getCount() - 1) != null);
        // Her albums: one in the Film row, one in the Series row.
        String title = titleOverPoster(((StarHorizontalGridView) list.getViewByPosition(1)).getViewByPosition(0));
        // Either of her two albums may be the first card of row 1, so both titles are accepted.
        assertTrue(title, "The Lighthouse Keeper".equals(title) || "River Town".equals(title));
    }

    /** The list of the album page a tile of the router opens, once it shows count albums (or some 12 s). */
    private static RecyclerView openTile(Activity home, String path, JSONObject data, int count) throws Exception {
        // A detail action of type "action" with the given path carries data as its payload. The
        // start is recorded, and open builds the page from it.
        ServiceManager2.getActionRouter().startAction(home, new Action("detail", "action", path), data, null);
        AlbumActivity page = open(home, AlbumActivity.class);
        assertFalse(page.isFinishing());
        // Waits at most 20 idle rounds of about 600 ms each, re-laying out the list on each check,
        // until the adapter holds count albums. On timeout it returns the list as it stands.
        for (int i = 0; i < 20 && list(page).getAdapter().getCount() < count; i++) {
            idle();
        }
        return list(page);
    }

    /** The title an album card shows over its poster, once the poster picture is loaded (else null). */
    static String titleOverPoster(View card) throws Exception {
        // Child 0 of a card is the poster ImageView.
        ImageView poster = (ImageView) ((ViewGroup) card).getChildAt(0);
        // Waits at most 20 idle rounds until the poster holds a BitmapDrawable, meaning the
        // picture has loaded.
        for (int i = 0; i < 20 && !(poster.getDrawable() instanceof BitmapDrawable); i++) {
            idle();
        }
        for (int i = 1; i < ((ViewGroup) card).getChildCount(); i++) {
            View label = ((ViewGroup) card).getChildAt(i);
            // Returns the first TextView after the poster, and only when the poster has loaded.
            // Otherwise the method falls through to null.
            if (label instanceof TextView && poster.getDrawable() instanceof BitmapDrawable) {
                return ((TextView) label).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void channelTagAndVipTilesOpenTheirAlbumLists() throws Exception {
        ContentServer.start(18090);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject film = new JSONObject();
        film.put("id", 1);
        film.put("name", "Film");
        RecyclerView list = openTile(home, "album/chnlist", film, 2);
        assertEquals(2, list.getAdapter().getCount());

        JSONObject sea = new JSONObject();
        sea.put("chnId", "1");
        sea.put("threeCategory", "sea");
        // The tag tile narrows channel 1 by the threeCategory "sea" down to a single album.
        list = openTile(home, "album/tag_tv", sea, 1);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("The Lighthouse Keeper", titleOverPoster(list.getViewByPosition(0)));

        // The VIP library lists the VIP tab's channel: the catalogue's two VIP albums.
        assertEquals(2, openTile(home, "album/vip_video", new JSONObject(), 2).getAdapter().getCount());
    }
}

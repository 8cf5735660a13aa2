/*
 * Opens a series' detail page the way PlayLauncher starts it from a plain home activity, then
 * checks the episode list against that album's episodes in the catalogue served by ApiTestSupport.
 * openDetail builds PlayerActivity from the captured launch intent and polls until the list holds
 * the expected number of items. openDetailEpisodes builds the Album from the EPG info API, checks
 * the list is visible and returns its item container. The tests cover item numbering, the selected
 * first episode, playing a chosen episode, VIP corners on a paid series and the failure text for
 * an unknown album.
 */
package com.norlelor.video.app.player.albumdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.sdk.player.constants.PlayerIntentConfig2;
import com.norlelor.tvapi.ApiTestSupport;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.video.app.epg.router.PlayLauncher;
import com.norlelor.video.app.player.PlayerActivity;
import com.norlelor.video.app.player.R;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The detail page of a series lists its episodes from the catalogue; choosing one plays it. */
@RunWith(RobolectricTestRunner.class)
public class DetailEpisodeListTest {
    /**
     * Catalogue JSON, loaded anew before each test, that the expected episodes are read from.
     */
    private JSONObject cat;
    /**
     * Plain launching activity whose started intents the shadow captures.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        ApiTestSupport.start();
        cat = ApiTestSupport.catalogue();
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Linear search of the catalogue's "albums" by "qipuId". An unknown id fails the test with an
     * AssertionError carrying the id.
     */
    private JSONObject album(String id) {
        for (JSONObject a : cat.getJSONArray("albums").toJavaList(JSONObject.class)) {
            if (id.equals(a.getString("qipuId"))) {
                return a;
            }
        }
        throw new AssertionError(id);
    }

    /** Opens the detail page of the album as the home page would, and waits until done (or 5 s). */
    private PlayerActivity openDetail(Album album, int count) throws Exception {
        PlayLauncher.openAlbumDetail(home, album, "rec", null, "");
        // PlayLauncher only starts an activity, so the intent is taken from the shadow and the
        // PlayerActivity is built from it by hand.
        Intent intent = shadowOf(home).getNextStartedActivity();
        PlayerActivity detail = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        // The episode list's child at index 1 holds one view per episode.
        ViewGroup episodes = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.view_episodelistview)).getChildAt(1);
        // Episodes arrive asynchronously, so this polls up to 500 rounds of a 10 ms sleep plus a
        // main-looper idle, about 5 s, until at least count items show. On timeout the page is
        // returned anyway and the caller's assertions decide.
        for (int i = 0; i < 500 && episodes.getChildCount() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return detail;
    }

    /** The shown episodes of the catalogue album's detail page. */
    private ViewGroup openDetailEpisodes(String albumId, int count) throws Exception {
        // The Album comes from the EPG info API, as the server describes it, rather than being
        // built by hand.
        Album album = ApiTestSupport.call(ITVApi.epgInfoApi(), albumId).data.toAlbum();
        ViewGroup list = (ViewGroup) openDetail(album, count).findViewById(R.id.view_episodelistview);
        assertEquals(View.VISIBLE, list.getVisibility());
        return (ViewGroup) list.getChildAt(1);
    }

    @Test
    public void seriesListsItsEpisodesAndChoosingOnePlaysIt() throws Exception {
        JSONArray expected = album("200201").getJSONArray("episodes");
        ViewGroup episodes = openDetailEpisodes("200201", expected.size());
        assertEquals(expected.size(), episodes.getChildCount());
        for (int i = 0; i < expected.size(); i++) {
            TextView item = (TextView) episodes.getChildAt(i);
            // Items are labelled 1, 2, 3… by position. Compound drawable index 2 is the right-hand
            // one, which a free episode lacks.
            assertEquals(String.valueOf(i + 1), item.getText().toString());
            assertNull(item.getCompoundDrawables()[2]);
        }
        // The album's own video is its first episode.
        assertTrue(episodes.getChildAt(0).isSelected());

        // OK on the focused third episode plays it.
        Activity detail = (Activity) episodes.getContext();
        // Index 2 is the third episode. An ACTION_DOWN followed by an ACTION_UP of DPAD_CENTER
        // makes one full OK press.
        episodes.getChildAt(2).requestFocus();
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        // The play page is started through the application, so its intent is read from the
        // application's shadow.
        Intent play = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals(PlayerActivity.PAGE_PLAYER, play.getStringExtra(PlayerIntentConfig2.INTENT_PARAM_PAGENAME));
        Album chosen = (Album) play.getSerializableExtra(PlayerIntentConfig2.INTENT_PARAM_ALBUM_INFO);
        assertEquals(expected.getJSONObject(2).getString("qipuId"), chosen.tvQid);
        // order is 1-based, so the third item carries 3.
        assertEquals(3, chosen.order);
        // Building the player page and idling the looper lets it create its player, which the
        // player log must then record as a fullscreen creation.
        Robolectric.buildActivity(PlayerActivity.class, play).setup();
        shadowOf(Looper.getMainLooper()).idle();
        String log = ServiceManager2.getPlayerFeature().getPlayerLogProviderFactory().createPlayerLogProvider().getLog(0);
        assertTrue(log, log.contains("create player FULLSCREEN"));
    }

    @Test
    public void paidSeriesEpisodesCarryTheVipCorner() throws Exception {
        // Every episode of the paid album 200202 must carry a right-hand drawable, the VIP corner.
        int count = album("200202").getJSONArray("episodes").size();
        ViewGroup episodes = openDetailEpisodes("200202", count);
        assertEquals(count, episodes.getChildCount());
        for (int i = 0; i < count; i++) {
            assertNotNull(((TextView) episodes.getChildAt(i)).getCompoundDrawables()[2]);
        }
    }

    @Test
    public void seriesTheServerDoesNotKnowShowsTheFailedText() throws Exception {
        // Album 299999 is not in the catalogue, and isSeries 1 makes the page ask for its
        // episodes. When that request fails, the loading text shows the failure string and the
        // episode list stays hidden.
        Album album = new Album();
        album.qpId = "299999";
        album.name = "gone";
        album.isSeries = 1;
        PlayerActivity detail = openDetail(album, 1);
        TextView loading = (TextView) detail.findViewById(R.id.txt_loading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(detail.getString(R.string.video_play_episode_list_failed), loading.getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.view_episodelistview).getVisibility());
    }
}

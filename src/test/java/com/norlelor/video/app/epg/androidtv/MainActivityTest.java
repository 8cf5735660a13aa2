/*
 * Launches MainActivity with intents shaped like a picked system-search suggestion or a clicked
 * recommendation. It checks which page request reaches the recorded page provider, or which toast
 * shows, and that the activity finishes. A search pick resolves through results cached by an
 * earlier suggestion query, so the first test runs that query before launching.
 */
package com.norlelor.video.app.epg.androidtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;

import com.norlelor.server.ContentServer;
import com.norlelor.tvapi.tv3.result.model.EPGData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** MainActivity opens the page of a picked search result or a clicked recommendation. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Intent searchPick(String key) {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setAction(Intent.ACTION_VIEW).setData(Uri.parse("content://Video/" + key))
                .putExtra(SearchManager.EXTRA_DATA_KEY, key);
    }

    @Test
    public void searchPickOpensTheSeriesDetailPage() {
        ContentServer.start(18090);
        Roles.signedOutAccountIfMissing();
        Roles.PlayerPages pages = Roles.recordPlayerPages();
        Uri suggest = Uri.parse("content://" + RepoContentProvider.AUTHORITY + "/" + SearchManager.SUGGEST_URI_PATH_QUERY + "/River");
        // The suggestion query fills SearchResultCache with its results; the cursor is closed at
        // once because only that side effect is needed.
        RuntimeEnvironment.getApplication().getContentResolver().query(suggest, null, null, null, null).close();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, searchPick("0")).setup().get();
        // A series opens its detail page, not the player.
        assertEquals("River Town", pages.detail.mAlbumInfo.name);
        assertNull(pages.player);
        // The activity finishes itself after handing the request to the page provider.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stalePickShowsNotFoundAndRecommendationOpensItsAlbum() {
        // Key 3 is expected to find no cached result, which leads to the not-available toast.
        Roles.PlayerPages pages = Roles.recordPlayerPages();
        MainActivity stale = Robolectric.buildActivity(MainActivity.class, searchPick("3")).setup().get();
        assertEquals("This video is no longer available", ShadowToast.getTextOfLatestToast());
        assertTrue(stale.isFinishing());
        assertNull(pages.detail);

        // The recommendation carries a whole EPGData. The asserts below show that qipuId becomes
        // the album's qpId as a string and shortName becomes its tvName.
        EPGData video = new EPGData();
        video.qipuId = 200101;
        video.name = "The Lighthouse Keeper";
        video.shortName = "Lighthouse";
        Intent click = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setAction(MainActivity.ACTION_RECOMMENDATION).putExtra(MainActivity.RECOMMENDATION_VIDEO, video);
        Robolectric.buildActivity(MainActivity.class, click).setup();
        assertEquals("200101", pages.detail.mAlbumInfo.qpId);
        assertEquals("Lighthouse", pages.detail.mAlbumInfo.tvName);
    }
}

/*
 * Queries RepoContentProvider through the app's content resolver with search-suggestion URIs. It
 * checks the rows returned and the albums left in SearchResultCache for later picks. It also
 * checks that an empty or unmatched query returns a null cursor and empties that cache.
 */
package com.norlelor.video.app.epg.androidtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.SearchManager;
import android.database.Cursor;
import android.net.Uri;

import com.norlelor.server.ContentServer;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.epg.androidtv.channel.label.ChannelUpdateHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** System search asks RepoContentProvider, which answers from the catalogue's search. */
@RunWith(RobolectricTestRunner.class)
public class RepoContentProviderTest {

    /**
     * path goes after the provider authority, so a query is SUGGEST_URI_PATH_QUERY, a slash and
     * the search text.
     */
    private static Cursor suggest(String path) {
        Uri uri = Uri.parse("content://" + RepoContentProvider.AUTHORITY + "/" + path);
        return RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null);
    }

    @Test
    public void searchSuggestionsComeFromTheCatalogue() {
        ContentServer.start(18090);
        Roles.signedOutAccountIfMissing();
        // The search text River matches exactly one album in the served catalogue.
        Cursor cursor = suggest(SearchManager.SUGGEST_URI_PATH_QUERY + "/River");
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("River Town", cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        // The intent data ends in the row's key, 0 here, which SearchResultCache resolves back to
        // the album below.
        assertEquals("content://Video/0", cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA)));
        // The card image must be a full URL; only its scheme prefix is checked.
        assertTrue(cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE)).startsWith("http"));
        cursor.close();
        Album album = (Album) SearchResultCache.getInstance().getAlbum("0");
        assertEquals("River Town", album.name);
        // On O and later the search runs on the channel handler's own instance.
        assertSame(ChannelUpdateHandler.getInstance(), LabelManager.instance());
    }

    @Test
    public void emptyOrUnmatchedQueriesGiveNoRowsAndClearTheCache() {
        ContentServer.start(18090);
        Roles.signedOutAccountIfMissing();
        // Fills the cache first, so the last assertion shows the cache was cleared and was not
        // simply empty from the start.
        suggest(SearchManager.SUGGEST_URI_PATH_QUERY + "/River").close();
        // A bare suggestion path has no query.
        assertNull(suggest(SearchManager.SUGGEST_URI_PATH_QUERY));
        // No album matches: no cursor, and the last results no longer resolve.
        assertNull(suggest(SearchManager.SUGGEST_URI_PATH_QUERY + "/zzzz"));
        assertNull(SearchResultCache.getInstance().getAlbum("0"));
    }
}

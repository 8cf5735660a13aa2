/*
 * Drives the search page end to end against a local ContentServer: each test launches it from the
 * tab entry and reads what its prediction and result grids show. The names helper polls both
 * background work and the main looper until the expected entry appears. Tests cover hot words with
 * nothing typed, results and suggestions for a keyword, a single suggestion hiding the panel, the
 * no-result row, opening a result in the player with its album, and a searched keyword being saved
 * to history.
 */
package com.norlelor.video.app.epg.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.norlelor.server.ContentServer;
import com.norlelor.sdk.player.constants.PlayerIntentConfig2;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.ui.albumlist.widget.CommonCardView;
import com.norlelor.video.app.epg.ui.search.adapter.SearchGridAdapter;
import com.norlelor.video.app.epg.ui.search.data.SearchItem;
import com.norlelor.video.app.epg.ui.search.data.SuggestItem;
import com.norlelor.video.app.epg.ui.search.data.TextSearchItem;
import com.norlelor.video.app.player.PlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The search page from the tab entry, against the content server. */
@RunWith(RobolectricTestRunner.class)
public class QSearchActivityTest {
    /**
     * Set fresh for every test by setUp.
     */
    private QSearchActivity page;

    @Before
    public void setUp() {
        // The server must be running before the page starts, because the page requests hot words
        // on start.
        ContentServer.start(18090);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // launchFromTab is expected to start QSearchActivity. That captured intent is what starts
        // the real page, and visible() attaches and lays out its views.
        SearchLauncher.launchFromTab(from);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(QSearchActivity.class.getName(), started.getComponent().getClassName());
        page = Robolectric.buildActivity(QSearchActivity.class, started).setup().visible().get();
    }

    /**
     * Both containers hold a grid with the same id, so the container id decides which grid is
     * returned.
     */
    private BlocksView grid(int container) {
        return (BlocksView) page.findViewById(container).findViewById(R.id.gridview_epg_search_result);
    }

    /** The names a grid shows, once they hold expected (or the whole list reads expected). */
    private static List<String> names(BlocksView grid, String expected) throws InterruptedException {
        // Polls up to 100 times, sleeping 50 ms of real time for network threads and advancing the
        // main looper by 100 ms each pass. Names are rebuilt from the adapter each pass. Polling
        // stops once the list contains expected or its toString equals it, for example "[Paper
        // Fox]". The last snapshot is returned even if neither matched, and the caller's
        // assertions decide.
        SearchGridAdapter<?> adapter = (SearchGridAdapter<?>) grid.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 100 && !names.contains(expected) && !names.toString().equals(expected); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            names.clear();
            for (int p = 0; p < adapter.getDataCount(); p++) {
                Object item = adapter.getItem(p);
                // Suggestions give their keyword and text rows such as the no-result row give
                // their text. Any other item is cast to SearchItem, so an item of another type
                // would throw ClassCastException.
                names.add(item instanceof SuggestItem ? ((SuggestItem) item).getKeyWord()
                        : item instanceof TextSearchItem ? ((TextSearchItem) item).getText()
                        : ((SearchItem) item).getEpgData().name);
            }
        }
        return names;
    }

    @Test
    public void hotWordsThenKeywordResultsAndSuggestionsAndAResultOpensTheAlbum() throws InterruptedException {
        // Nothing typed: the prediction panel lists the hot words.
        assertTrue(names(grid(R.id.epg_search_prediction_container), "Paper Fox").contains("River Town"));
        // With hot words showing, the prediction fragment stays visible.
        assertFalse(predictionHidden());

        ((EditText) page.findViewById(R.id.epg_search_input)).setText("light");
        // Once "light" is typed, suggestions replace the hot words, so "River Town" must no longer
        // be among them.
        List<String> results = names(grid(R.id.epg_search_result_container), "Harbour Lights");
        assertEquals(2, results.size());
        assertTrue(results.contains("The Lighthouse Keeper"));
        List<String> suggestions = names(grid(R.id.epg_search_prediction_container), "Harbour Lights");
        assertTrue(suggestions.contains("The Lighthouse Keeper"));
        assertTrue(!suggestions.contains("River Town"));

        BlocksView resultGrid = grid(R.id.epg_search_result_container);
        int pos = results.indexOf("Harbour Lights");
        CommonCardView card = (CommonCardView) resultGrid.getViewByPosition(pos);
        assertEquals("a result is the album card of the search-result style", "Harbour Lights", card.getTextView("ID_TITLE").getText());
        // The poster loads in the background, so this polls for up to about 100 rounds before
        // asserting.
        for (int i = 0; i < 100 && card.getCuteImage("ID_IMAGE").getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("its poster is loaded once the grid is laid out", card.getCuteImage("ID_IMAGE").getDrawable() != null);
        card.performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), detail.getComponent().getClassName());
        // The player is expected to receive the album itself, serialized under
        // INTENT_PARAM_ALBUM_INFO.
        assertEquals("Harbour Lights", ((Album) detail.getSerializableExtra(PlayerIntentConfig2.INTENT_PARAM_ALBUM_INFO)).name);
    }

    private boolean predictionHidden() {
        // The prediction panel is the fragment tagged "tag_prediction". findFragmentByTag returns
        // null if no fragment has that tag, and this call would then throw.
        return page.getFragmentManager().findFragmentByTag("tag_prediction").isHidden();
    }

    private void type(String text) {
        ((EditText) page.findViewById(R.id.epg_search_input)).setText(text);
    }

    /** One suggestion hides the panel; a keyword nothing matches shows the no-result row. */
    @Test
    public void singleSuggestionHidesThePanelAndNoMatchShowsTheNoResultRow() throws InterruptedException {
        type("paper");
        // A single suggestion is expected to hide the prediction panel.
        assertEquals("[Paper Fox]", names(grid(R.id.epg_search_prediction_container), "[Paper Fox]").toString());
        assertTrue(predictionHidden());

        type("zzz");
        // A keyword with no matches yields one text row holding the no-result string.
        String noResult = page.getString(R.string.tip_search_no_result);
        assertEquals("[" + noResult + "]", names(grid(R.id.epg_search_result_container), "[" + noResult + "]").toString());
    }

    /** A picked suggestion is searched, and once its result is opened the keyword is in the history. */
    @Test
    public void suggestionClickSearchesItAndAResultClickRecordsTheKeyword() throws InterruptedException {
        type("sea");
        List<String> suggestions = names(grid(R.id.epg_search_prediction_container), "Deep Sea Gardens");
        assertFalse(predictionHidden());
        // Clicking a suggestion searches it, leaving one matching result.
        grid(R.id.epg_search_prediction_container).getViewByPosition(suggestions.indexOf("Deep Sea Gardens")).performClick();
        assertEquals("[Deep Sea Gardens]", names(grid(R.id.epg_search_result_container), "[Deep Sea Gardens]").toString());

        grid(R.id.epg_search_result_container).getViewByPosition(0).performClick();
        String history = "";
        // History is written in the background to the "search_history" preferences under "words".
        // This polls up to 50 times with 50 ms sleeps and expects the keyword at the start of the
        // stored string.
        for (int i = 0; i < 50 && history.isEmpty(); i++) {
            Thread.sleep(50);
            history = page.getSharedPreferences("search_history", Context.MODE_PRIVATE).getString("words", "");
        }
        assertTrue(history, history.startsWith("Deep Sea Gardens"));
    }
}

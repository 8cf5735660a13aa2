/*
 * Checks SearchEventDispatcher's fan-out: input, keyword, suggestion and open-api events reach
 * enabled listeners only, and a newly added listener is given a replay of the last state. Recorder
 * logs each callback as a short string, so ordering and content can be compared as a list.
 */
package com.norlelor.video.app.epg.ui.search.listener;

import static org.junit.Assert.assertEquals;

import com.norlelor.video.app.epg.ui.search.data.DataResource;
import com.norlelor.video.app.epg.ui.search.data.KeyWordData;
import com.norlelor.video.app.epg.ui.search.data.SuggestItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchEventDispatcherTest {

    /**
     * Records each callback as a string and reports its enabled flag through isEnabled, which the
     * dispatcher consults before delivering.
     */
    private static class Recorder extends SearchListenerAdapter {
        final List<String> heard = new ArrayList<String>();
        boolean enabled = true;

        @Override
        public boolean isEnabled() {
            return enabled;
        }

        @Override
        public void onInputChanged(String str) {
            heard.add("input " + str);
        }

        @Override
        public void onKeyWordChanged(String str, KeyWordData keyWordData) {
            // Appends " data" when keyword data is present, so a replay without data shows up as a
            // shorter entry.
            heard.add("keyword " + str + (keyWordData == null ? "" : " data"));
        }

        @Override
        public void onSearchOpenApi(String str, String str2) {
            heard.add("openapi " + str + " " + str2);
        }

        @Override
        public void onSuggestChanged(DataResource<List<SuggestItem>> dataResource) {
            heard.add("suggest " + (dataResource == null ? "none" : "data"));
        }
    }

    /** Events reach enabled listeners only; a late listener gets the last state replayed once. */
    @Test
    public void eventsFanOutAndLateListenersGetTheLastState() {
        SearchEventDispatcher dispatcher = new SearchEventDispatcher();
        Recorder early = new Recorder();
        Recorder disabled = new Recorder();
        dispatcher.addListener(early);
        dispatcher.addListener(disabled);
        // Adding a listener already replays state into it, so both logs are cleared before
        // counting live events.
        early.heard.clear();
        disabled.heard.clear();
        // Disabled only after adding, so the replay has already happened, and only live delivery
        // is tested.
        disabled.enabled = false;

        dispatcher.onInputChanged("riv");
        dispatcher.onKeyWordChanged("river", new KeyWordData("river", null, null));
        dispatcher.onSuggestChanged(new DataResource<List<SuggestItem>>(new ArrayList<SuggestItem>()));
        assertEquals("[input riv, keyword river data, suggest data]", early.heard.toString());
        assertEquals("[]", disabled.heard.toString());

        Recorder late = new Recorder();
        dispatcher.addListener(late);
        dispatcher.addListener(late);
        // The second add of the same listener is expected to add nothing, so the four replayed
        // entries appear once. They come in this order, with the last input "riv" used for the
        // keyword and open-api entries and no suggestion data.
        assertEquals("[input riv, keyword riv data, suggest none, openapi riv null]", late.heard.toString());

        dispatcher.removeListener(early);
        dispatcher.onSearchOpenApi("town", "voice");
        // The removed listener stays at its three live entries. The late one receives the new
        // event as its fifth entry, after the four replayed ones.
        assertEquals(3, early.heard.size());
        assertEquals("openapi town voice", late.heard.get(4));
    }
}

/*
 * Points a SearchResultViewModel at a keyword with no ContentServer running and records every view
 * call as a string. It expects one showResult carrying only the data error row with hasMore false.
 * It also expects no loading or extra-page calls, even after loadMore.
 */
package com.norlelor.video.app.epg.ui.search.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.SparseArray;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.ui.search.data.KeyWordData;
import com.norlelor.video.app.epg.ui.search.data.SearchItem;
import com.norlelor.video.app.epg.ui.search.data.TextSearchItem;
import com.norlelor.video.app.epg.ui.search.view.SearchResultView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Error path: with the content server unreachable the first page shows the data error row. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultViewModelTest {

    @Test
    public void unreachableServerShowsTheDataErrorRowAndStopsPaging() throws InterruptedException {
        final List<String> shown = new ArrayList<>();
        // The stub view turns each call into log entries, so the whole sequence can be compared as
        // one string.
        SearchResultViewModel model = new SearchResultViewModel(new SearchResultView() {
            @Override
            public void showResult(SparseArray<List<SearchItem>> dataMap, boolean hasMore) {
                // A null map is tolerated and adds only the more flag. Text rows add their text,
                // and any other item adds "album".
                for (int i = 0; dataMap != null && i < dataMap.size(); i++) {
                    for (SearchItem item : dataMap.valueAt(i)) {
                        shown.add(item instanceof TextSearchItem ? ((TextSearchItem) item).getText() : "album");
                    }
                }
                shown.add("more=" + hasMore);
            }

            @Override
            public void showMoreResult(SparseArray<List<SearchItem>> dataMap, boolean hasMore) {
                // Any paging call would add "page", which the final assertion rules out.
                shown.add("page");
            }

            @Override
            public void showLoading() {
                // The expected log has no "loading" entry, so this path is expected not to call
                // showLoading.
                shown.add("loading");
            }
        });
        // onCreate runs first with a null argument, before any keyword is sent.
        model.onCreate(null);
        // No ContentServer.start: nothing answers at the API address.
        model.onKeyWordChanged("light", new KeyWordData("light", null, null));
        // Polls up to 100 rounds, each a 50 ms sleep plus 100 ms of main-looper time, until the
        // failed request shows something.
        for (int i = 0; i < 100 && shown.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // After the error, loadMore gets two seconds of looper time to show that no further page
        // is requested.
        model.loadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String error = RuntimeEnvironment.getApplication().getString(R.string.tip_search_data_error);
        assertEquals("[" + error + ", more=false]", shown.toString());
    }
}

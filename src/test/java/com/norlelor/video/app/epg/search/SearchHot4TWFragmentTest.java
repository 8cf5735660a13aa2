/*
 * Starts the TW quick-search activity under Robolectric with no content server running, so the
 * hot-list request fails, then polls until the hot list's error text is visible. It then checks
 * that the grid is hidden and that the fragment's album list is empty. The wait loop sleeps in
 * real time so the background request can fail, and advances the main looper so its result can
 * post back to the UI.
 */
package com.norlelor.video.app.epg.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.norlelor.video.app.epg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The hot list's error path: with no content server the request fails. */
@RunWith(RobolectricTestRunner.class)
public class SearchHot4TWFragmentTest {

    @Test
    public void failedHotRequestShowsTheErrorTextInPlaceOfTheGrid() throws InterruptedException {
        Intent intent = new Intent("com.norlelor.video.app.epg.search.QSearch4TWActivity");
        QSearch4TWActivity page = Robolectric.buildActivity(QSearch4TWActivity.class, intent).setup().visible().get();
        View error = null;
        // The loop runs at most 100 rounds of 20 ms real sleep plus 100 ms of looper time. The
        // view is looked up again each round, and the loop stops as soon as it is visible.
        for (int i = 0; i < 100 && (error == null || error.getVisibility() != View.VISIBLE); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            error = page.findViewById(R.id.search_hot_exception_textview);
        }
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.search_hot_gridview).getVisibility());
        // The hot fragment is the one hosted in the search page's right frame.
        SearchHot4TWFragment hot = (SearchHot4TWFragment) page.getFragmentManager()
                .findFragmentById(R.id.epg_qsearch_frame_right);
        assertTrue(hot.albumList.isEmpty());
    }
}

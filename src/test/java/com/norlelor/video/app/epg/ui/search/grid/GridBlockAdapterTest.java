/*
 * Checks GridBlockAdapter's paging over items: page count, the 1-based page and column of an item,
 * item lookup, the -1 and null answers for positions outside the list, and the null and
 * exactly-one-page cases.
 */
package com.norlelor.video.app.epg.ui.search.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GridBlockAdapterTest {

    /** Result cells fall into pages and columns of the grid; positions outside the items have none. */
    @Test
    public void itemsFallIntoPagesAndColumns() {
        // With these arguments the assertions imply 5 items per page, with pages and columns
        // counted from 1. Item 7 falls on column 7 % 5 + 1 = 3, and 12 items need three pages.
        GridBlockAdapter<String> adapter = new GridBlockAdapter<String>(1, 5);
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < 12; i++) {
            items.add("album " + i);
        }
        adapter.setItems(items);
        // Clearing the caller's list does not change the count, so setItems is expected to keep
        // its own copy.
        items.clear();
        assertEquals(12, adapter.getItemCount());
        assertEquals(3, adapter.getPageCount());
        assertEquals(1, adapter.getPageOfItem(4));
        assertEquals(2, adapter.getPageOfItem(5));
        assertEquals(3, adapter.getColumnOfItem(7));
        // Positions past the end or below zero give -1 for page and column, and null for getItem.
        assertEquals(-1, adapter.getPageOfItem(12));
        assertEquals(-1, adapter.getColumnOfItem(-1));
        assertEquals("album 11", adapter.getItem(11));
        assertNull(adapter.getItem(12));

        // A null list gives no pages. Exactly five items fit on one page, so the count rounds up
        // only for a partial page.
        adapter.setItems(null);
        assertEquals(0, adapter.getPageCount());
        adapter.setItems(Arrays.asList("a", "b", "c", "d", "e"));
        assertEquals(1, adapter.getPageCount());
    }
}

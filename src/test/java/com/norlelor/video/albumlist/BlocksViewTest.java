/*
 * Drives a BlocksView inside a Robolectric activity to check how its layouts place items, how
 * focus moves and scrolls, and what its listeners report. setUp records every click, focus and
 * blur in events as text with the item's position. show attaches the view at a given size and
 * idles the main looper so layout runs. move copies the window's arrow-key focus search, and key
 * sends a down/up pair through the activity. Items are 100 by 100 px, so expected positions are
 * multiples of 100 plus margins and paddings.
 */
package com.norlelor.video.albumlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlelor.video.albumlist.layout.BlockLayout;
import com.norlelor.video.albumlist.layout.GridLayout;
import com.norlelor.video.albumlist.layout.ListLayout;
import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.app.epg.ui.search.grid.GridBlockAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BlocksViewTest {

    private Activity activity;
    private BlocksView view;
    /**
     * Listener calls in the order they arrive, checked as whole lists.
     */
    private final List<String> events = new ArrayList<String>();

    /** Items of 100 x 100 px showing their position. */
    private class TextAdapter extends BlocksView.Adapter<BlocksView.ViewHolder> {
        /**
         * Count reported to the view; each test gives its layouts the same number separately.
         */
        private final int count;

        TextAdapter(int count) {
            this.count = count;
        }

        @Override
        public BlocksView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            tv.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
            // The test window is in touch mode, where a TV never is.
            tv.setFocusableInTouchMode(true);
            return new BlocksView.ViewHolder(tv);
        }

        @Override
        public void onBindViewHolder(BlocksView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("item " + position);
        }

        @Override
        public int getCount() {
            return count;
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new BlocksView(activity);
        view.setOnItemClickListener(new BlocksView.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BlocksView.ViewHolder vh) {
                events.add("click " + vh.getLayoutPosition());
            }
        });
        view.setOnItemFocusChangedListener(new BlocksView.OnItemFocusChangedListener() {
            @Override
            public void onItemFocusChanged(ViewGroup parent, BlocksView.ViewHolder vh, boolean gainFocus) {
                events.add((gainFocus ? "focus " : "blur ") + vh.getLayoutPosition());
            }
        });
    }

    private void show(int width, int height) {
        // The layout params fix the view's size, and idling lets measuring and layout finish
        // before positions are read.
        activity.setContentView(view, new FrameLayout.LayoutParams(width, height));
        ShadowLooper.idleMainLooper();
    }

    /** Moves focus as the window does for an arrow key: search from the focused view. */
    private void move(int direction) {
        View focused = view.findFocus();
        // At an edge the search may give null or the focused view itself; focus then stays put.
        View next = focused.focusSearch(direction);
        if (next != null && next != focused) {
            next.requestFocus(direction);
        }
        // Idles so scrolling and the focus listeners run before the next assertion.
        ShadowLooper.idleMainLooper();
    }

    private void key(int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        // Sends a whole press, down then up, and idles so any posted handling runs.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listLayoutStacksItemsAndFocusScrollsDownAndClicks() {
        view.setAdapter(new TextAdapter(20));
        ListLayout layout = new ListLayout();
        layout.setItemCount(20);
        view.getLayoutManager().setLayouts(Collections.singletonList(layout));
        show(300, 250);

        // One column, each item below the one before; only what fills the view (plus one more
        // screen) is attached.
        assertEquals(0, view.getViewByPosition(1).getLeft());
        // Top 100 is one item's height below item 0.
        assertEquals(100, view.getViewByPosition(1).getTop());
        assertTrue(view.getLastAttachedPosition() < 19);

        // Focus starts on item 0, so the first recorded event is "focus 0".
        view.setFocusPosition(0);
        view.getViewByPosition(0).requestFocus();
        move(View.FOCUS_DOWN);
        move(View.FOCUS_DOWN);
        move(View.FOCUS_DOWN);
        assertEquals(3, view.getFocusPosition());
        // Item 3 (300..400) is scrolled fully into the 250 px high view.
        assertEquals(150, view.getScrollY());
        // Each move reports the blur of the old item before the focus of the new one.
        assertEquals(Arrays.asList("focus 0", "blur 0", "focus 1", "blur 1", "focus 2", "blur 2", "focus 3"), events);

        events.clear();
        // DPAD_CENTER on the focused item 3 gives exactly one click for position 3.
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(Collections.singletonList("click 3"), events);
    }

    /** Focus set on an item not laid out yet scrolls to it and is kept for when focus enters the list. */
    @Test
    public void focusPositionOfAnUnattachedItemIsKept() {
        view.setAdapter(new TextAdapter(20));
        ListLayout layout = new ListLayout();
        layout.setItemCount(20);
        view.getLayoutManager().setLayouts(Collections.singletonList(layout));
        show(300, 250);
        // Item 15 starts at 1500 px, far beyond the 250 px view, so it has no view yet.
        assertNull(view.getViewByPosition(15));

        view.setFocusPosition(15);

        // The position reads back at once, and a later requestFocus on the view lands on item 15,
        // which by then has a view.
        assertEquals(15, view.getFocusPosition());
        assertTrue(view.requestFocus());
        assertTrue(view.getViewByPosition(15).isFocused());
    }

    @Test
    public void focusStaysAtALoopedBorderAndReportsIt() {
        final List<Integer> borders = new ArrayList<Integer>();
        view.setAdapter(new TextAdapter(2));
        ListLayout layout = new ListLayout();
        layout.setItemCount(2);
        view.getLayoutManager().setLayouts(Collections.singletonList(layout));
        // The loop is set for down only. With two items in a 400 px view, moving down from item 1,
        // the last, keeps focus there and reports FOCUS_DOWN to the border listener once.
        view.setFocusLoop(View.FOCUS_DOWN);
        view.setOnMoveToTheBorderListener(new BlocksView.OnMoveToTheBorderListener() {
            @Override
            public void onMoveToTheBorder(ViewGroup parent, View child, int direction) {
                borders.add(direction);
            }
        });
        show(300, 400);
        view.getViewByPosition(1).requestFocus();

        move(View.FOCUS_DOWN);

        assertTrue(view.getViewByPosition(1).isFocused());
        assertEquals(Collections.singletonList(View.FOCUS_DOWN), borders);
    }

    @Test
    public void gridAdapterLaysOutRowsOfItsColumnCount() {
        // Worked example: five items in rows of three put item 2 at left 200 and start the second
        // row with item 3 at left 0, top 100. All five fit in 400 px, so the last attached
        // position is 4.
        GridBlockAdapter<String> grid = new GridBlockAdapter<String>(1, 3);
        grid.setItems(Arrays.asList("a", "b", "c", "d", "e"));
        view.setAdapter(new TextAdapter(grid.getItemCount()));
        view.getLayoutManager().setLayouts(Collections.singletonList(grid.getLayout()));
        show(400, 400);

        View fourth = view.getViewByPosition(3);
        assertNotNull(fourth);
        assertEquals(0, fourth.getLeft());
        assertEquals(100, fourth.getTop());
        assertEquals(200, view.getViewByPosition(2).getLeft());
        assertEquals(4, view.getLastAttachedPosition());
    }

    @Test
    public void blocksFollowEachOtherWithTheirMarginsAndPaddings() {
        ListLayout header = new ListLayout();
        header.setItemCount(1);
        // The header's last margin value, 10, ends up below it, as the top of 115 below shows.
        header.setMargin(0, 0, 0, 10);
        GridLayout row = new GridLayout();
        row.setNumRows(3);
        row.setItemCount(3);
        // The row's first two padding values act as left 20 and top 5.
        row.setPadding(20, 5, 0, 0);
        view.setAdapter(new TextAdapter(4));
        view.getLayoutManager().setLayouts(Arrays.<BlockLayout>asList(header, row));
        show(400, 400);

        // Worked example: the row starts after the header's one item, at position 1. Its top is
        // the 100 px header, plus the 10 px margin, plus the 5 px padding, giving 115. Its items
        // sit at left 20 and 20 + 100 = 120.
        assertEquals(1, row.getFirstPosition());
        assertEquals(115, view.getViewByPosition(1).getTop());
        assertEquals(20, view.getViewByPosition(1).getLeft());
        assertEquals(120, view.getViewByPosition(2).getLeft());
    }
}

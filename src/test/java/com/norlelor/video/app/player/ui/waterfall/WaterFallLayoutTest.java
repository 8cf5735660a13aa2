/*
 * Checks WaterFallLayout's key navigation over three rows. DOWN and UP move the selection one
 * animated step at a time, a press made while rows still move is consumed but ignored, and the
 * last row holds against DOWN. Each selection change is recorded as "position:direction" for a
 * single comparison at the end.
 */
package com.norlelor.video.app.player.ui.waterfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.norlelor.video.app.player.ui.waterfall.model.WaterFallItemMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WaterFallLayoutTest {

    @Test
    public void downAndUpMoveTheSelectionOneAnimationAtATime() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        WaterFallLayout layout = new WaterFallLayout(page);
        page.setContentView(layout);
        final List<String> moves = new ArrayList<String>();
        layout.setSelectChangeListener(new SelectChangeListener() {
            @Override
            public void onSelectChanged(int selectPos, int direction) {
                moves.add(selectPos + ":" + direction);
            }
        });
        layout.setIKeyEventListener(new KeyEventListener() {
            @Override
            public void onKeyEvent(KeyEvent event) {
            }
        });
        List<WaterFallItemMode> rows = new ArrayList<WaterFallItemMode>();
        for (String title : new String[] {"Definition", "Rate", "Ratio"}) {
            WaterFallItemMode row = new WaterFallItemMode();
            row.titleString = title;
            row.contentView = new View(page);
            // The same height, 50, is checked below as the layout height of the selected row's
            // content.
            row.contentHeight = 50;
            rows.add(row);
        }
        // refreshData reports the first selection as 0 with direction 0, which is the first
        // recorded move.
        layout.refreshData(rows);

        assertTrue(press(layout, KeyEvent.KEYCODE_DPAD_DOWN));
        // A press while the rows still move is consumed but moves nothing.
        assertTrue(press(layout, KeyEvent.KEYCODE_DPAD_DOWN));
        // One second of looper time lets the move animation finish, so the next press is taken.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(press(layout, KeyEvent.KEYCODE_DPAD_DOWN));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // The last row is selected: DOWN stays there.
        assertTrue(press(layout, KeyEvent.KEYCODE_DPAD_DOWN));
        assertTrue(press(layout, KeyEvent.KEYCODE_DPAD_UP));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        // The trace runs as follows: refreshData gives 0:0, the first DOWN gives 1:1, the second
        // DOWN is ignored mid-move, the third gives 2:1, DOWN at the last row records nothing, and
        // UP gives 1:2. So 1 marks down and 2 marks up.
        assertEquals("[0:0, 1:1, 2:1, 1:2]", moves.toString());
        assertEquals(1, layout.getSelectPos());
        // The row at child index 1 is the selected one, so its content is shown at the row's
        // height.
        View selected = layout.getChildAt(1);
        assertEquals(View.VISIBLE, selected.findViewById(com.norlelor.video.app.player.R.id.ll_content).getVisibility());
        assertEquals(50, selected.findViewById(com.norlelor.video.app.player.R.id.ll_content).getLayoutParams().height);
    }

    private static boolean press(WaterFallLayout layout, int keyCode) {
        return layout.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }
}

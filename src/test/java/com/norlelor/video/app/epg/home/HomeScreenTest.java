package com.norlelor.video.app.epg.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlelor.server.ContentServer;
import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.app.epg.HomeActivity;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.lib.share.uikit2.view.HeaderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Home shows the content server's tabs and the selected tab's page as UIKit cards. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /** Runs the main looper until the condition holds (the data arrives on background threads). */
    private static boolean waitFor(Condition condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.holds(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.holds();
    }

    private interface Condition {
        boolean holds();
    }

    private static View firstView(BlocksView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1920, 1000);
        return list.getViewByPosition(0);
    }

    @Test
    public void tabsFromTheServerAndTheSelectedTabsPage() throws InterruptedException {
        ContentServer.start(18090);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final ViewGroup tabBar = home.findViewById(R.id.epg_home_tab_bar);
        final BlocksView list = home.findViewById(R.id.epg_home_blocks_view);

        assertTrue(waitFor(new Condition() {
            public boolean holds() {
                return tabBar.getChildCount() == 3;
            }
        }));
        assertEquals("Home", ((TextView) tabBar.getChildAt(0)).getText().toString());
        assertTrue(tabBar.getChildAt(0).isSelected());
        assertTrue("the first tab's page is shown", waitFor(new Condition() {
            public boolean holds() {
                return list.getCount() > 0;
            }
        }));
        assertTrue(firstView(list) instanceof HeaderView);
        final int homeItems = list.getCount();

        tabBar.getChildAt(1).performClick();
        assertTrue(tabBar.getChildAt(1).isSelected());
        assertTrue("the Series page (one card) replaces the Home page (five)", waitFor(new Condition() {
            public boolean holds() {
                return list.getCount() > 0 && list.getCount() < homeItems;
            }
        }));
        assertTrue(firstView(list) instanceof HeaderView);
    }
}

/*
 * Starts the local content server and a home activity, waits until the tab bar has at least three
 * tabs, opens the third one, and polls until the blocks list holds a title-out item with a loaded
 * poster. It then checks that item's title, content description, title strip, bottom padding, VIP
 * corner and score while it is unfocused, and its play button, bottom strip and cleared title
 * strip once it has focus. Each wait sleeps 50 ms and then idles the main looper, so that posted
 * work and callbacks can run between checks.
 */
package com.norlelor.video.app.epg.home.component.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.server.ContentServer;
import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.app.epg.HomeActivity;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.home.component.item.widget.ComplexItemCloudView;
import com.norlelor.video.lib.share.utils.ResUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The VIP page's title-out items show their title under the picture, the VIP corner and the score. */
@RunWith(RobolectricTestRunner.class)
public class TitleOutItemTest {

    /**
     * Measures and lays out the list at exactly 1920 by 20000 before scanning, so that items are
     * placed before getViewByPosition is asked for them. Returns the first ComplexItemCloudView in
     * position order, or null when none is laid out yet; the callers keep polling on null.
     */
    private static ComplexItemCloudView findItem(BlocksView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1920, 20000);
        for (int i = 0; i < list.getCount(); i++) {
            View v = list.getViewByPosition(i);
            if (v instanceof ComplexItemCloudView) {
                return (ComplexItemCloudView) v;
            }
        }
        return null;
    }

    @Test
    public void vipPageShowsTitleOutsideWithCorners() throws InterruptedException {
        // The server has to be running before the activity is built, because the tabs and cards
        // load from it.
        ContentServer.start(18090);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup tabBar = home.findViewById(R.id.epg_home_tab_bar);
        BlocksView list = home.findViewById(R.id.epg_home_blocks_view);
        // The wait is bounded at 400 rounds of 50 ms, about 20 s. It stops early once three tabs
        // exist, which the click on index 2 below needs.
        for (int i = 0; i < 400 && tabBar.getChildCount() < 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Opens the third tab. The assertions that follow treat it as the VIP page.
        tabBar.getChildAt(2).performClick();
        ComplexItemCloudView item = null;
        for (int i = 0; i < 400 && (item = findItem(list)) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the VIP titles card shows title-out items", item);
        // The poster can arrive after the item itself, so there is a second, shorter wait of 200
        // rounds, about 10 s.
        for (int i = 0; i < 200 && item.getCoreImageView().getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the poster is loaded", item.getCoreImageView().getDrawable());

        assertEquals("Night Train South", item.getTitleView().getText());
        assertEquals("Night Train South", item.getContentDescription());
        // Unfocused: one line on the title strip, in the space kept under the picture.
        assertNotNull(item.getTitleBgView().getDrawable());
        // The title's top edge must lie inside the bottom 55dp band of the item, which puts it
        // below the picture.
        assertTrue(item.getTitleView().getBounds().top
                >= item.getHeight() - ResUtils.getDimen(R.dimen.dimen_55dp));
        // The picture's bottom padding is that same 55dp, which keeps the band under the picture
        // free for the title.
        assertEquals(ResUtils.getDimen(R.dimen.dimen_55dp), item.getCoreImageView().getPaddingBottom());
        assertNotNull("a VIP album gets the VIP corner", item.getCornerRTView().getDrawable());
        assertEquals("the album's score", "7.9", item.getScoreView().getText());

        // Focused: the play button shows and the title moves onto the focus strip.
        item.requestFocus();
        // No looper idle runs after requestFocus, so these checks expect the focus change to swap
        // the drawables at once.
        assertNotNull(item.getPlayingBtnView().getDrawable());
        assertNotNull(item.getBottomBgView().getDrawable());
        assertNull(item.getTitleBgView().getDrawable());
    }
}

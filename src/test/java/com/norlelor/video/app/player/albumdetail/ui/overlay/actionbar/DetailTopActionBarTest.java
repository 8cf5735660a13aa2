/*
 * Opens an album detail page through PlayLauncher and checks its top action bar: four buttons with
 * fixed titles, a tip showing the promotion text from ServiceManager2's store, and the page each
 * button starts. The promotion text is set before the page opens. It is then changed and followed
 * by a "dynamic_request_finished" event, to show that the tip picks up the new text after that
 * event. Buttons are driven both by an OK key press on the focused view and by performClick.
 */
package com.norlelor.video.app.player.albumdetail.ui.overlay.actionbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.epg.memberpackage.MemberPackage4TWActivity;
import com.norlelor.video.app.epg.router.PlayLauncher;
import com.norlelor.video.app.player.PlayerActivity;
import com.norlelor.video.app.player.R;
import com.norlelor.video.lib.share.common.widget.actionbar.widget.ActionBarLayout;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailTopActionBarTest {

    /**
     * Builds a minimal album whose id and name are both "d1", launches its detail page from a
     * blank home activity and builds PlayerActivity from the captured intent.
     */
    private static PlayerActivity openDetail() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Album album = new Album();
        album.qpId = "d1";
        album.name = "d1";
        PlayLauncher.openAlbumDetail(home, album, "rec", null, "");
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
    }

    /**
     * Each bar button is a TextView child; this reads the title of the one at index i.
     */
    private static String title(ActionBarLayout bar, int i) {
        return ((TextView) bar.getChildAt(i)).getText().toString();
    }

    @Test
    public void detailPageBarOpensItsPagesAndShowsTheVipText() {
        // Set before openDetail so the tip already shows this text when the page is created.
        ServiceManager2.getPromotionTextStore().setPromotionText("VIP half price");
        PlayerActivity detail = openDetail();
        ActionBarLayout bar = (ActionBarLayout) detail.findViewById(R.id.player_album_action_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(4, bar.getChildCount());
        assertEquals("VIP", title(bar, 0));
        assertEquals("Record", title(bar, 1));
        assertEquals("My", title(bar, 2));
        assertEquals("Check in", title(bar, 3));
        TextView tip = (TextView) detail.findViewById(R.id.player_album_actionbar_tip);
        assertEquals("VIP half price", tip.getText().toString());

        // The server's new text reaches the tip once the dynamic request has finished.
        ServiceManager2.getPromotionTextStore().setPromotionText("VIP for 1 dollar");
        // Posting the event and idling the main looper delivers it, after which the tip shows the
        // store's new text.
        ServiceManager2.getEventNotifier().postEvent("dynamic_request_finished");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("VIP for 1 dollar", tip.getText().toString());

        // OK on the focused VIP button opens the member-package page, not the player.
        bar.getChildAt(0).requestFocus();
        // ACTION_DOWN then ACTION_UP of DPAD_CENTER form one OK press on the focused VIP button.
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        // Idling first lets any posted start run before the next started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent vip = shadowOf(detail).getNextStartedActivity();
        assertEquals(MemberPackage4TWActivity.class.getName(), vip.getComponent().getClassName());
        // The VIP button stays selected after the press.
        assertTrue(bar.getChildAt(0).isSelected());

        // The Record and My buttons start their pages by intent action, so the action strings are
        // compared rather than component classes.
        bar.getChildAt(1).performClick();
        assertEquals("com.norlelor.video.app.epg.ui.albumlist.AlbumActivity",
                shadowOf(detail).getNextStartedActivity().getAction());
        bar.getChildAt(2).performClick();
        assertEquals("com.norlelor.video.app.epg.ui.ucenter.UcenterActivity",
                shadowOf(detail).getNextStartedActivity().getAction());
        // None of the button presses finishes the detail page.
        assertFalse(detail.isFinishing());
    }
}

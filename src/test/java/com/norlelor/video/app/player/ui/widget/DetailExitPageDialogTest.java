/*
 * Drives the detail page's exit dialog through a PlayerActivity built from the intent that
 * PlayLauncher.openAlbumDetail starts. One test presses BACK three times and takes each of the
 * dialog's three exits in turn. The other two fetch album data through ApiTestSupport, wait until
 * the dialog lists related albums after its home entry, and open the first of them. pressBack is
 * the shared step and asserts that BACK yields a showing DetailExitPageDialog.
 */
package com.norlelor.video.app.player.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlelor.tvapi.ApiTestSupport;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.video.app.epg.HomeActivity;
import com.norlelor.video.app.epg.router.PlayLauncher;
import com.norlelor.video.app.player.PlayerActivity;
import com.norlelor.video.app.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DetailExitPageDialogTest {

    /**
     * Android runs the back action on key up, so both events are sent; idling then lets the dialog
     * show.
     */
    private static Dialog pressBack(Activity page) {
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DetailExitPageDialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void backOnTheDetailPageAsksThenStaysGoesHomeOrLeaves() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Album album = new Album();
        album.qpId = "d1";
        album.name = "d1";
        PlayLauncher.openAlbumDetail(home, album, "rec", null, "");
        // The launch is not run but captured from the home activity's shadow, then used to build
        // the detail page.
        Intent intent = shadowOf(home).getNextStartedActivity();
        PlayerActivity detail = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();

        Dialog dialog = pressBack(detail);
        // The bottom-left button only dismisses the dialog, and the page stays open.
        dialog.findViewById(R.id.bottom_left_button).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(detail.isFinishing());

        dialog = pressBack(detail);
        // The rl_item entry starts an intent that resolves to HomeActivity while the detail page
        // stays open.
        dialog.findViewById(R.id.rl_item).performClick();
        assertFalse(dialog.isShowing());
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(),
                detail.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        assertFalse(detail.isFinishing());

        dialog = pressBack(detail);
        // The bottom-right button dismisses the dialog and finishes the page.
        dialog.findViewById(R.id.bottom_right_button).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void exitDialogListsTheRelatedAlbumsAfterTheHomeEntryAndOneOpensItsPage() throws Exception {
        // The first related album is the other series of the channel.
        firstRelatedOpensItsPage("200201", "Harbour Lights", "200202");
    }

    @Test
    public void exitDialogOfAVipTitleThatDoesNotPlayListsTheRelatedAlbums() throws Exception {
        firstRelatedOpensItsPage("200202", "River Town", "200201");
    }

    /** Opens the album's detail page, asks to leave until its exit dialog lists the related albums, and opens the first. */
    private static void firstRelatedOpensItsPage(String albumId, String name, String relatedId) throws Exception {
        // The API support starts before any album is fetched through it.
        ApiTestSupport.start();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PlayLauncher.openAlbumDetail(home, ApiTestSupport.call(ITVApi.epgInfoApi(), albumId).data.toAlbum(), "rec", null, "");
        PlayerActivity detail = Robolectric.buildActivity(PlayerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The related albums come once the page has its album.
        Dialog dialog = null;
        ViewGroup entries = null;
        // The related albums arrive later. Each of up to 50 rounds dismisses the previous dialog,
        // waits 100 ms, idles the looper, presses BACK again and counts the entries beside
        // rl_item, stopping at four or more, so the wait is about 5 s.
        for (int i = 0; i < 50 && (entries == null || entries.getChildCount() < 4); i++) {
            if (dialog != null) {
                dialog.dismiss();
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = pressBack(detail);
            entries = (ViewGroup) dialog.findViewById(R.id.rl_item).getParent();
        }
        assertTrue("the related albums are listed", entries.getChildCount() >= 4);
        // The entry right after the home entry is the first related album.
        TextView related = (TextView) entries.getChildAt(entries.indexOfChild(dialog.findViewById(R.id.rl_item)) + 1);
        assertEquals(name, related.getText().toString());
        related.performClick();
        Intent page = shadowOf(detail).getNextStartedActivity();
        // The new page is told by its "page_name" and "albumInfo" extras which page to show and
        // for which album.
        assertEquals(PlayerActivity.PAGE_DETAIL, page.getStringExtra("page_name"));
        assertEquals(relatedId, ((Album) page.getSerializableExtra("albumInfo")).qpId);
    }
}

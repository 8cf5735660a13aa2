/*
 * Marks the project control as a new user, starts the server and the home activity, and waits for
 * the first-day gift dialog. Clicking its button turns the dialog into its success form and shows
 * the gift-entry toast. The test then takes the first listed gift from the sticky GiftEvent on a
 * background thread and waits for the voucher success dialog. It closes that dialog and takes the
 * gift again, expecting a GlobalDialog with the already-taken text.
 */
package com.norlelor.video.app.epg.home.newuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.norlelor.server.ContentServer;
import com.norlelor.video.app.epg.HomeActivity;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.home.gift.event.GiftEvent;
import com.norlelor.video.app.epg.home.gift.executor.GiftExecutor;
import com.norlelor.video.lib.share.common.widget.GlobalDialog;
import com.norlelor.video.lib.share.ifimpl.api.GiftActivityDetailResult;
import com.norlelor.video.lib.share.project.ProjectManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** A new user's home shows the first-day gift dialog; taking the voucher gift shows the voucher success dialog, taking it again the refusal. */
@RunWith(RobolectricTestRunner.class)
public class NewUserGiftPresenterTest {

    /**
     * Each round sleeps 50 ms and advances the main looper by 500 ms, so delayed posts also run.
     * The loop stops once the latest dialog is of the given type, with at most 200 rounds. The
     * assertion then also requires that dialog to be showing.
     */
    private static Dialog waitForDialog(Class<?> type) throws InterruptedException {
        for (int i = 0; i < 200 && !type.isInstance(ShadowDialog.getLatestDialog()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("latest dialog: " + dialog, type.isInstance(dialog) && dialog.isShowing());
        return dialog;
    }

    @Test
    public void newUserSeesFirstDayGiftThenVoucherSuccess() throws InterruptedException {
        // The new-user flag must be set before the activity starts, because the first-day dialog
        // depends on it.
        ReflectionHelpers.setField(ProjectManager.getInstance().getControl(), "mNewUser", true);
        ContentServer.start(18090);
        Robolectric.buildActivity(HomeActivity.class).setup();

        Dialog first = waitForDialog(GiftDialog.class);
        TextView button = (TextView) first.findViewById(R.id.epg_gift_dialog_button);
        assertEquals("Take it now", button.getText().toString());
        button.performClick();
        // The same button changes to the success text after the click.
        assertEquals("the dialog turns into its success form", "OK", button.getText().toString());
        assertEquals("the toolbar points at the gift entry", "Your new-user gifts are waiting in the gift entry.",
                ShadowToast.getTextOfLatestToast());

        // The detail comes from the event that the home start posted, so its giftList_1 is the
        // gift the dialog offered.
        final GiftActivityDetailResult detail = EventBus.getDefault().getStickyEvent(GiftEvent.class).getGiftDetail();
        // The take runs off the main thread, and its dialog appears through the main looper, which
        // waitForDialog idles.
        take(detail);
        Dialog voucher = waitForDialog(VoucherGiftFetchSuccessDialog.class);
        assertEquals("You got a 10-point voucher", ((TextView) voucher.findViewById(
                R.id.epg_voucher_gift_fetch_success_text_gift_tips)).getText().toString());

        // Closing the voucher dialog first makes the next dialog that waitForDialog finds the
        // refusal.
        voucher.findViewById(R.id.epg_voucher_gift_fetch_success_text_home).performClick();
        take(detail);
        GlobalDialog error = (GlobalDialog) waitForDialog(GlobalDialog.class);
        assertEquals("a second take is refused (Q00382)", "This gift has already been taken.",
                error.getContentTextView().getText().toString());
    }

    /**
     * Calls takeGift on a new thread with the first gift list of the detail and returns at once;
     * the callers observe the result through the dialogs.
     */
    private static void take(final GiftActivityDetailResult detail) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                GiftExecutor.takeGift("1", "1", detail.giftList_1, true, true);
            }
        }).start();
    }
}

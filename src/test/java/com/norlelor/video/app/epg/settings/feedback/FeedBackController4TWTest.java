/*
 * Drives the registered feedback dialog controller against a local ContentServer on port 18090.
 * showError raises an ApiException dialog and waits for the error log to upload, and each test
 * then presses the first button to send feedback. The server's received logs persist across tests,
 * so `before` records their count and every index is taken relative to it. waitFor interleaves
 * real sleeps with main-looper idling because uploads finish off the main thread and post results
 * back. One test forces uploads to fail through the logrecord.fail system property and follows the
 * retry path.
 */
package com.norlelor.video.app.epg.settings.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.server.ContentServer;
import com.norlelor.tvapi.ApiTestSupport;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.widget.GlobalQRFeedBackDialog;
import com.norlelor.video.lib.share.ifmanager.ServiceManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.feedback.IFeedbackDialogController;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The registered feedback controller uploads the error's log, then the user's feedback, and shows its QR. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackController4TWTest {
    private ContentServer server;
    private Activity page;
    /** Logs the server held before this test (the server outlives a test). */
    private int before;

    /**
     * Polls at most 200 rounds of 50 ms sleep plus 500 ms of looper time. It returns the final
     * check, so a timeout surfaces as a failed assertion in the caller.
     */
    private static boolean waitFor(Condition condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.holds(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        return condition.holds();
    }

    /**
     * A single-method callback, so each poll can be written as an anonymous class.
     */
    private interface Condition {
        boolean holds();
    }

    @Before
    public void setUp() {
        // Runs before each test. The logs the server has received carry over between tests, which
        // is why showError reads their count first.
        server = ContentServer.start(18090);
        // A bare activity hosts the dialogs, and the dismiss listener finishes it.
        page = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Shows the error dialog as the coupon page's error path does and returns it. */
    private Dialog showError() throws InterruptedException {
        // Taken before the dialog opens, so the error log is expected at index `before`.
        before = server.receivedLogs().size();
        IFeedbackDialogController controller = ServiceManager.getFeedbackDialogController();
        controller.init(page, null);
        controller.setEventID("event-1");
        // The message is checked in the dialog's text, and the code E000012 is checked in the
        // uploaded log.
        ApiException e = new ApiException("tiny url failed", "E000012", "500", "http://127.0.0.1:18090/api/tinyurl");
        controller.showQRDialog(ServiceManager.getFeedbackFactory().createFeedback(e), new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                page.finish();
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.share_dialog_text)).getText().toString().contains("tiny url failed"));
        // Exactly one new log, before any button is pressed, shows that the error log is sent as
        // soon as the dialog shows.
        assertTrue("the error's log is uploaded by itself", waitFor(new Condition() {
            public boolean holds() {
                return server.receivedLogs().size() == before + 1;
            }
        }));
        JSONObject log = server.receivedLogs().get(before);
        assertEquals("_ERROR", log.getString("type"));
        assertEquals("E000012", log.getString("errorCode"));
        return dialog;
    }

    @Test
    public void feedbackUploadsTheLogAndShowsItsQr() throws InterruptedException {
        // Button 1 of the error dialog sends the user's feedback.
        showError().findViewById(R.id.share_dialog_btn1).performClick();

        // The poll waits until the QR image has a drawable, which marks the result dialog as
        // filled in and not just shown.
        assertTrue("the result dialog shows a QR", waitFor(new Condition() {
            public boolean holds() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d instanceof GlobalQRFeedBackDialog && d.isShowing()
                        && ((GlobalQRFeedBackDialog) d).getQRImageView().getDrawable() != null;
            }
        }));
        List<JSONObject> logs = server.receivedLogs();
        // The two new entries are the error log and the feedback log.
        assertEquals(before + 2, logs.size());
        assertEquals("_FEEDBACK", logs.get(before + 1).getString("type"));
        Dialog result = ShadowDialog.getLatestDialog();
        // The feedback id shown under the QR must match the id in the feedback log the server
        // received.
        assertTrue(((TextView) result.findViewById(R.id.epg_tw_qr_left_bottom)).getText().toString()
                .contains(logs.get(before + 1).getString("feedbackId")));
    }

    /** The server names the account signed in on the uploading device as the feedback's user. */
    @Test
    public void feedbackResultNamesTheSignedInUser() throws Exception {
        // Registers the API client and signs the catalogue account in by scan before the error, so
        // the server has a user to attach to the feedback.
        ApiTestSupport.start();
        ApiTestSupport.call(ITVApi.registerApi());
        ApiTestSupport.scanLogin(server);
        showError().findViewById(R.id.share_dialog_btn1).performClick();
        assertTrue(waitFor(new Condition() {
            public boolean holds() {
                return ShadowDialog.getLatestDialog() instanceof GlobalQRFeedBackDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        }));
        String user = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.epg_tw_qr_right_bottom)).getText().toString();
        // The right-bottom text must begin with the catalogue account's user name followed by a
        // newline. The actual text is the failure message.
        assertTrue(user, user.startsWith("User: " + ApiTestSupport.catalogue().getJSONObject("account").getString("user_name") + "\n"));
    }

    @Test
    public void failedUploadShowsRetryAndRetrySendsAgain() throws InterruptedException {
        // Set before the dialog opens and cleared in finally, so later tests upload normally.
        System.setProperty("logrecord.fail", "F00001");
        try {
            showError().findViewById(R.id.share_dialog_btn1).performClick();
            assertTrue("the failure dialog offers a retry", waitFor(new Condition() {
                public boolean holds() {
                    Dialog d = ShadowDialog.getLatestDialog();
                    return d instanceof GlobalQRFeedBackDialog && d.isShowing();
                }
            }));
            Dialog failed = ShadowDialog.getLatestDialog();
            // The failure dialog is also a GlobalQRFeedBackDialog, so its text and button label
            // are what tell it apart from a success.
            assertEquals(page.getString(R.string.logrecordFailed_with_qr),
                    ((TextView) failed.findViewById(R.id.share_dialog_text)).getText().toString());
            TextView retry = failed.findViewById(R.id.share_dialog_btn1);
            assertEquals(page.getString(R.string.logrecordRetry), retry.getText().toString());

            retry.performClick();
            // A count of before + 3 covers the error log, the first feedback attempt and the
            // retry, so entry before + 2 is the retried feedback.
            assertTrue("retry uploads the feedback again", waitFor(new Condition() {
                public boolean holds() {
                    return server.receivedLogs().size() == before + 3;
                }
            }));
            assertEquals("_FEEDBACK", server.receivedLogs().get(before + 2).getString("type"));
        } finally {
            System.clearProperty("logrecord.fail");
        }
    }
}

/*
 * Hosts ScanLogin4TWFragment with a succ_to argument and waits for the QR code to show. It checks
 * that a poll on an unscanned token keeps the page open, then marks the token scanned on the
 * server. Finally it waits for the host to finish with RESULT_OK and the same succ_to value.
 */
package com.norlelor.video.app.epg.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.norlelor.server.ContentServer;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Login by QR code (token and scan check) through the scan fragment and the account manager. */
@RunWith(RobolectricTestRunner.class)
public class ScanLogin4TWFragmentTest {

    @Test
    public void scannedTokenLogsInAndLeavesWithTheTarget() throws Exception {
        final ContentServer server = ContentServer.start(18090);
        final LoginTestHost host = Robolectric.buildActivity(LoginTestHost.class).setup().get();
        Bundle args = new Bundle();
        // The value is passed through unchanged; the end of the test checks that it comes back in
        // the result intent.
        args.putInt("succ_to", 5);
        host.addFragment(new ScanLogin4TWFragment(), args);
        final View qr = host.findViewById(R.id.qr_bitmap);
        final View failure = host.findViewById(R.id.view_failure);
        LoginTestHost.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Either view ends the wait, so a failed token request stops it early instead of
                // running through every round.
                return qr.getVisibility() == View.VISIBLE || failure.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("the token request failed", View.GONE, failure.getVisibility());
        assertEquals("the QR code is shown", View.VISIBLE, qr.getVisibility());

        // Not scanned yet: a tick polls and the page stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The poll's request runs off the main thread: the sleep gives it time to answer, and the
        // idle delivers the answer before the checks.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(host.isFinishing());
        assertFalse(ServiceManager2.getAccountManager().isLogin(host));

        // The non-null return shows that the server found a token to mark.
        assertNotNull(server.markScanned(null));
        LoginTestHost.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Each check advances the looper by a second, so scan polls keep firing while
                // waitFor sleeps and idles.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return host.isFinishing();
            }
        });
        assertTrue(host.isFinishing());
        assertTrue(ServiceManager2.getAccountManager().isLogin(host));
        // Set by the fragment on success, before the host finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        assertEquals(5, shadowOf(host).getResultIntent().getIntExtra("succ_to", -1));
    }
}

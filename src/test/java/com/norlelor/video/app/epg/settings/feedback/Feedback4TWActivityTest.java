/*
 * Routes the settings feedback action from a bare activity and checks that the recorded intent
 * resolves to Feedback4TWActivity. It then builds that page from the intent and waits for its QR
 * image. Finally it marks a scan on the local ContentServer and polls until the account manager
 * reports a login. waitFor mixes real sleeps with main-looper idling, so background requests and
 * the page's login polling can run and post back.
 */
package com.norlelor.video.app.epg.settings.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.server.ContentServer;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.uikit2.action.Action;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings feedback item opens the help page, whose QR signs the TV in once a phone confirms it. */
@RunWith(RobolectricTestRunner.class)
public class Feedback4TWActivityTest {

    /**
     * Runs at most 200 rounds of 50 ms sleep plus 500 ms of looper time. It returns the last
     * check, so a timeout fails the caller's assertion.
     */
    private static boolean waitFor(Condition condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.holds(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        return condition.holds();
    }

    private interface Condition {
        boolean holds();
    }

    @Test
    public void feedbackItemShowsLoginQrAndScanSignsIn() throws InterruptedException {
        ContentServer server = ContentServer.start(18090);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The router path setting_main with item_type=feedback selects the feedback page. The
        // start is only recorded, and the test builds the page itself.
        ServiceManager2.getActionRouter().startAction(home, new Action("detail", "router", "setting_main?item_type=feedback"), new JSONObject(), null);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Feedback4TWActivity.class.getName(),
                home.getPackageManager().resolveActivity(started, 0).activityInfo.name);

        // Building from the recorded intent gives the page the same extras the router put in.
        final Feedback4TWActivity page = Robolectric.buildActivity(Feedback4TWActivity.class, started).setup().get();
        final ImageView qr = page.findViewById(R.id.epg_fb_qr);
        assertTrue("the QR code is drawn", waitFor(new Condition() {
            public boolean holds() {
                return qr.getDrawable() != null;
            }
        }));
        // The progress layout is hidden by the time the QR is drawn.
        assertEquals(View.GONE, page.findViewById(R.id.epg_progressbar_layout).getVisibility());

        // Not signed in: the QR carries a login token; once a phone confirms it, polling signs the TV in.
        assertNotNull(server.markScanned(null));
        assertTrue("signed in by the scan", waitFor(new Condition() {
            public boolean holds() {
                // isLogin turns true only after the page's polling picks up the scan marked on the
                // server.
                return ServiceManager2.getAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext());
            }
        }));
    }
}

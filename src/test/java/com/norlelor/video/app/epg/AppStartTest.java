/*
 * Starts HomeActivity under Robolectric with the manifest's application. It checks that the
 * lifecycle and back calls appear under the "HomeActivityProxy" log tag, and that back shows an
 * ExitAppDialog instead of finishing. It also checks that the dialog's exit view finishes the
 * activity. The second test asks the home service to start home from another activity and checks
 * the intent's action and extra, and that the intent resolves to HomeActivity.
 */
package com.norlelor.video.app.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.norlelor.video.app.epg.home.exit.ExitAppDialog;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/** The start: the manifest's application sets the process up, HomeActivity hands every call to its binder; back asks with the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * True only if a log entry under the proxy tag has exactly this message.
     */
    private static boolean logged(String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HomeActivityProxy")) {
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void homeActivityRunsThroughTheHomeProxy() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        // The application created is EpgApplication, and the runtime environment has its context
        // set.
        assertTrue(RuntimeEnvironment.getApplication() instanceof EpgApplication);
        assertNotNull(AppRuntimeEnv.get().getApplicationContext());

        FrameLayout root = activity.findViewById(com.norlelor.video.R.id.root);
        assertTrue("home layout shown in root", root.getChildCount() > 0);
        assertTrue(logged("onCreate") && logged("onResume"));

        activity.onBackPressed();
        // Idling lets whatever back posts run, so the dialog exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("onBackPressed"));
        assertFalse("back only asks", activity.isFinishing());
        Dialog exitDialog = ShadowDialog.getLatestDialog();
        assertTrue(exitDialog instanceof ExitAppDialog && exitDialog.isShowing());

        // This R is the epg package's own, unlike the com.norlelor.video.R used for root above.
        View exit = exitDialog.findViewById(R.id.epg_exit_app_exit);
        // A full DPAD_CENTER down/up on the exit view is what finishes the activity here.
        exit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        exit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeServiceStartsHomeActivity() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // Called with true, the started intent carries disable_start_preview set to true.
        ServiceManager.getHomeService().startHome(other, true);

        Intent started = shadowOf(other).getNextStartedActivity();
        assertEquals("com.norlelor.video.HomeActivity", started.getAction());
        assertTrue(started.getBooleanExtra("disable_start_preview", false));
        // The action alone must resolve to HomeActivity through the manifest.
        assertEquals(HomeActivity.class.getName(),
                other.getPackageManager().resolveActivity(started, 0).activityInfo.name);
    }
}

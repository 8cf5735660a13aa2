/*
 * Builds HomeActivity, reads the permission request it made during setup, and answers that request
 * with a denial. It then follows the dialog the denial brings up until home finishes.
 */
package com.norlelor.video.app.epg.home.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.norlelor.video.app.epg.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Home asks for storage; a denial the system will not ask again leads to the settings dialog, then exit. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsRequestUtilTest {

    @Test
    public void homeAsksForStorageAndADefinitiveDenialLeavesTheApp() {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Robolectric records the last requestPermissions call instead of showing a system prompt.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                request.requestedPermissions);

        // Reuses the recorded request code so home handles the result as its own request; only the
        // write permission is answered, and it is denied.
        home.onRequestPermissionsResult(request.requestCode, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The open dialog is what keeps the app alive: home is not finishing until the dialog is
        // dismissed.
        assertFalse(home.isFinishing());

        dialog.dismiss();
        // Dismissal can post work to the main looper, so the looper is drained before isFinishing
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }
}

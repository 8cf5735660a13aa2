/*
 * Opens the exit dialog by pressing back on the home activity and checks its auto-start switch,
 * which toggles the stored setting and its label, and its cancel key, which closes the dialog but
 * not the activity. A second test writes the promotion picture into the image cache, checks that
 * the first dialog shows it, then enables the boot shield. It then checks that a new dialog hides
 * the switch and no longer shows the picture.
 */
package com.norlelor.video.app.epg.home.exit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.norlelor.video.app.epg.HomeActivity;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.home.boot.BootShieldHelper;
import com.norlelor.video.app.epg.home.boot.BootUtils;
import com.norlelor.video.app.epg.home.utils.ImageFileCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The exit dialog that back on home opens: its auto-start switch, cancel, and first-exit picture. */
@RunWith(RobolectricTestRunner.class)
public class ExitAppDialogTest {

    /**
     * Back posts its work, so the main looper is idled before the latest dialog is read. The cast
     * assumes back on home opened an ExitAppDialog.
     */
    private static ExitAppDialog openByBack(Activity home) {
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        return (ExitAppDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Sends a down and then an up event, so handlers that act on either one fire.
     */
    private static void press(View v, int keyCode) {
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void autoStartSwitchAndCancel() {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ExitAppDialog dialog = openByBack(home);
        TextView autoStart = dialog.findViewById(R.id.epg_exit_app_auto_start_txt);
        assertEquals(View.VISIBLE, autoStart.getVisibility());
        assertEquals(home.getString(R.string.epg_exit_app_open_auto_start), autoStart.getText().toString());

        // Each click flips the stored auto-start state: the first turns it on and the second turns
        // it off.
        autoStart.performClick();
        assertTrue(BootUtils.isAutoStartOn(home));
        assertEquals(home.getString(R.string.epg_exit_app_has_open_auto_start), autoStart.getText().toString());
        autoStart.performClick();
        assertFalse(BootUtils.isAutoStartOn(home));

        // The center key on cancel must close only the dialog; the home activity is not finishing.
        press(dialog.findViewById(R.id.epg_exit_app_cancel), KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void shieldedDeviceHidesTheSwitchAndNewUserSeesThePromotionOnce() throws Exception {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The picture has to exist under this name in the cache folder before the dialog opens, so
        // it is written first.
        File dir = ImageFileCache.getInstance().getDir();
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, "epg_exit_auto_start_propaganda.jpg"));
        // An 8 by 8 JPEG is enough, since the dialog only needs a decodable file at that path.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();

        ExitAppDialog first = openByBack(home);
        assertEquals(View.VISIBLE, first.findViewById(R.id.epg_exit_app_default_imv_image).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.epg_exit_app_imv_qi_lu).getVisibility());
        first.dismiss();

        // The second dialog is built and shown directly, after the shield was enabled.
        BootShieldHelper.setShieldEnabled(home, true);
        ExitAppDialog second = new ExitAppDialog(home);
        second.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, second.findViewById(R.id.epg_exit_app_auto_start_txt).getVisibility());
        // The second dialog keeps the image view INVISIBLE rather than GONE, after the first
        // dialog showed it.
        assertEquals("promotion shown once", View.INVISIBLE,
                second.findViewById(R.id.epg_exit_app_default_imv_image).getVisibility());
    }
}

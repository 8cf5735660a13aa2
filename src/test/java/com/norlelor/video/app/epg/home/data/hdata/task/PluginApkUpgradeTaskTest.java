/*
 * Starts the server and the home activity, then polls the bundle_download preferences until a
 * player version is recorded, and checks the file written under files/download. It then back-dates
 * that file, runs PluginApkUpgradeTask again, and expects the modification time to stay unchanged,
 * which means the bundle was not downloaded again.
 */
package com.norlelor.video.app.epg.home.data.hdata.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.norlelor.server.ContentServer;
import com.norlelor.video.app.epg.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The home start downloads a newer plugin bundle into the app's files once, then keeps it. */
@RunWith(RobolectricTestRunner.class)
public class PluginApkUpgradeTaskTest {

    @Test
    public void homeStartDownloadsTheNewerBundleOnce() throws Exception {
        ContentServer.start(18090);
        SharedPreferences versions = RuntimeEnvironment.getApplication().getSharedPreferences("bundle_download", 0);
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Waits at most 200 rounds of 50 ms, about 10 s, for the version entry to appear.
        for (int i = 0; i < 200 && !versions.contains("player"); i++) {
            Thread.sleep(50);
        }
        assertEquals("1.1.0", versions.getString("player", null));
        File bundle = new File(RuntimeEnvironment.getApplication().getFilesDir(), "download/player.apk");
        // The served body contains its own request path, so a content check proves the file came
        // from the bundle endpoint.
        assertTrue(new String(Files.readAllBytes(bundle.toPath()), StandardCharsets.UTF_8).contains("bundle/player.apk"));

        // Moving the time back 60 s makes any rewrite show up as a changed timestamp, even within
        // the same clock second.
        bundle.setLastModified(bundle.lastModified() - 60000);
        long kept = bundle.lastModified();
        new PluginApkUpgradeTask().invoke();
        // The 500 ms sleep gives a rewrite that runs in the background time to land before the
        // check.
        Thread.sleep(500);
        assertEquals("the bundle had is not fetched again", kept, bundle.lastModified());
    }
}

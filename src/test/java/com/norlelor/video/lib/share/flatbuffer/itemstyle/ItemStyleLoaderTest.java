/*
 * Launches HomeActivity against the local content server and waits for the start-up update to
 * write home/home_cache/itemStyle8_8.bin under the app's files directory. It polls up to 200
 * times, 50 ms apart, idling the main looper each time. The file must then match the raw
 * itemstyle_v1 resource byte for byte.
 */
package com.norlelor.video.lib.share.flatbuffer.itemstyle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.norlelor.server.ContentServer;
import com.norlelor.video.app.epg.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class ItemStyleLoaderTest {

    /** At start the item-style update asks the server (on the api_domain setting) and keeps the style file it serves. */
    @Test
    public void startUpdatesTheItemStyleFileFromTheServer() throws Exception {
        ContentServer.start(18090);
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        File file = new File(home.getFilesDir(), "home/home_cache/itemStyle8_8.bin");
        for (int i = 0; i < 200 && !file.isFile(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(file.isFile());
        // The resource path is relative, so it resolves against the working directory of the test
        // run.
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/res/raw/itemstyle_v1")), Files.readAllBytes(file.toPath()));
    }
}

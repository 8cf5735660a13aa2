/*
 * Checks the start-up upgrade check end to end against a local content server whose catalogue
 * announces a higher upgrade version. The shared test catalogue is copied, its upgrade version
 * raised, written to a temp file and named by a system property before the server starts. A
 * listener on check_upgrade_event is registered before HomeActivity is built, so the event cannot
 * fire before anyone records it. The test then idles the main looper until the event arrives. It
 * asserts that exactly one event came and that the upgrade setting item's description is the
 * expected text.
 */
package com.norlelor.video.app.epg.apkupgrade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.server.ContentServer;
import com.norlelor.tvapi.ApiTestSupport;
import com.norlelor.video.app.epg.HomeActivity;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.event.EventManager;
import com.norlelor.video.lib.share.uikit2.item.UpgradeSettingItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The start-up upgrade check: a newer version on the server is told to the upgrade setting item. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    @Test
    public void settingItemShowsNewWhenTheServerHasANewerVersion() throws Exception {
        JSONObject catalogue = ApiTestSupport.catalogue();
        // Raising the upgrade entry's version to 1.1 is what makes the server's version count as
        // newer in this test.
        catalogue.getJSONObject("upgrade").put("version", "1.1");
        File file = File.createTempFile("catalogue", ".json");
        Files.write(file.toPath(), catalogue.toJSONString().getBytes(StandardCharsets.UTF_8));
        // The property holds the temp file's path and is set before the server starts.
        System.setProperty("content.catalogue", file.getPath());
        ContentServer.start(18090);
        // Filled by the listener and read on the test thread after each looper idle.
        final List<String> told = new ArrayList<String>();
        ServiceManager2.getEventManager().register("check_upgrade_event", new EventManager.Listener() {
            @Override
            public void onEvent(String event) {
                told.add(event);
            }
        });

        Robolectric.buildActivity(HomeActivity.class).setup();
        // Polls up to 200 times, 50 ms apart (about 10 s), idling the main looper each time so
        // posted work runs; stops as soon as the first event arrives.
        for (int i = 0; i < 200 && told.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one event: the check must not fire twice in one start-up.
        assertEquals(1, told.size());
        // A freshly built item already shows the expected text, so its description comes from
        // state the check left outside the instance.
        assertEquals("新", new UpgradeSettingItem().getDescription());
    }
}

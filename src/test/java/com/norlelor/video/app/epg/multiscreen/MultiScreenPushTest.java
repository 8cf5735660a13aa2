/*
 * Feeds pushes into the multiscreen service as a phone would, then waits for the application to
 * record a started activity. It checks the player intent's page name, album and source extras.
 * ApiTestSupport.start provides the content server and API layer before each test.
 */
package com.norlelor.video.app.epg.multiscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.norlelor.sdk.player.constants.PlayerIntentConfig2;
import com.norlelor.tvapi.ApiTestSupport;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.PlayerActivity;
import com.norlelor.video.lib.share.multiscreen.MultiScreenManager;
import com.norlelor.video.lib.share.multiscreen.coreservice.model.MSMessage;
import com.norlelor.video.lib.share.multiscreen.coreservice.model.PushVideo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A video pushed from a phone to the started app plays full screen on the player page. */
@RunWith(RobolectricTestRunner.class)
public class MultiScreenPushTest {

    @Before
    public void setUp() {
        ApiTestSupport.start();
    }

    /** The next page the app starts, waited for up to 5 s. */
    private static Intent nextStarted() throws InterruptedException {
        Intent intent = null;
        // Up to 500 rounds of a 10 ms sleep plus a main-looper idle; the started intent is read
        // from the application's shadow.
        for (int i = 0; i < 500 && intent == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Fails here when nothing was started within the rounds.
        assertNotNull(intent);
        return intent;
    }

    @Test
    public void pushedEpisodePlaysOnThePlayerPageFromPhone() throws Exception {
        PushVideo video = new PushVideo();
        video.aid = "200202";
        video.tvid = "300402";
        // The service handles the push itself; nextStarted waits for the page it starts.
        MultiScreenManager.getInstance().getService().receivePushVideo(video);

        Intent intent = nextStarted();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(PlayerActivity.PAGE_PLAYER, intent.getStringExtra(PlayerIntentConfig2.INTENT_PARAM_PAGENAME));
        Album album = (Album) intent.getSerializableExtra(PlayerIntentConfig2.INTENT_PARAM_ALBUM_INFO);
        assertEquals("200202", album.qpId);
        // The pushed tvid ends up in the album's tvQid, and the aid in its qpId.
        assertEquals("300402", album.tvQid);
        assertEquals("phone", intent.getStringExtra(PlayerIntentConfig2.ALBUM_DETAIL_VIEW_FROM));
        // Both the detail-view source and the tab source are set to phone for a pushed video.
        assertEquals("phone", intent.getStringExtra("tab_source"));
    }

    /** A video push message carries the video as JSON; an album without an episode plays from the album. */
    @Test
    public void videoPushMessagePlaysTheAlbum() throws Exception {
        // The JSON holds only the album id, with no tvid.
        MultiScreenManager.getInstance().getService().receivePushMessage(MSMessage.PushKind.VIDEO,
                "{\"aid\":\"200101\"}", true);

        Album album = (Album) nextStarted().getSerializableExtra(PlayerIntentConfig2.INTENT_PARAM_ALBUM_INFO);
        assertEquals("200101", album.qpId);
    }
}

/*
 * Builds a detail-page play window for a live album with a real player SDK loaded through
 * ServiceManager2. It then drives wakeUp, refreshPlayer, onError and onActivityFinishing in
 * sequence while reading the ConcurrentPlayerController's flag. The single test depends on that
 * order, because each step's resulting state is the input to the next.
 */
package com.norlelor.video.app.player.ui.overlay.panels;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.SourceType;
import com.norlelor.sdk.player.data.IVideo;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.albumdetail.data.AlbumInfo;
import com.norlelor.video.app.player.ui.config.DefaultConfigProvider;
import com.norlelor.video.app.player.utils.ConcurrentPlayerController;
import com.norlelor.video.app.player.utils.PlayerPreferences;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The detail page's play window: it plays only once started (a live programme that has begun); an
 * engine error "Q00501" marks the play concurrent, and waking the page up asks for the rights
 * anew and plays the window again.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayWindowPanelTest {
    private PlayWindowPanel panel;
    private ConcurrentPlayerController controller;

    @Before
    public void setUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Loading is asynchronous. The loop polls up to 500 times, sleeping 10 ms and idling the
        // main looper each round, so it gives up after about 5 s and carries on whether or not the
        // plugin is ready.
        ServiceManager2.getPlayerFeatureProxy().loadPlayerFeatureAsync(activity, null, true);
        for (int i = 0; i < 500 && !ServiceManager2.getPlayerFeatureProxy().isPlayerPluginReady(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The same controller goes to the panel, so the test can read isConcurrent after each
        // step.
        controller = new ConcurrentPlayerController(activity);
        panel = new PlayWindowPanel(activity, null, new FrameLayout(activity), new DefaultConfigProvider(), null, controller);
        Album album = new Album();
        album.qpId = "900100";
        album.tvQid = "900101";
        // The video comes from the SDK's factory as a LIVE item built from the album's ids.
        IVideo video = ServiceManager2.getPlayerProvider().getPlayerSdk().getVideoItemFactory()
                .createVideoItem(SourceType.LIVE, album, new PlayerPreferences());
        panel.setData(new AlbumInfo(album), video);
    }

    @Test
    public void playsOnceStartedAndAConcurrentErrorIsCheckedAgainOnWakeUp() {
        panel.wakeUp(10);
        assertNull("nothing plays before the programme began", panel.getPlayer());
        // refreshPlayer(-1) is what creates the play window that the earlier wakeUp left absent.
        panel.refreshPlayer(-1);
        assertNotNull(panel.getPlayerWindow());

        // Only the code Q00501 sets the concurrent flag; a different code such as Q00500 leaves it
        // false.
        panel.onError(null, error("Q00500"));
        assertFalse(controller.isConcurrent());
        panel.refreshPlayer(-1);
        // The concurrent error also drops the player, as the next assertion shows.
        panel.onError(null, error("Q00501"));
        assertNull(panel.getPlayer());
        assertTrue(controller.isConcurrent());

        panel.wakeUp(10);
        assertFalse("the rights were asked again", controller.isConcurrent());
        assertNotNull(panel.getPlayer());

        // Once the activity is finishing, a later wakeUp no longer brings a player back.
        panel.onActivityFinishing();
        panel.wakeUp(10);
        assertNull(panel.getPlayer());
    }

    private static ISdkError error(final String code) {
        // The stub answers only getCode, which carries the code given.
        return new ISdkError() {
            @Override
            public String getCode() {
                return code;
            }
        };
    }
}

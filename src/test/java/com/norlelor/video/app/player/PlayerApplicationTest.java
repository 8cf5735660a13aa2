/*
 * Checks that PlayerApplication.initPlayer, run after AppRuntimeEnv has the application, puts the
 * player entries into IfManagerRegistry under "playerInterfaceFactory" and exposes the AI-watch
 * controller and feature provider through ServiceManager2. The test then asks the feature proxy to
 * load the player feature and pumps the Robolectric main looper until the success callback fires.
 * After that, the provider reports the player as ready and PlayerFeatureProxy hands out a player
 * provider. The steps run in a fixed order: environment, initPlayer, registry lookups, then the
 * asynchronous load.
 */
package com.norlelor.video.app.player;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.norlelor.video.app.player.aiwatch.AIWatchController;
import com.norlelor.video.app.player.feature.LocalPlayerFeatureProvider;
import com.norlelor.video.app.player.feature.PPlayerUpgradeManager;
import com.norlelor.video.app.player.feature.PlayerFeatureProxy;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.IfManagerRegistry;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerListenerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PlayerApplicationTest {

    @Test
    public void initPlayerRegistersTheFactoryAndServicesAndLoadsThePlugin() throws Exception {
        // The runtime environment gets the Robolectric application before initPlayer runs.
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
        new PlayerApplication().initPlayer();

        IfManagerRegistry factories = IfManagerRegistry.getInstance();
        assertSame(PPlayerUpgradeManager.getInstance(),
                factories.getInterface("playerInterfaceFactory", "PluginPlayerUpgradeManager"));
        assertTrue(factories.getInterface("playerInterfaceFactory", "PlayerAIWatchController") instanceof AIWatchController);
        // No entry is registered under "playerProvider" at this point; a player provider is only
        // obtained after the plugin load below, through PlayerFeatureProxy.
        assertNull(factories.getInterface("playerInterfaceFactory", "playerProvider"));
        assertTrue(ServiceManager2.getAIWatchController() instanceof AIWatchController);

        // The core module's init step gave the plugin proxy its context, so the plugin loads.
        PlayerListenerManager.FeatureProvider provider = ServiceManager2.getPlayerFeatureProvider();
        assertSame(LocalPlayerFeatureProvider.getInstance(), provider);
        // A latch of one that only onSuccess counts down, so a failed or canceled load leaves it
        // at one and the final check fails.
        final CountDownLatch loaded = new CountDownLatch(1);
        ServiceManager2.getPlayerFeatureProxy().loadPlayerFeatureAsync(RuntimeEnvironment.getApplication(),
                new PlayerListenerManager.PlayerListener() {
                    @Override
                    public void onSuccess() {
                        loaded.countDown();
                    }

                    @Override
                    public void onFailed() {
                    }

                    @Override
                    public void onCanceled() {
                    }
                }, false);
        // Polls up to 50 rounds, each advancing main-looper time by 100 ms and sleeping 20 ms of
        // real time so background loading can post back. That is at most 5 s of looper time, and
        // the loop stops as soon as the latch reaches zero.
        for (int i = 0; i < 50 && loaded.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // A zero-wait await only reads the latch: it is true only if onSuccess has already run.
        assertTrue(loaded.await(0, TimeUnit.MILLISECONDS));
        assertTrue(provider.isPlayerAlready());
        assertNotNull(PlayerFeatureProxy.getInstance().getPlayerProvider());
    }
}

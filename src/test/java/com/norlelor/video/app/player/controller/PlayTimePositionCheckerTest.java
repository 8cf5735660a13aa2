/*
 * Registers the core player service, initialises PlayerFeatureProxy with the application, creates
 * a windowed video player, and checks that the PlayTimePositionChecker singleton reports a
 * checkpoint at each multiple of its 3000 ms interval. The checker is first given the interval and
 * listener, then the player is created, then checking starts. The listener appends each
 * checkpoint's position to a list that the polling loop reads.
 */
package com.norlelor.video.app.player.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.norlelor.sdk.player.IPlayerFeature;
import com.norlelor.sdk.player.PositionChecker;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.video.app.player.feature.PlayerFeatureProxy;
import com.norlelor.video.app.player.service.PlayerServiceRegistrar;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PlayTimePositionCheckerTest {

    @Test
    public void listenerIsCalledAtEachMultipleOfTheIntervalOfPlayTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceManager2.getInterfaceRegistry().register(PlayerServiceRegistrar.createCoreService());
        PlayerFeatureProxy.getInstance().initialize(app);
        IPlayerFeature feature = PlayerFeatureProxy.getInstance().obtainPlayerFeature();
        // CopyOnWriteArrayList, because the callback may add from another thread while the loop
        // reads the size.
        final List<Long> reached = new CopyOnWriteArrayList<Long>();
        PlayTimePositionChecker checker = PlayTimePositionChecker.getInstance();
        // With an interval of 3000 ms the checkpoints fall at 3000, 6000, 9000 ms and so on.
        checker.init(3000, new PositionChecker.OnCheckPointReachListener<Long>() {
            @Override
            public void onCheckPointReach(PositionChecker.CheckPoint<Long> checkPoint, Long position) {
                reached.add(checkPoint.getPosition());
            }
        });
        feature.getPlayerProvider().createVideoPlayer(app, new FrameLayout(app), null, null,
                ScreenMode.WINDOWED, null, null, null, null);
        checker.startCheck();

        // Up to 70 rounds of 100 ms of looper time, 7 s in all, which covers the 3 s and 6 s
        // checkpoints. Each round also sleeps 5 ms of real time, and the loop stops once two have
        // arrived.
        for (int i = 0; i < 70 && reached.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        assertTrue(reached.size() >= 2);
        // The first two checkpoints must arrive in order, 3000 then 6000.
        assertEquals(Long.valueOf(3000), reached.get(0));
        assertEquals(Long.valueOf(6000), reached.get(1));
    }
}

/*
 * Builds the player profile the way the app obtains it. The runtime environment is initialised,
 * the player status service is registered, and then the interface registry's
 * AbsPlayerProfileCreator creates a profile that is cast to PlayerPreferences. The guide flag is
 * read live, so turning the guide off through AIGuideShowHelper after the profile exists changes
 * what that same profile reports.
 */
package com.norlelor.video.app.player.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.norlelor.video.app.player.aiwatch.AIGuideShowHelper;
import com.norlelor.video.app.player.service.PlayerServiceRegistrar;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.profilecreator.AbsPlayerProfileCreator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerProfileCreatorTest {

    @Test
    public void profileShowsTheAIWatchGuideUntilItIsTurnedOff() {
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
        ServiceManager2.getInterfaceRegistry().register(PlayerServiceRegistrar.createStatusService());
        PlayerPreferences profile = (PlayerPreferences) ServiceManager2.getInterfaceRegistry()
                .get(AbsPlayerProfileCreator.class).createProfile();

        // With nothing stored yet, the guide is shown.
        assertTrue(profile.isAIWatchShowGuide());
        AIGuideShowHelper.setGuideEnabled(RuntimeEnvironment.getApplication(), false);
        assertFalse(profile.isAIWatchShowGuide());
    }
}

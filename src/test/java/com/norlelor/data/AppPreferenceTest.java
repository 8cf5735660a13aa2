/*
 * Checks the defaults of the SingleMovieLoopData singleton, then checks that setting a switch
 * writes it through to the "player_setting" preferences that a separate AppPreference reads.
 */
package com.norlelor.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.norlelor.sdk.player.data.SingleMovieLoopData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Player preferences: the single-movie loop switches persist in "player_setting". */
@RunWith(RobolectricTestRunner.class)
public class AppPreferenceTest {
    @Test
    public void loopSwitchesPersistInThePlayerSettings() {
        Application app = RuntimeEnvironment.getApplication();
        SingleMovieLoopData data = SingleMovieLoopData.getInstance();
        data.setContext(app);
        assertTrue(data.isShowNewSingleMovieLoop());
        assertFalse(data.isUseSingleMovieLoop());
        data.setUseSingleMovieLoop(true);
        data.setShowNewSingleMovieLoop(false);
        // A fresh AppPreference on the same name reads the stored value; since false is passed as
        // the default, a true result can only come from what the setter wrote.
        AppPreference stored = new AppPreference(app, "player_setting");
        assertTrue(stored.getBoolean("useSingleMovieLoop", false));
        assertFalse(data.isShowNewSingleMovieLoop());
    }
}

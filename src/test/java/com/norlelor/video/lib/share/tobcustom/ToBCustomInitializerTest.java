/*
 * Constructing a ToBCustomInitializer is enough to fill the shared ToBConfigStore singleton, so
 * the test only reads keys back from it. The empty default given to getValue makes a missing key
 * fail the equality checks instead of throwing.
 */
package com.norlelor.video.lib.share.tobcustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToBCustomInitializerTest {
    /** A ToB build reads its switches from the shipped tob_custom.cfg over the defaults. */
    @Test
    public void shippedConfigOverridesTheDefaults() {
        new ToBCustomInitializer();
        assertEquals("true", ToBConfigStore.getInstance().getValue("TOB_IS_HIDE_APP_CARD", ""));
        assertEquals("false", ToBConfigStore.getInstance().getValue("TOB_PROCESS_SUICIDE_INTO_BACKGROUND", ""));
        assertTrue(ToBConfigStore.getInstance().getAll().containsKey("TOB_HIDE_LOCAL_APP_ITEMS"));
    }
}

package com.norlelor.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.norlelor.sdk.player.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkConfigTest {

    /** The version comes from the SDK's build facts; the other values need the SDK's native library. */
    @Test
    public void versionIsTheSdkBuildsAndNativeValuesNeedTheLibrary() {
        SdkConfig config = SdkConfig.getInstance();
        assertEquals(Build.getVersion(), config.getVersion());
        try {
            config.getPlatformId();
            fail("no native library is loaded");
        } catch (UnsatisfiedLinkError expected) {
            // documented: the getters call straight into native code
        }
    }
}

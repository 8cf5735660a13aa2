package com.norlelor.video.app.epg.settings.shield;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DevicesShieldTest {

    /**
     * The bundled lists shield nothing; a downloaded list replaces the TV list, matched
     * ignoring case but untrimmed, and a list without models shields nothing; the phone list
     * stays the bundled one.
     */
    @Test
    public void modelIsShieldedWhenTheListNamesIt() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowBuild.setModel("TV-Box 9");
        assertFalse(DevicesShield.shieldDevices(context));

        DevicesShield.setServerSheildListJson("{\"crashDeviceModel\":{\"model\":\"A1,tv-box 9\"}}");
        assertTrue(DevicesShield.shieldDevices(context));
        assertFalse(DevicesShield.shieldPhoneDevices(context));

        DevicesShield.setServerSheildListJson("{\"crashDeviceModel\":{\"model\":\"A1, TV-Box 9\"}}");
        assertFalse(DevicesShield.shieldDevices(context));
        DevicesShield.setServerSheildListJson("{}");
        assertFalse(DevicesShield.shieldDevices(context));
    }
}

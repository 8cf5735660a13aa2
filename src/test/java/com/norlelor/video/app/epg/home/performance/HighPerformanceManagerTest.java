/*
 * Checks two things in one test: whether a CPU name matches the comma-separated patterns in the
 * static HomeConfig.HighPerformanceConfig, and whether a high-performance flag set on the
 * application can be read back.
 */
package com.norlelor.video.app.epg.home.performance;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norlelor.video.app.epg.home.data.config.HomeConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A CPU is high performance when its whole name matches one of the configured patterns. */
@RunWith(RobolectricTestRunner.class)
public class HighPerformanceManagerTest {

    @Test
    public void cpuMatchesAConfiguredPattern() {
        // Runs before the static config is assigned, so it relies on the default config holding no
        // pattern that matches this name.
        assertFalse("nothing configured", HighPerformanceManager.isHighPerformanceCpu("Amlogic S905X"));
        // The empty item between the two commas must not match a name, and each pattern is matched
        // against the whole name, as the assertion on the longer name shows.
        HomeConfig.HighPerformanceConfig = "Amlogic S9.*,,MT58[0-9]+";
        assertTrue(HighPerformanceManager.isHighPerformanceCpu("Amlogic S905X"));
        assertTrue(HighPerformanceManager.isHighPerformanceCpu("MT5882"));
        assertFalse("whole name must match", HighPerformanceManager.isHighPerformanceCpu("Rockchip Amlogic S905"));

        // Independent of the CPU patterns: the flag is set and read back through the same
        // application context.
        HighPerformanceManager.setHighPerformance(RuntimeEnvironment.getApplication(), true);
        assertTrue(HighPerformanceManager.isHighPerformance(RuntimeEnvironment.getApplication()));
    }
}

/*
 * Checks that TVApiProject caches the first profile it builds. Once the profile is built for
 * DEFAULT, a request for TAIWAN returns the same instance, and only after clearConfig does TAIWAN
 * get a TWConfig. Clearing at the start and in tearDown keeps the static cache from carrying over
 * between tests.
 */
package com.norlelor.tvapi.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.norlelor.tvapi.project.tw.TWConfig;
import com.norlelor.tvapi.type.PartnerLoginType;
import com.norlelor.tvapi.type.PlatformType;

import org.junit.After;
import org.junit.Test;

/** Partner profile: the first platform asked for fixes the profile until it is cleared. */
public class TVApiProjectTest {
    @After
    public void tearDown() {
        TVApiProject.clearConfig();
    }

    @Test
    public void firstCallFixesTheProfile() {
        // Cleared first because another test may already have fixed the profile.
        TVApiProject.clearConfig();
        IPConfig common = TVApiProject.getConfig(PlatformType.DEFAULT);
        assertEquals("28", common.getAgentType());
        assertEquals("04022001010000000000", common.getSrc());
        assertEquals(PartnerLoginType.GALA, common.getLoginType());
        assertEquals("28", PlatformType.DEFAULT.getAgentType());
        // The platform asked for is ignored once a profile exists.
        assertSame(common, TVApiProject.getConfig(PlatformType.TAIWAN));
        TVApiProject.clearConfig();
        assertTrue(TVApiProject.getConfig(PlatformType.TAIWAN) instanceof TWConfig);
    }
}

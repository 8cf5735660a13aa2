/*
 * Checks the day helpers against Calendar in the default time zone. A moment just before midnight
 * maps to 00:00:00.000 of its own day, and the same-day test is true within that day, false across
 * midnight, and false for the same date a year earlier.
 */
package com.norlelor.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/** Day arithmetic of the player SDK utilities. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimeUtilsTest {
    @Test
    public void dayStartAndSameDay() {
        Calendar c = Calendar.getInstance();
        c.set(2026, Calendar.MARCH, 5, 23, 59, 58);
        long late = c.getTimeInMillis();
        c.set(2026, Calendar.MARCH, 5, 0, 0, 0);
        // Calendar.set leaves in place the milliseconds taken from getInstance, so they are
        // cleared here to get an exact midnight.
        c.set(Calendar.MILLISECOND, 0);
        assertEquals(c.getTimeInMillis(), TimeUtils.getDayStartTimeStamp(late));
        assertTrue(TimeUtils.isTimeStampTheSameDay(c.getTimeInMillis(), late));
        // 23:59:58 plus 3000 ms lands at 00:00:01 of the next day, whatever milliseconds late
        // carries.
        assertFalse(TimeUtils.isTimeStampTheSameDay(late, late + 3000));
        c.set(2025, Calendar.MARCH, 5, 12, 0, 0);
        assertFalse(TimeUtils.isTimeStampTheSameDay(c.getTimeInMillis(), late));
    }
}

/*
 * Exercises the MessageHelper singleton with the Robolectric application as its context, covering
 * point messages, the dialog pop flag and the database file that holds them.
 */
package com.norlelor.video.lib.share.ifimpl.imsg.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.norlelor.video.lib.share.ifimpl.imsg.util.MsgTimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MessageHelperTest {
    /**
     * The message centre keeps its values in gift.db, one row per kind: a point message is stored,
     * replaced and cleared; a flag reads its default until one is saved; a bad time saves nothing.
     */
    @Test
    public void messageCentreValuesAreStoredReplacedAndClearedInGiftDb() {
        Context context = RuntimeEnvironment.getApplication();
        MessageHelper helper = MessageHelper.getInstance();

        helper.savePointMessage("2026-12-01 10:00:00", "2026-12-02 10:00:00", "p1.png");
        helper.savePointMessage("2026-12-03 10:00:00", "2026-12-04 10:00:00", "p2.png");
        Map<String, String> point = helper.fetchPointMessage(context);
        // The second save replaced the first. The stored start time is not the date string itself
        // but the value MsgTimeUtils.parseDayTime gives for it, turned into text.
        assertEquals(String.valueOf(MsgTimeUtils.parseDayTime("2026-12-03 10:00:00")), point.get("startTime"));
        assertEquals("p2.png", point.get("poster"));
        // A start time that cannot be parsed leaves the stored p2 message in place.
        helper.savePointMessage("tomorrow", "2026-12-05 10:00:00", "p3.png");
        assertEquals("p2.png", helper.fetchPointMessage(context).get("poster"));
        helper.clearPointMessage(context);
        // After clearing, fetch returns null rather than an empty map.
        assertNull(helper.fetchPointMessage(context));

        // The flag reads true before any value has been saved.
        assertTrue(helper.getMsgDialogPopFlag(context));
        helper.saveMsgDialogPopFlag(context, false);
        assertFalse(helper.getMsgDialogPopFlag(context));
        assertTrue(context.getDatabasePath("gift.db").exists());
    }
}

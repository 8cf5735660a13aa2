/*
 * Checks that the settings menu tables in SettingConfigration4TW line up as parallel arrays and
 * looks up entries by their type code. It also checks that the statement helper starts an intent
 * that resolves, within this app, to StatementActivity.
 */
package com.norlelor.video.app.epg.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.norlelor.video.app.epg.settings.statement.StatementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingConfigration4TWTest {

    /** Each menu item has its name, type and icon; the statement item opens the statement page. */
    @Test
    public void menusLineUpAndTheStatementOpens() {
        // NAMES, TYPES and IMGS are read at the same index, so a length mismatch would pair a name
        // with another item's type or icon.
        assertEquals(SettingConfigration4TW.NAMES_HOME.length, SettingConfigration4TW.TYPES_HOME.length);
        assertEquals(SettingConfigration4TW.NAMES_HOME.length, SettingConfigration4TW.IMGS_HOME.length);
        assertEquals(SettingConfigration4TW.NAMES_MINE.length, SettingConfigration4TW.TYPES_MINE.length);
        // The position of type 251 in the home types picks the name and the icon at that same
        // position, so the three arrays are checked as one row.
        int statement = Arrays.asList(SettingConfigration4TW.TYPES_HOME).indexOf(251);
        assertEquals("Privacy statement", SettingConfigration4TW.NAMES_HOME[statement]);
        assertEquals("share_tab_setting_icon_statement", SettingConfigration4TW.IMGS_HOME[statement]);
        // Type 233 in the mine menu must sit at the same index as its "Sign out" name.
        assertEquals("Sign out", SettingConfigration4TW.NAMES_MINE[Arrays.asList(SettingConfigration4TW.TYPES_MINE).indexOf(233)]);

        Application app = RuntimeEnvironment.getApplication();
        SettingConfigration4TW.startStatementActivity(app);
        // The helper only records the start under Robolectric, and this reads back the intent it
        // recorded.
        Intent started = shadowOf(app).getNextStartedActivity();
        // The package is set before resolving so the lookup is limited to this app's manifest.
        assertEquals(StatementActivity.class.getName(),
                app.getPackageManager().resolveActivity(started.setPackage(app.getPackageName()), 0).activityInfo.name);
    }
}

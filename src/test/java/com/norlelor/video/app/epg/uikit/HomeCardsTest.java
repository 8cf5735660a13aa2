/*
 * Runs HomeActivity against the local content server and checks the VIP tab's login tile and
 * tab-group card, then builds a tab-group card directly from models. waitFor idles the main looper
 * between checks. find and tabGroupHeader lay the list out at 1920 by 20000 before walking its
 * positions, so each card gets a view to inspect. The first test then switches tabs through a
 * header's TabActionPolicy and compares the list's item count before and after.
 */
package com.norlelor.video.app.epg.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlelor.server.ContentServer;
import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.app.epg.HomeActivity;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.home.component.card.TabGroupCard;
import com.norlelor.video.app.epg.home.component.tabgroup.TabGroupCardBuilder;
import com.norlelor.video.app.epg.uikit.view.LoginItemView;
import com.norlelor.video.lib.share.uikit2.data.data.Model.TabData;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.uikit2.model.Row;
import com.norlelor.video.lib.share.uikit2.module.HeaderModule;
import com.norlelor.video.lib.share.uikit2.view.HeaderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The VIP tab's page from the content server carries the login list card and a tab-group card. */
@RunWith(RobolectricTestRunner.class)
public class HomeCardsTest {

    /**
     * Checks up to 400 times, 50 ms apart, idling the main looper between checks, for about 20
     * seconds in all. It returns one last check so the caller can assert on a timeout.
     */
    private static boolean waitFor(Condition condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.holds(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.holds();
    }

    /**
     * One-method callback so anonymous classes can be passed to waitFor.
     */
    private interface Condition {
        boolean holds();
    }

    /** The first laid-out view of the given class, or null. */
    private static <T extends View> T find(BlocksView list, Class<T> cls) {
        // The tall 20000-pixel layout is redone on every call, because the list's contents change
        // between polls.
        list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1920, 20000);
        for (int i = 0; i < list.getCount(); i++) {
            View v = list.getViewByPosition(i);
            if (cls.isInstance(v)) {
                return cls.cast(v);
            }
        }
        return null;
    }

    /**
     * Returns the policy of the first header that has one. Headers with a null policy are skipped,
     * which picks out the tab-group card's header. Null means no such header was laid out.
     */
    private static HeaderModule.TabActionPolicy tabGroupHeader(BlocksView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1920, 20000);
        for (int i = 0; i < list.getCount(); i++) {
            View v = list.getViewByPosition(i);
            if (v instanceof HeaderView && ((HeaderView) v).getTabActionPolicy() != null) {
                return ((HeaderView) v).getTabActionPolicy();
            }
        }
        return null;
    }

    @Test
    public void loginCardAndTabGroupCardFromTheServer() throws InterruptedException {
        ContentServer.start(18090);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final ViewGroup tabBar = home.findViewById(R.id.epg_home_tab_bar);
        final BlocksView list = home.findViewById(R.id.epg_home_blocks_view);
        assertTrue(waitFor(new Condition() {
            public boolean holds() {
                // Three tab bar children mean the tabs have loaded. Index 2 is then clicked, and
                // the VIP page is expected.
                return tabBar.getChildCount() == 3;
            }
        }));
        tabBar.getChildAt(2).performClick();
        assertTrue("the VIP page shows the login tile", waitFor(new Condition() {
            public boolean holds() {
                return find(list, LoginItemView.class) != null;
            }
        }));
        // Child 1 of the tile holds the user text, which is empty while signed out.
        LoginItemView login = find(list, LoginItemView.class);
        assertEquals("signed out, the tile shows the login hint", "",
                ((TextView) login.getChildAt(1)).getText().toString());

        login.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull("a login tile click opens the login page", next);
        // The "incomsrc" extra ties the login intent to the VIP tab that opened it.
        assertEquals("vip_tab", next.getStringExtra("incomsrc"));

        final HeaderModule.TabActionPolicy tabs = tabGroupHeader(list);
        assertNotNull("the tab-group card's header takes the tab actions", tabs);
        // The policy class must be nested in TabGroupCard, which tells this header apart from
        // other headers.
        assertEquals(TabGroupCard.class, tabs.getClass().getEnclosingClass());
        // The count is taken before switching. With the Film tab's 2 albums replaced by the
        // Documentary tab's 1, the count must drop from before to before - 1.
        int before = list.getCount();
        shadowOf(Looper.getMainLooper()).idle();
        // The focus is on the Film tab's last album, which the switch takes away.
        assertTrue(list.getViewByPosition(before - 1).requestFocus());
        // Index 3 is the tab the assertion below names Documentary.
        tabs.onTabSelected(3);
        // The card switches on its handler's message; the focus stays in the list, so the page stays.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the Documentary tab (1 album) replaces the Film tab (2)", before - 1, list.getCount());
    }

    /** A subcard that came without rows is left out; the card's other tabs still build. */
    @Test
    public void tabGroupLeavesOutASubcardWithoutRows() {
        // Four subcards titled "Tab 0" to "Tab 3". Only the first three get a row with one item,
        // so "Tab 3" comes without rows.
        List<CardInfoModel> subcards = new ArrayList<CardInfoModel>();
        for (int i = 0; i < 4; i++) {
            CardInfoModel sub = new CardInfoModel();
            sub.setTitle("Tab " + i);
            sub.setSource("tab" + i);
            if (i < 3) {
                Row row = new Row();
                row.addItem(new ItemInfoModel());
                sub.setRows(Collections.singletonList(row));
            }
            subcards.add(sub);
        }
        CardInfoModel card = new CardInfoModel();
        card.setSubcards(subcards);
        List<TabData> tabs = new ArrayList<TabData>();
        // The builder fills tabs from the card's subcards, and extractTitles reads their titles
        // back in order.
        TabGroupCardBuilder.buildTabGroupCards(card, tabs);
        assertEquals(Arrays.asList("Tab 0", "Tab 1", "Tab 2"), TabGroupCardBuilder.extractTitles(tabs));
    }
}

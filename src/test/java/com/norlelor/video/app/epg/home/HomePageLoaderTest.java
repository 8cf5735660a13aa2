/*
 * Drives HomeActivity against the local content server on port 18090 to check how home pages are
 * loaded. The tests cover writing the Home page to the disk cache and showing it again with the
 * server stopped, and loading a long page's next part once the list is laid out to its end. They
 * also cover filling the record-recommend card from the last played album, a tab whose load fails
 * showing none of Home's cards, and the action router resolving a tab route and a card-page
 * action. The helpers poll the main looper, lay the list out tall, and read the item presenter at
 * each position.
 */
package com.norlelor.video.app.epg.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.server.ContentServer;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.app.epg.HomeActivity;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.ui.solotab.SoloTabActivity;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.uikit2.action.Action;
import com.norlelor.video.lib.share.uikit2.action.ActionDefaults;
import com.norlelor.video.lib.share.uikit2.core.BinderViewHolder;
import com.norlelor.video.lib.share.uikit2.item.BaseItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The home's pages come through the page loader: its cache, its paging, its card service; the router finds the tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomePageLoaderTest {

    /**
     * Sleeps 50 ms and idles the main looper up to 400 times (about 20 s), because page data
     * arrives on background threads. It returns the condition's final value, so the caller's
     * assertTrue does the failing.
     */
    private static boolean waitFor(Condition condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.holds(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.holds();
    }

    /**
     * Evaluated on the test thread between looper idles.
     */
    private interface Condition {
        boolean holds();
    }

    /** Every item of the list, laid out whole (so the list reaches its end). */
    private static List<BaseItem> items(BlocksView list) {
        // Measures exactly 1920 by 20000 px, so far more positions get views than a screen-sized
        // layout would give.
        list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1920, 20000);
        List<BaseItem> items = new ArrayList<BaseItem>();
        // Each position up to getCount must have a view holder after this layout; otherwise the
        // cast chain throws a NullPointerException.
        for (int i = 0; i < list.getCount(); i++) {
            items.add((BaseItem) ((BinderViewHolder<?>) list.getViewHolderByPosition(i)).getPresenter());
        }
        return items;
    }

    /**
     * Keeps only items of the card with that id that have a model, so placeholder items without
     * data do not count. An empty result means the card shows nothing yet.
     */
    private static List<BaseItem> itemsOfCard(BlocksView list, int cardId) {
        List<BaseItem> out = new ArrayList<BaseItem>();
        for (BaseItem item : items(list)) {
            if (item.getCard().getModel().getId() == cardId && item.getModel() != null) {
                out.add(item);
            }
        }
        return out;
    }

    /**
     * Builds a new HomeActivity on each call, so calling it twice in one test stands for a
     * restart. It fails unless the list gets at least one item.
     */
    private static BlocksView startHome() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final BlocksView list = home.findViewById(R.id.epg_home_blocks_view);
        assertTrue("the Home page is shown", waitFor(new Condition() {
            public boolean holds() {
                return list.getCount() > 0;
            }
        }));
        return list;
    }

    @Test
    public void homePageIsCachedAndShownFromTheCacheOffline() throws InterruptedException {
        ContentServer server = ContentServer.start(18090);
        startHome();
        final Context app = RuntimeEnvironment.getApplication();
        assertTrue("the page is written to the disk cache", waitFor(new Condition() {
            public boolean holds() {
                // The Home page's cache file, named after page id 1001.
                return new File(app.getFilesDir(), "home/home_cache/uikit2_1001.dem").exists();
            }
        }));
        // The default of 0 means the layout width was never stored in the "uikitcache"
        // preferences.
        assertTrue(app.getSharedPreferences("uikitcache", 0).getInt("uikitwidth", 0) > 0);

        // Started again with no server, the home shows its tabs and the Home page from the cache.
        server.stop();
        // The only proof of the offline path is the assertion inside startHome that the list gets
        // items with the server stopped.
        startHome();
    }

    @Test
    public void aLongPageLoadsItsNextPartAtTheEndOfTheList() throws InterruptedException {
        ContentServer.start(18090);
        final BlocksView list = startHome();
        assertTrue("the card after the first part comes when the list reaches its end", waitFor(new Condition() {
            public boolean holds() {
                // Card 19 belongs to the page's next part, which is requested only when the tall
                // layout in items() reaches the list's end.
                return !itemsOfCard(list, 19).isEmpty();
            }
        }));
    }

    @Test
    public void recordRecommendCardShowsTheAlbumsRecommendedForTheLastPlayed() throws InterruptedException {
        ContentServer.start(18090);
        // With no history, card 18 has no item carrying a model.
        assertTrue("no play record: the card stays blank", itemsOfCard(startHome(), 18).isEmpty());

        Album played = new Album();
        played.qpId = "200201";
        played.chnId = 2;
        // The played album is in channel 2 with qpId 200201; the recommendations below are checked
        // against both values.
        ServiceManager2.getHistoryCacheManager().addHistory(played);
        final BlocksView list = startHome();
        assertTrue(waitFor(new Condition() {
            public boolean holds() {
                return !itemsOfCard(list, 18).isEmpty();
            }
        }));
        List<BaseItem> recommended = itemsOfCard(list, 18);
        // The first recommendation shares the played album's channel, 2.
        assertEquals("the same channel first", 2, recommended.get(0).getModel().getData().getIntValue("chnId"));
        for (BaseItem item : recommended) {
            // The played album itself must not be among its own recommendations.
            assertFalse("200201".equals(item.getModel().getData().getString("qipuId")));
        }
    }

    @Test
    public void aFailingTabShowsNoOtherTabsCards() throws InterruptedException {
        ContentServer server = ContentServer.start(18090);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final ViewGroup tabBar = home.findViewById(R.id.epg_home_tab_bar);
        final BlocksView list = home.findViewById(R.id.epg_home_blocks_view);
        assertTrue(waitFor(new Condition() {
            public boolean holds() {
                return list.getCount() > 0;
            }
        }));
        // The server stops after Home has shown, so the load of the third tab (index 2) fails.
        server.stop();
        tabBar.getChildAt(2).performClick();
        assertTrue("the VIP tab shows none of Home's cards", waitFor(new Condition() {
            public boolean holds() {
                for (BaseItem item : items(list)) {
                    // 1001 is the Home page's id, the same one the cache file is named by; any
                    // item whose card has that base id means Home's cards are still shown.
                    if (item.getCard().getModel().getBase().getId() == 1001) {
                        return false;
                    }
                }
                return true;
            }
        }));
    }

    @Test
    public void theRouterFindsTheHomesTabs() throws InterruptedException {
        ContentServer.start(18090);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final ViewGroup tabBar = home.findViewById(R.id.epg_home_tab_bar);
        assertTrue(waitFor(new Condition() {
            public boolean holds() {
                // Three tabs mean the tab list from the server has been applied, which the router
                // needs in order to find the tabs.
                return tabBar.getChildCount() == 3;
            }
        }));

        // The started intent is resolved through the package manager instead of read from its
        // component, so the test passes however the route builds the intent.
        ServiceManager2.getActionRouter().startAction(home, new Action("detail", "router", "solo_tab/vip_video"),
                new JSONObject(), null);
        Intent solo = shadowOf(home).getNextStartedActivity();
        assertEquals(SoloTabActivity.class.getName(), home.getPackageManager().resolveActivity(solo, 0).activityInfo.name);

        ServiceManager2.getActionRouter().startAction(home, ActionDefaults.cardPageAction(),
                ActionDefaults.buildCardPageData(1003, 31), null);
        // The card-page action opens an activity whose intent carries the tab holding that card,
        // as a serialized TabModel titled VIP.
        TabModel tab = (TabModel) shadowOf(home).getNextStartedActivity().getSerializableExtra("tab");
        assertNotNull("view all opens the card in the VIP tab", tab);
        assertEquals("VIP", tab.getTitle());
    }
}

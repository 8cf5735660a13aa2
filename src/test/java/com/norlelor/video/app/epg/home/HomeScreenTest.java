/*
 * Checks what the home shows from the content server's catalogue: the tab bar with the first tab
 * selected, each tab's page laid out as UIKit cards headed by a HeaderView, and album tiles that
 * open the player's detail page with the album's pay mark. It also checks header titles drawn in
 * one colour, pay-mark corner pictures on the VIP page, and a page fetched directly and bound to a
 * fresh engine, where card classes and tile styles come from the page data. open() starts home on
 * a tab and fills the home and list fields, which views() and click() then read.
 */
package com.norlelor.video.app.epg.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlelor.sdk.player.constants.PlayerIntentConfig2;
import com.norlelor.server.ContentServer;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.type.PayMarkType;
import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.app.epg.HomeActivity;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.home.component.item.widget.ComplexItemCloudView;
import com.norlelor.video.app.player.PlayerActivity;
import com.norlelor.video.lib.share.uikit2.UIKitEngine;
import com.norlelor.video.lib.share.uikit2.card.Card;
import com.norlelor.video.lib.share.uikit2.card.HistoryCard;
import com.norlelor.video.lib.share.uikit2.loader.PageDataCallback;
import com.norlelor.video.lib.share.uikit2.loader.data.PageInfoFetcher;
import com.norlelor.video.lib.share.uikit2.loader.data.PageRequestParams;
import com.norlelor.video.lib.share.uikit2.model.PageInfoModel;
import com.norlelor.video.lib.share.uikit2.view.AppItemView;
import com.norlelor.video.lib.share.uikit2.view.HeaderView;
import com.norlelor.video.lib.share.uikit2.view.StandardItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.util.ArrayList;
import java.util.List;

/**
 * Home shows the content server's tabs and the selected tab's page as UIKit cards, as the catalogue
 * gives them: album clicks, titles, tiles, pay marks.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Set by open() and read by views() and click(); tests that do not call open() keep their own
     * local references.
     */
    private HomeActivity home;
    private BlocksView list;

    /** Runs the main looper until the condition holds (the data arrives on background threads). */
    private static boolean waitFor(Condition condition) throws InterruptedException {
        // Polls up to 400 times, 50 ms apart (about 20 s), idling the main looper each time, and
        // returns the condition's final value.
        for (int i = 0; i < 400 && !condition.holds(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.holds();
    }

    private interface Condition {
        boolean holds();
    }

    /**
     * A 1000 px high layout lays out only the top of the list; position 0 is all that is read.
     */
    private static View firstView(BlocksView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1920, 1000);
        return list.getViewByPosition(0);
    }

    @Test
    public void tabsFromTheServerAndTheSelectedTabsPage() throws InterruptedException {
        ContentServer.start(18090);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final ViewGroup tabBar = home.findViewById(R.id.epg_home_tab_bar);
        final BlocksView list = home.findViewById(R.id.epg_home_blocks_view);

        assertTrue(waitFor(new Condition() {
            public boolean holds() {
                return tabBar.getChildCount() == 3;
            }
        }));
        assertEquals("Home", ((TextView) tabBar.getChildAt(0)).getText().toString());
        assertTrue(tabBar.getChildAt(0).isSelected());
        assertTrue("the first tab's page is shown", waitFor(new Condition() {
            public boolean holds() {
                return list.getCount() > 0;
            }
        }));
        assertTrue(firstView(list) instanceof HeaderView);
        // Remembered so that a smaller count later shows the Series page replaced the Home page
        // rather than being added to it.
        final int homeItems = list.getCount();

        tabBar.getChildAt(1).performClick();
        assertTrue(tabBar.getChildAt(1).isSelected());
        assertTrue("the Series page (one card) replaces the Home page (five)", waitFor(new Condition() {
            public boolean holds() {
                // A count above 0 but below Home's shows the new page has arrived: the Series page
                // has one card, Home five.
                return list.getCount() > 0 && list.getCount() < homeItems;
            }
        }));
        assertTrue(firstView(list) instanceof HeaderView);
    }

    /** Starts home and waits for the given tab's page. */
    private void open(int tab) throws InterruptedException {
        ContentServer.start(18090);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final ViewGroup tabBar = home.findViewById(R.id.epg_home_tab_bar);
        list = home.findViewById(R.id.epg_home_blocks_view);
        assertTrue(waitFor(new Condition() {
            public boolean holds() {
                return tabBar.getChildCount() == 3;
            }
        }));
        tabBar.getChildAt(tab).performClick();
        assertTrue(waitFor(new Condition() {
            public boolean holds() {
                // More than one laid-out view means the page has content beyond its first header.
                return views(View.class).size() > 1;
            }
        }));
    }

    /** The laid-out views of the list of the given class. */
    private <T extends View> List<T> views(Class<T> cls) {
        // The 1920 by 20000 px layout lays out far down the list, so views lower on the page are
        // included; positions without a view fail isInstance and are skipped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1920, 20000);
        List<T> out = new ArrayList<T>();
        for (int i = 0; i < list.getCount(); i++) {
            if (cls.isInstance(list.getViewByPosition(i))) {
                out.add(cls.cast(list.getViewByPosition(i)));
            }
        }
        return out;
    }

    /** Clicks the home album card of that title: the album of the detail page it opens. */
    private Album click(String title) {
        for (StandardItemView card : views(StandardItemView.class)) {
            if (title.equals(card.getContentDescription())) {
                card.performClick();
                // Each call removes one started intent from the shadow's queue, so every click
                // must be followed by exactly one read.
                Intent next = shadowOf(home).getNextStartedActivity();
                assertNotNull(title + " opens a page", next);
                assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
                assertEquals(PlayerActivity.PAGE_DETAIL, next.getStringExtra(PlayerIntentConfig2.INTENT_PARAM_PAGENAME));
                // The album comes back as the serialized extra of the detail intent, which is how
                // its qpId and pay mark are checked.
                return (Album) next.getSerializableExtra(PlayerIntentConfig2.INTENT_PARAM_ALBUM_INFO);
            }
        }
        throw new AssertionError("no card " + title);
    }

    @Test
    public void albumCardsOpenTheirDetailPagesWithTheirPayKind() throws InterruptedException {
        open(0);
        Album keeper = click("The Lighthouse Keeper");
        assertEquals("200101", keeper.qpId);
        assertEquals(PayMarkType.NONE_MARK, keeper.getPayMarkType());
        assertEquals("a single-title album", PayMarkType.PAY_ON_DEMAND_MARK, click("Harbour Lights").getPayMarkType());
        assertEquals("a coupon album", PayMarkType.COUPONS_ON_DEMAND_MARK, click("Deep Sea Gardens").getPayMarkType());
    }

    @Test
    public void cardTitlesAreDrawnInTheHeaderColour() throws InterruptedException {
        open(0);
        int titles = 0;
        for (HeaderView header : views(HeaderView.class)) {
            // Each header draws onto its own 1920 by 60 px bitmap canvas, whose Robolectric shadow
            // records every text draw with its paint.
            Canvas canvas = new Canvas(Bitmap.createBitmap(1920, 60, Bitmap.Config.ARGB_8888));
            header.draw(canvas);
            ShadowLegacyCanvas drawn = Shadow.extract(canvas);
            // titles counts every drawn text across all headers, and each one must be drawn in the
            // ARGB colour 0xfff8f8f8.
            for (int i = 0; i < drawn.getTextHistoryCount(); i++, titles++) {
                assertEquals(drawn.getDrawnTextEvent(i).text, 0xfff8f8f8, drawn.getDrawnTextEvent(i).paint.getColor());
            }
        }
        // At least five titles were drawn; with fewer, the colour check would prove little.
        assertTrue(titles >= 5);
    }

    @Test
    public void vipPageItemsShowTheAlbumsPayMark() throws InterruptedException {
        open(2);
        assertTrue(waitFor(new Condition() {
            public boolean holds() {
                // The VIP page is laid out once both complex item views are present.
                return views(ComplexItemCloudView.class).size() == 2;
            }
        }));
        final ComplexItemCloudView item = views(ComplexItemCloudView.class).get(1);
        assertEquals("Harbour Lights", item.getContentDescription());
        assertTrue("the pay mark picture is the corner", waitFor(new Condition() {
            public boolean holds() {
                // The corner picture loads asynchronously, so the test waits until the view holds
                // a BitmapDrawable.
                return item.getCornerRTView().getDrawable() instanceof BitmapDrawable;
            }
        }));
        assertEquals(72, ((BitmapDrawable) item.getCornerRTView().getDrawable()).getBitmap().getWidth());
    }

    /** The Apps card (in the home page's second part) is built as an app card, its tile drawn in its style. */
    @Test
    public void cardSourceAndTileStyleComeFromThePage() {
        // Fetches the page data directly, bypassing the home's loader. loaded[0] must already be
        // set when loadPage is called below; no wait is done for it.
        ContentServer.start(18090);
        final PageInfoModel[] loaded = new PageInfoModel[1];
        PageInfoFetcher.fetchPageInfo(2, "0", PageRequestParams.create().setPageId("1001"), new PageDataCallback() {
            @Override
            public void onLoaded(PageInfoModel pageInfoModel) {
                loaded[0] = pageInfoModel;
            }

            @Override
            public void onFailed() {
            }
        });
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A fresh BlocksView replaces the activity's content and is bound to a new engine, so only
        // the fetched page is shown in it.
        list = new BlocksView(home);
        home.setContentView(list);
        UIKitEngine engine = UIKitEngine.create(home);
        engine.bindBlocksView(list);
        engine.loadPage(loaded[0]);
        // Order used here: bind the view, load the page, then start the engine.
        engine.startEngine();
        for (Card card : engine.getPage().getCards()) {
            // Each card must be a HistoryCard exactly when its title is Apps, so the card class
            // follows the page data and not the card's position.
            assertEquals(card.getModel().getTitle(), "Apps".equals(card.getModel().getTitle()), card instanceof HistoryCard);
        }
        AppItemView apps = views(AppItemView.class).get(0);
        // The first app tile's ID_TITLE text shows the tile was drawn with the app style.
        assertEquals("All apps", apps.getCuteText("ID_TITLE").getText());
    }
}

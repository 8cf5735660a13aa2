package com.norlelor.video.lib.share.uikit2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.norlelor.server.ContentServer;
import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.lib.share.uikit2.card.Card;
import com.norlelor.video.lib.share.uikit2.card.StandardCard;
import com.norlelor.video.lib.share.uikit2.loader.PageDataCallback;
import com.norlelor.video.lib.share.uikit2.loader.data.PageInfoFetcher;
import com.norlelor.video.lib.share.uikit2.loader.data.PageRequestParams;
import com.norlelor.video.lib.share.uikit2.model.PageInfoModel;
import com.norlelor.video.lib.share.uikit2.view.HeaderView;
import com.norlelor.video.lib.share.uikit2.view.StandardItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UIKitEngineTest {
    private PageInfoModel loaded;

    /**
     * A page from the content server becomes cards of the registered types (others are left out),
     * each a header line and its tiles, and the bound list shows them as header and tile views drawn
     * in their item style.
     */
    @Test
    public void loadedPageIsShownAsCardsOfHeaderAndTileViews() {
        ContentServer.start(18090);
        SignedOutAccount.register();
        PageInfoFetcher.fetchPageInfo(1, "0", PageRequestParams.create().setPageId("1002"), new PageDataCallback() {
            @Override
            public void onLoaded(PageInfoModel pageInfoModel) {
                loaded = pageInfoModel;
            }

            @Override
            public void onFailed() {
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BlocksView list = new BlocksView(activity);
        activity.setContentView(list);
        UIKitEngine engine = UIKitEngine.create(activity);
        engine.bindBlocksView(list);
        engine.loadPage(loaded);
        engine.startEngine();
        list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1920, 1080);

        // Page 1002 has a type-102 card (a Taiwan-build type) and a standard card (101).
        assertEquals(1, engine.getPage().getCards().size());
        Card card = engine.getPage().getCards().get(0);
        assertTrue(card instanceof StandardCard);
        int tiles = loaded.getCards().get(1).getItemModelListSize();
        assertEquals(tiles + 1, engine.getPage().getItemCount());
        assertTrue(list.getViewByPosition(0) instanceof HeaderView);
        View tile = list.getViewByPosition(1);
        assertTrue(tile instanceof StandardItemView);
        String title = loaded.getCards().get(1).getRows().get(0).getItems().get(0).getCuteShowValue("ID_TITLE", "text");
        assertEquals(title, tile.getContentDescription());
        // The tile is drawn in the item style the page names, from the item-style file.
        assertEquals(title, ((StandardItemView) tile).getCuteText("ID_TITLE").getText());
    }
}

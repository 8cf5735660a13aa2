package com.norlelor.video.lib.share.uikit2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.server.ContentServer;
import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.ServiceModule;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.multisubject.IMultiSubjectInfoModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.IPingbackHelper;
import com.norlelor.video.lib.share.uikit2.action.Action;
import com.norlelor.video.lib.share.uikit2.action.router.BaseActionRouter;
import com.norlelor.video.lib.share.uikit2.card.Card;
import com.norlelor.video.lib.share.uikit2.card.StandardCard;
import com.norlelor.video.lib.share.uikit2.item.BaseItem;
import com.norlelor.video.lib.share.uikit2.loader.PageDataCallback;
import com.norlelor.video.lib.share.uikit2.loader.data.PageInfoFetcher;
import com.norlelor.video.lib.share.uikit2.loader.data.PageRequestParams;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.uikit2.model.PageInfoModel;
import com.norlelor.video.lib.share.uikit2.view.HeaderView;
import com.norlelor.video.lib.share.uikit2.view.StandardItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UIKitEngineTest {
    /** Page 1002 as the content server sent it, fetched once for the class. */
    private static PageInfoModel loaded;

    /**
     * A page from the content server becomes cards of the registered types (others are left out),
     * each a header line and its tiles, and the bound list shows them as header and tile views drawn
     * in their item style.
     */
    private BlocksView list;
    private UIKitEngine engine;

    /** Page 1002 from the content server, loaded into an engine bound to a laid-out list. */
    private void showPage() {
        ContentServer.start(18090);
        SignedOutAccount.register();
        if (loaded == null) {
            PageInfoFetcher.fetchPageInfo(1, "0", PageRequestParams.create().setPageId("1002"), new PageDataCallback() {
                @Override
                public void onLoaded(PageInfoModel pageInfoModel) {
                    loaded = pageInfoModel;
                }

                @Override
                public void onFailed() {
                }
            });
        }
        assertNotNull("page 1002 not loaded", loaded);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new BlocksView(activity);
        activity.setContentView(list);
        engine = UIKitEngine.create(activity);
        engine.bindBlocksView(list);
        engine.loadPage(loaded);
        engine.startEngine();
        list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1920, 1080);
    }

    @Test
    public void loadedPageIsShownAsCardsOfHeaderAndTileViews() {
        showPage();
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

    /** A click on a tile starts the tile's action with its data and sends the click pingback. */
    @Test
    public void clickOnATileStartsItsActionAndSendsItsPingback() {
        final List<Object> started = new ArrayList<Object>();
        ServiceManager2.getInterfaceRegistry().register(new ServiceModule("router")
                .add(BaseActionRouter.class, new BaseActionRouter() {
                    @Override
                    public void dispatch(Context context, Action action, Object data, Object extra, Object... more) {
                        started.add(action.path);
                        started.add(((JSONObject) data).getString("name"));
                    }
                })
                .add(IPingbackHelper.class, new IPingbackHelper() {
                    @Override
                    public HashMap<String, String> buildClickPingbackParams(Context context, String position, BaseItem item, IMultiSubjectInfoModel info) {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("pos", position);
                        return params;
                    }

                    @Override
                    public void sendClickPingback(HashMap<String, String> params) {
                        started.add("pingback " + params.get("pos"));
                    }

                    @Override
                    public Object getInterface() {
                        return this;
                    }
                }));
        showPage();
        list.getViewByPosition(1).performClick();

        ItemInfoModel first = loaded.getCards().get(1).getRows().get(0).getItems().get(0);
        assertEquals(Arrays.asList((Object) first.getAction().path, first.getData().getString("name"), "pingback 2"), started);
    }
}

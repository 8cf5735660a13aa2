/*
 * Connects a Page to a BlocksView, passes page operations on to it, and also works as a simple
 * service lookup keyed by class. create builds the factory and has it make the engine and fill the
 * service map with the registries and Context. init then attaches the factory and builds the Page,
 * which receives this engine. bindBlocksView comes after create: it installs the page's adapter if
 * the view has none, gives the page a LayoutCallback that reads the bound view, applies fixed view
 * settings, and sends every view listener to the page's one event listener.
 */
package com.norlelor.video.lib.share.uikit2;

import android.content.Context;
import android.util.Log;

import com.norlelor.video.albumlist.layout.BlockLayout;
import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.albumlist.widget.LayoutManager;
import com.norlelor.video.lib.share.uikit2.layout.LayoutSupport;
import com.norlelor.video.lib.share.uikit2.service.EngineService;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.PageInfoModel;
import com.norlelor.video.lib.share.uikit2.page.Page;
import com.norlelor.video.lib.share.utils.ResUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UIKitEngine implements EngineService {
    /**
     * Holds one instance per class key, so provide replaces any earlier entry for the same class.
     */
    private Map<Class<?>, Object> extras = new HashMap<Class<?>, Object>();
    private BlocksView blocksView;
    private Page page;

    public UIKitFactory factory;

    public static UIKitEngine create(Context context) {
        UIKitFactory factory = UIKitFactory.create(context);
        UIKitEngine engine = factory.createEngine();
        // The engine is constructed by the factory, so init must run here before anything else; it
        // sets the factory and creates the Page that every forwarding method relies on.
        engine.init(factory);
        return engine;
    }

    private void init(UIKitFactory factory) {
        this.factory = factory;
        this.page = new Page(this);
    }

    public UIKitFactory getFactory() {
        return factory;
    }

    public Page getPage() {
        return page;
    }

    public void bindBlocksView(BlocksView blocksView) {
        this.blocksView = blocksView;
        // An adapter already on the view is kept, so binding a view that has one does not replace
        // it with this page's adapter.
        if(this.blocksView.getAdapter() == null){
            this.blocksView.setAdapter(page.getAdapter());
        }
        page.setLayoutCallback(new LayoutCallback());

        configureBlocksView();
        bindListeners();
    }

    private void bindListeners() {
        // The same event listener object is registered for every callback kind, so it has to
        // implement all of these listener interfaces.
        blocksView.setOnScrollListener(page.getEventListener());
        blocksView.setOnItemClickListener(page.getEventListener());
        blocksView.setOnItemFocusChangedListener(page.getEventListener());
        blocksView.setOnItemStateChangeListener(page.getEventListener());
        blocksView.setOnFirstLayoutListener(page.getEventListener());
        blocksView.setOnFocusPositionChangedListener(page.getEventListener());
        blocksView.setOnMoveToTheBorderListener(page.getEventListener());
        blocksView.setOnAttachStateChangeListener(page.getEventListener());
        blocksView.setOnFocusLostListener(page.getEventListener());
        blocksView.setOnLayoutFinishedListener(page.getEventListener());
        blocksView.setOnFocusSearchListener(page.getEventListener());
    }

    private void configureBlocksView() {
        blocksView.setClipChildren(false);
        blocksView.setClipToPadding(false);

        blocksView.setFocusPlace(LayoutManager.FocusPlace.FOCUS_EDGE);
        blocksView.setFocusMode(1);
        blocksView.setScrollRoteScale(1.7f, 1.5f, 2.8f);
        blocksView.setQuickFocusLeaveForbidden(true);
        blocksView.setWillNotDraw(false);
        blocksView.setFocusLoop(83);
        blocksView.setExtraPadding(ResUtils.scalePx(300));
        blocksView.getLayoutManager().enablePreload(true);

    }

    public class LayoutCallback implements LayoutSupport.LayoutCallback {
        @Override
        public void applyLayouts(List<BlockLayout> layouts) {
            blocksView.getLayoutManager().setLayouts(layouts);
        }

        @Override
        public BlocksView getBlocksView() {
            return blocksView;
        }

        @Override
        public boolean isAtTop() {
            // True only when the first attached position is 0 and the layout manager also reports
            // being on top; either condition alone returns false.
            return blocksView.getFirstAttachedPosition() == 0 && blocksView.getLayoutManager().isOnTop();
        }
    }

    public <T> void provide(Class<T> cls, T obj) {
        extras.put(cls, obj);
    }

    @Override
    public <T> T getService(Class<T> cls) {
        Object obj = extras.get(cls);
        // A missing key gives null; a stored object is cast with Class.cast, which throws
        // ClassCastException if it is not an instance of cls.
        return obj == null ? null : cls.cast(obj);
    }

    public void loadPage(PageInfoModel info) {
        page.loadPage(info);
    }

    public void loadPageAt(PageInfoModel info, int index) {
        page.loadPageAt(info, index);
    }

    public void updatePage(PageInfoModel info) {
        page.updatePage(info);
    }

    public void removePage(PageInfoModel info) {
        page.removePage(info);
    }

    public void addCard(CardInfoModel info) {
        page.addCard(info);
    }

    public void addCardAt(int position, CardInfoModel info) {
        page.addCardAt(position, info);
    }

    public void focusItem(int cardIndex, int centerPosition, boolean force) {
        page.focusItem(cardIndex, centerPosition, force);
    }

    public void startEngine() {
        Log.d("UIKitEngine", "start");
        page.start();
    }

    public void stopEngine() {
        Log.d("UIKitEngine", "stop");
        page.stop();
    }

    public void destroyEngine() {
        Log.d("UIKitEngine", "destroy");
        page.destroy();
        // The null check makes a second destroyEngine skip the clearing, while page.destroy still
        // runs on every call.
        if(extras != null)
        {
            extras.clear();
            extras = null;
        }
    }

    public void reset() {
        page.reset();
    }

    public int getIdentity() {
        // Uses the identity hash rather than hashCode, so the value depends only on this object
        // and ignores any override.
        return System.identityHashCode(this);
    }

    public void setVisible(boolean visible) {
        page.setVisible(visible);
    }
}

/*
 * Keeps the loaded page models and the Card objects built from their card models, and flattens the
 * cards' items into one list that PageAdapter serves to the bound BlocksView. Loading, updating or
 * removing a page or card edits those lists, then calls notifyChanged, which renumbers each card's
 * line, rebuilds the item list, passes one block layout per card to the LayoutCallback and
 * refreshes the adapter. The cards of a page are found by summing the built-card counts of the
 * pages before it, so cards stay grouped in page order. start and stop pass the started state to
 * every card, and a card inserted while started is started at once. EventListener sends clicks and
 * focus changes to the item's card ActionPolicy, and posts a LoaderEvent for the next page when
 * the last item attaches.
 */
package com.norlelor.video.lib.share.uikit2.page;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.albumlist.layout.BlockLayout;
import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.uikit2.UIKitEngine;
import com.norlelor.video.lib.share.uikit2.actionpolicy.ActionPolicy;
import com.norlelor.video.lib.share.uikit2.card.Card;
import com.norlelor.video.lib.share.uikit2.core.BinderViewHolder;
import com.norlelor.video.lib.share.uikit2.core.ViewBinding;
import com.norlelor.video.lib.share.uikit2.item.BaseItem;
import com.norlelor.video.lib.share.uikit2.layout.LayoutSupport;
import com.norlelor.video.lib.share.uikit2.loader.LoaderEvent;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.PageInfoModel;
import com.norlelor.video.lib.share.uikit2.registry.CardFactoryMap;
import com.norlelor.video.lib.share.uikit2.registry.ViewBinderMap;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of an engine's loaded pages, in order, as one list of items for the bound BlocksView:
 * each card is built from its model by card type, and lays its items out with its own block.
 */
public class Page {
    private static final String TAG = "Page";
    private final UIKitEngine engine;
    /**
     * Loaded pages in display order; cards holds their built cards grouped in that same order,
     * which removePage and loadPageAt rely on to find a page's first card.
     */
    private final List<PageInfoModel> models = new ArrayList<PageInfoModel>();
    private final List<Card> cards = new ArrayList<Card>();
    /**
     * Every card's items concatenated in card order, rebuilt by notifyChanged; adapter and
     * BlocksView positions index straight into this list.
     */
    private final List<BaseItem> items = new ArrayList<BaseItem>();
    private final PageAdapter adapter = new PageAdapter();
    private final EventListener eventListener = new EventListener();
    /**
     * Null until setLayoutCallback; while null, getBlocksView returns null, notifyChanged skips
     * applying layouts, and focusItem, setVisible and isItemVisible touch no view.
     */
    private LayoutSupport.LayoutCallback layoutCallback;
    /**
     * Set by start and cleared by stop and destroy; insertCard reads it so a card added to a
     * running page is started immediately.
     */
    private boolean started;
    private boolean visible = true;

    public Page(UIKitEngine engine) {
        this.engine = engine;
    }

    public UIKitEngine getEngine() {
        return engine;
    }

    public BlocksView.Adapter getAdapter() {
        return adapter;
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public void setLayoutCallback(LayoutSupport.LayoutCallback layoutCallback) {
        this.layoutCallback = layoutCallback;
    }

    /** The page as the first loaded model's base names it: its id. */
    public String getValue() {
        // Null when no page is loaded or the first page has no base; loading a page at index 0
        // later changes the value returned.
        return models.isEmpty() || models.get(0).getBase() == null ? null : String.valueOf(models.get(0).getBase().getId());
    }

    /** The first loaded model's page name. */
    public String getExtra() {
        return models.isEmpty() || models.get(0).getBase() == null ? null : models.get(0).getBase().getName();
    }

    /** Replaces everything shown with this page. */
    public void loadPage(PageInfoModel model) {
        // Old cards are destroyed before the models are cleared, so loadPageAt inserts into empty
        // lists and lays out once.
        clearCards();
        models.clear();
        loadPageAt(model, 0);
    }

    /** Inserts the page at index among the loaded pages, its cards with it. */
    public void loadPageAt(PageInfoModel model, int index) {
        // Clamps index to 0..models.size(): with two pages loaded, 5 becomes 2 (append) and -1
        // becomes 0.
        index = Math.min(Math.max(0, index), models.size());
        int cardIndex = 0;
        // Sums the built cards of the earlier pages; pages with 3 and 2 built cards before index 2
        // give cardIndex 5, the new page's first card slot.
        for (int i = 0; i < index; i++) {
            cardIndex += cardCount(models.get(i));
        }
        models.add(index, model);
        if (model.getCards() != null) {
            for (CardInfoModel cardModel : model.getCards()) {
                // cardIndex advances only when a card was built, so a type with no registered
                // class or a failed build leaves no gap.
                if (insertCard(cardIndex, cardModel)) {
                    cardIndex++;
                }
            }
        }
        notifyChanged();
    }

    /** Replaces the loaded page with the same page index by this one. */
    public void updatePage(PageInfoModel model) {
        // indexOf matches by identity or by equal base page_index, so a fresh model for an already
        // loaded page index finds the old one.
        int index = indexOf(model);
        if (index < 0) {
            LogUtils.w(TAG, "updatePage: page not loaded");
            return;
        }
        // The stored model is passed so removePage finds the same entry; removePage and loadPageAt
        // each lay out, so the list is laid out twice and the new page takes the old index.
        removePage(models.get(index));
        loadPageAt(model, index);
    }

    /** Removes the loaded page with the same page index, and its cards. */
    public void removePage(PageInfoModel model) {
        int index = indexOf(model);
        if (index < 0) {
            return;
        }
        int first = 0;
        for (int i = 0; i < index; i++) {
            first += cardCount(models.get(i));
        }
        // Removes as many cards as the page counts, stopping early if the card list runs out; each
        // card is destroyed as it leaves.
        for (int i = cardCount(models.get(index)); i > 0 && first < cards.size(); i--) {
            cards.remove(first).destroy();
        }
        models.remove(index);
        notifyChanged();
    }

    public void addCard(CardInfoModel model) {
        addCardAt(cards.size(), model);
    }

    public void addCardAt(int position, CardInfoModel model) {
        // Position is clamped to 0..cards.size(); when no card is built, no layout runs.
        if (insertCard(Math.min(Math.max(0, position), cards.size()), model)) {
            notifyChanged();
        }
    }

    /** The card's items changed: lays the page out again. */
    public void updateCard(Card card) {
        // Rebuilds the whole item list and every block layout, not only this card's.
        notifyChanged();
    }

    /** Builds the card with the model's id again from the model (a loader's card or row update). */
    public void updateCard(CardInfoModel model) {
        for (int i = 0; i < cards.size(); i++) {
            // Only the first card with a matching model id is replaced; when none matches, nothing
            // changes and no layout runs.
            if (cards.get(i).getModel().getId() == model.getId()) {
                cards.remove(i).destroy();
                // The new card is built at the old card's index; if it cannot be built, the old
                // card stays removed.
                insertCard(i, model);
                notifyChanged();
                return;
            }
        }
    }

    /** Focuses the item at position within the card at cardIndex. */
    public void focusItem(int cardIndex, int position, boolean force) {
        // Out-of-range card index or no bound view: nothing is focused.
        if (cardIndex < 0 || cardIndex >= cards.size() || getBlocksView() == null) {
            return;
        }
        // List position of the card's first item; for a card with no items this looks up null,
        // normally giving -1 so nothing is focused.
        int pos = items.indexOf(cards.get(cardIndex).getItems().isEmpty() ? null : cards.get(cardIndex).getItems().get(0));
        if (pos >= 0) {
            // position is an offset within the card: first item at list position 10 and position 2
            // focus 12; the second argument is !force.
            getBlocksView().setFocusPosition(pos + position, !force);
        }
    }

    public void start() {
        started = true;
        for (Card card : cards) {
            card.start();
        }
    }

    public void stop() {
        started = false;
        for (Card card : cards) {
            card.stop();
        }
    }

    public void destroy() {
        // Unlike reset, no layout or adapter notification runs here, and items keeps its old
        // contents until the next notifyChanged.
        clearCards();
        models.clear();
        started = false;
    }

    /** Drops every page and card. */
    public void reset() {
        clearCards();
        models.clear();
        notifyChanged();
    }

    public void setVisible(boolean visible) {
        // The flag is stored even with no view bound; a view bound later does not get it from
        // here.
        this.visible = visible;
        if (getBlocksView() != null) {
            getBlocksView().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public boolean isVisible() {
        return visible;
    }

    public BaseItem getItem(int position) {
        // Returns null instead of throwing for a position outside the item list.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public int getItemCount() {
        return items.size();
    }

    public List<Card> getCards() {
        // The live list, not a copy; changing it bypasses notifyChanged.
        return cards;
    }

    public List<PageInfoModel> getModels() {
        return models;
    }

    public BlocksView getBlocksView() {
        return layoutCallback == null ? null : layoutCallback.getBlocksView();
    }

    public BlocksView getRoot() {
        return getBlocksView();
    }

    /** True when the item's view is attached (visibility: and shown whole within the list). */
    public boolean isItemVisible(BaseItem item, boolean visibility) {
        BlocksView view = getBlocksView();
        int pos = items.indexOf(item);
        if (view == null || pos < 0) {
            return false;
        }
        if (visibility) {
            // Example: item at 7 with visible range 5..9 gives true; the attached range is used
            // when visibility is false.
            return pos >= view.findFirstVisibleItemPosition() && pos <= view.findLastVisibleItemPosition();
        }
        return pos >= view.getFirstAttachedPosition() && pos <= view.getLastAttachedPosition();
    }

    private int indexOf(PageInfoModel model) {
        for (int i = 0; i < models.size(); i++) {
            // Identity first, then equal page_index when both models have a base; the first match
            // wins.
            if (models.get(i) == model || (models.get(i).getBase() != null && model.getBase() != null
                    && models.get(i).getBase().getPage_index() == model.getBase().getPage_index())) {
                return i;
            }
        }
        return -1;
    }

    /** Cards of a loaded page that were built (types with no card class are left out). */
    private int cardCount(PageInfoModel model) {
        int count = 0;
        if (model.getCards() != null) {
            for (CardInfoModel card : model.getCards()) {
                // A card counts only if its type has a registered class, matching what insertCard
                // builds.
                if (engine.getService(CardFactoryMap.class).get(card.getType()) != null) {
                    count++;
                }
            }
        }
        return count;
    }

    private boolean insertCard(int index, CardInfoModel model) {
        // The class comes from the engine's CardFactoryMap by card type and is created with its
        // no-argument constructor.
        Class<? extends Card> cls = engine.getService(CardFactoryMap.class).get(model.getType());
        if (cls == null) {
            LogUtils.w(TAG, "no card class for type " + model.getType());
            return false;
        }
        try {
            Card card = cls.newInstance();
            // Parent, line and model are set before the card joins the list; the line is
            // provisional, since notifyChanged renumbers all cards.
            card.setParent(this);
            card.setLine(index);
            card.setModel(model);
            cards.add(index, card);
            if (started) {
                card.start();
            }
            return true;
        } catch (Exception e) {
            LogUtils.e(TAG, "cannot build card " + cls.getName() + ": " + e);
            return false;
        }
    }

    /**
     * Destroys each card before emptying the list; models are left to the caller.
     */
    private void clearCards() {
        for (Card card : cards) {
            card.destroy();
        }
        cards.clear();
    }

    /** Gathers the items and one block per card, hands the blocks to the list and redraws it. */
    private void notifyChanged() {
        // Items are rebuilt from scratch, so card order alone decides item positions.
        items.clear();
        List<BlockLayout> layouts = new ArrayList<BlockLayout>();
        for (int i = 0; i < cards.size(); i++) {
            Card card = cards.get(i);
            // Lines are reassigned on every change because insertions and removals shift the cards
            // after them.
            card.setLine(i);
            items.addAll(card.getItems());
            layouts.add(card.getBlockLayout());
        }
        if (layoutCallback != null) {
            layoutCallback.applyLayouts(layouts);
        }
        // The adapter is refreshed after the layouts are applied, so the view binds items against
        // the new blocks.
        adapter.notifyDataSetChanged();
    }

    private Card cardAt(BlocksView.ViewHolder holder) {
        // Maps a holder's layout position to its item and that item's card; null for a null holder
        // or a position outside items.
        BaseItem item = holder == null ? null : getItem(holder.getLayoutPosition());
        return item == null ? null : item.getCard();
    }

    /** Item views by item type, from the engine's view bindings; each view is sized as its item. */
    class PageAdapter extends BlocksView.Adapter<BinderViewHolder<BaseItem>> {
        @Override
        public BinderViewHolder<BaseItem> onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewBinding binding = engine.getService(ViewBinderMap.class).get(viewType);
            // An unregistered view type gets a plain empty View from the parent's context instead
            // of failing.
            View view = binding != null ? binding.createView(engine.getService(Context.class)) : new View(parent.getContext());
            return new BinderViewHolder<BaseItem>(view);
        }

        @Override
        public void onBindViewHolder(BinderViewHolder<BaseItem> holder, int position) {
            BaseItem item = items.get(position);
            // Layout params are set from the item's width and height on every bind, even when the
            // holder already presents this item.
            holder.itemView.setLayoutParams(new BlocksView.LayoutParams(item.getWidth(), item.getHeight()));
            if (holder.getPresenter() != item) {
                // An item already bound to this holder keeps its state when the page changes around it.
                holder.bind(item);
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The item type is also the key onCreateViewHolder uses in ViewBinderMap.
            return items.get(position).getType();
        }
    }

    /** Every list event of the bound BlocksView; clicks and focus go to the item's card policy. */
    public class EventListener extends BlocksView.OnScrollListener implements BlocksView.OnItemClickListener,
            BlocksView.OnItemFocusChangedListener, BlocksView.OnItemStateChangeListener, BlocksView.OnFirstLayoutListener,
            BlocksView.OnFocusPositionChangedListener, BlocksView.OnMoveToTheBorderListener, View.OnAttachStateChangeListener,
            BlocksView.OnFocusLostListener, BlocksView.OnLayoutFinishedListener, BlocksView.OnFocusSearchListener {

        @Override
        public void onItemClick(ViewGroup parent, BlocksView.ViewHolder vh) {
            // Events for positions with no item or card, or a card with no policy, are dropped.
            Card card = cardAt(vh);
            ActionPolicy policy = card == null ? null : card.getActionPolicy();
            if (policy != null) {
                policy.onItemClick(parent, vh);
            }
        }

        @Override
        public void onItemFocusChanged(ViewGroup parent, BlocksView.ViewHolder vh, boolean gainFocus) {
            Card card = cardAt(vh);
            ActionPolicy policy = card == null ? null : card.getActionPolicy();
            if (policy != null) {
                policy.onItemFocusChanged(parent, vh, gainFocus);
            }
        }

        @Override
        public void onFocusLost(ViewGroup parent, BlocksView.ViewHolder vh) {
            Card card = cardAt(vh);
            ActionPolicy policy = card == null ? null : card.getActionPolicy();
            if (policy != null) {
                policy.onFocusLost(parent, vh);
            }
        }

        /** The list reached its end: while the last page has a next one, asks the engine's loader for it. */
        @Override
        public void onItemAttached(ViewGroup parent, BlocksView.ViewHolder vh) {
            if (vh instanceof BinderViewHolder) {
                ((BinderViewHolder) vh).show();
            }
            // The last loaded page decides whether more pages exist.
            PageInfoModel last = models.isEmpty() ? null : models.get(models.size() - 1);
            // Posts only when the attached holder is the last item, the last page's base reports a
            // next page and that page has cards.
            if (vh.getLayoutPosition() == items.size() - 1 && last != null && last.getBase() != null
                    && last.getBase().getHasnext() && !ListUtils.isEmpty(last.getCards())) {
                LoaderEvent event = new LoaderEvent();
                // Type 17 asks for more cards; the event carries the engine id, the last page and
                // its last card model.
                event.type = 17;
                event.engineId = engine.getIdentity();
                event.pageInfoModel = last;
                event.cardInfoModel = last.getCards().get(last.getCards().size() - 1);
                EventBus.getDefault().post(event);
            }
        }

        @Override
        public void onItemDetached(ViewGroup parent, BlocksView.ViewHolder vh) {
            // Detach hides the holder, pairing with show on attach.
            if (vh instanceof BinderViewHolder) {
                ((BinderViewHolder) vh).hide();
            }
        }

        @Override
        public void onFirstLayout(ViewGroup parent) {
        }

        @Override
        public void onLayoutFinished(ViewGroup parent) {
        }

        @Override
        public void onFocusPositionChanged(ViewGroup parent, int position, boolean fromUser) {
        }

        @Override
        public void onMoveToTheBorder(ViewGroup parent, View child, int direction) {
        }

        @Override
        public View onFocusSearch(ViewGroup parent, View focused, View next, int direction) {
            return next;
        }

        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    }
}

/*
 * A card that pairs a SmallWindowItem with a SmallWindowSourceItem and hands both the same list of
 * ItemElements built by HomeUtils. parserItems clears the old pairing, picks the first item of
 * each kind and wires them together with weakly held callbacks. A status change reported by the
 * SmallWindowItem moves the focus index of the source item, and focus on the source item selects
 * an index in the SmallWindowItem. start flags both items as unchanged when the card restarts with
 * unchanged data, and the action policy sends scroll, focus and click events to the right item.
 * The two pingback maps report the visible or selected elements.
 */
package com.norlelor.video.app.epg.home.component.card;

import android.support.annotation.NonNull;
import android.util.Log;
import android.view.ViewGroup;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.app.epg.home.component.item.ItemElement;
import com.norlelor.video.app.epg.home.component.item.PlayerWindowListener;
import com.norlelor.video.app.epg.home.component.item.SmallWindowItem;
import com.norlelor.video.app.epg.home.component.item.SmallWindowItemInfoModel;
import com.norlelor.video.app.epg.home.component.item.SmallWindowSourceItem;
import com.norlelor.video.app.epg.home.component.item.SourceFocusListener;
import com.norlelor.video.app.epg.home.utils.HomeUtils;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.model.player.AlbumDetailPlayParamBuilder;
import com.norlelor.video.lib.share.ifimpl.logrecord.utils.LogRecordUtils;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.pingback.PingbackPageUtils;
import com.norlelor.video.lib.share.pingbackdata.PingbackDataProvider;
import com.norlelor.video.lib.share.pingbackdata.PingbackDataUtils;
import com.norlelor.video.lib.share.uikit2.WeakHolder;
import com.norlelor.video.lib.share.uikit2.actionpolicy.CardActionPolicy;
import com.norlelor.video.lib.share.uikit2.card.Card;
import com.norlelor.video.lib.share.uikit2.card.StandardCard;
import com.norlelor.video.lib.share.uikit2.item.BaseItem;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmallWindowCard extends StandardCard implements PingbackDataProvider {
    private SmallWindowSourceItem playerItem;
    private SmallWindowItem sourceItem;
    /**
     * The hex identity hash tells apart the log lines of different card instances.
     */
    private final String tag = "SmallWindowCard@" + Integer.toHexString(hashCode());
    /**
     * One list object is filled by HomeUtils and passed to both items through setDataList.
     * parserItems clears and refills it for each new model.
     */
    private final ArrayList<ItemElement> elements = new ArrayList<>();
    /**
     * Stays false until the first start finishes, so only a restart can flag the items' data as
     * unchanged.
     */
    private boolean hasStarted = false;

    public SmallWindowCard() {
        // Swaps in the card-specific policy, so scroll, focus and click events reach the methods
        // below.
        this.actionPolicy = new SmallWindowActionPolicy(this);
    }

    @Override
    public void start() {
        LogRecordUtils.log(this.tag, "start");
        CardInfoModel model = getModel();
        if (model != null) {
            Log.d(this.tag, "card = " + this + " item size = " + this.elements.size() + " needModify = " + model.needModify);
            // All three conditions must hold: an earlier start, elements already built, and a
            // model not marked needModify. On the first start hasStarted is false, so the items
            // are never flagged.
            if (this.hasStarted && this.elements.size() > 0 && !model.needModify) {
                LogUtils.d(this.tag, "Data not changed.");
                if (this.sourceItem != null) {
                    this.sourceItem.setDataUnchanged(true);
                }
                if (this.playerItem != null) {
                    this.playerItem.setDataUnchanged(true);
                }
            }
        }
        // The flag is set only after super.start, so the check above applies from the second call
        // onward.
        super.start();
        this.hasStarted = true;
    }

    @Override
    public void parserItems(CardInfoModel model) {
        LogRecordUtils.log(this.tag, "parserItems" + model);
        // The old references and elements are dropped before reparsing, so items from the previous
        // model are never reused.
        this.sourceItem = null;
        this.playerItem = null;
        this.elements.clear();
        super.parserItems(model);
        List<BaseItem> items = getItems();
        if (items == null) {
            LogRecordUtils.log(this.tag, "items of small window card is null.");
            // On a null item list the card is left with no paired items and an empty element list.
            return;
        }
        HomeUtils.buildSmallWindowElements(this, this.elements);
        LogRecordUtils.log(this.tag, "build small window data, size is " + this.elements.size());
        // Only the first item of each kind is kept, and later duplicates are ignored.
        for (int i = 0; i < items.size(); i++) {
            BaseItem item = items.get(i);
            if (this.sourceItem == null && (item instanceof SmallWindowItem)) {
                this.sourceItem = (SmallWindowItem) item;
            } else if (this.playerItem == null && (item instanceof SmallWindowSourceItem)) {
                this.playerItem = (SmallWindowSourceItem) item;
            }
        }
        // With both items present, the SmallWindowItem is non-compact with item type 0, and each
        // item gets a callback that drives the other.
        if (this.sourceItem != null && this.playerItem != null) {
            this.sourceItem.setCard(this);
            this.sourceItem.setCompact(false);
            this.sourceItem.setStatsListener(new PlayerWindowCallback(this.playerItem));
            this.sourceItem.setDataList(this.elements);
            this.sourceItem.setItemType(0);
            this.playerItem.setCard(this);
            this.playerItem.setListener(new SourceFocusCallback(this.sourceItem));
            this.playerItem.setDataList(this.elements);
        } else if (this.sourceItem != null) {
            this.sourceItem.setCard(this);
            this.sourceItem.setCompact(true);
            this.sourceItem.setDataList(this.elements);
            this.sourceItem.setItemType(1);
        } else if (this.playerItem != null) {
        }
    }

    @Override
    protected void onStart() {
        LogRecordUtils.log(this.tag, "onStart");
        super.onStart();
    }

    @Override
    protected void onStop() {
        LogRecordUtils.log(this.tag, "onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        LogRecordUtils.log(this.tag, "onDestroy");
        super.onDestroy();
    }

    @Override
    public int getType() {
        return 120;
    }

    @Override
    public Map<String, String> getVisibleItemsData() {
        // The field is read once into a local, so the null check and the loop use the same item.
        SmallWindowSourceItem item = this.playerItem;
        Map<String, String> keyValues = new HashMap<>();
        // The four keys are always present, empty unless appendItemData adds to them.
        keyValues.put("cardposlist", "");
        keyValues.put("itemlist", "");
        keyValues.put("resourcelist", "");
        keyValues.put("c1list", "");
        if (item != null) {
            int first = item.getFirstVisiblePosition();
            int last = item.getLastVisiblePosition();
            // Walks the visible range inclusively. For first 2 and last 4, elements 2, 3 and 4 are
            // appended, and nulls or elements without a model are skipped.
            while (first <= last) {
                ItemElement itemElement = item.getElement(first);
                if (itemElement != null && itemElement.getItemModel() != null) {
                    PingbackDataUtils.appendItemData(first, itemElement.getItemModel(), keyValues);
                }
                first++;
            }
        } else {
            // Without a source item, only the SmallWindowItem's selected element is reported, at
            // its selected index.
            SmallWindowItem sourceItem = this.sourceItem;
            if (sourceItem != null) {
                int selectedIndex = sourceItem.getSelectedIndex();
                ItemElement selectedElement = sourceItem.getSelectedElement();
                if (selectedElement != null && selectedElement.getItemModel() != null) {
                    PingbackDataUtils.appendItemData(selectedIndex, selectedElement.getItemModel(), keyValues);
                }
            }
        }
        return keyValues;
    }

    @Override
    public Map<String, String> getSelectedItemData() {
        SmallWindowItem sourceItem = this.sourceItem;
        Map<String, String> keyValues = new HashMap<>();
        keyValues.put("cardposlist", "");
        keyValues.put("itemlist", "");
        keyValues.put("resourcelist", "");
        keyValues.put("c1list", "");
        if (sourceItem != null) {
            int selectedIndex = sourceItem.getSelectedIndex();
            ItemElement selectedElement = sourceItem.getSelectedElement();
            if (selectedElement != null && selectedElement.getItemModel() != null) {
                PingbackDataUtils.appendItemData(selectedIndex, selectedElement.getItemModel(), keyValues);
            }
        }
        return keyValues;
    }

    /**
     * Scans the current item list on every call instead of using the sourceItem field. Returns the
     * first SmallWindowItem, or null when the list is empty or holds none.
     */
    private SmallWindowItem findSourceItem() {
        List<BaseItem> items = getItems();
        if (!ListUtils.isEmpty(items)) {
            for (int i = 0; i < items.size(); i++) {
                BaseItem item = items.get(i);
                if (item instanceof SmallWindowItem) {
                    return (SmallWindowItem) item;
                }
            }
            return null;
        }
        return null;
    }

    @Override
    public float getItemScale(BaseItem item) {
        boolean isBigScreenLayout = HomeUtils.isBigScreenLayout();
        if (item instanceof SmallWindowItem) {
            SmallWindowItem window = (SmallWindowItem) item;
            if ((window.getItemType() == 1 || window.getItemType() == 0) && isBigScreenLayout) {
                return super.getItemScale(item);
            }
            return 1.0f;
        }
        return 1.0f;
    }

    /**
     * Routes scrolling to refresh and idle calls on the SmallWindowItem, toggles its source view
     * on focus, and turns clicks into a detail-page launch or the default click.
     */
    class SmallWindowActionPolicy extends CardActionPolicy {
        SmallWindowActionPolicy(Card card) {
            super(card);
        }

        @Override
        public void onScrollStart(ViewGroup parent) {
            super.onScrollStart(parent);
            SmallWindowItem window = SmallWindowCard.this.findSourceItem();
            if (window != null) {
                window.refresh();
            }
        }

        @Override
        public void onScrollStop(ViewGroup parent) {
            super.onScrollStop(parent);
            SmallWindowItem window = SmallWindowCard.this.findSourceItem();
            if (window != null) {
                window.onIdle();
            }
        }

        @Override
        public void onItemFocusChanged(ViewGroup parent, BlocksView.ViewHolder viewHolder, boolean focused) {
            BaseItem item = this.card.getParent().getItem(viewHolder.getLayoutPosition());
            if (item instanceof SmallWindowItem) {
                ((SmallWindowItem) item).setSourceVisible(focused);
            }
            super.onItemFocusChanged(parent, viewHolder, focused);
        }

        @Override
        public void onItemClick(ViewGroup parent, BlocksView.ViewHolder viewHolder) {
            List<BaseItem> items;
            BaseItem item = this.card.getParent().getItem(viewHolder.getLayoutPosition());
            if (item != null && (items = this.card.getItems()) != null) {
                int position = items.indexOf(item);
                if (position >= 0) {
                    ItemInfoModel itemInfoModel = item.getModel();
                    if (itemInfoModel instanceof SmallWindowItemInfoModel) {
                        SmallWindowItemInfoModel smallWindowItemInfoModel = (SmallWindowItemInfoModel) itemInfoModel;
                        // The selected index is read before the lock is taken, while the selected
                        // element is read later inside startItemAction.
                        int index = smallWindowItemInfoModel.getSelectedIndex();
                        try {
                            // The read lock is held for the whole action. The finally block
                            // releases it even on the early return or on an exception.
                            smallWindowItemInfoModel.lockRead();
                            startItemAction(parent, position, index, item, smallWindowItemInfoModel);
                            return;
                        } finally {
                            smallWindowItemInfoModel.unlockRead();
                        }
                    } else if ((item instanceof SmallWindowSourceItem) || (item instanceof SmallWindowItem)) {
                        LogRecordUtils.log(SmallWindowCard.this.tag, "onItemClick, should never happened.");
                        return;
                    } else {
                        super.onItemClick(parent, viewHolder);
                        return;
                    }
                }
            }
        }

        /**
         * Does nothing unless the selected element carries EPG data. An element with a related
         * album opens the album detail page, and any other element goes through performItemClick.
         */
        void startItemAction(@NonNull ViewGroup parent, int position, int dataIndex, @NonNull BaseItem item, @NonNull SmallWindowItemInfoModel itemInfoModel) {
            LogRecordUtils.log(SmallWindowCard.this.tag, "onItemChildClick window item position is " + position + ", data item position is " + dataIndex);
            ItemElement selectedElement = itemInfoModel.getSelectedElement();
            if (selectedElement == null || selectedElement.getEpgData() == null) {
                return;
            }
            boolean isFullScreen = false;
            if (item instanceof SmallWindowItem) {
                SmallWindowItem smallWindowItem = (SmallWindowItem) item;
                if (smallWindowItem.getItemType() == 1) {
                    isFullScreen = true;
                }
            }
            // The position is 1-based. For position 2 and data index 0 it is "3_1", or just "3"
            // when the item is of type 1.
            String itemPosition = (position + 1) + (isFullScreen ? "" : "_" + (dataIndex + 1));
            EPGData data = selectedElement.getEpgData();
            if (HomeUtils.hasRelatedAlbum(data)) {
                Album album = new Album();
                // Both album ids come from the same relation_qpid value.
                album.tvQid = String.valueOf(data.kvPairs.relation_qpid);
                album.qpId = String.valueOf(data.kvPairs.relation_qpid);
                String from = PingbackPageUtils.buildFrom(parent.getContext(), "_rec");
                String buySource = PingbackPageUtils.getBuySource(parent.getContext());
                String tabFrom = PingBackUtils.getTabSrc();
                AlbumDetailPlayParamBuilder detailParam = new AlbumDetailPlayParamBuilder();
                detailParam.setAlbumInfo(album);
                detailParam.setFrom(from);
                detailParam.setBuySource(buySource);
                detailParam.setTabSource(tabFrom);
                detailParam.setIsComplete(false);
                handleAdClick(item);
                ServiceManager2.getPlayerPageProvider().startAlbumDetailPlayerPage(parent.getContext(), detailParam);
                LogRecordUtils.log(SmallWindowCard.this.tag, "start action to album detail, related_id is " + album.tvQid);
                // The pingback is sent only after the detail page has been requested.
                sendPingback(parent, position, itemPosition, item);
                return;
            }
            performItemClick(parent, position, itemPosition, item);
            LogRecordUtils.log(SmallWindowCard.this.tag, "start action by default logic.");
        }
    }

    /**
     * Holds the SmallWindowItem weakly. After it has been collected, focus events are dropped.
     */
    private class SourceFocusCallback extends WeakHolder<SmallWindowItem> implements SourceFocusListener {
        private SourceFocusCallback(SmallWindowItem holder) {
            super(holder);
        }

        @Override
        public void onSourceFocused(ViewGroup parent, int position) {
            SmallWindowItem item = (SmallWindowItem) get();
            if (item != null) {
                // Selects the data index that gained focus in the source item.
                item.selectIndex(position, false, false);
                LogRecordUtils.log(SmallWindowCard.this.tag, "onSourceFocused, index is " + position);
            }
        }
    }

    /**
     * Holds the source item weakly, so status reports after it has been collected are ignored.
     */
    private class PlayerWindowCallback extends WeakHolder<SmallWindowSourceItem> implements PlayerWindowListener {
        private PlayerWindowCallback(SmallWindowSourceItem holder) {
            super(holder);
        }

        @Override
        public void onStatusChanged(int level, int index, int videoState) {
            SmallWindowSourceItem item = (SmallWindowSourceItem) get();
            if (item != null) {
                // The focus index moves only for these two videoState values, but every report is
                // logged.
                if (videoState == 16 || videoState == 268435456) {
                    item.setFocusIndex(index);
                }
                LogRecordUtils.log(SmallWindowCard.this.tag, "onPlayerWindow showing, index is " + index + " videoState is " + videoState);
            }
        }
    }
}

/*
 * A card that shows the items of one tab out of several tabs. parserItems splits the incoming
 * model into TabData entries, then replaces cardInfoModel with the selected tab's transferred
 * model before the base parse, so the items come from that tab only. The header gets the tab
 * titles and a TabSelectCallback. Tab selection goes through TabHandler: message 1 switches to the
 * tab, and message 0 posts a focus pingback after 500 ms. onDestroy detaches the header callback
 * and drops pending messages.
 */
package com.norlelor.video.app.epg.home.component.card;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.norlelor.video.albumlist.layout.GridLayout;
import com.norlelor.video.app.epg.home.component.tabgroup.TabGroupCardBuilder;
import com.norlelor.video.app.epg.home.data.pingback.PingbackHelper;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.share.ifimpl.logrecord.utils.LogRecordUtils;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.uikit2.actionpolicy.CardActionPolicy;
import com.norlelor.video.lib.share.uikit2.card.Card;
import com.norlelor.video.lib.share.uikit2.card.StandardCard;
import com.norlelor.video.lib.share.uikit2.data.data.Model.TabData;
import com.norlelor.video.lib.share.uikit2.module.HeaderModule;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TabGroupCard extends StandardCard {
    private TabHandler handler;
    /**
     * Kept across reparses, and reset to 0 when the new tab list is too short. For example, index
     * 3 with 2 tabs becomes 0.
     */
    private int selectedIndex;
    private final String tag = "TabGroupCard@" + String.valueOf(hashCode());
    private List<TabData> tabDataList = new ArrayList<>();

    public TabGroupCard() {
        this.handler = new TabHandler();
        this.actionPolicy = new TabGroupActionPolicy(this);
    }

    @Override
    public void parserItems(CardInfoModel cardInfoModel) {
        LogRecordUtils.log(this.tag, "parserItems , cardInfoModel :" + cardInfoModel.toString());
        this.tabDataList.clear();
        // The list is cleared first, so the builder always starts from empty.
        TabGroupCardBuilder.buildTabGroupCards(cardInfoModel, this.tabDataList);
        if (this.selectedIndex >= this.tabDataList.size()) {
            this.selectedIndex = 0;
        }
        LogRecordUtils.log(this.tag, "mTabDataList.size() = " + this.tabDataList.size());
        // The swap must happen before super.parserItems, which is given the selected tab's model
        // rather than the argument.
        transferCardModel();
        super.parserItems(this.cardInfoModel);
        LogRecordUtils.log(this.tag, "after super.parserItems, mItems.size() = " + this.items.size());
        updateHeader();
    }

    @Override
    protected void onDestroy() {
        // Detaching the tab policy stops the header from calling back into this card, and removing
        // both message kinds stops a delayed pingback or tab switch from running after destroy.
        super.onDestroy();
        if (getHeaderItem() != null) {
            getHeaderItem().setTabActionPolicy((HeaderModule.TabActionPolicy) null);
        }
        if (this.handler != null) {
            this.handler.removeMessages(0);
            this.handler.removeMessages(1);
            this.handler = null;
        }
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    @Override
    public int getType() {
        return 122;
    }

    @Override
    public boolean hasHeader() {
        return true;
    }

    private CardInfoModel getSelectedTabModel() {
        // Returns null for an empty list or a null entry. The get call relies on selectedIndex
        // being kept within the list size.
        if (!ListUtils.isEmpty(this.tabDataList) && this.tabDataList.get(this.selectedIndex) != null) {
            return this.tabDataList.get(this.selectedIndex).getTransferredModel();
        }
        return null;
    }

    private void transferCardModel() {
        this.cardInfoModel = getSelectedTabModel();
        LogRecordUtils.log(this.tag, "After transferCardInfoModel, mCardInfoModel :" + (this.cardInfoModel == null ? "null" : this.cardInfoModel.toString()));
    }

    private void updateHeader() {
        if (getHeaderItem() != null) {
            // Re-applies the header's own current index before the titles are replaced.
            getHeaderItem().setTabIndex(getHeaderItem().getTabIndex());
            getHeaderItem().setTabTitles(TabGroupCardBuilder.extractTitles(this.tabDataList));
            getHeaderItem().setTabActionPolicy(new TabSelectCallback(this));
        }
    }

    private void postTabFocusPingback() {
        String qtcurl = "tab_" + PingbackHelper.getInstance().getTabName();
        // With a model named "Hot" the block is "card_Hottab", and with no model it is "card_tab".
        String block = "card_" + (getModel() == null ? "" : getModel().getName()) + "tab";
        PingBackParams params = new PingBackParams();
        // Sends t=21 with the tab and block names and empty c1 and qpid values.
        params.add("t", "21").add("qtcurl", qtcurl).add("block", block).add("c1", "").add("qpid", "");
        PingBack.getInstance().postPingBackToLongYuan(params.build());
        LogRecordUtils.log(this.tag, "postTabFocusPingback : qtcurl=" + qtcurl + ", block=" + block);
    }

    private void selectTab(int targetIndex) {
        // The index is set first, because transferCardModel reads it to choose the model.
        this.selectedIndex = targetIndex;
        if (getHeaderItem() != null) {
            getHeaderItem().selectTab(targetIndex);
        }
        transferCardModel();
        // Only the item rows are rebuilt from the new tab's model, and the parent is then asked to
        // redraw this card.
        refreshItemsWithoutHeader(this.cardInfoModel);
        getParent().updateCard(this);
    }

    class TabGroupActionPolicy extends CardActionPolicy {
        TabGroupActionPolicy(Card card) {
            super(card);
        }
    }

    static class TabSelectCallback implements HeaderModule.TabActionPolicy {
        /**
         * Held weakly, so the header's callback does not keep the card alive.
         */
        private WeakReference<TabGroupCard> cardRef;

        TabSelectCallback(TabGroupCard card) {
            this.cardRef = new WeakReference<>(card);
        }

        @Override
        public void onTabSelected(int targetIndex) {
            TabGroupCard card = this.cardRef.get();
            LogRecordUtils.log(card.tag, "onTabSelected targetIndex: " + targetIndex);
            // Each selection cancels the pending pingback and reposts it. Moving across three tabs
            // within 500 ms sends one pingback, after the last move.
            card.handler.removeMessages(0);
            card.handler.sendEmptyMessageDelayed(0, 500L);
            // A switch is queued only when the index actually changes, and any earlier queued
            // switch is dropped so the latest target wins.
            if (card.getSelectedIndex() != targetIndex) {
                card.handler.removeMessages(1);
                Message msg = Message.obtain();
                msg.what = 1;
                msg.arg1 = targetIndex;
                card.handler.sendMessageDelayed(msg, 0L);
            }
        }

        @Override
        public void onTabClicked(int index) {
            TabGroupCard card = this.cardRef.get();
            LogRecordUtils.log(card.tag, "onTabClicked index: " + index);
            // Requires the card's block layout to be a GridLayout, because the cast throws
            // otherwise. Focus moves to the first position of the grid.
            int firstPos = ((GridLayout) card.getBlockLayout()).getFirstPosition();
            card.getParent().getRoot().setFocusPosition(firstPos);
            card.getParent().getRoot().requestFocus();
        }
    }

    // Message 0 posts the tab focus pingback, message 1 switches to the tab given in arg1.
    @SuppressLint({"HandlerLeak"})
    class TabHandler extends Handler {

        // The no-argument Handler binds to the Looper of the thread that builds the card, so the
        // card must be built on a looper thread, and both messages run there.
        TabHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    TabGroupCard.this.postTabFocusPingback();
                    return;
                case 1:
                    int targetIndex = msg.arg1;
                    TabGroupCard.this.selectTab(targetIndex);
                    return;
                default:
                    return;
            }
        }
    }
}

package com.norlelor.video.lib.share.uikit2.item;

import android.content.Context;

import com.norlelor.video.lib.share.uikit2.LifecycleComponent;
import com.norlelor.video.lib.share.uikit2.actionpolicy.ActionPolicy;
import com.norlelor.video.lib.share.uikit2.card.Card;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;

/**
 * Base class of uikit2 items.
 */
public class BaseItem extends LifecycleComponent implements com.norlelor.video.lib.share.uikit2.contract.ItemContract.Presenter {
    private Card card;

    protected ItemInfoModel itemModel;
    protected boolean dataUnchanged;
    private int width;
    private int height;
    private String tag;

    @Override
    public ItemInfoModel getModel() {
        return itemModel;
    }

    /**
     * Binds the model. Width and height include the padding only when the model's size is positive.
     */
    public void bindModel(ItemInfoModel itemModel) {
        // The model must not be null. A positive size gets the paddings added, so getW() 200 with
        // left and right padding 10 gives width 220. A size of zero or less is kept as given, with
        // no padding.
        this.itemModel = itemModel;
        int w = this.itemModel.getW();
        w += (this.itemModel.getW() > 0) ? (getLeftPadding() + getRightPadding()) : 0;
        this.width = w;

        int h = this.itemModel.getH();
        h += (this.itemModel.getH() > 0) ? (getTopPadding() + getBottomPadding()) : 0;
        this.height = h;
    }

    @Override
    public int getType() {
        // Returns 0 while no model is bound.
        return itemModel != null ? itemModel.getType() : 0;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    protected int getLeftPadding() {
        return 0;
    }

    protected int getTopPadding() {
        return 0;
    }

    protected int getRightPadding() {
        return 0;
    }

    protected int getBottomPadding() {
        return 0;
    }

    public void setCard(Card card) {
        this.card = card;
    }

    public Card getCard() {
        return card;
    }

    public boolean isVisible(boolean visibility) {
        // Needs setCard first, or this throws NullPointerException. The same applies to the parent
        // and context getters below.
        return card.isChildVisible(this, visibility);
    }

    @Override
    public String getParentValue() {
        return card.getParent().getValue();
    }

    @Override
    public String getParentExtra() {
        return card.getParent().getExtra();
    }

    @Override
    protected void onStart() {

    }

    @Override
    protected void onStop() {

    }

    @Override
    protected void onDestroy() {

    }

    @Override
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isDisplayable() {
        // Items are not displayable unless a subclass overrides this.
        return false;
    }

    public Context getContext2() {
        return card.getServiceManager().getService(Context.class);
    }

    /** The theme of the item's card; "" when it has none. */
    public String getTheme() {
        return card == null ? "" : card.getTheme();
    }

    /** "_" and the theme, added to themed resource names; "" for the default theme. */
    public String getThemeSuffix() {
        String theme = getTheme();
        return theme == null || theme.isEmpty() ? "" : "_" + theme;
    }

    /** What the item's own list does on its events; none by default. */
    public ActionPolicy getActionPolicy() {
        return null;
    }

    /** Set when the card restarts with the data it had, so the item need not rebuild its views. */
    public void setDataUnchanged(boolean unchanged) {
        dataUnchanged = unchanged;
    }
}

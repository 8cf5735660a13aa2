package com.norlelor.video.lib.share.uikit2.card;

import android.content.Context;

import com.norlelor.video.albumlist.layout.BlockLayout;
import com.norlelor.video.albumlist.layout.GridLayout;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.uikit2.LifecycleComponent;
import com.norlelor.video.lib.share.uikit2.actionpolicy.ActionPolicy;
import com.norlelor.video.lib.share.uikit2.actionpolicy.CardActionPolicy;
import com.norlelor.video.lib.share.uikit2.item.BaseItem;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.uikit2.model.Row;
import com.norlelor.video.lib.share.uikit2.page.Page;
import com.norlelor.video.lib.share.uikit2.registry.ItemClassMap;
import com.norlelor.video.lib.share.uikit2.service.EngineService;

import java.util.ArrayList;
import java.util.List;

/**
 * One card of a page: its model, the items built from the model's rows (by item type, through the
 * engine's item classes) and the block layout that places them, one line per row.
 */
public class Card extends LifecycleComponent {
    private static final String TAG = "Card";
    private Page parent;
    protected CardInfoModel cardInfoModel;
    private BlockLayout blockLayout;
    protected final List<BaseItem> items = new ArrayList<BaseItem>();
    /** Items per line, one entry per row, as parsed. */
    protected final List<Integer> rowSizes = new ArrayList<Integer>();
    /** Focus scaling and clicks to the action router; subclasses may set their own. */
    protected ActionPolicy actionPolicy = new CardActionPolicy(this);

    public void setParent(Page parent) {
        this.parent = parent;
    }

    public Page getParent() {
        return parent;
    }

    public EngineService getServiceManager() {
        return parent.getEngine();
    }

    public Context getContext() {
        return getServiceManager().getService(Context.class);
    }

    /** The theme suffix of the card's page (base theme), "" when it has none. */
    public String getTheme() {
        return cardInfoModel == null || cardInfoModel.getBase() == null || cardInfoModel.getBase().getTheme() == null ? "" : cardInfoModel.getBase().getTheme();
    }

    public ActionPolicy getActionPolicy() {
        return actionPolicy;
    }

    /** Takes the model and builds the items from it. */
    public void setModel(CardInfoModel model) {
        this.cardInfoModel = model;
        parserItems(model);
    }

    public CardInfoModel getModel() {
        return cardInfoModel;
    }

    @Override
    public int getType() {
        return cardInfoModel == null ? 0 : cardInfoModel.getType();
    }

    /** Builds one item per row entry whose type has an item class; other entries are skipped. */
    public void parserItems(CardInfoModel cardInfoModel) {
        items.clear();
        rowSizes.clear();
        if (cardInfoModel.getRows() == null) {
            return;
        }
        ItemClassMap classes = getServiceManager().getService(ItemClassMap.class);
        int line = 0;
        for (Row row : cardInfoModel.getRows()) {
            int count = 0;
            for (ItemInfoModel itemModel : row.getItems() == null ? new ArrayList<ItemInfoModel>() : row.getItems()) {
                Class<? extends BaseItem> cls = classes.get(itemModel.getType());
                if (cls == null) {
                    LogUtils.w(TAG, "no item class for type " + itemModel.getType());
                    continue;
                }
                try {
                    BaseItem item = cls.newInstance();
                    item.setCard(this);
                    item.setLine(line);
                    item.bindModel(itemModel);
                    items.add(item);
                    count++;
                } catch (Exception e) {
                    LogUtils.e(TAG, "cannot build item " + cls.getName() + ": " + e);
                }
            }
            if (count > 0) {
                rowSizes.add(count);
                line++;
            }
        }
    }

    public List<BaseItem> getItems() {
        return items;
    }

    /** The card's block layout, made on first use and brought up to date with its items. */
    public BlockLayout getBlockLayout() {
        if (blockLayout == null) {
            blockLayout = createBlockLayout();
        }
        onUpdateBlockLayout(blockLayout);
        return blockLayout;
    }

    public BlockLayout createBlockLayout() {
        return new GridLayout();
    }

    /** Lines as the rows were, the body's paddings, and as many positions as items. */
    public void onUpdateBlockLayout(BlockLayout layout) {
        if (layout instanceof GridLayout) {
            GridLayout.NumRowsController controller = new GridLayout.NumRowsController();
            for (final Integer size : rowSizes) {
                controller.add(size, new GridLayout.CountCallback() {
                    @Override
                    public int count() {
                        return size;
                    }
                });
            }
            ((GridLayout) layout).setNumRowsController(controller);
        }
        if (cardInfoModel != null) {
            layout.setPadding(cardInfoModel.getBodyPd_l(), cardInfoModel.getBodyPd_t(), cardInfoModel.getBodyPd_r(), cardInfoModel.getBodyPd_b());
            layout.setMargin(cardInfoModel.getBodyMg_l(), cardInfoModel.getBodyMg_t(), cardInfoModel.getBodyMg_r(), cardInfoModel.getBodyMg_b());
        }
        layout.setItemCount(getItems().size());
    }

    /** The item's own focus scale, else the card's. */
    public float getItemScale(BaseItem item) {
        float scale = item.getModel() == null ? 0 : item.getModel().getScale();
        return scale > 0 ? scale : cardInfoModel.getScale();
    }

    /** True when the item's view is attached in the bound list (visibility asks for fully shown). */
    public boolean isChildVisible(BaseItem item, boolean visibility) {
        return parent.isItemVisible(item, visibility);
    }

    @Override
    protected void onStart() {
        for (BaseItem item : getItems()) {
            item.start();
        }
    }

    @Override
    protected void onStop() {
        for (BaseItem item : getItems()) {
            item.stop();
        }
    }

    @Override
    protected void onDestroy() {
        for (BaseItem item : getItems()) {
            item.destroy();
        }
    }
}

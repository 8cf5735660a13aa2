/*
 * Holds one item's play data together with a WidgetState that mirrors it, and turns a numeric
 * widget type into a concrete widget through a static factory. setDataModel writes the model into
 * both this object and its state, so the two stay in step. All the supported type codes produce
 * the same TitleOutItem class, given the code so it can tell them apart.
 */
package com.norlelor.video.app.epg.home.component;

import com.norlelor.video.app.epg.home.component.item.TitleOutItem;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.ItemPlayData;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.WidgetChangeStatus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class Widget {
    private ItemPlayData dataModel;
    public WidgetElement focusItem;
    /**
     * Static, so one list is shared by every Widget; the copy-on-write list lets it be iterated
     * while other code adds or removes entries.
     */
    protected static final List<Widget> widgets = new CopyOnWriteArrayList<>();
    private boolean changed = true;
    private WidgetChangeStatus changeStatus = WidgetChangeStatus.InitChange;
    protected int index = -1;
    private WidgetState state = new WidgetState();

    public WidgetState getState() {
        return this.state;
    }

    public void setDataModel(ItemPlayData dataModel) {
        // The state keeps its own reference, so it must be updated here together with the field
        // above.
        this.dataModel = dataModel;
        this.state.dataModel = this.dataModel;
    }

    public ItemPlayData getDataModel() {
        return this.dataModel;
    }

    // Only the listed widget types are supported; any other type yields null.
    public static Widget createWidget(int widgetType) {
        switch (widgetType) {
            case 2:
            case 3:
            case 6:
            case 7:
            case 8:
            case 9:
            case 11:
            case 12:
            case 14:
            case 16:
            case 17:
            case 18:
            case 31:
            case 267:
                // Each listed code builds a TitleOutItem and passes the code through unchanged.
                return new TitleOutItem(widgetType);
            default:
                // Unlisted codes are logged, and callers must handle the null result.
                LogUtils.e("Widget", "widgettype error is type:" + widgetType);
                return null;
        }
    }

    public WidgetElement getFocusItem() {
        return this.focusItem;
    }
}

package com.norlelor.video.app.epg.home.component.item;

import android.content.Context;

import com.norlelor.video.app.epg.home.component.Widget;
import com.norlelor.video.app.epg.home.component.item.widget.ComplexItemCloudView;
import com.norlelor.video.app.epg.home.component.item.widget.ItemCloudViewType;
import com.norlelor.video.app.epg.home.data.ItemData;
import com.norlelor.video.cloudui.CuteImageView;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * A home item drawn in a {@link ComplexItemCloudView}: subclasses fetch their blocks once
 * ({@link #initViews}, {@link #attachFocusListener}) and show each data they are given
 * ({@link #bindContent}).
 */
public abstract class ComplexItemBase extends Widget {
    protected Context context;
    protected ComplexItemCloudView itemView;
    protected ItemData itemData;
    protected CuteImageView coreImageView;
    private final ItemCloudViewType viewType;

    ComplexItemBase(int position, ItemCloudViewType viewType) {
        this.index = position;
        this.viewType = viewType;
    }

    /** Shows the data in the view; a new view gets its blocks fetched and its focus listener first. */
    public void bind(ComplexItemCloudView view, ItemData data) {
        LogUtils.d(getItemName(), "bind view type ", viewType, ", title ", data.getTitle());
        if (itemView != view) {
            itemView = view;
            context = view.getContext();
            initViews();
            attachFocusListener();
        }
        itemData = data;
        setDataModel(data);
        bindContent();
    }

    protected abstract void bindContent();

    protected abstract void initViews();

    protected abstract void attachFocusListener();

    abstract String getItemName();
}

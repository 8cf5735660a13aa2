package com.norlelor.video.app.epg.home.component.item;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.lib.share.uikit2.action.Action;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The model a small-window item binds: the item's own model (its style and action) plus the list
 * of sources and the selected one, guarded by a read-write lock.
 */
public class SmallWindowItemInfoModel extends ItemInfoModel {
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private final List<ItemElement> dataList = new ArrayList<>();
    private int selectedIndex;

    /** Takes the style, data and action of the item's model. */
    public void setViewInfoModel(ItemInfoModel model) {
        if (model != null) {
            model.copyStyleInfo(this);
            setShow(model.getShow());
            setData(model.getData());
            setData_type(model.getData_type());
            setAction(model.getAction());
        }
    }

    /** The selected source's data, the album the window plays; the tile's own without a source. */
    @Override
    public JSONObject getData() {
        ItemElement element = getSelectedElement();
        return element != null ? element.getItemModel().getData() : super.getData();
    }

    /** The selected source's action, so a click opens the album the window plays. */
    @Override
    public Action getAction() {
        ItemElement element = getSelectedElement();
        return element != null ? element.getItemModel().getAction() : super.getAction();
    }

    public void setDataList(List<ItemElement> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
    }

    public int getDataCount() {
        return dataList.size();
    }

    public ItemElement getDataElement(int position) {
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public ItemElement getSelectedElement() {
        return getDataElement(selectedIndex);
    }

    public void lockRead() {
        lock.readLock().lock();
    }

    public void unlockRead() {
        lock.readLock().unlock();
    }

    public void lockWrite() {
        lock.writeLock().lock();
    }

    public void unlockWrite() {
        lock.writeLock().unlock();
    }
}

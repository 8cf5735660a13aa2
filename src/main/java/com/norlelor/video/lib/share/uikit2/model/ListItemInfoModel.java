/*
 * Wraps an ItemInfoModel with a typed data list and a selected index, and notifies registered
 * ListDataObserver instances when either changes. Writes go through addDataElements and
 * setSelectedIndex under the write lock; getDataElement reads under the read lock, while
 * getDataCount, getDataList and getSelectedIndex read the volatile fields without locking. Content
 * changes fire onChanged and selection changes fire onUpdated, both on the calling thread while
 * the write lock is still held.
 */
package com.norlelor.video.lib.share.uikit2.model;

import android.database.Observable;

import com.norlelor.video.lib.share.ifimpl.logrecord.utils.LogRecordUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ListItemInfoModel<DATA_TYPE> extends ItemInfoModelWrapper {

    /**
     * Created with the object, so observers can be registered before any data is set.
     */
    private final ListDataObservable mObservable = new ListDataObservable();

    public ListItemInfoModel(ItemInfoModel item) {
        super(item, null);
    }

    @Override
    public ItemInfoModel getDataInfoModel() {
        return super.getDataInfoModel();
    }

    private volatile List<DATA_TYPE> mDataList;

    private volatile int mSelectedIndex;

    public ListItemInfoModel<DATA_TYPE> setDataList(List<DATA_TYPE> datas) {
        return addDataElements(datas, true);
    }

    public ListItemInfoModel<DATA_TYPE> addDataList(List<DATA_TYPE> datas) {
        return addDataElements(datas, false);
    }

    /**
     * Creates the list on first use and resets the selection to 0 both then and on clear;
     * appending leaves the selection alone. The passed elements are copied into the internal list,
     * so the caller's list is not kept. A null list still clears when clear is true and still
     * fires onChanged: setDataList(null) on five elements leaves an empty list, index 0.
     */
    protected ListItemInfoModel<DATA_TYPE> addDataElements(List<DATA_TYPE> datas, boolean clear) {
        try {
            lockWrite();
            if (mDataList == null) {
                mDataList = new ArrayList<DATA_TYPE>();
                mSelectedIndex = 0;
            }
            if(clear){
                mDataList.clear();
                mSelectedIndex = 0;
            }
            if (datas != null) {
                mDataList.addAll(datas);
            }
            // Fired inside the write lock; an observer reading through getDataElement on the same
            // thread succeeds because the write holder may also take the read lock, while other
            // threads wait until it returns.
            notifyDataSetChanged();
        } finally {
            unlockWrite();
        }
        return this;
    }

    /**
     * Setting the current index returns false and notifies no one. Any other value is stored
     * without a range check, returns true and fires onUpdated; an out-of-range index then makes
     * getSelectedElement return null.
     */
    public boolean setSelectedIndex(int index) {
        try {
            lockWrite();
            if (mSelectedIndex == index) {
                return false;
            }
            mSelectedIndex = index;
            notifyDataSetUpdated();
        } finally {
            unlockWrite();
        }
        return true;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public DATA_TYPE getSelectedElement() {
        return getDataElement(mSelectedIndex);
    }

    public int getDataCount() {
        return (mDataList != null) ? mDataList.size() : 0;
    }

    /**
     * Returns null for a null list, a negative index or one at or past the size, and also when the
     * stored element itself is null.
     */
    public DATA_TYPE getDataElement(int index) {
        lockRead();
        try {
            return (mDataList != null && 0 <= index && index < mDataList.size()) ? mDataList.get(index) : null;
        } finally {
            unlockRead();
        }
    }

    /**
     * Returns the live internal list, without locking, so callers iterating it can race with
     * writers.
     */
    public List<DATA_TYPE> getDataList() {
        return mDataList;
    }

    public final void notifyDataSetChanged() {
        mObservable.notifyChanged();
    }

    public final void notifyDataSetUpdated() {
        mObservable.notifyUpdated();
    }

    public final boolean hasObservers() {
        return mObservable.hasObservers();
    }

    public void registerDataObserver(ListDataObserver observer) {
        mObservable.registerObserver(observer);
    }

    public void unregisterDataObserver(ListDataObserver observer) {
        mObservable.unregisterObserver(observer);
    }

    /**
     * Both callbacks are empty by default, so a subclass overrides only the one it needs.
     */
    public static abstract class ListDataObserver {
        // 通知list的content都改变
        public void onChanged() {
        }

        // 通知list的状态(比如:选中项等)改变
        public void onUpdated() {
        }
    }

    static class ListDataObservable extends Observable<ListDataObserver> {
        /**
         * Reads the observer list kept by android.database.Observable, the same list that
         * registerObserver and unregisterObserver change.
         */
        boolean hasObservers() {
            return !mObservers.isEmpty();
        }

        void notifyChanged() {
            // since onChanged() is implemented by the app, it could do anything, including
            // removing itself from {@link mObservers} - and that could cause problems if
            // an iterator is used on the ArrayList {@link mObservers}.
            // to avoid such problems, just march thru the list in the reverse order.
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onChanged();
            }
        }

        void notifyUpdated() {
            // since onUpdated() is implemented by the app, it could do anything, including
            // removing itself from {@link mObservers} - and that could cause problems if
            // an iterator is used on the ArrayList {@link mObservers}.
            // to avoid such problems, just march thru the list in the reverse order.
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onUpdated();
            }
        }
    }

    private final ReentrantReadWriteLock mLock = new ReentrantReadWriteLock();
    private final String TAG = LogRecordUtils.a(this, "ListItemInfoModel");
    /**
     * Public so a caller can hold the read lock across several reads; each lockRead must be paired
     * with unlockRead, and the same for the write pair.
     */
    public void lockRead() {
        mLock.readLock().lock();
        LogRecordUtils.a(TAG, "lockRead(), count is: " + mLock.getReadLockCount());
    }

    public void unlockRead() {
        mLock.readLock().unlock();
        LogRecordUtils.a(TAG, "unlockRead(), count is: " + mLock.getReadLockCount());
    }

    public void lockWrite() {
        mLock.writeLock().lock();
        LogRecordUtils.a(TAG, "lockWrite(), count is: " + mLock.getReadLockCount());
    }

    public void unlockWrite() {
        mLock.writeLock().unlock();
        LogRecordUtils.a(TAG, "unlockWrite(), count is: " + mLock.getReadLockCount());
    }
}

package com.norlelor.tvapi.tv3.task;

/** A request task; a newer task with the same tag cancels it while it waits. */
public abstract class ApiTask implements Runnable {
    private volatile boolean mCancelled;
    private String mTag;

    public boolean isCancelled() {
        return mCancelled;
    }

    void cancel() {
        mCancelled = true;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    String getTag() {
        return mTag;
    }
}

package com.norlelor.video.lib.share.data.observer;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/** The default event sink of a page: it records each event in the log. */
public class DataObserverImpl implements DataObserver {

    @Override
    public void dispatchEvent(DataObserver target, int msgId, Object args) {
        LogUtils.d("DataObserverImpl", "event ", msgId, " from ", target);
    }
}

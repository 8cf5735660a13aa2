/*
 * Keeps one shared list of message listeners, reached through getInstance. addListener ignores a
 * listener already in the list (by equals), and removeListener drops it.
 */
package com.norlelor.video.lib.share.common.widget.actionbar;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.imsg.IMsgContent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells the added listeners (the action bars on screen) of each new message-centre message. */
public class MsgListenerManager {
    private static final MsgListenerManager INSTANCE = new MsgListenerManager();
    /**
     * A copy-on-write list, so it can be walked while listeners are added or removed on other
     * threads without a ConcurrentModificationException.
     */
    private final List<OnMsgUpdateListener> listeners = new CopyOnWriteArrayList<OnMsgUpdateListener>();

    public interface OnMsgUpdateListener {
        void updateMsg(IMsgContent content);
    }

    public static MsgListenerManager getInstance() {
        return INSTANCE;
    }

    public void addListener(OnMsgUpdateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnMsgUpdateListener listener) {
        listeners.remove(listener);
    }
}

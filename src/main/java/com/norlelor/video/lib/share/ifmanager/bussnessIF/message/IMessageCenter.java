package com.norlelor.video.lib.share.ifmanager.bussnessIF.message;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/** The app's messages: listeners by message name, and the count of the user's unread messages. */
public interface IMessageCenter extends IInterfaceWrapper {

    interface Listener {
        void onMessage(String msg);
    }

    void register(String msg, Listener listener);

    void unregister(String msg, Listener listener);

    /** Tells the listeners of msg that it happened. */
    void track(String msg);

    int getUnreadCount();
}

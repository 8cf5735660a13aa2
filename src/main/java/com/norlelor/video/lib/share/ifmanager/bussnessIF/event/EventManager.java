package com.norlelor.video.lib.share.ifmanager.bussnessIF.event;

/**
 * The app's named events: parts post an event by name and the listeners registered for that name
 * are told, on the posting thread.
 */
public interface EventManager {

    interface Listener {
        void onEvent(String event);
    }

    /** Another name of Listener. */
    interface Observer extends Listener {
    }

    /** A listener that also receives the data posted with the event. */
    interface DataListener extends Listener {
        void onEvent(String event, Object data);
    }

    void register(String event, Listener listener);

    void unregister(String event, Listener listener);

    void postEvent(String event);

    void postEvent(String event, Object data);
}

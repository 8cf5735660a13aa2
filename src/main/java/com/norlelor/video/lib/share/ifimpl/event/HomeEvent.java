package com.norlelor.video.lib.share.ifimpl.event;

/** An event of the home page posted on the EventBus, known by its name. */
public class HomeEvent {
    private final String eventName;

    public HomeEvent(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}

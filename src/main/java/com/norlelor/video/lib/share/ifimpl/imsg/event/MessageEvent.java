package com.norlelor.video.lib.share.ifimpl.imsg.event;

/** A message-centre event on the EventBus; type 1: the network is up, personal messages can be fetched. */
public class MessageEvent {
    private final int mType;

    public MessageEvent(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }
}

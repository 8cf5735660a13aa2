package com.norlelor.video.lib.share.multiscreen.coreservice;

import com.norlelor.video.lib.share.multiscreen.coreservice.model.MSMessage;

/**
 * Stand-in for the device casting service's message callback: the pushes, seeks and play commands a
 * phone sends to this TV.
 */
public interface MessageListener {

    /** A push of the given kind; data is the pushed item. */
    void onPushMessage(MSMessage.PushKind msgUri, String data, boolean isAutoConnect);

    void onSeekTimeMessage(MSMessage.SeekTimeKind msgUri, long timeDatas);

    void onPlayMessage(MSMessage.PlayKind msgUri, String data);
}

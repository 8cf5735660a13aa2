package com.norlelor.video.lib.share.multiscreen.coreservice.callback;

import com.norlelor.video.lib.share.multiscreen.coreservice.model.PushVideo;

/** Stand-in for the device casting service's callback for a video pushed from a phone. */
public interface PushVideoListener {

    void onPushVideo(PushVideo pushVideo);
}

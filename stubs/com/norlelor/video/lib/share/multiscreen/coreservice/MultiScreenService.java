package com.norlelor.video.lib.share.multiscreen.coreservice;

import android.content.Context;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.multiscreen.coreservice.callback.PushVideoListener;
import com.norlelor.video.lib.share.multiscreen.coreservice.model.MSMessage;
import com.norlelor.video.lib.share.multiscreen.coreservice.model.PushVideo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the device casting service, which shows this TV to phones on the network and receives
 * what they push. It keeps the registered listeners (each once) and hands a push it receives
 * (receivePushVideo, receivePushMessage: what the network side calls) to them.
 */
public class MultiScreenService {
    private static final String TAG = "MultiScreenService";
    private final CopyOnWriteArrayList<PushVideoListener> mPushVideoListeners = new CopyOnWriteArrayList<PushVideoListener>();
    private final CopyOnWriteArrayList<MessageListener> mMessageListeners = new CopyOnWriteArrayList<MessageListener>();

    public void registerPushVideoListener(PushVideoListener listener) {
        mPushVideoListeners.addIfAbsent(listener);
    }

    public void registerMessageListener(MessageListener listener) {
        mMessageListeners.addIfAbsent(listener);
    }

    /** Shows this TV to phones under name, for the client type, with the icons. */
    public void init(Context context, String name, String uuid, String clientType, List<Object> icons) {
        LogUtils.d(TAG, "init name=" + name + " clientType=" + clientType + " icons=" + icons.size());
    }

    /** A video pushed from a phone. */
    public void receivePushVideo(PushVideo video) {
        for (PushVideoListener listener : mPushVideoListeners) {
            listener.onPushVideo(video);
        }
    }

    /** A push message of the kind from a phone. */
    public void receivePushMessage(MSMessage.PushKind kind, String data, boolean isAutoConnect) {
        for (MessageListener listener : mMessageListeners) {
            listener.onPushMessage(kind, data, isAutoConnect);
        }
    }
}

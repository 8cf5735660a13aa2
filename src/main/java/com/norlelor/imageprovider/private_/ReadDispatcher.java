/*
 * Looks up the callback registered for a socket and feeds it pending bytes until they run out, the
 * socket pauses or a call consumes nothing. The socket's held-back end is reported only when
 * nothing is left unread.
 */
package com.norlelor.imageprovider.private_;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Hands read data to the socket's data callback; once the data is taken, an end held back for it
 * is reported.
 */
public final class ReadDispatcher {
    private static final Map<AsyncSocket, DataCallback> CALLBACKS = new WeakHashMap<AsyncSocket, DataCallback>();

    private ReadDispatcher() {
    }

    public static void setDataCallback(AsyncSocket socket, DataCallback callback) {
        synchronized (CALLBACKS) {
            CALLBACKS.put(socket, callback);
        }
    }

    static void dispatch(NioSocketConnection socket, ByteBufferList pending) {
        DataCallback callback;
        synchronized (CALLBACKS) {
            callback = CALLBACKS.get(socket);
        }
        while (callback != null && pending.hasData() && !socket.isPaused()) {
            int before = pending.remaining();
            callback.onDataAvailable(socket, pending);
            // Guards against spinning: with 100 bytes pending, a call taking 40 loops again on 60,
            // while a call taking none stops the loop.
            if (pending.remaining() == before) {
                break;
            }
        }
        if (!pending.hasData() && socket.ended) {
            socket.reportException(socket.pendingException);
        }
    }
}

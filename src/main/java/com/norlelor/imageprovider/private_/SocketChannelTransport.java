/*
 * Forwards each Transport call straight to a SocketChannel, so reads, gathering writes and closing
 * behave as the channel's own.
 */
package com.norlelor.imageprovider.private_;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

/** A TCP channel as transport; it buffers nothing of its own, so it is never write-blocked. */
public class SocketChannelTransport implements Transport {
    private final SocketChannel mChannel;

    public SocketChannelTransport(SocketChannel channel) {
        mChannel = channel;
    }

    @Override
    public boolean isOpen() {
        return mChannel.isOpen();
    }

    @Override
    public boolean isWriteBlocked() {
        return false;
    }

    @Override
    public long write(ByteBuffer[] buffers) throws IOException {
        // Returns the bytes written, which on a non-blocking channel can be fewer than the buffers
        // hold.
        return mChannel.write(buffers);
    }

    @Override
    public int read(ByteBuffer buffer) throws IOException {
        return mChannel.read(buffer);
    }

    @Override
    public void shutdown() {
        try {
            // Half-closes the socket: the peer sees end of stream while reading here still works,
            // and a failure is only logged.
            mChannel.socket().shutdownOutput();
        } catch (IOException e) {
            DebugLog.d("SocketChannelTransport", "shutdown: " + e);
        }
    }

    @Override
    public void close() throws IOException {
        mChannel.close();
    }
}

/*
 * Wraps a non-blocking socket channel that is registered with an event-loop server, reading into
 * pooled buffers and writing buffer lists. Reads go through a pending buffer list that is handed
 * to ReadDispatcher, so data can stay buffered while the connection is paused. Writes made on
 * other threads are re-posted onto the server thread. Unsent bytes turn on the selector's write
 * interest, and draining turns it off again. Closing, end of stream and I/O errors all funnel
 * through closeTransport, deferException and onEnd, and each callback fires at most once.
 */
package com.norlelor.imageprovider.private_;

import android.util.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;

public class NioSocketConnection implements AsyncSocket {
    private AsyncServer server;
    private SelectionKey key;
    private Transport transport;
    private CompletedCallback exceptionCallback;
    /**
     * Received data not yet consumed by the reader; while it holds data, errors are parked in
     * pendingException instead of being reported.
     */
    private ByteBufferList pending = new ByteBufferList();
    WritableCallback writableCallback;
    DrainCallback drainCallback;
    ByteBufferAllocator allocator;
    InetSocketAddress remoteAddress;
    boolean paused = false;
    boolean exceptionReported;
    Exception pendingException;
    CompletedCallback endCallback;
    boolean ended;

    NioSocketConnection() {
    }

    @Override
    public void end() {
        transport.shutdown();
    }

    /**
     * Must run together with setup before read or write, since both dereference transport, key and
     * server.
     */
    void attach(SocketChannel socket, InetSocketAddress remote) throws IOException {
        this.remoteAddress = remote;
        this.allocator = new ByteBufferAllocator();
        this.transport = new SocketChannelTransport(socket);
    }

    public void onDrained() {
        // Write interest is dropped only when the transport is not write-blocked, so the selector
        // keeps waking the loop while a blocked write still has to finish.
        if (!transport.isWriteBlocked()) {
            key.interestOps(key.interestOps() & ~SelectionKey.OP_WRITE);
        }
        if (drainCallback != null)
            drainCallback.onDrained();
    }

    void setup(AsyncServer server, SelectionKey key) {
        this.server = server;
        this.key = key;
    }

    @Override
    public void write(final ByteBufferList bb) {
        // Channel and selection key state are only touched on the server thread; calls from other
        // threads are re-queued there with the same buffer list.
        if (server.getThread() != Thread.currentThread()) {
            server.post(new Runnable() {
                @Override
                public void run() {
                    write(bb);
                }
            });
            return;
        }

        if (!transport.isOpen()) {
            assert !transport.isWriteBlocked();
            return;
        }

        try {
            // Bytes written are the drop in remaining: 100 before and 40 left after the write adds
            // 60 to the server's count.
            int before = bb.remaining();
            ByteBuffer[] arr = bb.getAllArray();
            transport.write(arr);
            // Buffers the transport fully consumed go back to the list's pool; any unwritten
            // remainder stays in bb.
            bb.recycle(arr);
            updateWriteInterest(bb.remaining());
            server.addBytesWritten(before - bb.remaining());
        } catch (IOException e) {
            closeTransport();
            deferException(e);
            onEnd(e);
        }
    }

    private void updateWriteInterest(int remaining) throws IOException {
        // if there was data that could not be written
        // to the socket now pending, flag our nio selector
        // that we are interested in getting a write ready notification
        // when we can start writing again.
        if (!key.isValid()) {
            // A cancelled key cannot change its interest set, so this becomes an IOException and
            // takes the same close path as a failed write.
            throw new IOException(new CancelledKeyException());
        }
        if (remaining > 0) {
            assert !transport.isWriteBlocked();
            key.interestOps(key.interestOps() | SelectionKey.OP_WRITE);
        } else {
            key.interestOps(key.interestOps() & ~SelectionKey.OP_WRITE);
        }
    }

    /**
     * @return Number of bytes read
     */
    int read() {
        int totalRead = 0;
        // Data kept from an earlier read, for example while paused, is offered to the reader
        // before any new bytes are read.
        dispatchPending();
        if (!paused) {
            try {
                ByteBuffer b = allocator.allocate();
                long read = transport.read(b);
                boolean needEnd = false;
                // A negative count means the peer closed the stream; the end is signalled only
                // after the buffer has been handled below.
                if (read < 0) {
                    closeTransport();
                    needEnd = true;
                } else {
                    totalRead += read;
                }

                // flip switches the filled buffer from writing to reading before it is queued; an
                // empty or end-of-stream read returns the buffer to the pool instead.
                if (read > 0) {
                    allocator.track(read);
                    b.flip();
                    pending.add(b);
                    ReadDispatcher.dispatch(this, pending);
                } else {
                    ByteBufferList.reclaim(b);
                }
                if (needEnd) {
                    deferException(null);
                    onEnd(null);
                }
            } catch (Exception e) {
                closeTransport();
                deferException(e);
                onEnd(e);
            }
        }
        return totalRead;
    }

    protected void onEnd(Exception e) {
        // Guards against a second end notification, and the callback is cleared once it has run.
        if (!ended) {
            ended = true;
            if (endCallback != null) {
                endCallback.onCompleted(e);
                endCallback = null;
            }
        }
    }

    @Override
    public void close() {
        closeTransport();
        onEnd(null);
    }

    public void closeTransport() {
        key.cancel();
        try {
            // Close failures are ignored because the connection is being torn down anyway.
            transport.close();
        } catch (IOException e) {
        }
    }

    @Override
    public void setDrainCallback(DrainCallback callback) {
        drainCallback = callback;
    }

    @Override
    public void setWritableCallback(WritableCallback callback) {
        writableCallback = callback;
    }

    @Override
    public WritableCallback getWritableCallback() {
        return writableCallback;
    }

    @Override
    public void setEndCallback(CompletedCallback callback) {
        endCallback = callback;
    }

    @Override
    public DrainCallback getDrainCallback() {
        return drainCallback;
    }

    void reportException(Exception e) {
        // Only the first exception is ever reported; without a callback, a non-null exception is
        // logged instead.
        if (!exceptionReported) {
            exceptionReported = true;
            if (exceptionCallback != null)
                exceptionCallback.onCompleted(e);
            else if (e != null)
                Log.e("NIO", "Unhandled exception", e);
        }
    }

    void deferException(Exception e) {
        // Reporting waits while unread data remains, so the reader still gets buffered bytes
        // before learning of the error or end.
        if (pending.hasData())
            pendingException = e;
        else
            reportException(e);
    }

    @Override
    public void setExceptionCallback(CompletedCallback callback) {
        exceptionCallback = callback;
    }

    @Override
    public CompletedCallback getExceptionCallback() {
        return exceptionCallback;
    }

    @Override
    public boolean isOpen() {
        // Open only while the channel is open and the selection key has not been cancelled.
        return transport.isOpen() && key.isValid();
    }

    private void dispatchPending() {
        if (pending.hasData()) {
            ReadDispatcher.dispatch(this, pending);
        }
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public AsyncServer getServer() {
        return server;
    }
}

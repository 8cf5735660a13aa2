/*
 * One daemon thread owns the selector: each pass runs every posted Runnable, blocks in select,
 * then hands each ready key to its NioSocketConnection, reading when readable and calling
 * onDrained and the writable callback when writable. post queues work and wakes the selector, so
 * other threads reach the selector only through it. connectSocket connects on the caller's thread,
 * then registers the channel on the server thread and waits for that.
 */
package com.norlelor.imageprovider.private_;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;

/** One selector thread that runs posted work and the reads and writes of its sockets. */
public class AsyncServer {
    private static final String TAG = "AsyncServer";
    private final Selector mSelector;
    private final Thread mThread;
    private final Queue<Runnable> mQueue = new ConcurrentLinkedQueue<Runnable>();
    private volatile long mBytesWritten;

    public AsyncServer() throws IOException {
        mSelector = Selector.open();
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                loop();
            }
        }, TAG);
        // A daemon thread does not keep the process alive.
        mThread.setDaemon(true);
        mThread.start();
    }

    public Thread getThread() {
        return mThread;
    }

    public void post(Runnable runnable) {
        mQueue.add(runnable);
        // Wakes a blocked select so the queued work runs without waiting for socket activity.
        mSelector.wakeup();
    }

    void addBytesWritten(long count) {
        mBytesWritten += count;
    }

    /** Connects to the address and registers the socket with this server for reading. */
    public NioSocketConnection connectSocket(InetSocketAddress address) throws IOException {
        // open(address) connects in blocking mode, so the caller blocks until the TCP connection
        // is made or fails.
        final SocketChannel channel = SocketChannel.open(address);
        channel.configureBlocking(false);
        final NioSocketConnection connection = new NioSocketConnection();
        connection.attach(channel, address);
        final CountDownLatch registered = new CountDownLatch(1);
        final IOException[] failure = new IOException[1];
        // Registration runs on the selector thread because register from another thread blocks
        // while that selector is inside select.
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    connection.setup(AsyncServer.this, channel.register(mSelector, SelectionKey.OP_READ, connection));
                } catch (IOException e) {
                    failure[0] = e;
                }
                // Counted down on failure too, so the waiting caller is always released.
                registered.countDown();
            }
        });
        try {
            // The caller blocks until the posted task runs; calling connectSocket from the server
            // thread itself would wait forever, since only that thread runs posted tasks.
            registered.await();
        } catch (InterruptedException e) {
            // Restores the interrupt status for the caller and closes the unregistered channel.
            Thread.currentThread().interrupt();
            channel.close();
            throw new IOException(e);
        }
        if (failure[0] != null) {
            channel.close();
            throw failure[0];
        }
        return connection;
    }

    private void loop() {
        while (true) {
            Runnable r;
            // Draining before select runs work posted before the thread reached select, whose
            // wakeup may already have been spent.
            while ((r = mQueue.poll()) != null) {
                r.run();
            }
            try {
                mSelector.select();
            } catch (IOException e) {
                DebugLog.d(TAG, "select: " + e);
                // A select failure ends the loop and with it the thread.
                return;
            }
            Iterator<SelectionKey> it = mSelector.selectedKeys().iterator();
            while (it.hasNext()) {
                SelectionKey key = it.next();
                // Removed by hand, because the selector never clears its selected set and would
                // report the key again.
                it.remove();
                NioSocketConnection connection = (NioSocketConnection) key.attachment();
                try {
                    if (key.isReadable()) {
                        connection.read();
                    }
                    // The read can close the connection and cancel the key, hence the validity
                    // check before testing writability.
                    if (key.isValid() && key.isWritable()) {
                        connection.onDrained();
                        if (connection.getWritableCallback() != null) {
                            connection.getWritableCallback().onWriteable();
                        }
                    }
                } catch (CancelledKeyException e) {
                    // A key cancelled during handling closes the connection's transport.
                    connection.closeTransport();
                }
            }
        }
    }
}

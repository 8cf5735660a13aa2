/*
 * Connects an AsyncServer socket to a plain loopback ServerSocket and drives the connection from
 * both ends. One test writes through the connection and ends its output, then has the peer reply
 * and close, checking the data and the end callbacks. The other test closes twice and then writes
 * on the server thread, checking that the end is reported once and that nothing reaches the peer.
 * Latches carry the results from the server thread to the test thread.
 */
package com.norlelor.imageprovider.private_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NioSocketConnectionTest {

    /**
     * Reads one byte at a time until read returns -1, so it returns only after the other side has
     * ended its output.
     */
    private static String readAll(InputStream in) throws Exception {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) >= 0) {
            sb.append((char) c);
        }
        return sb.toString();
    }

    /** Written data reaches the peer, end() ends the output, the peer's data and its end come back. */
    @Test
    public void writeEndAndPeerEnd() throws Exception {
        // Port 0 with a backlog of 1 on loopback; accept below returns the peer socket of this
        // connection.
        ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        final NioSocketConnection conn = new AsyncServer().connectSocket(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), listener.getLocalPort()));
        Socket peer = listener.accept();
        final StringBuilder received = new StringBuilder();
        final List<Exception> ends = new ArrayList<Exception>();
        // The same callback is set as both the end and the exception callback, so the latch waits
        // for two reports.
        final CountDownLatch ended = new CountDownLatch(2);
        ReadDispatcher.setDataCallback(conn, new DataCallback() {
            @Override
            public void onDataAvailable(AsyncSocket socket, ByteBufferList bb) {
                // Every buffer is drained into the text, and the array is then handed back through
                // recycle.
                ByteBuffer[] arr = bb.getAllArray();
                for (ByteBuffer b : arr) {
                    while (b.hasRemaining()) {
                        received.append((char) b.get());
                    }
                }
                bb.recycle(arr);
            }
        });
        CompletedCallback end = new CompletedCallback() {
            @Override
            public void onCompleted(Exception ex) {
                ends.add(ex);
                ended.countDown();
            }
        };
        conn.setEndCallback(end);
        conn.setExceptionCallback(end);

        ByteBufferList bb = new ByteBufferList();
        // Two buffers written as one list arrive at the peer as one stream, in order, which is why
        // the peer reads "hello peer".
        bb.add(ByteBuffer.wrap("hello ".getBytes("US-ASCII")));
        bb.add(ByteBuffer.wrap("peer".getBytes("US-ASCII")));
        conn.write(bb);
        // end() acts at once, so it is queued on the server thread behind the reposted write.
        conn.getServer().post(new Runnable() {
            @Override
            public void run() {
                conn.end();
            }
        });
        assertEquals("hello peer", readAll(peer.getInputStream()));

        OutputStream out = peer.getOutputStream();
        out.write("bye".getBytes("US-ASCII"));
        // Closing the peer after "bye" makes the connection see the end of its input, which is
        // what the two awaited reports come from.
        peer.close();
        assertTrue(ended.await(5, TimeUnit.SECONDS));
        assertEquals("bye", received.toString());
        assertEquals(2, ends.size());
        // Both reports are null, meaning a clean end with no exception, and afterwards the
        // connection is no longer open.
        assertNull(ends.get(0));
        assertNull(ends.get(1));
        assertFalse(conn.isOpen());
        listener.close();
    }

    /** close() reports the end once, and a write after it is dropped with its data kept. */
    @Test
    public void closeReportsEndOnce() throws Exception {
        ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        final NioSocketConnection conn = new AsyncServer().connectSocket(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), listener.getLocalPort()));
        Socket peer = listener.accept();
        final List<Exception> ends = new ArrayList<Exception>();
        conn.setEndCallback(new CompletedCallback() {
            @Override
            public void onCompleted(Exception ex) {
                ends.add(ex);
            }
        });
        final CountDownLatch done = new CountDownLatch(1);
        final ByteBufferList bb = new ByteBufferList();
        bb.add(ByteBuffer.wrap("late".getBytes("US-ASCII")));
        // Closing and writing happen on the server thread itself, and the latch marks when the
        // runnable has finished.
        conn.getServer().post(new Runnable() {
            @Override
            public void run() {
                conn.close();
                conn.close();
                conn.write(bb);
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(1, ends.size());
        assertNull(ends.get(0));
        // "late" is 4 ASCII bytes and all of them remain in the list; the peer reading -1 at once
        // shows the socket closed without them.
        assertEquals(4, bb.remaining());
        assertEquals(-1, peer.getInputStream().read());
        listener.close();
    }
}

package com.norlelor.imageprovider.private_;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

/** Buffers of data in order; spent buffers go back to a small shared pool. */
public class ByteBufferList {
    private static final int POOL_SIZE = 16;
    private static final ArrayDeque<ByteBuffer> POOL = new ArrayDeque<ByteBuffer>();

    private final ArrayDeque<ByteBuffer> mBuffers = new ArrayDeque<ByteBuffer>();
    private int mRemaining;

    public void add(ByteBuffer b) {
        if (b.hasRemaining()) {
            mBuffers.add(b);
            mRemaining += b.remaining();
        } else {
            reclaim(b);
        }
    }

    public int remaining() {
        return mRemaining;
    }

    public boolean hasData() {
        return mRemaining > 0;
    }

    /** Takes all buffers out of the list; hand them back with recycle. */
    public ByteBuffer[] getAllArray() {
        ByteBuffer[] arr = mBuffers.toArray(new ByteBuffer[mBuffers.size()]);
        mBuffers.clear();
        mRemaining = 0;
        return arr;
    }

    /** Puts back, in order, the buffers that still hold data; the spent ones go to the pool. */
    public void recycle(ByteBuffer[] arr) {
        for (ByteBuffer b : arr) {
            add(b);
        }
    }

    /** A spent buffer, cleared, for the allocator to hand out again. */
    public static void reclaim(ByteBuffer b) {
        if (b == null || b.isReadOnly() || !b.hasArray()) {
            return;
        }
        b.clear();
        synchronized (POOL) {
            if (POOL.size() < POOL_SIZE) {
                POOL.add(b);
            }
        }
    }

    /** A pooled buffer of at least that size, or null. */
    static ByteBuffer obtain(int size) {
        synchronized (POOL) {
            for (ByteBuffer b : POOL) {
                if (b.capacity() >= size) {
                    POOL.remove(b);
                    return b;
                }
            }
        }
        return null;
    }
}

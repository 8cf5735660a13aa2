package com.norlelor.imageprovider.private_;

import java.nio.ByteBuffer;

/** Read buffers sized after the last read: twice what it took, between 4 KB and 256 KB. */
public class ByteBufferAllocator {
    private static final int MIN = 4096;
    private static final int MAX = 256 * 1024;
    private int mSize = MIN;

    public ByteBuffer allocate() {
        ByteBuffer b = ByteBufferList.obtain(mSize);
        return b != null ? b : ByteBuffer.allocate(mSize);
    }

    public void track(long read) {
        mSize = (int) Math.max(MIN, Math.min(MAX, read * 2));
    }
}

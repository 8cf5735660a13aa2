package com.norlelor.imageprovider.private_;

/** Takes data read from a socket; what it leaves in the list is offered again with the next read. */
public interface DataCallback {
    void onDataAvailable(AsyncSocket socket, ByteBufferList bb);
}

package com.norlelor.imageprovider.private_;

/** A socket whose reads and writes run on its AsyncServer's selector thread. */
public interface AsyncSocket {
    void write(ByteBufferList bb);

    /** Ends the output side; reading goes on until the peer ends. */
    void end();

    void close();

    boolean isOpen();

    boolean isPaused();

    void setDrainCallback(DrainCallback callback);

    DrainCallback getDrainCallback();

    void setWritableCallback(WritableCallback callback);

    WritableCallback getWritableCallback();

    void setEndCallback(CompletedCallback callback);

    void setExceptionCallback(CompletedCallback callback);

    CompletedCallback getExceptionCallback();

    AsyncServer getServer();
}

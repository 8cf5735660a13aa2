package com.norlelor.imageprovider.private_;

import java.io.IOException;
import java.nio.ByteBuffer;

/** The channel under a socket connection. */
public interface Transport {
    boolean isOpen();

    /** Whether the transport holds data of its own that it could not hand to the channel yet. */
    boolean isWriteBlocked();

    long write(ByteBuffer[] buffers) throws IOException;

    /** Bytes read into the buffer; negative at the end of the stream. */
    int read(ByteBuffer buffer) throws IOException;

    /** Ends the output side. */
    void shutdown();

    void close() throws IOException;
}

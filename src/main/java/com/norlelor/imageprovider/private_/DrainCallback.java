package com.norlelor.imageprovider.private_;

/** Told when a socket has no more write interest pending. */
public interface DrainCallback {
    void onDrained();
}

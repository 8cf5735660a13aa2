package com.norlelor.imageprovider.private_;

/** Told when a socket that could not take all data can be written again. */
public interface WritableCallback {
    void onWriteable();
}

package com.norlelor.imageprovider.private_;

/** Told when a socket's work ends: null for a clean end, else the error that ended it. */
public interface CompletedCallback {
    void onCompleted(Exception ex);
}

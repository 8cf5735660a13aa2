package com.norlelor.video.lib.share.uikit2.model;

/** A set of bit flags that a view keeps across its bind, show and hide steps. */
public class FlagHolder {
    private int flags;

    public boolean hasFlags(int mask) {
        return (flags & mask) == mask;
    }

    public void addFlags(int mask) {
        flags |= mask;
    }

    public void clearFlags(int mask) {
        flags &= ~mask;
    }
}

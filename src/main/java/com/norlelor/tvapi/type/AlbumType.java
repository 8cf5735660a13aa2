package com.norlelor.tvapi.type;

/** Whether an item is a single video or an album, with its numeric value. */
public enum AlbumType {
    VIDEO(0), ALBUM(1);

    private final int mValue;

    AlbumType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}

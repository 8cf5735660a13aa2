package com.norlelor.video.albumlist.layout;

/** The layout of one block of a BlocksView: how many items it lays out. */
public abstract class BlockLayout {
    private int mItemCount;

    public void setItemCount(int itemCount) {
        mItemCount = itemCount;
    }
}

package com.norlelor.video.lib.share.uikit2.actionpolicy;

import android.view.ViewGroup;

import com.norlelor.video.albumlist.widget.BlocksView;

/** What a card does when one of its items is clicked, gains or loses focus; nothing by default. */
public class ActionPolicy {
    public void onItemClick(ViewGroup parent, BlocksView.ViewHolder holder) {
    }

    public void onItemFocusChanged(ViewGroup parent, BlocksView.ViewHolder holder, boolean hasFocus) {
    }

    public void onFocusLost(ViewGroup parent, BlocksView.ViewHolder holder) {
    }

    protected BlocksView asBlocksView(ViewGroup parent) {
        return (BlocksView) parent;
    }
}

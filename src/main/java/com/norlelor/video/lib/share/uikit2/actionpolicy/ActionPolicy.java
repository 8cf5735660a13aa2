package com.norlelor.video.lib.share.uikit2.actionpolicy;

import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.lib.share.common.widget.LineFocusHelper;

import java.util.List;

/** What a card does when one of its items is clicked, gains or loses focus; nothing by default. */
public class ActionPolicy {
    public void onItemClick(ViewGroup parent, BlocksView.ViewHolder holder) {
    }

    public void onItemFocusChanged(ViewGroup parent, BlocksView.ViewHolder holder, boolean hasFocus) {
    }

    public void onFocusLost(ViewGroup parent, BlocksView.ViewHolder holder) {
    }

    public void onFocusPositionChanged(ViewGroup parent, int position, boolean hasFocus) {
    }

    public void onScrollStart(ViewGroup parent) {
    }

    public void onScrollStop(ViewGroup parent) {
    }

    /** The views on the line of the item at position, for the line focus; none by default. */
    public List<LineFocusHelper.ViewInfo> getCurrentLineViews(View view, int position, boolean hasFocus) {
        return null;
    }

    protected BlocksView asBlocksView(ViewGroup parent) {
        return (BlocksView) parent;
    }
}

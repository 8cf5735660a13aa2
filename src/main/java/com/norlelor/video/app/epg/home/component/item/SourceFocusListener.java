package com.norlelor.video.app.epg.home.component.item;

import android.view.ViewGroup;

/** Told when focus moves to another source in the source list. */
public interface SourceFocusListener {
    void onSourceFocused(ViewGroup parent, int position);
}

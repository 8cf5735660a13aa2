/*
 * A SeekBar built from a context alone; it adds no behaviour to the platform's.
 */
package com.norlelor.video.app.player.ui.widget.views;

import android.content.Context;
import android.widget.SeekBar;

/** The player's seek bar. */
public class SeekBarView extends SeekBar {
    public SeekBarView(Context context) {
        super(context);
    }
}

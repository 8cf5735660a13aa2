package com.norlelor.video.app.player.ui.widget.views;

import android.view.View;

/** Callbacks of the player's seek bar. */
public class SeekBarCallback {

    /** Told as the user drags the seek bar. */
    public interface SeekbarListener {
        void onSeekBegin(View view, int position);

        void onProgressChanged(View view, int position);

        void onSeekEnd(View view, int position);

        void onSeekCancel(View view, int position);
    }
}

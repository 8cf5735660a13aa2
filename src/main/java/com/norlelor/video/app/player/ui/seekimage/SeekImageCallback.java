package com.norlelor.video.app.player.ui.seekimage;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** Told the preview slice for a position (null when none is cached), with the request's values. */
public interface SeekImageCallback {
    void callBack(int position, Drawable drawable, ImageView imageView, int loadStatus, long startTime, Drawable errDrawable);
}

package com.norlelor.video.app.player.ui.seekimage;

import android.widget.ImageView;

/** A view waiting for the preview slice of a position. */
public class SeekViewRequestModel {
    public final ImageView imageView;
    public final int position;

    public SeekViewRequestModel(ImageView imageView, int position) {
        this.imageView = imageView;
        this.position = position;
    }
}

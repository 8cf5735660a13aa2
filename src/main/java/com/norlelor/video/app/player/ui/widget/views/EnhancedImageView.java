package com.norlelor.video.app.player.ui.widget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image view of the player's overlays. */
public class EnhancedImageView extends ImageView {
    public EnhancedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

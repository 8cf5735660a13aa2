package com.norlelor.video.app.player.ui.widget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text view of the player's overlays that can be shown for 3D output (text squeezed to half width). */
public class EnhancedTextView extends TextView {
    public EnhancedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setThreeDimensional(boolean threeDimensional) {
        setTextScaleX(threeDimensional ? 0.5f : 1.0f);
    }
}

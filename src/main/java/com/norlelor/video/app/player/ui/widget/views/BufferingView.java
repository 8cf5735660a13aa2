package com.norlelor.video.app.player.ui.widget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The buffering indicator: "buffered percent · net speed", its text scaled with the play window
 * when not full screen.
 */
public class BufferingView extends TextView {
    private int percent;
    private long speed;

    public BufferingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBufferPercent(int percent) {
        this.percent = percent;
        update();
    }

    /** Net speed in bytes per second. */
    public void setNetSpeed(long speed) {
        this.speed = speed;
        update();
    }

    public void switchScreen(boolean isFullScreen, float zoomRatio) {
        setScaleX(isFullScreen ? 1.0f : zoomRatio);
        setScaleY(isFullScreen ? 1.0f : zoomRatio);
    }

    private void update() {
        setText(percent + "% · " + (speed / 1024) + " KB/s");
    }
}

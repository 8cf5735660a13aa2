package com.norlelor.video.app.player.aiwatch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stacks its children vertically, each as high as the space it is given, so that moving it up by
 * a child's height slides from one image to the next.
 */
public class AIWatchAnimationViewContainer extends LinearLayout {

    public AIWatchAnimationViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec) * Math.max(1, getChildCount());
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}

package com.norlelor.video.app.player.ui.widget.views;

import android.content.Context;
import android.util.AttributeSet;

/** The countdown of a live detail page, until its programme starts. */
public class LiveCountdownView extends CountdownView {
    public LiveCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

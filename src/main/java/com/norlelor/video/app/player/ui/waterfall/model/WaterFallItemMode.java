package com.norlelor.video.app.player.ui.waterfall.model;

import android.view.View;
import android.widget.TextView;

/** One row of a WaterFallLayout: its title, its content view and their heights in pixels. */
public class WaterFallItemMode {
    public String titleString;
    /** 0 means the layout's default title height. */
    public int titleHeight;
    public View contentView;
    public int contentHeight;
    /** The row's title view, set when the row is added. */
    public TextView titleView;
}

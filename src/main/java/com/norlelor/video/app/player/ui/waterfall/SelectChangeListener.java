package com.norlelor.video.app.player.ui.waterfall;

/** Told the selected row of a WaterFallLayout: direction 0 on refresh, 1 moved down, 2 moved up. */
public interface SelectChangeListener {
    void onSelectChanged(int selectPos, int direction);
}

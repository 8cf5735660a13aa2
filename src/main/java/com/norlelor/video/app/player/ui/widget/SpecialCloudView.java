package com.norlelor.video.app.player.ui.widget;

import android.content.Context;
import android.widget.FrameLayout;

import com.norlelor.video.app.player.R;

/**
 * A special card of a player list, in place of an album: type 2 for an entry whose ids are -1,
 * type 3 for ids -2.
 */
public class SpecialCloudView extends FrameLayout {
    private final int type;

    public SpecialCloudView(Context context, int type) {
        super(context);
        this.type = type;
        setFocusable(true);
        setBackgroundResource(R.drawable.player_item_rect_bg);
    }

    public int getType() {
        return type;
    }
}

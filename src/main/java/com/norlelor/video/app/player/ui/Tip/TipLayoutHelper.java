package com.norlelor.video.app.player.ui.Tip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/** Puts the ad layout of a tip into the tip bar's parent and shows or hides it there. */
public class TipLayoutHelper {
    private final ViewGroup parent;
    private RelativeLayout layout;

    public TipLayoutHelper(ViewGroup parent, Context context) {
        this.parent = parent;
    }

    /** Replaces any earlier ad layout with this one, shows it and tells the callback. */
    public void showLayout(RelativeLayout adLayout, AdTipCallback callback) {
        setVisible(false, true);
        layout = adLayout;
        if (layout.getParent() == null) {
            parent.addView(layout);
        }
        layout.setVisibility(View.VISIBLE);
        if (callback != null) {
            callback.onAdShow();
        }
    }

    public void setVisible(boolean visible) {
        if (layout != null) {
            layout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** With clear, a hidden layout is also taken out of the parent and forgotten. */
    public void setVisible(boolean visible, boolean clear) {
        setVisible(visible);
        if (clear && !visible && layout != null) {
            parent.removeView(layout);
            layout = null;
        }
    }
}

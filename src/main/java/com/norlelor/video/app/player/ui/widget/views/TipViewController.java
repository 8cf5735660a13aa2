/*
 * Inflates the guide layout into a parent once and keeps its container and text view. After that
 * it shows a tip's text, hides the tip and reports whether it is visible, all by switching the
 * container's visibility.
 */
package com.norlelor.video.app.player.ui.widget.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlelor.video.app.player.R;
import com.norlelor.video.app.player.ui.Tip.TipAction;

/** The guide view of the tip bar: shows a guide tip's text in the player's guide layout. */
public class TipViewController {
    private final View container;
    private final TextView guideText;

    public TipViewController(Context context, ViewGroup parent) {
        // Inflating with a parent attaches the layout to it, so both ids below are looked up in
        // that parent.
        LayoutInflater.from(context).inflate(R.layout.player_guide_tip, parent);
        container = parent.findViewById(R.id.guidecontainer);
        guideText = (TextView) parent.findViewById(R.id.guide_tip);
    }

    public void show(TipAction action) {
        guideText.setText(action.getText());
        container.setVisibility(View.VISIBLE);
    }

    public boolean isShowing() {
        return container.getVisibility() == View.VISIBLE;
    }

    public void hide() {
        container.setVisibility(View.GONE);
    }
}

package com.norlelor.video.app.player.ui.overlay.panels;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.norlelor.video.app.player.R;

/** The panel over the video that tells why it does not play. */
public class PlayerErrorPanel {

    /** How the panel looks: VIP messages in the VIP colour. */
    public enum PanelStyle {
        COMMON, VIP
    }

    /** What the panel says. */
    public static class PlayerErrorPanelInfo {
        final CharSequence mText;

        public PlayerErrorPanelInfo(CharSequence text) {
            mText = text;
        }
    }

    private final TextView mView;

    public PlayerErrorPanel(Context context) {
        mView = new TextView(context);
        mView.setGravity(Gravity.CENTER);
        mView.setBackgroundColor(Color.BLACK);
        mView.setVisibility(View.GONE);
    }

    public View getView() {
        return mView;
    }

    public void show(PanelStyle style, PlayerErrorPanelInfo info) {
        mView.setTextColor(style == PanelStyle.VIP
                ? mView.getResources().getColor(R.color.color_vip_gold) : Color.WHITE);
        mView.setText(info.mText);
        mView.setVisibility(View.VISIBLE);
    }
}

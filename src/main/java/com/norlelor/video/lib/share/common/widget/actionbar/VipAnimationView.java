package com.norlelor.video.lib.share.common.widget.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.norlelor.video.lib.share.common.widget.actionbar.widget.ActionBarAdapter;

/**
 * A glow laid over the action bar's VIP button that fades in and out: once, or over and over while
 * repeat is on. It stays hidden while the bar has no VIP button.
 */
public class VipAnimationView extends View {
    private static final long DURATION_MS = 1000;
    private ActionBarAdapter adapter;

    public VipAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setActionBarAdpter(ActionBarAdapter adapter) {
        this.adapter = adapter;
    }

    public void startAnimation(boolean repeat) {
        View vip = adapter != null ? adapter.getVipItemView() : null;
        if (vip == null) {
            return;
        }
        setX(vip.getX());
        setY(vip.getY());
        setVisibility(VISIBLE);
        AlphaAnimation glow = new AlphaAnimation(0f, 1f);
        glow.setDuration(DURATION_MS);
        glow.setRepeatMode(Animation.REVERSE);
        glow.setRepeatCount(repeat ? Animation.INFINITE : 1);
        glow.setFillAfter(true);
        startAnimation(glow);
    }

    public void stopAnimation() {
        clearAnimation();
        setVisibility(GONE);
    }
}

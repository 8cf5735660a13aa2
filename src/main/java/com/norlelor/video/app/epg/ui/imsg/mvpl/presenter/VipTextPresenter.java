/*
 * Builds an ActionBarAdapter from the ActionBarDataProvider items and shares it with the action
 * bar layout and the VIP animation view, then keeps the marquee VIP text in step with it. The
 * constructor creates the adapter, so every other method can rely on it. The text is refreshed
 * either by refreshVipText or by the "dynamic_request_finished" event once registerListener has
 * run. Lifecycle and animation calls pass straight through to the adapter and the animation view.
 */
package com.norlelor.video.app.epg.ui.imsg.mvpl.presenter;

import android.content.Context;
import android.view.View;

import com.norlelor.video.app.epg.ui.imsg.adapter.ActionBarAdapter;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.widget.actionbar.VipAnimationView;
import com.norlelor.video.lib.share.common.widget.actionbar.data.ActionBarDataProvider;
import com.norlelor.video.lib.share.common.widget.actionbar.widget.ActionBarLayout;
import com.norlelor.video.lib.share.ifmanager.InterfaceManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.listener.DynamicEventListener;
import com.norlelor.video.lib.share.uikit2.view.MarqueeTextViewWithNoGlitch;

public class VipTextPresenter
{
    private Context context;
    private ActionBarLayout actionBarLayout;
    private ActionBarAdapter adapter;
    private MarqueeTextViewWithNoGlitch marqueeTextView;
    private VipAnimationView vipAnimationView;
    // Refreshes the VIP text on the UI thread once the dynamic request has finished.
    private DynamicEventListener vipTextListener = new DynamicEventListener() {
        @Override
        public void onEvent(final String text) {
            // Posting through the marquee view moves the update onto the UI thread, whichever
            // thread delivers the event; the event text is only logged, and the adapter supplies
            // the shown text.
            VipTextPresenter.this.marqueeTextView.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("updateviptext", text);
                    VipTextPresenter.this.adapter.updateVipText(VipTextPresenter.this.marqueeTextView);
                }
            });
        }
    };

    public VipTextPresenter(Context context, ActionBarLayout actionBarLayout, MarqueeTextViewWithNoGlitch marqueeTextView, VipAnimationView animationView) {
        this.context = context;
        this.actionBarLayout = actionBarLayout;
        this.marqueeTextView = marqueeTextView;
        this.vipAnimationView = animationView;
        initAdapter();
    }

    /**
     * Runs from the constructor before anything else can touch the adapter, and the layout is made
     * visible only once an adapter is set.
     */
    private void initAdapter() {
        this.adapter = new ActionBarAdapter(ActionBarDataProvider.getItems(), this.context);
        this.actionBarLayout.setAdapter(this.adapter);
        this.actionBarLayout.setVisibility(View.VISIBLE);
        this.vipAnimationView.setActionBarAdpter(this.adapter);
    }

    public void refreshVipText() {
        this.adapter.updateData();
        this.adapter.updateVipText(this.marqueeTextView);
    }

    /**
     * The listener is held in a field, so unregisterListener removes the same instance under the
     * same key; calls should be paired.
     */
    public void registerListener() {
        InterfaceManager.getDynamicEventBus().register("dynamic_request_finished", this.vipTextListener);
    }

    public void unregisterListener() {
        InterfaceManager.getDynamicEventBus().unregister("dynamic_request_finished", this.vipTextListener);
    }

    public void resume() {
        this.adapter.onResume();
    }

    public void pause() {
        this.adapter.onPause();
    }

    /**
     * A null view is ignored; otherwise focus is linked both ways, up from the view to the
     * adapter's target and down from the action bar to the view.
     */
    public void bindFocus(View view) {
        if (view != null) {
            view.setNextFocusUpId(this.adapter.getFocusUpTargetId());
            this.adapter.setFocusDownId(view.getId());
        }
    }

    public void startAnimation(boolean boo) {
        this.vipAnimationView.startAnimation(boo);
    }

    public void stopAnimation() {
        this.vipAnimationView.stopAnimation();
    }
}

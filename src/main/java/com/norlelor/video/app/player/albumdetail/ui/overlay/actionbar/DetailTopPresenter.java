/*
 * Binds the detail page's top action bar, its marquee tip text and its VIP animation view to one
 * TopActionBarAdapter, and drives that adapter through the page lifecycle. start registers for the
 * dynamic_request_finished event and refreshes items, VIP text and state before calling the
 * adapter's onStart. stop unregisters and calls onStop. Each time that event fires, the VIP tip
 * text is rebuilt on the UI thread.
 */
package com.norlelor.video.app.player.albumdetail.ui.overlay.actionbar;

import android.content.Context;
import android.view.View;

import com.norlelor.video.app.player.R;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.widget.actionbar.VipAnimationView;
import com.norlelor.video.lib.share.common.widget.actionbar.widget.ActionBarLayout;
import com.norlelor.video.lib.share.ifimpl.logrecord.utils.LogRecordUtils;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.event.EventManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.imsg.IMsgContent;
import com.norlelor.video.lib.share.uikit2.view.MarqueeTextViewWithNoGlitch;

public class DetailTopPresenter
{
    private Context context;
    private final ActionBarLayout actionBarLayout;
    private final VipAnimationView vipAnimationView;
    private MarqueeTextViewWithNoGlitch tipTextView;
    private TopActionBarAdapter adapter;
    private EventManager.Observer dynamicRequestListener = new EventManager.Observer()
    {
        @Override
        public void onEvent(final String event)
        {
            // Posting to tipTextView runs the update on the view's UI thread, whatever thread the
            // event arrives on.
            DetailTopPresenter.this.tipTextView.post(new Runnable()
            {
                @Override
                public void run()
                {
                    LogRecordUtils.logd("updateviptext", "event is " + event + ", adapter is " + String.valueOf(adapter));
                    // Checked again inside the runnable because onFinish may have cleared the
                    // adapter before the runnable runs.
                    if (adapter != null) {
                        adapter.updateVipText(DetailTopPresenter.this.tipTextView);
                    }
                }
            });
        }
    };

    public DetailTopPresenter(Context context, View parent)
    {
        this.context = context;
        // findViewById returns null when an id is absent, so parent must contain all three views
        // or the constructor fails at the first call on a missing one.
        this.actionBarLayout = (ActionBarLayout)parent.findViewById(R.id.player_album_action_bar);

        this.tipTextView = ((MarqueeTextViewWithNoGlitch)parent.findViewById(R.id.player_album_actionbar_tip));
        this.tipTextView.setMarqueeSelected(true);
        this.vipAnimationView = ((VipAnimationView)parent.findViewById(R.id.player_vip_animation));

        this.adapter = new TopActionBarAdapter(this.context);
        this.actionBarLayout.setAdapter(this.adapter);
        this.actionBarLayout.setVisibility(0);
        this.actionBarLayout.setDescendantFocusability(262144);
        // The action bar and the VIP animation view share this one adapter instance.
        this.vipAnimationView.setActionBarAdpter(this.adapter);
    }

    public void updateMsg(IMsgContent msg) {
        this.adapter.updateMessage(msg);
    }

    public void start() {
        // Registering before the refresh means a dynamic request that finishes during start still
        // updates the tip text.
        ServiceManager2.getEventManager().register("dynamic_request_finished", this.dynamicRequestListener);

        this.adapter.refreshItems();
        this.adapter.updateVipText(this.tipTextView);
        this.adapter.updateState();
        this.adapter.onStart();
    }

    public void stop() {
        // Pairs with start, so the observer is not left registered after the page stops.
        ServiceManager2.getEventManager().unregister("dynamic_request_finished", this.dynamicRequestListener);

        this.adapter.onStop();
    }

    public void onFinish() {
        if (LogUtils.mIsDebug) {
            LogUtils.d("DetailTopPresenter", ">> onFinish");
        }
        // Only the posted VIP-text update checks for a null adapter; the other methods use it
        // directly and must not be called after this.
        this.adapter = null;
    }

    public int getSelectedIndex() {
        return this.adapter.getSelectedIndex();
    }

    public void setSelectedIndex(int index) {
        this.adapter.setSelectedIndex(index);
    }

    public void startVipAnimation(boolean isCarouselMode) {
        this.vipAnimationView.startAnimation(isCarouselMode);
    }

    public void stopVipAnimation() {
        this.vipAnimationView.stopAnimation();
    }

    public ActionBarLayout getActionBarLayout() {
        return this.actionBarLayout;
    }

    public void refresh() {
        this.adapter.refreshItems();
    }
}

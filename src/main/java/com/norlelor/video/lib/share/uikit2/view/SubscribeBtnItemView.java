/*
 * A centred, focusable text button whose label shows the subscribe state. The item callbacks leave
 * it alone, so only updateState changes the label.
 */
package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.uikit2.contract.SubscribeItemContract;

/** The subscribe button under a tile: "subscribe" (state 0) or "subscribed" (state 1). */
public class SubscribeBtnItemView extends TextView implements Bindable<SubscribeItemContract.Presenter> {
    public SubscribeBtnItemView(Context context) {
        super(context);
        setFocusable(true);
        setGravity(Gravity.CENTER);
        // A new button starts with the unsubscribed label.
        updateState(0);
    }

    public void updateState(int state) {
        // Only state 1 reads subscribed; 0 and any other value show the subscribe label.
        setText(state == 1 ? R.string.share_subscribed : R.string.share_subscribe);
    }

    /**
     * Binding reads no state from the presenter; callers set the label through updateState.
     */
    @Override
    public void onBind(SubscribeItemContract.Presenter presenter) {
    }

    @Override
    public void onUnbind(SubscribeItemContract.Presenter presenter) {
    }

    @Override
    public void onShow(SubscribeItemContract.Presenter presenter) {
    }

    @Override
    public void onHide(SubscribeItemContract.Presenter presenter) {
    }
}

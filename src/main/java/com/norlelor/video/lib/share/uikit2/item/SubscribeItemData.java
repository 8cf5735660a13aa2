package com.norlelor.video.lib.share.uikit2.item;

import android.content.Context;

import com.norlelor.video.lib.share.uikit2.contract.SubscribeItemContract;

/**
 * A standard tile with a subscribe button. The button flips between subscribe (0) and subscribed
 * (1) on each press.
 */
public class SubscribeItemData extends LiveCornerItem implements SubscribeItemContract.Presenter {
    private SubscribeItemContract.ItemView view;
    private int state;

    @Override
    public int getType() {
        return 2007;
    }

    @Override
    public void setView(SubscribeItemContract.ItemView view) {
        this.view = view;
        if (view != null) {
            view.updateBtn(state);
        }
    }

    @Override
    public void onBtnClick(CharSequence text, Context context) {
        state = state == 0 ? 1 : 0;
        if (view != null) {
            view.updateBtn(state);
        }
    }
}

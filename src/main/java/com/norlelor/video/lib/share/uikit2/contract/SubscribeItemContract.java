/*
 * Pairs a presenter, which also has the live-corner calls, with a button view redrawn from an int
 * state.
 */
package com.norlelor.video.lib.share.uikit2.contract;

import android.content.Context;

/** A standard item with a subscribe button. */
public interface SubscribeItemContract {
    interface Presenter extends ItemContainer.Presenter {
        void setView(ItemView view);

        void onBtnClick(CharSequence text, Context context);
    }

    interface ItemView {
        void updateBtn(int state);
    }
}

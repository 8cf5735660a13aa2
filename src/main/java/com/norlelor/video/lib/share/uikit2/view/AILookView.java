package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;

import com.norlelor.video.lib.share.uikit2.contract.ItemContainer;

public class AILookView extends StandardItemView {
    public AILookView(Context context) {
        super(context);
    }

    /**
     * Binding is left entirely to StandardItemView.
     */
    @Override
    public void onBind(ItemContainer.Presenter itemData) {
        super.onBind(itemData);
    }
}

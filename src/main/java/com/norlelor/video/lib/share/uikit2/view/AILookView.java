/*
 * An item view that adds nothing to StandardItemView; binding is passed straight to the parent.
 */
package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;

import com.norlelor.video.lib.share.uikit2.contract.ItemContract;

public class AILookView extends StandardItemView {
    public AILookView(Context context) {
        super(context);
    }

    @Override
    public void onBind(ItemContract.Presenter itemData) {
        super.onBind(itemData);
    }
}

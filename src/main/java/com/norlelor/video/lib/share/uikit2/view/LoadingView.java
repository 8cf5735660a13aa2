/*
 * A progress bar that spins without end and follows the item's show and hide callbacks.
 */
package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;
import android.widget.ProgressBar;

import com.norlelor.video.lib.share.uikit2.contract.ItemContract;

/** The spinning loading line of a loading card; it turns while shown. */
public class LoadingView extends ProgressBar implements Bindable<ItemContract.Presenter> {
    public LoadingView(Context context) {
        super(context);
        setIndeterminate(true);
    }

    /**
     * Binding carries no data, since the bar shows nothing from the item.
     */
    @Override
    public void onBind(ItemContract.Presenter presenter) {
    }

    @Override
    public void onUnbind(ItemContract.Presenter presenter) {
    }

    @Override
    public void onShow(ItemContract.Presenter presenter) {
        setVisibility(VISIBLE);
    }

    @Override
    public void onHide(ItemContract.Presenter presenter) {
        // INVISIBLE rather than GONE, so the bar keeps its space in the card's layout while
        // hidden.
        setVisibility(INVISIBLE);
    }
}

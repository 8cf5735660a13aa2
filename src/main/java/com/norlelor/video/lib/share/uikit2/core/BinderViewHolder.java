package com.norlelor.video.lib.share.uikit2.core;

import android.view.View;

import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.lib.share.uikit2.view.Bindable;

/** The holder of an item view: binds it to its item and shows or hides it. */
@SuppressWarnings({"unchecked", "rawtypes"})
public class BinderViewHolder<P> extends BlocksView.ViewHolder {
    private P presenter;

    public BinderViewHolder(View itemView) {
        super(itemView);
    }

    public P getPresenter() {
        return presenter;
    }

    /** Unbinds the previous item (if any) and binds presenter. */
    public void bind(P presenter) {
        unbind();
        this.presenter = presenter;
        if (itemView instanceof Bindable) {
            ((Bindable) itemView).onBind(presenter);
        }
    }

    public void unbind() {
        if (presenter != null && itemView instanceof Bindable) {
            ((Bindable) itemView).onUnbind(presenter);
        }
        presenter = null;
    }

    public void show() {
        if (presenter != null && itemView instanceof Bindable) {
            ((Bindable) itemView).onShow(presenter);
        }
    }

    public void hide() {
        if (presenter != null && itemView instanceof Bindable) {
            ((Bindable) itemView).onHide(presenter);
        }
    }
}

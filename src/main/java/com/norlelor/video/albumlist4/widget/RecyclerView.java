package com.norlelor.video.albumlist4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.norlelor.video.albumlist.widget.BlocksView;

import java.util.ArrayList;

/**
 * The album list pages' list: a {@link BlocksView} whose adapter may keep some rows out of focus.
 */
public class RecyclerView extends BlocksView {

    /** Adapter of the album list pages; a row it calls not focusable is skipped by focus. */
    public abstract static class Adapter<VH extends ViewHolder> extends BlocksView.Adapter<VH> {
        public boolean isFocusable(int position) {
            return true;
        }
    }

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        int before = views.size();
        super.addFocusables(views, direction, focusableMode);
        if (!(getAdapter() instanceof Adapter)) {
            return;
        }
        Adapter adapter = (Adapter) getAdapter();
        for (int i = views.size() - 1; i >= before; i--) {
            View child = views.get(i);
            while (child != null && child.getParent() != this) {
                child = child.getParent() instanceof View ? (View) child.getParent() : null;
            }
            ViewHolder vh = child == null ? null : ((LayoutParams) child.getLayoutParams()).getChildViewHolder();
            if (vh != null && !adapter.isFocusable(vh.getLayoutPosition())) {
                views.remove(i);
            }
        }
    }
}

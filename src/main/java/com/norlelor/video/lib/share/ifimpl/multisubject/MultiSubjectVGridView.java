package com.norlelor.video.lib.share.ifimpl.multisubject;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.albumlist4.widget.VerticalGridView;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.CardModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A page's rows in a vertical grid: its header (the basic info of a detail page) first, then its
 * cards, which it keeps for lookups.
 */
public class MultiSubjectVGridView extends VerticalGridView {
    private final List<CardModel> data = new ArrayList<CardModel>();
    private View header;

    public MultiSubjectVGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The header row. It becomes a child at once, so views are found in it before the next layout
     * pass places it.
     */
    public void setHeaderView(View view) {
        header = view;
        addView(view);
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(header);
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
    }

    /** The cards of the page. */
    public List<CardModel> getData() {
        return data;
    }

    /** The row of a child of the grid. */
    public int getViewPosition(View child) {
        return ((LayoutParams) child.getLayoutParams()).getChildViewHolder().getLayoutPosition();
    }

    /**
     * Whether the row at position is on screen: wholly (entire) or in part, within the grid less
     * topInset and bottomInset pixels.
     */
    public boolean isViewVisible(int position, boolean entire, int topInset, int bottomInset) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && getViewPosition(child) == position) {
                Rect r = new Rect();
                child.getHitRect(r);
                int top = getScrollY() + topInset;
                int bottom = getScrollY() + getHeight() - bottomInset;
                return entire ? r.top >= top && r.bottom <= bottom : r.bottom > top && r.top < bottom;
            }
        }
        return false;
    }

    /** The row at position changed its items: the shown rows are bound again. */
    public void notifyDataSetUpdate(Object payload, int position) {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetUpdate();
        }
    }

    /** Back on screen: the rows are bound again, so their playing marks are current. */
    public void onActivityResume() {
        notifyDataSetUpdate(null, -1);
    }
}

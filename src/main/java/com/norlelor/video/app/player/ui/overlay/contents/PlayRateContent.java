/*
 * Builds the play-rate row of a settings tab and keeps track of the selected rate. bindView fills
 * the tab's radio group with one focusable text item per rate, then applies the stored rate.
 * updateSelection, setSelection and item clicks all change the stored rate and mark the matching
 * item. A click also reports the rate and its position to the item listener.
 */
package com.norlelor.video.app.player.ui.overlay.contents;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norlelor.video.app.player.R;
import com.norlelor.video.app.player.ui.config.content.ContentConfig;
import com.norlelor.video.widget.MyRadioGroup;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The play-rate row of the settings tab: one choice per rate (in percent of the normal speed, shown
 * as "1.25X"). A click selects the rate and tells the item listener.
 */
public class PlayRateContent extends AbsTabContent<List<Integer>, Integer> implements RadioContent<List<Integer>, Integer> {
    /**
     * Rates are in percent of normal speed, in display order, and child i of the group stands for
     * RATES[i].
     */
    private static final int[] RATES = {100, 125, 150, 200};

    private MyRadioGroup group;
    private ItemListener<Integer> listener;
    /**
     * Starts at 100, normal speed. It is stored even before bindView, so a rate set early is shown
     * once the row is built.
     */
    private int rate = RATES[0];

    public PlayRateContent(Context context, ContentConfig config) {
        super(context, config);
    }

    @Override
    public View bindView(View tabView) {
        // The tab view must hold a MyRadioGroup with this id that starts empty and is bound only
        // once, because child indexes are matched to RATES indexes.
        group = (MyRadioGroup) tabView.findViewById(R.id.player_rate);
        applyRadioGroupStyle(group);
        for (int i = 0; i < RATES.length; i++) {
            final int value = RATES[i];
            final int position = i;
            TextView item = new TextView(context);
            // The label is the rate divided by 100 with trailing zeros removed: 125 gives 1.25X,
            // 150 gives 1.5X, 100 gives 1X and 200 gives 2X.
            item.setText(new BigDecimal(value).movePointLeft(2).stripTrailingZeros().toPlainString() + "X");
            item.setFocusable(true);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is updated before the listener runs, so the listener already
                    // sees the new rate selected.
                    updateSelection(true, value);
                    if (listener != null) {
                        listener.onItemClicked(value, position);
                    }
                }
            });
            group.addView(item, new MyRadioGroup.LayoutParams(-2, -2));
        }
        contentView = group;
        updateSelection(true, rate);
        return group;
    }

    /** Shows the row with the given rate selected. */
    @Override
    public void updateSelection(boolean isOpen, int type) {
        rate = type;
        if (group == null) {
            return;
        }
        group.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        for (int i = 0; i < group.getChildCount(); i++) {
            // A type not found in RATES leaves every item unselected.
            group.getChildAt(i).setSelected(RATES[i] == type);
        }
    }

    @Override
    public void hide(boolean animated) {
        if (group != null) {
            group.setVisibility(View.GONE);
        }
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.player_rate);
    }

    @Override
    public View getView() {
        return group;
    }

    /** The selected choice, else the row. */
    @Override
    public View getFocusableView() {
        // Returns null before bindView and falls back to the whole group when the stored rate
        // matches no item.
        for (int i = 0; group != null && i < group.getChildCount(); i++) {
            if (RATES[i] == rate) {
                return group.getChildAt(i);
            }
        }
        return group;
    }

    @Override
    public List<Integer> getContentData() {
        List<Integer> rates = new ArrayList<Integer>();
        for (int value : RATES) {
            rates.add(value);
        }
        return rates;
    }

    @Override
    public void setSelection(Integer item) {
        // The item is unboxed to int, so a null item throws.
        updateSelection(true, item);
    }

    @Override
    public void setItemListener(ItemListener<Integer> listener) {
        this.listener = listener;
    }
}

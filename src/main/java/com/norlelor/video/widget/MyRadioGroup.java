package com.norlelor.video.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of choice items (its text children). The style set here applies to every item: text size
 * and colours by state, background, item size and spacing; with zoom, the focused item grows by the
 * ratio.
 */
public class MyRadioGroup extends LinearLayout {
    private int mTextSize;
    private ColorStateList mTextColors;
    private int mItemBackground;
    private int[] mDimens;
    private boolean mZoomEnabled;
    private int mContentSpacing;
    private float mRatio = 1f;

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextSize(int px) {
        mTextSize = px;
        applyStyle();
    }

    /** Colours of an item: normal, selected, focused and disabled. */
    public void setTextColors(int normal, int selected, int focused, int disabled) {
        mTextColors = new ColorStateList(new int[][] {
                {-android.R.attr.state_enabled}, {android.R.attr.state_focused},
                {android.R.attr.state_selected}, {}},
                new int[] {disabled, focused, selected, normal});
        applyStyle();
    }

    public void setItemBackground(int resId) {
        mItemBackground = resId;
        applyStyle();
    }

    /** Item width and height in pixels. */
    public void setDimens(int[] dimens) {
        mDimens = dimens;
        applyStyle();
    }

    public void setZoomEnabled(boolean enabled) {
        mZoomEnabled = enabled;
    }

    /** Items sit at the top of the row, else in its middle. */
    public void setChildAutoAlignTop(boolean alignTop) {
        setGravity(alignTop ? Gravity.TOP : Gravity.CENTER_VERTICAL);
    }

    /** The space between two items. */
    public void setContentSpacing(int px) {
        mContentSpacing = px;
        applyStyle();
    }

    public void setShowDivider(int showDividers) {
        setShowDividers(showDividers);
    }

    public void setDividerDrawable(int resId) {
        setDividerDrawable(getResources().getDrawable(resId));
    }

    /** How much a focused item grows with zoom. */
    public void setRatio(float ratio) {
        mRatio = ratio;
    }

    /** The height an item takes, with the room its zoom needs. */
    public int getItemPaddedHeight() {
        int height = mDimens == null ? 0 : mDimens[1];
        return mZoomEnabled ? Math.round(height * mRatio) : height;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        styleItem(child, indexOfChild(child));
    }

    private void applyStyle() {
        for (int i = 0; i < getChildCount(); i++) {
            styleItem(getChildAt(i), i);
        }
    }

    private void styleItem(View item, int index) {
        if (item instanceof TextView) {
            TextView text = (TextView) item;
            if (mTextSize > 0) {
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            }
            if (mTextColors != null) {
                text.setTextColor(mTextColors);
            }
        }
        if (mItemBackground != 0) {
            item.setBackgroundResource(mItemBackground);
        }
        LayoutParams params = (LayoutParams) item.getLayoutParams();
        if (params == null) {
            return;
        }
        if (mDimens != null) {
            params.width = mDimens[0];
            params.height = mDimens[1];
        }
        params.leftMargin = index > 0 ? mContentSpacing : 0;
        item.setLayoutParams(params);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (!mZoomEnabled) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            float scale = item == child ? mRatio : 1f;
            item.setScaleX(scale);
            item.setScaleY(scale);
        }
    }
}

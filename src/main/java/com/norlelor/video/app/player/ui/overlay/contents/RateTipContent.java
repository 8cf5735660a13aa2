/*
 * Builds the tip row of a settings tab: bindView puts the rate tip string into the tab's tv_speed
 * text view and keeps that view as its content. The row has no items, selection or listener, and
 * it offers no view for focus.
 */
package com.norlelor.video.app.player.ui.overlay.contents;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norlelor.video.app.player.R;
import com.norlelor.video.app.player.ui.config.content.ContentConfig;

/** The tip row of the settings tab: one line of text; it takes no focus. */
public class RateTipContent extends AbsTabContent<String, String> implements ContentBinder<String, String> {

    public RateTipContent(Context context, ContentConfig config) {
        super(context, config);
    }

    @Override
    public View bindView(View tabView, CommonSettingContent tab) {
        // The tab view must hold a TextView with this id; without one, findViewById gives null and
        // setText throws.
        TextView tip = (TextView) tabView.findViewById(R.id.tv_speed);
        tip.setText(R.string.rate_tip);
        contentView = tip;
        return tip;
    }

    @Override
    public View getDefaultFocusView() {
        return null;
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.rate_tip);
    }

    @Override
    public View getView() {
        // Returns null until bindView has run.
        return contentView;
    }

    @Override
    public View getFocusableView() {
        return null;
    }

    @Override
    public String getContentData() {
        return getTitle();
    }

    @Override
    public void setSelection(String item) {
    }

    @Override
    public void setItemListener(ItemListener<String> listener) {
    }
}

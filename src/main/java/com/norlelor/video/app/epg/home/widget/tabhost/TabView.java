package com.norlelor.video.app.epg.home.widget.tabhost;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norlelor.video.app.epg.R;

/** A tab of the home's tab bar; the tab's data is its tag under TAB_VIEW_DATA. */
public class TabView extends TextView {
    public static final int TAB_VIEW_DATA = R.id.epg_tab_view_data;

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

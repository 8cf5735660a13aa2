/*
 * Holds the header view and its name and description text views; setStar or refresh write the
 * current star and keyword into them, and refreshDelayed queues the same refresh on the header
 * view so only the latest request runs.
 */
package com.norlelor.video.app.epg.ui.star.widget;

import android.view.View;
import android.widget.TextView;

import com.norlelor.tvapi.tv2.model.Star;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.lib.framework.core.utils.StringUtils;

/**
 * Fills the star page's header row: the star's name (the search keyword until the star is known)
 * and description.
 */
public class StarHeaderPresenter {
    /** Hears the star page's header. */
    public interface StarHeaderListener {
    }

    private final View contentView;
    private final TextView nameView;
    private final TextView descView;
    private String keyword;
    private Star star;
    private StarHeaderListener listener;
    /**
     * Posted by refreshDelayed; refresh removes it first, so an immediate refresh cancels any
     * pending delayed one.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    public StarHeaderPresenter(View view) {
        contentView = view;
        nameView = (TextView) view.findViewById(R.id.star_header_name);
        descView = (TextView) view.findViewById(R.id.star_header_desc);
    }

    public View getContentView() {
        return contentView;
    }

    public int getHeight() {
        return contentView.getHeight();
    }

    /**
     * Only stored; the name shows it on the next refresh.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setListener(StarHeaderListener listener) {
        this.listener = listener;
    }

    public void setStar(Star star) {
        this.star = star;
        refresh();
    }

    public void refresh() {
        contentView.removeCallbacks(refreshTask);
        // A star with an empty name falls back to the keyword, as does no star at all.
        nameView.setText(star != null && !StringUtils.isEmpty(star.name) ? star.name : keyword);
        String desc = star == null ? null : star.desc;
        descView.setText(desc);
        // The description line takes no space when there is no star or its description is empty.
        descView.setVisibility(StringUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
    }

    public void refreshDelayed(int delayMillis) {
        contentView.removeCallbacks(refreshTask);
        contentView.postDelayed(refreshTask, delayMillis);
    }
}

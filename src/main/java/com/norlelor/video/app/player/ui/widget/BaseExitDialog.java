package com.norlelor.video.app.player.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlelor.sdk.player.data.IVideo;
import com.norlelor.video.app.player.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialog a page asks before it closes: a wait button, an exit button and the entries to go on
 * with: the home page, then the page's related albums. What each choice does is up to the page's dialog.
 */
public abstract class BaseExitDialog extends Dialog implements View.OnClickListener {
    protected final Context context;
    /** The entries after the home page: the page's related albums. */
    private List<IVideo> videos = new ArrayList<IVideo>();

    public BaseExitDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setVideos(List<IVideo> videos) {
        this.videos = videos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_layout_play_page_exit_dialog);
        findViewById(R.id.bottom_left_button).setOnClickListener(this);
        findViewById(R.id.bottom_right_button).setOnClickListener(this);
        View home = findViewById(R.id.rl_item);
        home.setOnClickListener(this);
        // The related albums follow the home page entry, at positions 1, 2, ...
        ViewGroup entries = (ViewGroup) home.getParent();
        for (int i = 0; i < videos.size(); i++) {
            final IVideo video = videos.get(i);
            final int position = i + 1;
            TextView entry = new TextView(getContext());
            entry.setText(video.getAlbumName());
            entry.setFocusable(true);
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClicked(video, position);
                }
            });
            entries.addView(entry, entries.indexOfChild(home) + position);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bottom_left_button) {
            onWaitClick();
        } else if (id == R.id.bottom_right_button) {
            exitActivity();
        } else {
            // The home page entry has no video.
            onItemClicked(null, 0);
        }
    }

    /** The user leaves the page. */
    protected abstract void exitActivity();

    /** The user stays on the page. */
    protected abstract void onWaitClick();

    /** The user picks an entry; position 0 is the home page. */
    protected abstract void onItemClicked(IVideo data, int position);
}

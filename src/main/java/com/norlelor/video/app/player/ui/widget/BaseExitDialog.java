package com.norlelor.video.app.player.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.norlelor.sdk.player.data.IVideo;
import com.norlelor.video.app.player.R;

/**
 * The dialog a page asks before it closes: a wait button, an exit button and the entries to go on
 * with, the first of which is the home page. What each choice does is up to the page's dialog.
 */
public abstract class BaseExitDialog extends Dialog implements View.OnClickListener {
    protected final Context context;

    public BaseExitDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_layout_play_page_exit_dialog);
        findViewById(R.id.bottom_left_button).setOnClickListener(this);
        findViewById(R.id.bottom_right_button).setOnClickListener(this);
        findViewById(R.id.rl_item).setOnClickListener(this);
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

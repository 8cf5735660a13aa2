package com.norlelor.video.app.player.albumdetail.ui.overlay;

import android.view.View;

/** The detail page's error layout: the error helper fills its content, show() makes it seen. */
public class ErrorView {
    private final View contentView;

    public ErrorView(View contentView) {
        this.contentView = contentView;
    }

    public View getContentView() {
        return contentView;
    }

    public void show() {
        contentView.setVisibility(View.VISIBLE);
        contentView.requestFocus();
    }
}

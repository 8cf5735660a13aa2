package com.norlelor.video.lib.share.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.common.configs.ViewConstant;

/**
 * An album item: its poster, portrait or landscape, and the recycle-bin cover a record page may
 * lay over it.
 */
public class AlbumView extends FrameLayout {
    private final ImageView poster;
    private int recycleCoverVisibility = View.GONE;

    public AlbumView(Context context, ViewConstant.AlbumViewType viewType) {
        super(context);
        poster = new ImageView(context);
        poster.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(poster, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setFocusable(true);
    }

    public void setImageDrawable(Drawable drawable) {
        poster.setImageDrawable(drawable);
    }

    /** Shows or hides the recycle-bin cover, now or once it is added. */
    public void setRecycleCoverVisible(int visibility) {
        recycleCoverVisibility = visibility;
        View cover = findViewById(R.id.album_recycle_cover);
        if (cover != null) {
            cover.setVisibility(visibility);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child.getId() == R.id.album_recycle_cover) {
            child.setVisibility(recycleCoverVisibility);
        }
    }
}

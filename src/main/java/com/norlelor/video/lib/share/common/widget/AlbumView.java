package com.norlelor.video.lib.share.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.ifimpl.album.AlbumInfoHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumInfoModel;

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

    private TextView filmScore;
    private TextView descLine1Right;
    private TextView title;
    private ImageView corner;
    private boolean playing;

    /** The name under the poster; empty hides it. */
    public void setTitle(String text) {
        title = setLabel(title, text, Gravity.BOTTOM | Gravity.START);
    }

    /** Marks the item as the one playing (drawn selected). */
    public void setPlaying(boolean playing) {
        this.playing = playing;
        setSelected(playing);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setImageDrawable(Drawable drawable) {
        poster.setImageDrawable(drawable);
    }

    public void setImageBitmap(Bitmap bitmap) {
        poster.setImageBitmap(bitmap);
    }

    /** The score in the top right corner; empty hides it. */
    public void setFilmScore(String score) {
        filmScore = setLabel(filmScore, score, Gravity.TOP | Gravity.END);
    }

    /** The text at the right of the first description line, at the bottom; empty hides it. */
    public void setDescLine1Right(String text) {
        descLine1Right = setLabel(descLine1Right, text, Gravity.BOTTOM | Gravity.END);
    }

    private TextView setLabel(TextView label, String text, int gravity) {
        if (label == null && !TextUtils.isEmpty(text)) {
            label = new TextView(getContext());
            label.setTextColor(Color.WHITE);
            // A dark strip under the white text, so it reads over a light poster too.
            label.setBackgroundColor(0xB3000000);
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        }
        if (label != null) {
            label.setText(text);
            label.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
        return label;
    }

    /** The pay mark of the item in the top left corner: the album's for a series, else the episode's. */
    public void setCorner(IAlbumInfoModel info) {
        Album album = info == null ? null : info.getAlbum();
        if (album == null || album.vipInfo == null) {
            return;
        }
        final String url = new AlbumInfoHelper().usesAlbumPayMark(album) ? album.vipInfo.payMarkUrl
                : album.vipInfo.epPayMarkUrl;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (corner == null) {
            corner = new ImageView(getContext());
            addView(corner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.START));
        }
        corner.setTag(url);
        ImageProviderApi.getImageProvider().loadImage(new ImageRequest(url, corner), new IImageCallback() {
            @Override
            public void onSuccess(ImageRequest request, Bitmap bitmap) {
                if (url.equals(corner.getTag())) {
                    corner.setImageBitmap(bitmap);
                    corner.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(ImageRequest request, Exception e) {
            }
        });
    }

    /** Clears the texts and the pay mark an earlier item left; the poster stays until the next is set. */
    public void releaseData() {
        setFilmScore(null);
        setDescLine1Right(null);
        setTitle(null);
        releaseCorner();
    }

    /** Drops the pay mark. */
    public void releaseCorner() {
        if (corner != null) {
            corner.setTag(null);
            corner.setImageDrawable(null);
            corner.setVisibility(View.GONE);
        }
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

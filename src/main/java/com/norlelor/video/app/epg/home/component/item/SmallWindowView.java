/*
 * Builds a video window card from small_window_layout and lets a WindowContract presenter drive
 * its video container, cover, title and play icon through the WindowView methods. The cover's tag
 * string records whether an album bitmap or a default/no cover was set, and isAlbumShowing and
 * isDefaultOrNoneShowing read that tag back. Bind, unbind, show and hide forward to the presenter
 * and use the same FlagHolder bits as the source list: 2 while bound, 4 after a full show, and 16
 * after an unbind skipped for focus, which lets the next bind of the same presenter return early.
 * The direction of the latest focus search is kept so that the focused rect can be narrowed when
 * moving down.
 */
package com.norlelor.video.app.epg.home.component.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.home.utils.HomeUtils;
import com.norlelor.video.lib.share.common.widget.FocusTags;
import com.norlelor.video.lib.share.ifimpl.logrecord.utils.LogRecordUtils;
import com.norlelor.video.lib.share.uikit2.model.FlagHolder;
import com.norlelor.video.lib.share.uikit2.view.Bindable;
import com.norlelor.video.lib.share.utils.FocusAnimUtils;

/**
 * Small video window card: a video container with cover, title and play icon, driven by a
 * WindowContract presenter. It uses the same flag scheme as SmallWindowSourceView.
 */
public class SmallWindowView extends RelativeLayout implements WindowContract.WindowView,
        Bindable<WindowContract.WindowPresenter> {

    private final String logTag = LogRecordUtils.buildLogTag(this, "SmallWindowView");
    private FrameLayout videoContainer;
    private ImageView coverView;
    private TextView titleView;
    private FrameLayout titleContainer;
    private ImageView playIconView;
    private WindowContract.WindowPresenter presenter;
    private final FlagHolder flags = new FlagHolder();
    /**
     * Last direction passed to focusSearch; getFocusedRect reads it and it keeps its value until
     * the next search.
     */
    private int focusDirection;

    public SmallWindowView(@NonNull Context context) {
        this(context, null);
    }

    public SmallWindowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallWindowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflates into this view itself, so the lookups below find the layout's children directly.
     */
    private void initViews(Context context) {
        inflate(context, R.layout.small_window_layout, this);
        videoContainer = (FrameLayout)findViewById(R.id.fl_small_window_video);
        coverView = (ImageView)findViewById(R.id.iv_cover_view);
        titleView = (TextView)findViewById(R.id.tv_title);
        titleContainer = (FrameLayout) findViewById(R.id.fl_title);

        playIconView = (ImageView)findViewById(R.id.play_icon);
        
        setFocusable(true);
        // children never take focus, this view handles it itself
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        setClickable(true);
    }

    public void setOnFocusListener(OnFocusChangeListener listener) {
        setOnFocusChangeListener(listener);
    }

    @Override
    public FrameLayout getVideoShowInView() {
        return videoContainer;
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void showTitleAndPlayIcon() {
        playIconView.setVisibility(VISIBLE);
        titleContainer.setVisibility(VISIBLE);
    }

    @Override
    public void hideTitleAndPlayIcon() {
        playIconView.setVisibility(GONE);
        titleContainer.setVisibility(GONE);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    @Override
    public void setTitleBackground(Drawable drawable) {
        setViewBackground(titleContainer, drawable);
    }

    private void setViewBackground(View view, Drawable drawable) {
        // View.setBackground exists only from API 16; older platforms use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public void setPlayIcon(Drawable drawable) {
        playIconView.setImageDrawable(drawable);
    }

    public void fadeIn(){
        FocusAnimUtils.fadeIn(coverView,0.2f);
    }

    public void fadeOut(){
        FocusAnimUtils.fadeOut(coverView,1.0f);
    }

    @Override
    public void setCoverBitmap(Bitmap bitmap) {
        // The tag marks an album image, so isAlbumShowing returns true and isDefaultOrNoneShowing
        // returns false until another cover setter or hideCover retags it.
        coverView.setTag("album_cover");
        coverView.setImageBitmap(bitmap);
    }

    /**
     * Checks visibility only, not which image or tag is set.
     */
    public boolean isCoverShowing() {
        return coverView.getVisibility() == VISIBLE;
    }

    @Override
    public void showCover() {

        coverView.setVisibility(VISIBLE);
    }

    @Override
    public void hideCover(boolean isImmediate) {
        // Retags the cover as default or none even if an album bitmap is still loaded, so
        // isAlbumShowing turns false.
        coverView.setVisibility(GONE);
        coverView.setTag("default_or_none_cover");
        if (isImmediate) {
            fadeOut();
        }
    }

    @Override
    public void setSingleDefaultCover() {
        coverView.setImageDrawable(getResources().getDrawable(R.drawable.share_default_image));
        coverView.setTag("default_or_none_cover");
    }

    @Override
    public void setTextChainDefaultCover() {
        coverView.setImageDrawable(getResources().getDrawable(R.drawable.small_window_default_bg));
        coverView.setTag("default_or_none_cover");
    }

    @Override
    public boolean isDefaultOrNoneShowing() {
        return "default_or_none_cover".equals(coverView.getTag());
    }

    public boolean isAlbumShowing(){
        return "album_cover".equals(coverView.getTag());
    }

    public void hideVideo() {
    }
    @Override
    public void hideAndRemoveVideo() {
        // Drops every child view of the container, so a later playback has to attach its view
        // again.
        if(videoContainer.getChildCount()>0){
            videoContainer.removeAllViews();
        }
    }

    @Override
    public void showVideo() {
    }
    @Override
    public boolean isInFocused() {
        return isFocused();
    }

    @Override
    public void onBind(WindowContract.WindowPresenter presenter) {
        Log.i(logTag, "onBind: " + presenter);
        // Focus state is cleared before the skip test, so even a skipped rebind leaves the
        // presenter unfocused.
        if (presenter != null) {
            presenter.setFocusState(false);
        }
        // Same early return as in the source list: the same presenter, a skipped unbind pending
        // (bit 16) and still bound (bit 2).
        if (this.presenter == presenter &&
                this.flags.hasFlags(16) &&
                this.flags.hasFlags(2)) {
            LogRecordUtils.logD(logTag, "Skip step onBind.");
            this.flags.addFlags(8);
            this.flags.clearFlags(16);
            return;
        }
        this.presenter = presenter;
        if (this.presenter != null) {
            // The presenter receives this view before its own onBind, and resetSource runs last
            // after the focus tags are set.
            presenter.setWindowView(this);
            presenter.onBind();
            setTag(FocusTags.FOCUS_RES, presenter.getFocusBackground());
            setTag(FocusTags.FOCUS_DATA, presenter.getTheme());
            // Focus enable and scale tags are applied only while the focus effect is allowed; the
            // focus resource and theme tags are always set.
            if (!HomeUtils.isFocusEffectDisabled()) {
                setTag(FocusTags.FOCUS_ENABLED, true);
                setTag(FocusTags.FOCUS_SCALE, 1f);
            }
            presenter.resetSource();
        }
        // Set flags.
        this.flags.addFlags(2);
        this.flags.clearFlags(8);
        this.flags.clearFlags(16);
    }

    @Override
    public void onUnbind(WindowContract.WindowPresenter presenter) {
        Log.i(logTag, "onUnbind: " + presenter);
        // Unlike the source list, this checks the stored presenter, not the argument. The skipped
        // path also clears its focus state, so a later bind with the same presenter can take the
        // early return.
        if (this.presenter != null && this.presenter.hasFocusState() &&
                this.flags.hasFlags(2)) {
            LogRecordUtils.logD(logTag, "Skip step onUnbind.");
            this.presenter.setFocusState(false);
            this.flags.addFlags(16);
            return;
        }
        if (this.presenter != null) {
            // resetDisplay runs before the presenter's own onUnbind, and the reference is dropped
            // only after both calls.
            this.presenter.resetDisplay(true, false, true);
            this.presenter.onUnbind();
            this.presenter = null;
        }
        // Clean flags.
        this.flags.clearFlags(4);
        this.flags.clearFlags(2);
        this.flags.clearFlags(8);
        this.flags.clearFlags(16);
    }

    @Override
    public void onShow(WindowContract.WindowPresenter presenter) {
        Log.i(logTag, "onShow: " + presenter);
        // Reads the stored presenter and ignores the argument.
        boolean isShowFully = this.presenter != null && this.presenter.isFullShow();
        Log.i(logTag, "isShowFully " + isShowFully);
        if (this.flags.hasFlags(4) && isShowFully) {
            LogRecordUtils.logD(logTag, "Skip step onShow.");
            this.flags.clearFlags(8);
            return;
        }
        // Bit 4 is kept only for a full show, so a partial show calls doOnShow again on every
        // onShow until a full show is reached.
        if (this.presenter != null) {
            this.presenter.doOnShow(false);
        }
        // Set flags.
        if (isShowFully) {
            this.flags.addFlags(4);
        } else {
            this.flags.clearFlags(4);
        }
        this.flags.clearFlags(8);
    }

    @Override
    public void onHide(WindowContract.WindowPresenter presenter) {
        Log.i(logTag, "onHide: " + presenter);
        // Focus state is cleared before doOnHide, and bit 4 is then dropped so the next onShow
        // calls doOnShow again.
        if (this.presenter != null) {
            this.presenter.setFocusState(false);
        }
        if (this.presenter != null) {
			this.presenter.doOnHide();
		}
        // Clean flags.
        this.flags.clearFlags(4);
    }

    @Override
    public void getFocusedRect(Rect r) {
        super.getFocusedRect(r);
        // The check uses the stored direction, so a rect requested after a downward search keeps
        // the narrow form until another direction is searched; for example, left 0 and right 400
        // become 0 and 1, with top and bottom unchanged.
        if(focusDirection == View.FOCUS_DOWN)
            r.set(r.left,r.top,r.left+1,r.bottom);// shrink the focus rect to one pixel wide when focus moves down
    }

    @Override
    public View focusSearch(int direction) {
        // Stored before delegating so that getFocusedRect calls made during this search already
        // see the new direction.
        focusDirection = direction;
        return super.focusSearch(direction);
    }
}

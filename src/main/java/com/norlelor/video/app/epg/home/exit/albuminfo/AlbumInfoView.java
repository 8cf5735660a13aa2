/*
 * Binds the exit screen's album panel to the views under a given root, fills them through the
 * setters, and forwards button clicks and key events to a presenter. Both buttons get a left icon
 * sized by styleButton. Every click and key listener calls the presenter without a null check, so
 * setPresenter must run before initListeners lets events through. setFavouriteState swaps the
 * favourite button's text, icon and left padding, then re-styles it through the same styleButton
 * path.
 */
package com.norlelor.video.app.epg.home.exit.albuminfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.lib.share.utils.FocusAnimUtils;
import com.norlelor.video.lib.share.utils.ResUtils;

/**
 * 推荐专辑信息实现类
 */
public class AlbumInfoView implements AlbumInfoContract.InfoView {
    /**
     * 海报图
     */
    private ImageView albumImage;
    /**
     * 默认的海报图
     */
    private ImageView defaultImage;
    /**
     * 标题
     */
    private TextView titleView;
    /**
     * 评分
     */
    private TextView scoreView;
    /**
     * 播放数
     */
    private TextView playCountView;
    /**
     * 推荐语
     */
    private TextView recommendView;
    /**
     * 播放按钮
     */
    private Button playButton;
    /**
     * 收藏按钮
     */
    private Button favouriteButton;
    /**
     * Used only to read the two favourite-button strings in setFavouriteState.
     */
    private Context context;
    /**
     * Stays null until setPresenter is called; the listeners below dereference it directly.
     */
    private AlbumInfoContract.Presenter presenter;
    /**
     * Kept so showContent can look up views by id, and cast to ViewGroup when key events go to the
     * presenter, so the root passed in must be a ViewGroup.
     */
    private View rootView;
    
    /**
     * 初始化View
     * @param context
     * @param view
     */
    public AlbumInfoView (Context context, View view) {
        this.context = context;
        this.rootView = view;
        bindViews(view);
    }
    
    /**
     * Every id must exist under the given view: findViewById returns null otherwise, and
     * styleButton or a setter would then throw a NullPointerException.
     */
    private void bindViews(View view) {
        albumImage = (ImageView) view.findViewById(R.id.epg_exit_albuminfo_image);
        titleView = (TextView) view.findViewById(R.id.epg_exit_albuminfo_title);
        scoreView = (TextView) view.findViewById(R.id.epg_exit_albuminfo_score);
        playCountView = (TextView) view.findViewById(R.id.epg_exit_albuminfo_play_count);
        recommendView = (TextView) view.findViewById(R.id.epg_exit_albuminfo_recomnend);
        playButton = (Button) view.findViewById(R.id.epg_exit_albuminfo_play_btn);
        favouriteButton = (Button) view.findViewById(R.id.epg_exit_albuminfo_favourite_btn);
        styleButton(playButton, ResUtils.getDrawable2(R.drawable.epg_exit_albuminfo_play));
        styleButton(favouriteButton, ResUtils.getDrawable2(R.drawable.epg_exit_albuminfo_favorite));
        // Makes D-pad right from the play button go explicitly to the favourite button, without
        // relying on Android's automatic focus search.
        playButton.setNextFocusRightId(R.id.epg_exit_albuminfo_favourite_btn);
        defaultImage = (ImageView) view.findViewById(R.id.epg_exit_app_default_imv_image);
    }

    /**
     * 对应两个按钮进行相应的样式调整
     * @param mButton
     * @param mDrawable
     */
    private void styleButton(Button mButton, Drawable mDrawable) {
        // setCompoundDrawables draws the drawable with its current bounds, so they are set here:
        // 28dp wide, from 1dp down to 27dp tall. Without this step the icon would have empty
        // bounds and would not show.
        mDrawable.setBounds(0, ResUtils.getDimen(R.dimen.dimen_01dp), ResUtils.getDimen(R.dimen.dimen_28dp), ResUtils.getDimen(R.dimen.dimen_27dp));
        mButton.setCompoundDrawables(mDrawable, null, null, null);
        mButton.setCompoundDrawablePadding(ResUtils.getDimen(R.dimen.dimen_6dp));
    }
    
    /**
     * 设置presenter
     * @param presenter
     */
    @Override
    public void setPresenter(AlbumInfoContract.Presenter presenter) {
        this.presenter = presenter;
    }
    
    /**
     * 展示数据
     */
    @Override
    public void showContent() {
        // INVISIBLE, unlike GONE, keeps the placeholder's layout space, so the content container
        // appears without the layout shifting.
        rootView.findViewById(R.id.epg_exit_app_default_imv_image).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.epg_global_dialog_exit_operate_detail_content).setVisibility(View.VISIBLE);
    }
    
    @Override
    public void setAlbumImage(Bitmap bitmap) {
        albumImage.setImageBitmap(bitmap);
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setScore(String score) {
        scoreView.setText(score);
    }

    @Override
    public void setPlayCount(String playCount) {
        playCountView.setText(playCount);
    }

    @Override
    public void setRecommend(String recommend) {
        recommendView.setText(recommend);
    }
    
    /**
     * 监听事件
     */
    @Override
    public void initListeners() {
        // Each button gets a focus, click and key listener; none of them can fire before this
        // call.
        playButton.setOnFocusChangeListener(playFocusListener);
        playButton.setOnClickListener(playClickListener);
        favouriteButton.setOnFocusChangeListener(favouriteFocusListener);
        favouriteButton.setOnClickListener(favouriteClickListener);
        playButton.setOnKeyListener(playKeyListener);
        favouriteButton.setOnKeyListener(favouriteKeyListener);
    }
    
    private View.OnClickListener playClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View arg0) {
            presenter.onPlayClick();
        }
    };
    
    private View.OnClickListener favouriteClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View arg0) {
            presenter.onFavouriteClick();
        }
    };
    
    private View.OnFocusChangeListener playFocusListener = new View.OnFocusChangeListener() {
        
        @Override
        public void onFocusChange(View arg0, boolean gainFocus) {
            // The button scales to 1.1x when it gains focus and back when it loses it, over 200
            // ms; the favourite button uses 300 ms.
            FocusAnimUtils.zoomOnFocus(arg0, gainFocus, 1.1f, 200);
        }
    };
    
    private View.OnFocusChangeListener favouriteFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            FocusAnimUtils.zoomOnFocus(v, hasFocus, 1.1f, 300);
        }
    };
    
    private View.OnKeyListener playKeyListener = new View.OnKeyListener() {
        
        @Override
        public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
            // Returning false leaves the event unconsumed, so Android's default focus movement
            // still runs after the presenter sees it.
            presenter.onKeyEvent((ViewGroup)rootView, arg0, arg2);
            return false;
        }
    };
    
    private View.OnKeyListener favouriteKeyListener = new View.OnKeyListener() {
        
        @Override
        public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
            presenter.onKeyEvent((ViewGroup)rootView, arg0, arg2);
            return false;
        }
    };
    
    /**
     * True shows the "already favourited" string and icon with a 20dp left padding; false shows
     * the plain favourite string and icon with 30dp. Top, right and bottom padding stay as they
     * are.
     */
    @Override
    public void setFavouriteState(boolean gainFocus) {
        favouriteButton.setText(gainFocus ? context.getResources().getString(R.string.epg_exit_app_album_info_has_favourite) : 
            context.getResources().getString(R.string.epg_exit_app_album_info_favourite));
        Drawable mDrawable = ResUtils.getDrawable2(gainFocus ? R.drawable.epg_exit_app_albuminfo_has_favourite : R.drawable.epg_exit_albuminfo_favorite);
        if(!gainFocus){
        	 favouriteButton.setPadding(ResUtils.getDimenPixelSize(R.dimen.dimen_30dp), favouriteButton.getPaddingTop(), favouriteButton.getPaddingRight(), favouriteButton.getPaddingBottom());
        }
        if(gainFocus){
       	 favouriteButton.setPadding(ResUtils.getDimenPixelSize(R.dimen.dimen_20dp), favouriteButton.getPaddingTop(), favouriteButton.getPaddingRight(), favouriteButton.getPaddingBottom());
        }
        
        // Re-applies bounds and the 6dp icon padding to the new drawable, because a freshly loaded
        // drawable carries no bounds.
        styleButton(favouriteButton, mDrawable);
    }
}

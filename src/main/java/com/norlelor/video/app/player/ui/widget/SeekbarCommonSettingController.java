/*
 * Places a common-settings panel with a seekbar layout at the bottom of a given container and
 * forwards show, hide and rate calls to the panel's content. attach must run first: it builds the
 * content holder through the content manager's builder and adds its view to the container. Until
 * then, show, hideRate and setRate do nothing. hide removes the view from the container, so only
 * another attach puts it back.
 */
package com.norlelor.video.app.player.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norlelor.sdk.player.data.IVideo;
import com.norlelor.video.app.player.R;
import com.norlelor.video.app.player.core.PlayerCore;
import com.norlelor.video.app.player.ui.config.common.UiConfig;
import com.norlelor.video.app.player.ui.overlay.contents.CommonSettingContent;
import com.norlelor.video.app.player.ui.overlay.contents.ContentBuilder;
import com.norlelor.video.app.player.ui.overlay.contents.ContentHolder;
import com.norlelor.video.app.player.ui.overlay.contents.ContentManager;
import com.norlelor.video.app.player.ui.overlay.contents.ContentProvider;
import com.norlelor.video.app.player.ui.widget.views.SettingView;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class SeekbarCommonSettingController implements SettingView
{

    private View contentView;
    private ViewGroup container;
    protected final UiConfig playerConfig;
    private ContentHolder contentOverlay;

    public SeekbarCommonSettingController(ViewGroup container)
    {
        // The UI config is read once from the player core and passed to every holder that attach
        // creates.
        this.playerConfig = PlayerCore.getInstance().getUiConfig();
        this.container = container;
    }

    @Override
    public void attach(Context context, IVideo video, boolean isAnimation)
    {
        ContentBuilder provider = ContentManager.getInstance().getContentBuilder();
        // The builder is cast to ContentProvider, which supplies both the tip holder and the
        // content holder; the tip holder is passed into the content holder.
        ContentHolder tipHolder = ((ContentProvider) provider).createTipHolder(context, playerConfig, video);
        contentOverlay = ((ContentProvider) provider).createContentHolder(context, playerConfig, video, tipHolder, R.layout.player_tabpanel_common_seekbar, isAnimation);
        if (LogUtils.mIsDebug)
        {
            LogUtils.d("Player/Ui/SeekbarCommonSettingController", "create = " + contentOverlay);
        }
        // If either the holder or the container is null, the view is not added and contentView
        // stays unset.
        if (contentOverlay != null && container != null)
        {
            contentView = contentOverlay.getContent().getView();
            // The values -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the panel
            // spans the container and sits at its bottom edge with a dimen_11dp margin.
            RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(-1, -2);
            rParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dimen_11dp);
            container.addView(contentView, rParams);
        }
    }

    @Override
    public void show()
    {
        if (contentOverlay != null)
        {
            ((CommonSettingContent) contentOverlay.getContent()).show();
        }
    }

    @Override
    public void hide()
    {

        // The content is hidden first, then its view is set to GONE and removed. contentView is
        // cleared even when nothing was removed, while contentOverlay is kept.
        if (contentOverlay != null)
        {
            ((CommonSettingContent) contentOverlay.getContent()).hide(true);
        }
        if (null != contentView && null != container)
        {
            if (LogUtils.mIsDebug)
            {
                LogUtils.d("Player/Ui/SeekbarCommonSettingController", "hide()" + contentView);
            }
            contentView.setVisibility(View.GONE);
            container.removeView(contentView);
        }
        contentView = null;
    }

    @Override
    public void hideRate()
    {
        if (contentOverlay != null)
        {
            if (LogUtils.mIsDebug)
            {
                LogUtils.d("Player/Ui/SeekbarCommonSettingController", "hideRate()");
            }
            ((CommonSettingContent) contentOverlay.getContent()).hideRadioContent();
        }

    }

    @Override
    public void setRate(int rate)
    {
        // The rate is passed to the content's radio selection with the flag true. Here, as in
        // show, hide and hideRate, the holder's content is cast to CommonSettingContent.
        if (contentOverlay != null)
        {
            ((CommonSettingContent) contentOverlay.getContent()).setRadioSelection(true, rate);
        }
    }
}

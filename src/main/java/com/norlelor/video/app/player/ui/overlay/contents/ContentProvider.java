package com.norlelor.video.app.player.ui.overlay.contents;

import android.content.Context;

import com.norlelor.sdk.player.data.IVideo;
import com.norlelor.video.app.player.ui.config.common.UiConfig;

/** Builds the common settings tab of the player page: the rate tip and the play-rate choices. */
public class ContentProvider implements ContentBuilder {

    /** The tip row of the settings tab, naming what its choices do. */
    public ContentHolder createTipHolder(Context context, UiConfig config, IVideo video) {
        return new ContentHolder("tip", 0, new RateTipContent(context, config.getContentConfig()));
    }

    /**
     * The common settings tab in the given layout, holding the tip row and the play-rate row; a
     * rate chosen there goes to the ContentManager's rate listener.
     */
    public ContentHolder createContentHolder(Context context, UiConfig config, IVideo video, ContentHolder tipHolder,
            int layoutId, boolean isAnimation) {
        CommonSettingContent tab = new CommonSettingContent(context, config.getContentConfig(), null, video, layoutId);
        tab.setListHolder(tipHolder);
        PlayRateContent rate = new PlayRateContent(context, config.getContentConfig());
        rate.setItemListener(ContentManager.getInstance().getRateListener());
        tab.setRadioHolder(new ContentHolder("rate", 1, rate));
        return new ContentHolder("common_setting", 0, tab);
    }
}

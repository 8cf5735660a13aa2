package com.norlelor.video.app.player.core;

import com.norlelor.video.app.player.ui.config.common.UiConfig;
import com.norlelor.video.app.player.albumdetail.data.AlbumInfo;
import com.norlelor.video.app.player.ui.config.style.ContentConfig;
import com.norlelor.video.app.player.utils.AlbumDescUtils;
import com.norlelor.video.lib.share.project.ProjectManager;

/** Settings of the player as a whole. */
public class PlayerCore {
    private static final PlayerCore INSTANCE = new PlayerCore();
    private final UiConfig mUiConfig = new UiConfig();

    public static PlayerCore getInstance() {
        return INSTANCE;
    }

    /** The UI settings the player's menus are built with. */
    public UiConfig getUiConfig() {
        return mUiConfig;
    }

    /** The look of the player's list contents. */
    public ContentConfig getContentConfig() {
        return new ContentConfig();
    }

    /** The album's description. */
    public static String getAlbumDesc(AlbumInfo info) {
        return AlbumDescUtils.getDescText(info);
    }

    /**
     * Whether guide tips stay off: so in monkey-test builds, where random keys would otherwise
     * follow a guide away from the page under test.
     */
    public static boolean isGuideDisabled() {
        return ProjectManager.getInstance().getBuild().isSupportMonkeyTest();
    }
}

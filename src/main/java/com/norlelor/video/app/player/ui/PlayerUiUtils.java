package com.norlelor.video.app.player.ui;

import com.norlelor.tvapi.tv2.model.Album;

/** Helpers of the player's lists. */
public class PlayerUiUtils {

    /**
     * A channel of films, series, cartoons and the like (1, 2, 4, 15), whose cards show a score;
     * other channels (news, shows) show dates and texts.
     */
    public static boolean isNormalChannel(int channelId) {
        return channelId == 1 || channelId == 2 || channelId == 4 || channelId == 15;
    }

    /** The text under an album's card: its subtitle. */
    public static String getAlbumDesc(Album album) {
        return album.focus;
    }
}

package com.norlelor.sdk.player.data;

import com.norlelor.sdk.player.IPlayerProfile;
import com.norlelor.sdk.player.SourceType;
import com.norlelor.tvapi.tv2.model.Album;

/** Makes the plugin's video of an album. */
public interface IVideoItemFactory {
    IVideo createVideoItem(SourceType sourceType, Album album, IPlayerProfile profile);
}

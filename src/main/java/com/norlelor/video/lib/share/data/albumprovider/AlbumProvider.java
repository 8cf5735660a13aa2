package com.norlelor.video.lib.share.data.albumprovider;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.data.albumprovider.source.ChannelAlbumSource;

/** Entry to the album list providers; holds the settings that every album list request shares. */
public class AlbumProvider {
    private static final String TAG = "AlbumProvider";
    private static final AlbumProvider INSTANCE = new AlbumProvider();

    private final AlbumProviderProperty mProperty = new AlbumProviderProperty();

    public static AlbumProvider getInstance() {
        return INSTANCE;
    }

    public AlbumProviderProperty getProperty() {
        return mProperty;
    }

    /** Whether album lists may be answered from the cache (a build setting). */
    public void setAlbumListCacheEnabled(boolean enabled) {
        LogUtils.d(TAG, "setAlbumListCacheEnabled ", enabled);
        mProperty.albumListCacheEnabled = enabled;
    }

    /**
     * The album source of a channel. Whether the device's album source is the provisioned one, and
     * the client version, are logged only: the content server has one catalogue for all.
     */
    public ChannelAlbumSource getSource(String channelId, boolean provisioned, String version) {
        LogUtils.d(TAG, "getSource " + channelId + " provisioned=" + provisioned + " version=" + version);
        return new ChannelAlbumSource(channelId);
    }
}

/*
 * Picks an Album, falling back first to the shared AlbumCache and then to a blocking album-list
 * request when the caller's list yields nothing. pickAlbum is the public entry; fetchAlbum calls
 * the album-list API, and its success callback stores the first returned entry into AlbumCache.
 * fetchAlbum then reads its result back from that same cache.
 */
package com.norlelor.video.app.epg.ui.netspeed;

import android.text.TextUtils;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.AlbumListResult;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.uikit2.data.cache.AlbumCache;

import java.util.List;

public class NetSpeedUtils
{
    private static String TAG = "NetSpeedUtils";
    public static Album pickAlbum(List<Album> albumList)
    {
        Album album = null;
        if (!ListUtils.isEmpty(albumList))
        {
            // Every non-null element overwrites the choice, so the album kept is the last non-null
            // one: for [a, null, b, null] the result is b.
            for (Album any : albumList)
            {
                if (any != null)
                {
                    album = any;
                }
            }
        }

        if (album != null)
        {
            // An empty or null vid is replaced with a fixed constant, so a chosen album never
            // leaves here with an empty vid; cached or fetched albums skip this step.
            if (TextUtils.isEmpty(album.vid))
            {
                album.vid = "hhjutfithhjutfithhjutfithhjutfit";
            }
        }
        else
        {
            LogUtils.d(TAG, "pick albumlist video");
            album = AlbumCache.getInstance().getAlbum();
            // A null from the cache triggers the network request; the result can still be null if
            // that request fails or returns no entries.
            if (album == null)
            {
                LogUtils.i(TAG, "pick albumlist album = null, fetchAlbum");
                album = fetchAlbum();
            }
        }

        return album;
    }


    /**
     * Returns whatever AlbumCache holds once callSync returns, so it only reflects this request if
     * onSuccess stored an album by then; on an exception or an empty list, the cache's existing
     * value (possibly null) is returned.
     */
    private static Album fetchAlbum()
    {
        ITVApi
                .albumListApi()
                .callSync(
                        new IApiCallback<AlbumListResult>() {
                            public void onSuccess(AlbumListResult result) {
                                onAlbumListResult(result);
                            }

                            public void onAlbumListResult(AlbumListResult result)
                            {
                                if ((result != null) && (!ListUtils.isEmpty(result.epg)))
                                {
                                    // Only the first epg entry is used, and it replaces the cached
                                    // album for later pickAlbum calls.
                                    Album album = result.epg.get(0).toAlbum();
                                    AlbumCache.getInstance().setAlbum(album);
                                    LogUtils.d(TAG,
                                            " AlbumListCheck album.name = " + album.name);
                                }
                            }

                            @Override
                            public void onException(ApiException e)
                            {
                                LogUtils.e(TAG,
                                        " AlbumListCheck ApiException code= " + e.getCode());
                                LogUtils.e(TAG,
                                        " AlbumListCheck ApException cause= " + e.getException());

                            }
                        }, AppRuntimeEnv.get().getDefaultUserId(), ServiceManager2.getUserProvider().getUserToken(), "", null,
                        "1", "", "1", "60", "293208302");

        return AlbumCache.getInstance().getAlbum();

    }
}

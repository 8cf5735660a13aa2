package com.norlelor.video.app.player.controller;

import android.content.Context;

import com.norlelor.video.app.player.albumdetail.data.AlbumInfo;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the detail page's parts that its album info changed (6: VIP authorization, 9: episode
 * list). Listeners are told on the thread that notifies.
 */
public class AlbumInfoNotifier {
    private static final String TAG = "Player/AlbumInfoNotifier";
    private static final AlbumInfoNotifier INSTANCE = new AlbumInfoNotifier();
    private final List<Listener> mListeners = new CopyOnWriteArrayList<Listener>();

    /** Told of a change of kind {@code what} to the album info. */
    public interface Listener {
        void onAlbumInfoChanged(Context context, int what, AlbumInfo albumInfo);
    }

    public static AlbumInfoNotifier getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }

    public void notifyAlbumInfoChanged(Context context, int what, AlbumInfo albumInfo) {
        LogUtils.d(TAG, "notifyAlbumInfoChanged " + what);
        for (Listener listener : mListeners) {
            listener.onAlbumInfoChanged(context, what, albumInfo);
        }
    }
}

/*
 * Keeps the list in memory after the first read and writes the whole list back to the file with
 * Java serialization on each addition. Reads go through getAll, which loads the file lazily.
 * addHistory builds a new list, swaps it into the field and saves it, so a page being cut on a
 * worker thread keeps the list it already took.
 */
package com.norlelor.video.app.epg.history;

import android.content.Context;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.IHistoryCacheManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.IHistoryResultCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The device's play history: the albums played, newest first, one entry per album (qpId), kept in
 * a file of the app so it outlives the process. It is filled when the player starts a video. It
 * keeps one list, so every type of history asked for gets it.
 */
public class HistoryCacheManager implements IHistoryCacheManager {
    private static final String TAG = "HistoryCacheManager";
    private static final String FILE_NAME = "play_history";

    /**
     * Null until the first getAll; after that it is replaced as a whole and never changed in
     * place.
     */
    private List<Album> albums;

    @Override
    public void loadHistoryList(final int pageIndex, final int pageSize, int type, final IHistoryResultCallback callback) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<Album> all = getAll();
                // Pages start at 1. With pageIndex 2 and pageSize 10 over 25 entries, from is 10
                // and to is 20. A page past the end, or a pageIndex of 0 or less, is clamped so
                // the page comes out empty or starts at 0. The total passed on is always the full
                // count.
                int from = Math.min(all.size(), Math.max(0, (pageIndex - 1) * pageSize));
                int to = Math.min(all.size(), from + Math.max(0, pageSize));
                // The callback receives a copy of the slice, and it runs on the worker thread, not
                // the caller's.
                callback.onHistoryLoaded(new ArrayList<Album>(all.subList(from, to)), all.size());
            }
        });
    }

    @Override
    public synchronized void addHistory(Album album) {
        if (album == null) {
            return;
        }
        // Copies first because the stored list may be the immutable empty list from read, and
        // because a pager may still be slicing the old list.
        List<Album> all = new ArrayList<Album>(getAll());
        // Walks backwards so a removal does not shift entries still to be checked. An album with a
        // null qpId removes nothing, so it can appear more than once.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (album.qpId != null && album.qpId.equals(all.get(i).qpId)) {
                all.remove(i);
            }
        }
        // Index 0 keeps the newest album first, which is the order the pages are cut in.
        all.add(0, album);
        albums = all;
        save(all);
    }

    private synchronized List<Album> getAll() {
        if (albums == null) {
            albums = read();
        }
        return albums;
    }

    private static File file() {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        return new File(context.getFilesDir(), FILE_NAME);
    }

    @SuppressWarnings("unchecked")
    private static List<Album> read() {
        File file = file();
        if (!file.exists()) {
            return Collections.emptyList();
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (List<Album>) in.readObject();
        } catch (Exception e) {
            LogUtils.e(TAG, "read history failed: " + e);
            // Any read failure, such as a corrupt file or an incompatible Album class, is logged
            // and treated as an empty history, and the next addHistory overwrites the file.
            return Collections.emptyList();
        }
    }

    private static void save(List<Album> all) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file()))) {
            // A failed write is only logged, so memory and file can differ until the next save
            // succeeds.
            out.writeObject(new ArrayList<Album>(all));
        } catch (Exception e) {
            LogUtils.e(TAG, "save history failed: " + e);
        }
    }
}

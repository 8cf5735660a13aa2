package com.norlelor.video.app.epg.ui.search.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Records the keywords the user searched with (search history), newest first and each once.
 */
public class SearchRequestSender {
    private static final String TAG = "SearchRequestSender";
    private static final String PREF_NAME = "search_history";
    private static final String KEY_WORDS = "words";
    /** Keyboard type of a keyword typed into the search box. */
    private static final int KEYBOARD_TYPED = 6;

    private final Context context;

    public SearchRequestSender(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Called once a search led somewhere (a result or suggestion opened). keyboardType is the
     * input the keyword came from; the keyword is written to history only when save is true.
     */
    public void startSearch(SearchKeyword keyword, int keyboardType, boolean save) {
        if (keyword == null || TextUtils.isEmpty(keyword.name)) {
            return;
        }
        LogUtils.d(TAG, "search ", keyword.name, " type ", keyword.type, " keyboard ", keyboardType);
        if (!save) {
            return;
        }
        // Senders run on worker threads: one read-and-write at a time.
        synchronized (SearchRequestSender.class) {
            List<String> words = getHistory();
            words.remove(keyword.name);
            words.add(0, keyword.name);
            prefs().edit().putString(KEY_WORDS, TextUtils.join("\n", words)).apply();
        }
    }

    /** A keyword typed into the search box and searched: written to history. */
    public void send(SearchKeyword keyword) {
        startSearch(keyword, KEYBOARD_TYPED, true);
    }

    /** The recorded keywords, newest first. */
    private List<String> getHistory() {
        String joined = prefs().getString(KEY_WORDS, "");
        List<String> words = new ArrayList<>();
        if (!TextUtils.isEmpty(joined)) {
            words.addAll(Arrays.asList(joined.split("\n")));
        }
        return words;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}

/*
 * Fans each search event out to registered SearchListener objects while remembering the latest
 * input text, keyword data, open-API value and suggestion resource. Every event method first
 * stores its arguments, then calls the same method on each listener that is non-null and enabled,
 * in registration order. All fields and the listener list are guarded by one private lock, and
 * callbacks run while that lock is held. Because the class is itself a SearchListener, it can be
 * registered with another dispatcher.
 */
package com.norlelor.video.app.epg.ui.search.listener;

import com.norlelor.video.app.epg.ui.search.data.DataResource;
import com.norlelor.video.app.epg.ui.search.data.KeyWordData;
import com.norlelor.video.app.epg.ui.search.data.SuggestItem;

import java.util.ArrayList;
import java.util.List;

public class SearchEventDispatcher implements SearchListener {
    private String inputText;
    private KeyWordData keyWordInfo;
    private String openApiValue;
    /**
     * A private lock means outside code cannot synchronize on it. Java monitors are reentrant, so
     * a listener may call back into the dispatcher on the same thread.
     */
    private final Object lock = new Object();
    /**
     * Kept in registration order. addListener rejects null and duplicates by equals, so each
     * listener appears at most once.
     */
    private final List<SearchListener> listeners = new ArrayList<>();
    private DataResource<List<SuggestItem>> suggestResource;

    @Override // com.norlelor.video.app.epg.ui.search.listener.SearchListener
    public boolean isEnabled() {
        return true;
    }

    @Override // com.norlelor.video.app.epg.ui.search.listener.SearchListener
    public void onInputChanged(String input) {
        synchronized (this.lock) {
            this.inputText = input;
            for (int i = 0; i < this.listeners.size(); i++) {
                SearchListener listener = this.listeners.get(i);
                if (listener != null && listener.isEnabled()) {
                    listener.onInputChanged(input);
                }
            }
        }
    }

    @Override // com.norlelor.video.app.epg.ui.search.listener.SearchListener
    public void onKeyWordChanged(String input, KeyWordData keyWordData) {
        synchronized (this.lock) {
            this.keyWordInfo = keyWordData;
            for (int i = 0; i < this.listeners.size(); i++) {
                SearchListener listener = this.listeners.get(i);
                if (listener != null && listener.isEnabled()) {
                    listener.onKeyWordChanged(input, keyWordData);
                }
            }
        }
    }

    @Override // com.norlelor.video.app.epg.ui.search.listener.SearchListener
    public void onSearchOpenApi(String input, String authority) {
        synchronized (this.lock) {
            this.inputText = input;
            this.openApiValue = authority;
            for (int i = 0; i < this.listeners.size(); i++) {
                SearchListener listener = this.listeners.get(i);
                if (listener != null && listener.isEnabled()) {
                    listener.onSearchOpenApi(input, authority);
                }
            }
        }
    }

    @Override // com.norlelor.video.app.epg.ui.search.listener.SearchListener
    public void onSuggestChanged(DataResource<List<SuggestItem>> resource) {
        synchronized (this.lock) {
            this.suggestResource = resource;
            for (int i = 0; i < this.listeners.size(); i++) {
                SearchListener listener = this.listeners.get(i);
                if (listener != null && listener.isEnabled()) {
                    listener.onSuggestChanged(resource);
                }
            }
        }
    }

    // Registers a listener once and replays the current state to it.
    public void addListener(SearchListener listener) {
        synchronized (this.lock) {
            if (listener != null) {
                if (!this.listeners.contains(listener)) {
                    this.listeners.add(listener);
                    // The replay ignores isEnabled. Before any event, the cached fields are null,
                    // so a new listener can receive null text and data.
                    listener.onInputChanged(this.inputText);
                    listener.onKeyWordChanged(this.inputText, this.keyWordInfo);
                    listener.onSuggestChanged(null);
                    listener.onSearchOpenApi(this.inputText, this.openApiValue);
                }
            }
        }
    }

    public void removeListener(SearchListener listener) {
        synchronized (this.lock) {
            if (listener != null) {
                this.listeners.remove(listener);
            }
        }
    }

    public void clearListeners() {
        synchronized (this.lock) {
            this.listeners.clear();
        }
    }
}

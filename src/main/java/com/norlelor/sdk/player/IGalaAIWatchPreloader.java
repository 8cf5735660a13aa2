package com.norlelor.sdk.player;

import com.norlelor.tvapi.tv3.result.model.EPGData;

import java.util.List;

/** Fetches the AI-watch feed (videos like the ones the user watches) before it is shown. */
public interface IGalaAIWatchPreloader {

    void preloadAsync(GalaAIWatchPreloaderParams params, PreloadListener listener);

    interface PreloadListener {
        void onSuccess(List<EPGData> result);

        void onException(Exception e);
    }
}

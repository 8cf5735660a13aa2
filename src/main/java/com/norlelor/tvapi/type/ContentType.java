package com.norlelor.tvapi.type;

/** What a video is to its album: the feature itself, a preview, or a trailer/extra. */
public enum ContentType {
    FEATURE_FILM, PREVUE, TRAILER
}

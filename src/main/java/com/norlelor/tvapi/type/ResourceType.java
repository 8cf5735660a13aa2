package com.norlelor.tvapi.type;

/** The kind of a resource item. */
public enum ResourceType {
    ALBUM, VIDEO, LIVE, COLLECTION
}

package com.norlelor.tvapi.type;

/** The kind of a resource item; COLLECTION is a play list. */
public enum ResourceType {
    ALBUM, VIDEO, LIVE, COLLECTION
}

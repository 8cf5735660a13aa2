package com.norlelor.video.lib.share.data.albumprovider.model;

/** A labelled part of an album list (a channel, a tag): its id, name, kind and poster layout. */
public class Tag {
    private final String mId;
    private final String mName;
    private final String mType;
    private final QLayoutKind mLayout;

    public Tag(String id, String name, String type, QLayoutKind layout) {
        mId = id;
        mName = name;
        mType = type;
        mLayout = layout;
    }

    public String getID() {
        return mId;
    }

    public QLayoutKind getLayout() {
        return mLayout;
    }

    @Override
    public String toString() {
        return "Tag{" + mId + ", " + mName + ", " + mType + ", " + mLayout + "}";
    }
}

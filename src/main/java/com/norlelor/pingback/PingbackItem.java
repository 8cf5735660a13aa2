package com.norlelor.pingback;

/** A key and value of a pingback. */
public class PingbackItem {
    private final String mKey;
    private final String mValue;

    public PingbackItem(String key, String value) {
        mKey = key;
        mValue = value;
    }

    public String getKey() {
        return mKey;
    }

    public String getValue() {
        return mValue;
    }
}

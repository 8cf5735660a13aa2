/*
 * Collects headers as "Name: value" strings in the order they were set. Setting the same name
 * twice gives two entries, and getHeader hands out the live list rather than a copy.
 */
package com.norlelor.video.api;

import java.util.ArrayList;
import java.util.List;

/** Request headers as "Name: value" lines. */
public class ApiHeader {
    private final List<String> mHeaders = new ArrayList<String>();

    public void setHeader(String name, String value) {
        mHeaders.add(name + ": " + value);
    }

    public List<String> getHeader() {
        return mHeaders;
    }
}

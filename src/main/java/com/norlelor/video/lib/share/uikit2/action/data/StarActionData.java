/*
 * Carries a star's string id, numeric qipuId and name through plain getters and setters; qipuId
 * stays 0 until set.
 */
package com.norlelor.video.lib.share.uikit2.action.data;

/** The star a star item opens. */
public class StarActionData {
    private String id;
    private long qipuId;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getQipuId() {
        return qipuId;
    }

    public void setQipuId(long qipuId) {
        this.qipuId = qipuId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

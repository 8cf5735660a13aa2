/*
 * A serializable pair of a promoted app's info and its entry text, nested inside PromotionMessage.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload;

import java.io.Serializable;

/** The promoted app and the text of its entry. */
public class PromotionAppInfoWithDocument implements Serializable {
    private static final long serialVersionUID = 1L;

    private PromotionAppInfo appInfo;
    private String entryDocument;

    public PromotionAppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(PromotionAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public String getEntryDocument() {
        return entryDocument;
    }

    public void setEntryDocument(String entryDocument) {
        this.entryDocument = entryDocument;
    }

    @Override
    public String toString() {
        // Nests PromotionAppInfo.toString, e.g. {appInfo={p, u}, entryDocument=t}. String
        // concatenation prints a missing appInfo as null rather than throwing.
        return "{appInfo=" + appInfo + ", entryDocument=" + entryDocument + "}";
    }
}

package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload;

import java.io.Serializable;

/** A promoted app as the dynamic configuration describes it, and which toolbar slot shows it (type). */
public class PromotionMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private PromotionAppInfoWithDocument document;
    private int type;

    public PromotionAppInfoWithDocument getDocument() {
        return document;
    }

    public void setDocument(PromotionAppInfoWithDocument document) {
        this.document = document;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "PromotionMessage{type=" + type + ", document=" + document + "}";
    }
}

package com.norlelor.video.lib.share.ifmanager.bussnessIF.logrecord.params;

/** How a page wants its log uploaded. */
public class UploadOptionParams {
    private boolean needLogcat;

    public void setNeedLogcat(boolean needLogcat) {
        this.needLogcat = needLogcat;
    }

    public boolean isNeedLogcat() {
        return needLogcat;
    }
}

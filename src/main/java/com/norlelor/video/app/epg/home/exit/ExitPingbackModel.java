/*
 * Keeps the fields of the block last shown in the exit dialog as strings that start empty. The
 * qtcurl field has only a setter. The r and c1 fields have no setters in this class, so they read
 * as "".
 */
package com.norlelor.video.app.epg.home.exit;

/** The block last shown in the exit dialog, which its click pingbacks report. */
public class ExitPingbackModel {
    private String block = "";
    private String qtcurl = "";
    private String qpid = "";
    private String r = "";
    private String c1 = "";

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    /**
     * Stored here only; no getter in this class returns this value.
     */
    public void setQtcurl(String qtcurl) {
        this.qtcurl = qtcurl;
    }

    public String getQpid() {
        return qpid;
    }

    public void setQpid(String qpid) {
        this.qpid = qpid;
    }

    public String getR() {
        return r;
    }

    public String getC1() {
        return c1;
    }
}

package com.norlelor.tvapi.tv3.result.model;

/** One programme of the server's EPG data. */
public class EPGData {
    /** URL of the first frame image. */
    public String fstFrmCov;
}

package com.norlelor.video.widget.episode;

/** One episode in an episode list: its order, video id, subtitle and kind. */
public class EpisodeData {
    private String order;
    private String tvId;
    private String focus;
    private boolean prevue;
    private boolean feature;
    private boolean trailer;
    private boolean needVip;

    public String getTvId() {
        return tvId;
    }

    public void setTvId(String tvId) {
        this.tvId = tvId;
    }

    /** The episode number; 0 when the order is not a number. */
    public int getPlayOrder() {
        try {
            return Integer.parseInt(order);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setFocus(String focus) {
        this.focus = focus;
    }

    /** Whether this is a trailer (preview) rather than an episode. */
    public boolean isPrevue() {
        return prevue;
    }

    public void setPrevue(boolean prevue) {
        this.prevue = prevue;
    }

    public void setFeature(boolean feature) {
        this.feature = feature;
    }

    public void setTrailer(boolean trailer) {
        this.trailer = trailer;
    }

    public boolean isNeedVip() {
        return needVip;
    }

    /** Marks an episode that needs a payment (it has a pay mark). */
    public void setNeepVip(boolean needVip) {
        this.needVip = needVip;
    }
}

/*
 * A mutable bag of pingback source values; each setter stores its argument as given, and an unset
 * field reads as null, or 0 for the H5 enter type.
 */
package com.norlelor.video.lib.share.pingback;

/** The source fields a clicked home ad hands on to the page it opens (H5, play list, video, carousel). */
public class HomeAdPingbackModel {
    /**
     * The only numeric field, which defaults to 0 when it is never set.
     */
    private int h5EnterType;
    private String h5From;
    private String plFrom;
    private String videoFrom;
    private String videoTabSource;
    private String videoBuySource;
    /**
     * Independent of carouselTabSource: setting one leaves the other null.
     */
    private String carouselFrom;
    private String carouselTabSource;

    public int getH5EnterType() {
        return h5EnterType;
    }

    /**
     * Stores the value as given with no range check, so a negative value passes through.
     */
    public void setH5EnterType(int h5EnterType) {
        this.h5EnterType = h5EnterType;
    }

    /**
     * Null when setH5From was never called, so a caller that needs text must handle that case.
     */
    public String getH5From() {
        return h5From;
    }

    public void setH5From(String h5From) {
        this.h5From = h5From;
    }

    public String getPlFrom() {
        return plFrom;
    }

    public void setPlFrom(String plFrom) {
        this.plFrom = plFrom;
    }

    public String getVideoFrom() {
        return videoFrom;
    }

    public void setVideoFrom(String videoFrom) {
        this.videoFrom = videoFrom;
    }

    public String getVideoTabSource() {
        return videoTabSource;
    }

    public void setVideoTabSource(String videoTabSource) {
        this.videoTabSource = videoTabSource;
    }

    public String getVideoBuySource() {
        return videoBuySource;
    }

    public void setVideoBuySource(String videoBuySource) {
        this.videoBuySource = videoBuySource;
    }

    public String getCarouselFrom() {
        return carouselFrom;
    }

    public void setCarouselFrom(String carouselFrom) {
        this.carouselFrom = carouselFrom;
    }

    public String getCarouselTabSource() {
        return carouselTabSource;
    }

    public void setCarouselTabSource(String carouselTabSource) {
        this.carouselTabSource = carouselTabSource;
    }
}

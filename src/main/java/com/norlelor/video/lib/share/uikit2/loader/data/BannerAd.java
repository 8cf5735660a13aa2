package com.norlelor.video.lib.share.uikit2.loader.data;

/** A banner or focus-image ad as its item's JSON carries it: what it opens when clicked. */
public class BannerAd {
    /** "tv_banner", "mobile_focus", ... */
    public String type;
    public String albumId;
    public String tvId;
    public String carouselNo;
    public String carouselId;
    public String carouselName;
    /** The page URL an H5 ad opens. */
    public String clickThroughInfo;
    /** The play list an ad opens. */
    public String plId;
}

/*
 * Plain data for one advertisement slot of a card: public fields only, no behavior, and
 * Serializable so Java serialization can write it.
 */
package com.norlelor.video.lib.share.uikit2.model;

import java.io.Serializable;

/**
 * An advertisement slot of a card.
 */
public class Advertisement implements Serializable {
    public String advertisementID;
    public String advertisementLocation;
    public String style;
    public int type;
    public int w;
    public int h;
    public int space_v;
    public int space_h;
    public float scale;
}

package com.norlelor.tvapi.vrs.model;

import java.io.Serializable;

/**
 * The resource a channel label points at, such as a play list.
 */
public class IChannelItem implements Serializable {
    /** Play list id. */
    public String plId;
}

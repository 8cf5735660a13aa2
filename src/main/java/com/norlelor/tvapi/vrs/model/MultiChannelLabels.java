package com.norlelor.tvapi.vrs.model;

import java.util.List;

/** The labels of one channel: its name and the label names. */
public class MultiChannelLabels {
    public String chnName;
    public List<String> labels;
}

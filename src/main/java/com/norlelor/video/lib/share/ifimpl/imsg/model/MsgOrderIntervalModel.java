package com.norlelor.video.lib.share.ifimpl.imsg.model;

/** The message centre's order and interval settings, stored as JSON by MessageHelper. */
public class MsgOrderIntervalModel {

    /** The settings used while none are stored. */
    public static MsgOrderIntervalModel createDefaultModel() {
        return new MsgOrderIntervalModel();
    }
}

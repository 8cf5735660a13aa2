package com.norlelor.video.lib.share.multiscreen.coreservice.model;

/**
 * Stand-in for the device casting service's pushed video: the album (aid) and, for an episode, the
 * episode's id (tvid) a phone sends to this TV.
 */
public class PushVideo {
    public String aid;
    public String tvid;
}

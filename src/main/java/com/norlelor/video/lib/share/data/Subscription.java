package com.norlelor.video.lib.share.data;

/** A running request as its callback sees it; cancelling stops its answer from being delivered. */
public interface Subscription {

    void cancel();
}

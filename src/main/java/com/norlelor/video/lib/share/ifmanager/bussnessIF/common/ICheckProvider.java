package com.norlelor.video.lib.share.ifmanager.bussnessIF.common;

/** Whether this device passed its check with the content server. */
public interface ICheckProvider {
    boolean isPassed();
}

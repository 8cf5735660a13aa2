package com.norlelor.video.lib.share.uikit2.service;

/** What an engine provides to its pages, cards and items, by class. */
public interface EngineService {
    <T> T getService(Class<T> cls);
}

package com.norlelor.video.lib.share.uikit2.registry;

/** Item type to its data binder; the registry keeps one per engine, no type registers one yet. */
public class DataBinderMap {
}

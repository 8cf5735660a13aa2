package com.norlelor.video.lib.share.ifmanager;

/** Hands out a part's service objects by key; an unknown key yields null. */
public interface IInterfaceFactory {

    IInterfaceWrapper getInterface(String key);
}

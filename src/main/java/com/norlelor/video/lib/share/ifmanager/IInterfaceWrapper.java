package com.norlelor.video.lib.share.ifmanager;

/** A service object of the registry; getInterface returns the object that does the work. */
public interface IInterfaceWrapper {

    Object getInterface();
}

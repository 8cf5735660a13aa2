package com.norlelor.video.app.stub.outif.binder;

/** An object handed across the host boundary; getInterface returns the object that does the work. */
public interface IBinderWrapper {

    Object getInterface();
}

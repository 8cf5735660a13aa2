package com.norlelor.tvapi.tv3;

/** A callback of a call that can be cancelled before it starts. */
public interface IControllableApiCallback<T> extends IApiCallback<T> {
    void canceled();
}

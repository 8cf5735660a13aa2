package com.norlelor.tvapi.tv3;

/** An API call whose pending request a newer one of the same kind cancels. */
public interface IControllableApi {
    void callAsync(IControllableApiCallback callback, String... params);
}

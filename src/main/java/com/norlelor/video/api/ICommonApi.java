package com.norlelor.video.api;

/** Plain GET requests (tag names the caller in the log; the flag is not used by this client). */
public interface ICommonApi {
    void call(String url, ICommonApiCallback callback, boolean flag, String tag);

    void callSync(String url, ICommonApiCallback callback, boolean flag, String tag);
}

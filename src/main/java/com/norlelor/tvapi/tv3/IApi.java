package com.norlelor.tvapi.tv3;

/** An API call run on a worker thread (callAsync) or on the calling thread (callSync). */
public interface IApi<T> {
    void callAsync(IApiCallback<T> callback, String... params);

    void callSync(IApiCallback<T> callback, String... params);
}

package com.norlelor.tvapi.tv2.request;

/** Receives what an ApiCaller fetched. */
public interface ApiCallback {
}

package com.norlelor.video.api;

import java.util.List;

/** Builds the URL of a request from its parameters, and its headers ("Name: value"). */
public interface IApiUrlBuilder {
    String build(String... params);

    List<String> header();
}

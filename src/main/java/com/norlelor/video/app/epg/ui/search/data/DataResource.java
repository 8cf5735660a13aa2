package com.norlelor.video.app.epg.ui.search.data;

/** Data handed to the search views, with the state of the request that brought it. */
public class DataResource<T> {
}

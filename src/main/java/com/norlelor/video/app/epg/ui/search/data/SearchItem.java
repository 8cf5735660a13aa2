package com.norlelor.video.app.epg.ui.search.data;

/** One cell of the search result grid. */
public class SearchItem {
}

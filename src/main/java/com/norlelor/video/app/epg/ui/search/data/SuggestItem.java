package com.norlelor.video.app.epg.ui.search.data;

/** One row of the suggestion panel. */
public class SuggestItem {
}

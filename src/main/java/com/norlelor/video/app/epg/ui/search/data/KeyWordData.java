package com.norlelor.video.app.epg.ui.search.data;

/** The keyword a search runs for, as the search page hands it to its listeners. */
public class KeyWordData {
}

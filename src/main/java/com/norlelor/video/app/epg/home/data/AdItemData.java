package com.norlelor.video.app.epg.home.data;

/** An ad shown as a home item. */
public class AdItemData {
}

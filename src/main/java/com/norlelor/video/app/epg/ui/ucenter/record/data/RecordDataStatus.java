package com.norlelor.video.app.epg.ui.ucenter.record.data;

/** A change of a record page's data, as the page's presenter hears of it. */
public class RecordDataStatus {
}

package com.norlelor.video.app.epg.home.data.hdata;

/** The kinds of home data an observer can follow. */
public enum HomeDataType {
    DAILY_INFO
}

package com.norlelor.video.app.epg.home.component.item.widget;

/** The kind of cloud view a complex item draws into. */
public enum ItemCloudViewType {
    DEFAULT
}

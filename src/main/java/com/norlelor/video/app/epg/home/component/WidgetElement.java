package com.norlelor.video.app.epg.home.component;

/** A focusable part of a widget. */
public class WidgetElement {
}

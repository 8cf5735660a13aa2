package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model;

/** The home data handed to an observer with a change. */
public class HomeModel {
}

package com.norlelor.video.app.epg.home.component.play;

/** Makes the home small window's players. */
public class SmallWindowPlayerFactory {
    public static SmallWindowPlayer create() {
        return new SmallWindowPlayer();
    }
}

package com.norlelor.sdk.player;

/** Told when the AI-watch player switches from one program to another. */
public interface OnAIProgramChangeListener {

    /** Which way the switch goes in the program list. */
    enum Direction {
        UP, DOWN
    }

    /** What caused the switch. */
    enum Type {
        USER_SWITCH_CHANNEL, AUTO_PLAY_NEXT
    }

    void OnAIProgramChangeStart(Direction direction, Type type);

    void OnAIProgramChangeEnd(Direction direction, Type type);
}

/*
 * Stand-in for the voice assistant service's SDK (a device service): a page hands the service a
 * list of these; the service runs the one whose keyword the user spoke.
 */
package com.norlelor.tv.voice.service;

/** A voice command of a page: a keyword, how it matches, and what it does. */
public abstract class AbsVoiceAction {
    private final String keyword;
    private final KeyWordType type;

    protected AbsVoiceAction(String keyword, KeyWordType type) {
        this.keyword = keyword;
        this.type = type;
    }

    public String getKeyword() {
        return keyword;
    }

    public KeyWordType getType() {
        return type;
    }

    /** Runs the command; true when it was done. */
    public abstract boolean doAction();
}

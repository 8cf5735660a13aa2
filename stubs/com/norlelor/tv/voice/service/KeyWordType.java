/*
 * Stand-in for the voice assistant service's SDK (a device service): how a spoken phrase must
 * match an action's keyword.
 */
package com.norlelor.tv.voice.service;

/** How the voice service matches a phrase to a keyword. */
public enum KeyWordType {
    /** The phrase is the keyword. */
    DEFAULT,
    /** The keyword is reserved by the page (an ordinal such as "第1個"); it wins over other matches. */
    RESERVED,
    /** The phrase need only contain the keyword or be contained in it. */
    FUZZY
}

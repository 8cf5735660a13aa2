package com.norlelor.pingback;

/** A page that keeps the pingback items (rpage, c1, qpid...) its parts send with their pingbacks. */
public interface IPingbackContext {
    PingbackItem getItem(String key);

    void setItem(String key, PingbackItem item);
}

package com.norlelor.pingback;

/**
 * A page (its activity) that keeps the pingback items of what it shows, by key; its parts read them
 * into the pingbacks they post and update them as the page changes.
 */
public interface IPingbackContext {
    PingbackItem getItem(String key);

    void setItem(String key, PingbackItem item);
}

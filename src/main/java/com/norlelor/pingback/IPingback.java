package com.norlelor.pingback;

/** One analytics report: items added in a chain, then posted. */
public interface IPingback {
    IPingback addItem(PingbackItem item);

    void post();
}

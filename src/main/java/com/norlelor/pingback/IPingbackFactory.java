package com.norlelor.pingback;

/** Makes the pingback of a report id. */
public interface IPingbackFactory {
    IPingback createPingback(int urlId);
}

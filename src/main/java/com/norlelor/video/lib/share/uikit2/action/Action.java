package com.norlelor.video.lib.share.uikit2.action;

import java.io.Serializable;

/**
 * What an item does when clicked, as the page data gives it: the router URL scheme://host/path
 * ("detail" or "global" scheme). forbidenAction marks an item whose click does nothing.
 */
public class Action implements Serializable {
    public String scheme;
    public String host;
    public String path;
    public boolean forbidenAction;

    public Action() {
    }

    public Action(String scheme, String host, String path) {
        this.scheme = scheme;
        this.host = host;
        this.path = path;
    }
}

package com.norlelor.video.lib.share.common.widget.actionbar.data;

/** The kind of action bar: the home-style bar of buttons. */
public enum ActionBarType {
    HOME
}

package com.norlelor.video.lib.share.uikit2.view;

/** A header's tip text. */
public interface HighlightHolder {
    String getText();
}

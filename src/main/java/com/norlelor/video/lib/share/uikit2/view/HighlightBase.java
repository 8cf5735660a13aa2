package com.norlelor.video.lib.share.uikit2.view;

/** A focus highlight drawn over a header: its tip text. */
public abstract class HighlightBase implements HighlightHolder {
}

package com.norlelor.video.lib.share.data.viewinter;

/** A view that a view model drives. */
public interface BaseView {
}

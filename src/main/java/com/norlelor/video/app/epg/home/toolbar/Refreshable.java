package com.norlelor.video.app.epg.home.toolbar;

/**
 * 可刷新
 * 
 */
public interface Refreshable {
	/**
	 * 刷新
	 */
	void refresh();
}

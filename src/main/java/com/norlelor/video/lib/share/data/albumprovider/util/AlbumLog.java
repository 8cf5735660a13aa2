package com.norlelor.video.lib.share.data.albumprovider.util;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/** Log lines of the album list providers. */
public class AlbumLog {
	private static final String TAG = "AlbumProvider";

	public static void log(String msg) {
		LogUtils.d(TAG, msg);
	}
}

/*
 * Lazily created singleton that picks the Android TV label back end by platform version and
 * forwards search and stop calls to it.
 */
package com.norlelor.video.app.epg.androidtv;

import android.content.Context;
import android.os.Build;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.epg.androidtv.channel.label.ChannelUpdateHandler;
import com.norlelor.video.app.epg.androidtv.row.label.RowLabelManager;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.utils.ValidityUtils;

import java.util.List;

public class LabelManager {
	public static final String TAG = "LabelManager";
	private static LabelManager instance = null;
	
	/**
	 * API 26 (O) and above use ChannelUpdateHandler, and older versions use RowLabelManager. The
	 * choice is made on the first call and kept afterwards.
	 */
	public static LabelManager instance() {
		if (instance == null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				instance = ChannelUpdateHandler.getInstance();
				return instance;
			} else {
				instance = RowLabelManager.getInstance();
			}
		}
		return instance;
	}

    public List<Album> getSearchResultSync(Context context, String keyword, int start, int end) {
        // Returns null when instance() has not been called yet, because the static instance is
        // then still null.
        if (!ValidityUtils.isNull(instance)) {
            return instance.getSearchResultSync(context, keyword, start, end);
        } else {
            return null;
        }
    }

    public void stopHandler() {
    	if (LogUtils.mIsDebug) {
    		LogUtils.d(TAG, "stopHandler");
    	}
        if (!ValidityUtils.isNull(instance)) {
            instance.stopHandler();
        }
    }
}

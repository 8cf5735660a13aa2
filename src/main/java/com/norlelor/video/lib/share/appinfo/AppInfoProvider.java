/*
 * Supplies the app package name and a map of bundle versions.
 */
package com.norlelor.video.lib.share.appinfo;

import android.content.Context;

import java.util.Map;

public interface AppInfoProvider {
	String getPackageName(Context context);

	Map<String, String> getBundleVersions();
}

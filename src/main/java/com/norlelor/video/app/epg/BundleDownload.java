package com.norlelor.video.app.epg;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.download.DownloaderAPI;
import com.norlelor.download.base.FileRequest;
import com.norlelor.download.base.IFileCallback;
import com.norlelor.video.app.epg.apkupgrade.UpdateManager;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.system.preference.PreferenceHelper;

import java.util.Map;

/**
 * The plugin bundle update: asks the server ("plugin_update") for bundles newer than those the app
 * has, and downloads each into the app's files. The versions had are kept in prefs "bundle_download".
 */
public class BundleDownload {
    private static final String TAG = "BundleDownload";
    private static final BundleDownload INSTANCE = new BundleDownload();

    public static BundleDownload getInstance() {
        return INSTANCE;
    }

    /** Runs the request on the calling thread (not the UI thread); the downloads go on their own. */
    public void startDownload() {
        final PreferenceHelper versions = PreferenceHelper.get(AppRuntimeEnv.get().getApplicationContext(), "bundle_download");
        StringBuilder keys = new StringBuilder();
        for (Map.Entry<String, ?> had : versions.getSharedPreferences().getAll().entrySet()) {
            keys.append(keys.length() > 0 ? "," : "").append(had.getKey()).append(':').append(had.getValue());
        }
        Object data = UpdateManager.requestUpdate("plugin_update", keys.toString());
        if (!(data instanceof JSONArray)) {
            LogUtils.d(TAG, "startDownload: no bundle list");
            return;
        }
        for (final JSONObject bundle : ((JSONArray) data).toJavaList(JSONObject.class)) {
            LogUtils.d(TAG, "startDownload: ", bundle.getString("key"), " ", bundle.getString("version"));
            DownloaderAPI.getDownloader().loadFile(new FileRequest(bundle.getString("url")), new IFileCallback() {
                @Override
                public void onSuccess(FileRequest request, String path) {
                    LogUtils.d(TAG, "bundle downloaded to ", path);
                    versions.putString(bundle.getString("key"), bundle.getString("version"));
                }

                @Override
                public void onFailure(FileRequest request, Exception e) {
                    LogUtils.e(TAG, "bundle download failed: ", request, e);
                }
            });
        }
    }
}

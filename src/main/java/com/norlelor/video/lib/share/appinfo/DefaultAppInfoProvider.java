/*
 * Provides app info from the Android context, and bundle versions that prefer the version source
 * from ServiceManager2 and fall back to a JSON manifest in the app assets. The asset is read again
 * on each fallback call; nothing is cached.
 */
package com.norlelor.video.lib.share.appinfo;

import android.content.Context;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DefaultAppInfoProvider implements AppInfoProvider {

    @Override
    public String getPackageName(Context context) {
        return context.getPackageName();
    }

    // Reads bundle uri -> version pairs from assets/bundle.json
    private Map<String, String> readBundleManifest() {
        // Keyed by uri; a later entry with the same uri replaces the earlier one.
        Map<String, String> bundles = new HashMap<String, String>();
        String manifest = "";
        try {
            InputStream input = AppRuntimeEnv.get().getApplicationContext().getAssets().open("bundle.json");
            int len = 0;
            len = input.available();
            byte[] buffer = new byte[len];
            input.read(buffer);
            input.close();
            manifest = new String(buffer, 0, len);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            JSONObject json = new JSONObject(manifest);
            JSONArray array = json.getJSONArray("bundles");
            int length = array.length();
            String version = "";
            // version is declared outside the loop, so an entry without a version key is stored
            // with the version of the last entry that had one.
            for (int i = 0; i < length; i++) {
                JSONObject bundle = array.getJSONObject(i);
                if (bundle.has("version")) {
                    version = bundle.getString("version");
                }
                // Entries without a uri are skipped.
                if (bundle.has("uri")) {
                    bundles.put(bundle.getString("uri"), version);
                }
            }
        } catch (JSONException e) {
            // Parse failures are only printed; the entries collected before the failure are still
            // returned.
            e.printStackTrace();
        }
        return bundles;
    }

    @Override
    public Map<String, String> getBundleVersions() {
        if (ServiceManager2.getBundleVersionSource().isAvailable()) {
            return ServiceManager2.getBundleVersionSource().getBundleVersions();
        } else {
            return readBundleManifest();
        }
    }
}

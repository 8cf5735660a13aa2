/*
 * Fills ToBConfigStore with default settings and then overrides them from a JSON asset.
 * Construction runs the whole load at once. Defaults must be written first, because the parser
 * only replaces keys already in the store. Any failure to open, read or parse the asset is caught,
 * so the defaults stay in effect.
 */
package com.norlelor.video.lib.share.tobcustom;

import android.content.Context;
import android.util.Log;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.utils.StreamUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;

public class ToBCustomInitializer {
    public ToBCustomInitializer() {
        loadConfig();
    }

    private void loadConfig() {
        // Swapping these two calls would leave the store empty when the file is parsed, so no file
        // value would be applied.
        applyDefaults();
        loadCustomFile();
    }

    private void applyDefaults() {
        ToBConfigStore.getInstance().putValue("TOB_IS_HIDE_APP_CARD", "false");
        // An empty string default means no items are listed for hiding.
        ToBConfigStore.getInstance().putValue("TOB_HIDE_MENU_SETTING_ITEMS", "");
        ToBConfigStore.getInstance().putValue("TOB_HIDE_LOCAL_APP_ITEMS", "");
        ToBConfigStore.getInstance().putValue("TOB_PROCESS_SUICIDE_INTO_BACKGROUND", "false");
        ToBConfigStore.getInstance().putValue("TOB_EXIT_APK_BY_BACKKEY_AFTER_OPENAPI_LOGIN", "false");
    }

    private void loadCustomFile() {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        try {
            // A missing asset throws here; the catch below logs it and the store keeps its
            // defaults.
            InputStream assets = context.getAssets().open("tob_custom.cfg");
            String tobConfig = StreamUtils.readString(assets);
            LogUtils.d("ToBCustomInit", "tobConfig=" + tobConfig);
            parseConfig(tobConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Only keys that already have defaults are overridden by the asset file
    private void parseConfig(String data) {
        try {
            JSONObject jSONObject = new JSONObject(data);
            // putValue is only called for keys that already exist, so the map never changes
            // structure while its key set is iterated.
            for (String key : ToBConfigStore.getInstance().getAll().keySet()) {
                // Empty strings in the file are skipped, so a key cannot be cleared from the file.
                // Android's getString coerces non-string values, so a JSON true becomes "true".
                if (jSONObject.has(key) && !StringUtils.isEmpty(jSONObject.getString(key))) {
                    ToBConfigStore.getInstance().putValue(key, jSONObject.getString(key));
                }
            }
        } catch (JSONException exception) {
            // Malformed JSON fails in the constructor before any key is changed, so all defaults
            // remain.
            Log.d("ToBCustomInit", "parse tob_custom cfg exception = " , exception);
        }
    }
}

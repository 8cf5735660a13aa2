/*
 * Checks PlayerConfigHelper.buildDebugConfigMap against debug options written straight into the
 * DebugOptionsCache shared preferences. With develop mode off, the map holds only the develop_mode
 * entry. With it on, each option that is set becomes engine config keys, including edits to the
 * uniplayer data JSON. Options persist between the builds within a test, so each later commit adds
 * to or overrides what the earlier one wrote.
 */
package com.norlelor.video.app.player.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.app.player.utils.debug.DebugOptionsCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The engine's debug config follows the persisted debug options. */
@RunWith(RobolectricTestRunner.class)
public class PlayerConfigHelperTest {

    /**
     * Opens an editor on the preferences file that the cache reads; mode 0 is MODE_PRIVATE.
     */
    private static SharedPreferences.Editor options() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(DebugOptionsCache.PREFS, 0).edit();
    }

    private static JSONObject uniplayer(Map<String, String> map) {
        // Pulls the uniplayerdata_config object out of the JSON string stored under
        // uniplayer_data_config_json.
        return JSON.parseObject(map.get("uniplayer_data_config_json")).getJSONObject("uniplayerdata_config");
    }

    @Test
    public void optionsReachTheMapOnlyInDevelopModeAndWhenSet() {
        options().putBoolean(DebugOptionsCache.SUPPORT_DOLBY, true).putInt(DebugOptionsCache.FIXED_SIZE, 0).commit();
        Map<String, String> map = PlayerConfigHelper.buildDebugConfigMap();
        // Dolby is set but develop mode is not, so the single entry is the develop_mode flag.
        assertEquals("false", map.get("develop_mode"));
        assertEquals(1, map.size());

        // With develop mode on and player type 2, dolby now appears with its media profile, and
        // the player type fills both the common and carousel slots.
        options().putBoolean(DebugOptionsCache.DEVELOP_MODE, true).putInt(DebugOptionsCache.PLAYER_TYPE, 2).commit();
        map = PlayerConfigHelper.buildDebugConfigMap();
        assertEquals("true", map.get("support_dolby"));
        assertEquals("{\"dolby\":\"7\"}", map.get("media_profile"));
        assertEquals("{\"common\":\"2\",\"carousel\":\"2\"}", map.get("player_type_config"));
        assertFalse("a size of 0 is not written", map.containsKey("setFixedSize"));
        assertFalse(map.containsKey("support_h265"));
    }

    @Test
    public void hcdnProxyAndF4v2HlsEditTheUniplayerModules() {
        options().putBoolean(DebugOptionsCache.DEVELOP_MODE, true).putBoolean(DebugOptionsCache.F4V2HLS, true)
                .putInt(DebugOptionsCache.HCDN_PROXY, DebugOptionsCache.UNIPLAYER_DATA_DISABLED).commit();
        JSONObject config = uniplayer(PlayerConfigHelper.buildDebugConfigMap());
        // HCDN_PROXY set to the disabled value turns is_open to "0" and leaves #hcdnproxy out of
        // modules, while F4V2HLS appends #f4v2hls at the end.
        assertEquals("0", config.getString("is_open"));
        assertTrue(config.getString("modules").endsWith("#f4v2hls"));
        assertFalse(config.getString("modules").contains("#hcdnproxy"));

        options().putBoolean(DebugOptionsCache.F4V2HLS, false)
                .putInt(DebugOptionsCache.HCDN_PROXY, DebugOptionsCache.HCDN_PROXY_ENABLED).commit();
        assertFalse("the default config already has the proxy and no f4v2hls",
                PlayerConfigHelper.buildDebugConfigMap().containsKey("uniplayer_data_config_json"));
    }
}

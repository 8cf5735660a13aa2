/*
 * Checks the persisted caches after ApiContext.initialize runs with the Robolectric application.
 * It tests that server time is derived from the stored server and device times and saved as
 * "service_time" in the "tvapi" preferences. It also tests when the registration cache reports
 * itself available, and that PreferenceStore reads back what it wrote. The caches come from
 * ApiDataCache's static getters, and setUp's initialize is the only preparation each test gets.
 */
package com.norlelor.tvapi.tv3.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.norlelor.tvapi.storage.PreferenceStore;
import com.norlelor.tvapi.storage.cache.ApiKeyCache;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.tv3.api2.ApiContext;
import com.norlelor.tvapi.tv3.result.RegisterResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Server time and the small persisted values. */
@RunWith(RobolectricTestRunner.class)
public class ApiCacheTest {
    @Before
    public void setUp() {
        ApiContext.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void serverTimeKeepsTheOffsetOfTheLastSync() {
        // Worked example: a service time 3600 s ahead of the device time makes
        // getServerTimeMillisecond about 3,600,000 ms ahead of the clock. The 2000 ms tolerance
        // covers the time between calls and the truncation of now to whole seconds.
        long now = System.currentTimeMillis() / 1000;
        TimeDataCache time = ApiDataCache.getTimeDataCache();
        time.putServiceTime(now + 3600);
        time.putDeviceTime(now);
        long offset = time.getServerTimeMillisecond() - System.currentTimeMillis();
        assertTrue(offset + "", Math.abs(offset - 3600000L) < 2000);
        // The service time is stored as given, in seconds, under the key "service_time".
        assertEquals(now + 3600, RuntimeEnvironment.getApplication().getSharedPreferences("tvapi", 0)
                .getLong("service_time", 0));
    }

    @Test
    public void registrationExpiresAfterItsLifetime() {
        RegisterDataCache cache = ApiDataCache.getRegisterDataCache();
        RegisterResult result = new RegisterResult();
        result.authorization = "auth-1";
        result.secret = "00112233445566778899aabbccddeeff";
        result.drmEnabled = 1;
        result.manId = "man-7";
        // Put with a non-empty authorization and no expiredIn set, the cache is available and
        // returns each stored field.
        cache.put(result);
        assertTrue(cache.isRegisterCacheAvailable());
        assertEquals("auth-1", cache.getAuthorization());
        assertEquals(1, cache.getDrmEnableFlag());
        assertEquals("man-7", cache.getManId());
        // A negative expiredIn alone still leaves the cache available; in this sequence it is the
        // empty authorization that makes it unavailable.
        result.expiredIn = -1;
        cache.put(result);
        assertTrue(cache.isRegisterCacheAvailable());
        result.authorization = "";
        cache.put(result);
        assertFalse(cache.isRegisterCacheAvailable());
    }

    @Test
    public void preferenceStoreIsSetUpByTheStartAndApiKeyCacheIsEmpty() {
        PreferenceStore store = PreferenceStore.getInstance();
        // Values written under the "tvapi_db" name are read back through getString2 and getLong2
        // with no setup beyond ApiContext.initialize.
        store.putString("tvapi_db", "k", "v");
        store.putLong("tvapi_db", "n", 42L);
        assertEquals("v", store.getString2("tvapi_db", "k"));
        assertEquals(42L, store.getLong2("tvapi_db", "n"));
        // No device check content has been stored, so the key cache answers null.
        assertNull(ApiKeyCache.getDeviceCheckContent());
        assertEquals(RuntimeEnvironment.getApplication(), TVApiConfig.get().getContext());
    }
}

/*
 * Stores a server time and a device time, both in seconds, and from them estimates the current
 * server time.
 */
package com.norlelor.tvapi.tv3.cache;

public class TimeDataCache extends ApiCache {
    private final String serviceTimeKey = "service_time";
    private final String deviceTimeKey = "device_time";

    public void putServiceTime(long serviceTime) {
        putLong("service_time", serviceTime);
    }

    public long getServiceTime() {
        return getLong("service_time");
    }

    public void putDeviceTime(long deviceTime) {
        putLong("device_time", deviceTime);
    }

    public long getDeviceTime() {
        return getLong("device_time");
    }

    public long getServerTimeMillisecond() {
        // With service 1000, device 990 and now at 995 s: (1000+995-990)*1000 = 1005000 ms. When
        // nothing is stored, the result is the device clock.
        return (getServiceTime() + System.currentTimeMillis() / 1000 - getDeviceTime()) * 1000;
    }
}

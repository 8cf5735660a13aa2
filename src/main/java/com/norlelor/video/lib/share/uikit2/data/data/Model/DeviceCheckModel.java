package com.norlelor.video.lib.share.uikit2.data.data.Model;

import com.norlelor.video.lib.share.device.DeviceAuthManager;

/**
 * Whether the device check (registration) has passed.
 */
public class DeviceCheckModel {
    private static final DeviceCheckModel INSTANCE = new DeviceCheckModel();

    public static DeviceCheckModel getInstance() {
        return INSTANCE;
    }

    /** True once the registration stored an authorization with success. */
    public boolean isDevCheckPass() {
        DeviceAuthManager manager = DeviceAuthManager.getInstance();
        return manager.getErrorEvent() == ErrorEvent.C_SUCCESS && manager.getAuthorization() != null;
    }
}

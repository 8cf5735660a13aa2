package com.norlelor.video.lib.share.uikit2.data.data.Model;

import com.norlelor.tvapi.tv2.model.ResId;
import com.norlelor.video.lib.share.device.DeviceAuthManager;

import java.util.ArrayList;
import java.util.List;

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

    /**
     * The home page's resource ids the device check gave; the check here stores none, so the list
     * is empty and callers take their own fixed id.
     */
    public List<ResId> getHomeResId() {
        return new ArrayList<ResId>();
    }
}

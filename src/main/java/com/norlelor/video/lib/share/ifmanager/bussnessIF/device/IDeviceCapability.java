package com.norlelor.video.lib.share.ifmanager.bussnessIF.device;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/** What the device can show. */
public interface IDeviceCapability extends IInterfaceWrapper {

    /** True when the device cannot show 4K, so 4K content is not asked for. */
    boolean isDisable4K();
}

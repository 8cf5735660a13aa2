package com.norlelor.video.lib.share.ifmanager.bussnessIF.vip;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/** The build's VIP switches. */
public interface IVipConfig extends IInterfaceWrapper {

    /** Whether buying VIP leads through the VIP login page. */
    boolean isVipLoginEnabled();

    /** Whether the VIP purchase page is offered. */
    boolean isEnabled();
}

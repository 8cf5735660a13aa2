/*
 * Reports whether a newer app version exists, through the wrapper contract.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.upgrade;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/** The app's own upgrades. */
public interface IUpgradeManager extends IInterfaceWrapper {

    boolean hasNewVersion();
}

package com.norlelor.video.lib.share.ifmanager.bussnessIF.upgrade.callback;

/** Told about the start-up upgrade; handed on with the "start_up_upgrade_event" event. */
public interface UpgradeCallback {
}

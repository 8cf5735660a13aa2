/*
 * Holds the one nested model object that shield-list JSON is bound to, and DevicesShield reads its
 * model string through the getter.
 */
package com.norlelor.video.app.epg.settings.shield;

public class CrashBlackList {
	CrashDeviceModel crashDeviceModel;

	public CrashDeviceModel getCrashDeviceModel() {
		return this.crashDeviceModel;
	}

	public void setCrashDeviceModel(CrashDeviceModel crashDeviceModel) {
		this.crashDeviceModel = crashDeviceModel;
	}

	@Override
	public String toString() {
		return "CrashBlackList{crashDeviceModel=" + this.crashDeviceModel + '}';
	}

}

package com.norlelor.video.app.epg.settings.shield;

/** The shielded device models of a shield list, as one comma-separated string. */
public class CrashDeviceModel {
	String model;

	public String getModel() {
		return this.model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	@Override
	public String toString() {
		return "CrashDeviceModel{model=" + this.model + '}';
	}
}

/*
 * Returns the caller's values for the tv_login request as they are, adding, removing and
 * reordering nothing.
 */
package com.norlelor.tvapi.tv3.api2;

import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemCallback;

import java.util.Vector;

final class TvLoginCallback extends JAPIItemCallback {
	private PassportApi api;

	TvLoginCallback(PassportApi api) {
		this.api = api;
	}

	@Override
	public final Vector<String> buildUrlParameters(Vector<String> parameters) {
		return parameters;
	}
}

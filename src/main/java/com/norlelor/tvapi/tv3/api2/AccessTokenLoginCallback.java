/*
 * Rewrites the seven caller values for the partner access-token login request into the eight its
 * URL template takes, adding a RequestSigner signature built over every query field.
 */
package com.norlelor.tvapi.tv3.api2;

import com.norlelor.tvapi.tv3.sign.RequestSigner;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

final class AccessTokenLoginCallback extends JAPIItemCallback {
	private PassportApi api;

	AccessTokenLoginCallback(PassportApi api) {
		this.api = api;
	}

	// Inserts a signature over all request parameters before ptid and sn.
	@Override
	public final Vector<String> buildUrlParameters(Vector<String> parameters) {
		Vector<String> p = parameters;
		// Only a seven-value list is rewritten; null or any other size is returned unchanged.
		if (p != null && p.size() == 7) {
			Vector<String> resultVector = new Vector<String>(8);
			Map<String, String> map = new HashMap<String, String>(7);

			resultVector.add(parameters.get(0));
			resultVector.add(parameters.get(1));
			resultVector.add(parameters.get(2));
			resultVector.add(parameters.get(3));
			resultVector.add(parameters.get(4));

			// The map also holds the fixed need_unlogin_uid=0 and type=1 written literally in the
			// template, so the signature covers them too.
			map.put("access_token", parameters.get(0));
			map.put("need_unlogin_uid", "0");
			map.put("agenttype", parameters.get(1));
			map.put("type", "1");
			map.put("account_type", parameters.get(2));
			map.put("ott_version", parameters.get(3));
			map.put("device_id", parameters.get(4));
			map.put("ptid", parameters.get(5));
			map.put("sn", parameters.get(6));

			String sig = parameters.get(5);
			sig = RequestSigner.sign(map);
			// The signature takes the qd_sc slot and ptid and sn shift back one, so inputs a..g
			// become a, b, c, d, e, sig, f, g.
			resultVector.add(sig);
			resultVector.add(parameters.get(5));
			resultVector.add(parameters.get(6));

			p = resultVector;
		}
		return p;
	}
}

/*
 * Supplies the share library's own resource ids for the default image, the circular image and the
 * no-network text.
 */
package com.norlelor.video.lib.share.resources;

import com.norlelor.video.lib.share.R;

public class DefaultResourceProvider implements ResourceProvider {

	@Override
	public int getDefaultImageRes() {
		return R.drawable.share_default_image;
	}

	@Override
	public int getDefaultCircleImageRes() {
		return R.drawable.share_default_circle_image;
	}
	@Override
	public int getNoNetworkStringRes() {
		return R.string.cannot_conn_internet;
	}

}

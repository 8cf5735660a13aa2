package com.norlelor.video.lib.share.data.albumprovider.defaults;

import com.norlelor.video.lib.share.data.albumprovider.base.AlbumDataCallback;
import com.norlelor.video.lib.share.data.albumprovider.base.AlbumListRequest;
import com.norlelor.video.lib.share.data.albumprovider.model.QLayoutKind;
import com.norlelor.video.lib.share.data.albumprovider.model.Tag;

import java.util.List;

/**
 * No-op base: counts are 0, and layout, tags, id and background are null. fetchAlbums never calls its
 * callback, so subclasses must override whatever they use.
 */
public class DefaultAlbumProvider implements AlbumListRequest {

	@Override
	public int getTotal() {
		return 0;
	}

	@Override
	public QLayoutKind getLayoutKind() {
		return null;
	}

	@Override
	public List<Tag> getTags() {
		return null;
	}

	@Override
	public void fetchAlbums(int offset, int limit, AlbumDataCallback callback) {

	}

	@Override
	public String getId() {
		return null;
	}

	@Override
	public int getDocCount() {
		return 0;
	}

	@Override
	public String getBackgroundUrl() {
		return null;
	}
}

package com.norlelor.video.lib.share.data.albumprovider.base;

import com.norlelor.video.lib.share.data.albumprovider.model.QLayoutKind;
import com.norlelor.video.lib.share.data.albumprovider.model.Tag;

import java.util.List;

/** An album list fetched page by page, with the counts and channel tags of its latest answer. */
public interface AlbumListRequest {
	int getTotal();

	QLayoutKind getLayoutKind();

	List<Tag> getTags();

	void fetchAlbums(int offset, int limit, AlbumDataCallback callback);

	String getId();

	int getDocCount();

	/** The background image of the list; null when it has none. */
	String getBackgroundUrl();
}

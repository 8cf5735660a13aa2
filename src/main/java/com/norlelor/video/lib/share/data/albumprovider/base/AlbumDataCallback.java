package com.norlelor.video.lib.share.data.albumprovider.base;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.api.ApiException;

import java.util.List;

/** Answer of one album list page request; offset is the page asked for. */
public interface AlbumDataCallback {
	void onSuccess(int offset, List<Album> result);

	void onFailure(int offset, ApiException exception);
}

/*
 * Runs keyword searches for albums page by page and keeps the total, document count and channel
 * tags of the latest reply for callers to read. fetchAlbums hands each page request to
 * ThreadUtils.execute, where searchAlbums checks the request and sends a synchronous search call.
 * Its SearchCallback then writes total, docCount and tags on the provider and passes the page to
 * the caller's AlbumDataCallback. The range check reads getTotal(), so each page is judged against
 * the total from the previous reply.
 */
package com.norlelor.video.lib.share.data.albumprovider.search;

import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.AlbumListResult;
import com.norlelor.tvapi.tv3.result.model.Chn;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.share.data.albumprovider.AlbumProvider;
import com.norlelor.video.lib.share.data.albumprovider.base.AlbumDataCallback;
import com.norlelor.video.lib.share.data.albumprovider.util.AlbumLog;
import com.norlelor.video.lib.share.data.albumprovider.defaults.DefaultAlbumProvider;
import com.norlelor.video.lib.share.data.albumprovider.model.QLayoutKind;
import com.norlelor.video.lib.share.data.albumprovider.model.Tag;

import java.util.ArrayList;
import java.util.List;

public class AlbumSearchProvider extends DefaultAlbumProvider {

	private String keyword;
	private String sortOrder;
	private String channelId;
	private String sortType;
	/**
	 * Overwritten by each non-null reply and left at 0 until the first one arrives.
	 */
	private int total = 0;
	private int docCount = 0;
	/**
	 * Cleared and refilled on each non-null reply, so the list that getTags returns changes as
	 * replies come in.
	 */
	private List<Tag> tags = new ArrayList<Tag>();

	public AlbumSearchProvider(String keyword, String sortOrder) {
		this.keyword = keyword;
		this.sortOrder = sortOrder;
	}

	public void setChannelId(String channlId) {
		this.channelId = channlId;
	}
	

	public void setSortType(String sortType) {
		this.sortType = sortType;
	}

	
	/**
	 * Returns at once, and any callback comes from the work run through ThreadUtils.execute.
	 */
	@Override
	public void fetchAlbums(final int offset, final int reqCount,
			final AlbumDataCallback callback){
		ThreadUtils.execute(new Runnable(){

			@Override
			public void run() {
				
				searchAlbums(offset,  reqCount, callback);
			}});
	}
	
	private void searchAlbums(int offset, int reqCount, AlbumDataCallback callback) {
		SearchCallback searchCallback = new SearchCallback(offset, reqCount, callback);
    	if (!AlbumListHelper.checkRequest(callback, offset, reqCount)) {
			return;
		}
    	if ((AlbumListHelper.isOutOfRange(callback, getTotal(), offset, reqCount))) {
			return;
		}
    	
    	// When requests are blocked, the method returns without calling the callback, so the
    	// caller gets no reply for this page.
    	if(AlbumProvider.getInstance().getProperty().isRequestBlocked()) {
    		return;
    	}
    	// Offset and count go out as decimal strings, e.g. offset 60, count 30 becomes "60", "30";
    	// the channel goes in the chnId slot, the sort order in mode and the keyword in kv.
    	ITVApi.searchIntentApi().callSync(searchCallback, "", "", channelId, "0", "", String.valueOf(offset), String.valueOf(reqCount), this.sortOrder, this.keyword);
	}
	
	private class SearchCallback implements IApiCallback{
		
		private int offset;
		private int limit;
		private AlbumDataCallback resultCallback;

		@Override
		public void onSuccess(Object apiResult) {
			AlbumListResult result = (AlbumListResult)apiResult;
			handleSearchResult(result);
		}

		public SearchCallback(int offset, int limit,
				AlbumDataCallback resultCallback) {
			this.offset = offset;
			this.limit = limit;
			this.resultCallback = resultCallback;
		}

		public void handleSearchResult(AlbumListResult apiResult2) {
			if (apiResult2 != null) {
				total = (int) apiResult2.total;
				// A docs count of 0 falls back to total; for example, total 250 with docs 0 gives
				// docCount 250.
				if(apiResult2.docs != 0){
					docCount = apiResult2.docs;
				}else{
					docCount = (int)apiResult2.total;
				}
				total = AlbumListHelper.correctCount(offset, limit, apiResult2.epg,
						total);
				docCount = AlbumListHelper.correctCount(offset, limit, apiResult2.epg, docCount);
				tags.clear();
				if(apiResult2.chnList != null){
					for (Chn chn : apiResult2.chnList) {
						// Each channel becomes a tag with type "-104" and landscape layout,
						// although getLayoutKind reports portrait for the provider itself.
						Tag tag = new Tag(String.valueOf(chn.chnId), chn.chnName, "-104", QLayoutKind.LANDSCAPE);
						tags.add(tag);
					}
				}
				
				// A reply without epg, or a null reply, still reports success with an empty list,
				// so the caller sees an empty page rather than a failure.
				if (apiResult2.epg != null) {
					resultCallback.onSuccess(offset,
							AlbumListHelper.toDataList(apiResult2));
					
				} else {
					AlbumLog.log(
							"AlbumListApiCallback apiResult2:" + apiResult2);
					resultCallback
							.onSuccess(offset, new ArrayList());
					
				}
			} else {
				resultCallback
						.onSuccess(offset, new ArrayList());
			
			}
		}

		@Override
		public void onException(ApiException e) {
			// The tv3 exception is rebuilt as the com.norlelor.video.api type that AlbumDataCallback
			// expects.
			resultCallback.onFailure(offset, new com.norlelor.video.api.ApiException(e.toString(), e.getCode(),
					String.valueOf(e.getHttpCode()), e.getUrl()));
		}
	}

@Override
	public int getTotal() {
		return total;
	}

	@Override
	public int getDocCount() {
		return docCount;
	}

	@Override
	public QLayoutKind getLayoutKind() {
		return QLayoutKind.PORTRAIT;
	}

	@Override
	public List<Tag> getTags() {
		return tags;
	}
}

/*
 * Loads the albums of one person page by page, filtered by a comma-separated channel list, and
 * separately fetches that person's star record. fetchAlbums and fetchStars each run their API call
 * through ThreadUtils.execute and pass the reply to an inner callback. AlbumListCallback writes
 * total, docCount and tags on the provider before it hands the page's data to the caller, so those
 * getters reflect the latest reply. StarsCallback reports only the first star in the reply through
 * StarListener.
 */
package com.norlelor.video.lib.share.data.albumprovider.star;

import com.norlelor.tvapi.tv2.TVApi;
import com.norlelor.tvapi.tv2.model.ChnList;
import com.norlelor.tvapi.tv2.model.Star;
import com.norlelor.tvapi.tv2.result.ApiResultAlbumList;
import com.norlelor.tvapi.tv2.result.ApiResultStars;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.api.IApiCallback;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.share.data.albumprovider.base.AlbumDataCallback;
import com.norlelor.video.lib.share.data.albumprovider.defaults.DefaultAlbumProvider;
import com.norlelor.video.lib.share.data.albumprovider.model.QLayoutKind;
import com.norlelor.video.lib.share.data.albumprovider.model.Tag;
import com.norlelor.video.lib.share.data.albumprovider.search.AlbumListHelper;

import java.util.ArrayList;
import java.util.List;

public class StarAlbumProvider extends DefaultAlbumProvider {
	private int total;
	private List<Tag> tags = new ArrayList<Tag>();
	private String personId;
	private String channelIds;
	private int docCount;

	
	
	public StarAlbumProvider(String personId, String channelIds){

    	this.channelIds = channelIds;
    	this.personId = personId;
	}
	
	@Override
	public int getTotal() {
		return total;
	}

	
	@Override
	public QLayoutKind getLayoutKind() {
		// The layout depends on how many ids the list holds: "1,2" splits into 2 and gives
		// portrait, while a single id such as "1" is looked up through AlbumListHelper.
		int length = channelIds.split(",").length;
		if(length > 1){
			return QLayoutKind.PORTRAIT;
		}else{
			return AlbumListHelper.getLayoutKindByChannel(channelIds);
		}
	}

	@Override
	public void fetchAlbums(final int offset, final int limit, final AlbumDataCallback callback) {
		ThreadUtils.execute(new Runnable(){

			@Override
			public void run() {
				// Offset and limit are sent as decimal strings; for example, offset 40 with limit
				// 20 becomes "40" and "20".
				TVApi.searchPersonAlbums.call(new AlbumListCallback(offset, callback), personId, channelIds, String.valueOf(offset), String.valueOf(limit));
			}});
	}
	

	
	private class AlbumListCallback implements IApiCallback{
		private int offset = 0;
		private AlbumDataCallback resultCallback;

		@Override
		public void onSuccess(Object apiResult) {
			ApiResultAlbumList result = (ApiResultAlbumList)apiResult;
			handleAlbumList(result);
		}

		public AlbumListCallback(int offset, AlbumDataCallback resultCallback) {
				this.resultCallback = resultCallback;
				this.offset = offset;
		}

		@Override
		public void onException(ApiException e) {
			resultCallback.onFailure(offset, e);
		}

		public void handleAlbumList(ApiResultAlbumList apiResult) {
			if (apiResult != null) {
				total = apiResult.total;
				// docs arrives as a string, and when it is null or empty docCount falls back to
				// total; for example, total 80 with docs "" gives 80.
				if(apiResult.docs != null && !apiResult.docs.equals("")){
					docCount = Integer.valueOf(apiResult.docs);
				}else{
					docCount = apiResult.total;
				}
				// A reply with channels replaces the current tags with its channels.
				if(apiResult.chnList != null){
					tags.clear();
					for (ChnList chn : apiResult.chnList) {
						// Each channel tag has type "-105" and takes its layout from its own
						// channel id.
						Tag tag = new Tag(String.valueOf(chn.chnId), chn.chnName, "-105", AlbumListHelper.getLayoutKindByChannel(String.valueOf(chn.chnId)));
						tags.add(tag);
					}
				}
				resultCallback.onSuccess(offset, apiResult.data);
			} else {
				// A null reply is reported through onFailure with a message rather than as an
				// empty page.
				resultCallback.onFailure(offset, new com.norlelor.video.api.ApiException("ApiResult is null"));
			}
		}
		
	}

	
	@Override
	public List<Tag> getTags() {
		return tags;
	}
	
	@Override
	public int getDocCount() {
		return docCount;
	}

	  public void fetchStars(final StarListener listener)
	  {
	    ThreadUtils.execute(new Runnable()
	    {
	      public void run()
	      {
	        TVApi.stars.call(new StarsCallback(listener), personId);
	      }
	    });
	  }

	  private class StarsCallback
	    implements IApiCallback
	  {
	    private StarAlbumProvider.StarListener listener;

	    StarsCallback(StarAlbumProvider.StarListener cb)
	    {
	      this.listener = cb;
	    }

	    public void onSuccess(Object obj)
	    {
	      ApiResultStars stars = (ApiResultStars)obj;
	      handleStars(stars);
	    }

	    public void onException(ApiException e)
	    {
	      this.listener.onStarError(e);
	    }

	    public void handleStars(ApiResultStars obj)
	    {
	      if (obj != null)
	      {
	        List<Star> stars = obj.data;
	        // A null or empty star list still reports a result, with a null star and the reply's
	        // message, while a null reply passes null for both.
	        if ((stars != null) && (stars.size() > 0))
	        {
	          Star star = stars.get(0);
	          this.listener.onStarResult(star, obj.msg);
	        }
	        else
	        {
	          this.listener.onStarResult(null, obj.msg);
	        }
	      }
	      else
	      {
	        this.listener.onStarResult(null, null);
	      }
	    }
	  }

	  /**
	   * Each reply reaches onStarResult, even a null one, and onStarError is used only when the
	   * API reports an exception.
	   */
	  public static abstract interface StarListener
	  {
	    public abstract void onStarResult(Star star, String msg);

	    public abstract void onStarError(ApiException e);
	  }

}

/*
 * Turns a list of PlayItem entries into cells of a RecyclerView: ordinary items become AlbumView
 * cards, and items whose album and video ids are both -1 or both -2 become SpecialCloudView cells.
 * Binding stores each card's PlayItem as a view tag, then reads that tag to set the playing state,
 * the right-hand description, the title and the image, and skips most of the refresh when the
 * bound video id has not changed. Images load asynchronously through the image provider; each view
 * keeps the url it last asked for as a tag, so a result for any other url is dropped, and view
 * changes are posted to the main thread. cancelAllTasks and reloadTasks pause and resume loading
 * through a shared flag. With an empty list the adapter still reports a fixed number of
 * placeholder cards for most album view types.
 */
package com.norlelor.video.app.player.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.IImageProvider;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.sdk.player.SourceType;
import com.norlelor.sdk.player.data.IVideo;
import com.norlelor.tvapi.type.ContentType;
import com.norlelor.video.albumlist4.widget.RecyclerView;
import com.norlelor.video.app.player.R;
import com.norlelor.video.app.player.data.PlayItem;
import com.norlelor.video.app.player.ui.PlayerUiUtils;
import com.norlelor.video.app.player.ui.overlay.OverlayUtils;
import com.norlelor.video.app.player.ui.widget.SpecialCloudView;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.common.configs.ViewConstant;
import com.norlelor.video.lib.share.common.widget.AlbumView;
import com.norlelor.video.lib.share.ifimpl.logrecord.utils.LogRecordUtils;
import com.norlelor.video.lib.share.utils.ResUtils;
import com.norlelor.video.lib.share.utils.ViewTagUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveCommonScrollAdapter extends RecyclerView.Adapter
{

  private final String logTag = "Player/ui/detail/LiveCommonScrollAdapter";

  /* view tag key holding the bound PlayItem */
  private static final int TAG_KEY_DATA = ViewTagUtils.generateKey();

  /* view tag key holding the requested image url */
  private static final int TAG_KEY_URL = ViewTagUtils.generateKey();

  /* view tag key holding whether the default image is shown */
  private static final int TAG_KEY_SHOWING_DEFAULT = ViewTagUtils.generateKey();

  /**
   * Obtained once in the constructor and shared by every load; cancelAllTasks also calls
   * stopAllTasks on it.
   */
  private IImageProvider  imageProvider;

  /**
   * Owned by the adapter: both data-set methods clear it and copy the caller's items in, so later
   * changes to the caller's list do not show here until one of them is called again.
   */
  private List<PlayItem>  dataList;

  private Context         context;
  /**
   * Only read by getDescText, where portrait mode suppresses the left-hand online-time text.
   */
  private boolean         isPort;
  /**
   * Selects the placeholder count in getCount and the item sizes in setItemParams and
   * createAlbumView.
   */
  private ViewConstant.AlbumViewType albumViewType;

  /**
   * While true, loadBitmap2 starts no request and both image callbacks discard their results;
   * cancelAllTasks sets it and reloadTasks clears it.
   */
  private boolean         canceledTask;

  /**
   * Bound to the main looper so tag and view changes made for image callbacks run on the main
   * thread, whatever thread the callbacks arrive on.
   */
  private Handler         mainHandler;

  /* set once a view has been given a different image url */
  private boolean         urlChanged;

  /**
   * Not fixed per adapter: getDescText overwrites it on every call from the bound video's channel
   * id, and later reads in the same call depend on that value.
   */
  private boolean         isOtherType;

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    // The cast holds because createItemViewHolder is the only source of holders for this adapter.
    bindItemView((ItemViewHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType)
  {
    return createItemViewHolder(group, viewType);
  }

  public LiveCommonScrollAdapter(Context context, boolean isPort, ViewConstant.AlbumViewType viewType)
  {
    imageProvider = ImageProviderApi.getImageProvider();
    dataList = new ArrayList();
    mainHandler = new Handler(Looper.getMainLooper());
    urlChanged = false;
    this.context = context;
    this.isPort = isPort;
    albumViewType = viewType;
  }

  /**
   * Same as changeDataSet except that it calls notifyDataSetUpdate rather than
   * notifyDataSetChanged; datas must not be null, since addAll would throw.
   */
  public void updateDataSet(List<PlayItem> datas)
  {
    if (LogUtils.mIsDebug)
    {
      LogUtils.d("Player/ui/detail/LiveCommonScrollAdapter", ">> updateDataSet, datas.size=" + datas.size());
    }
    dataList.clear();
    dataList.addAll(datas);
    notifyDataSetUpdate();
  }

  public void changeDataSet(List<PlayItem> datas)
  {
    if (LogUtils.mIsDebug)
    {
      LogUtils.d("Player/ui/detail/LiveCommonScrollAdapter", ">> changeDataSet, datas.size=" + datas.size());
    }
    dataList.clear();
    dataList.addAll(datas);
    notifyDataSetChanged();
  }

  /**
   * The card starts flagged as showing its default image, so its first loadBitmap2 call is not
   * taken as already loaded and does request the picture.
   */
  private AlbumView createAlbumView()
  {
    if (LogUtils.mIsDebug)
    {
      LogUtils.d("Player/ui/detail/LiveCommonScrollAdapter", ">> createAlbumView");
    }
    AlbumView view = new AlbumView(this.context.getApplicationContext(), this.albumViewType);
    view.setTag(TAG_KEY_SHOWING_DEFAULT, Boolean.valueOf(true));
    return view;
  }

  /**
   * Decides by tvId alone; an unbound view (oldData null) always refreshes. Example: new tvId
   * "100" against old "100" gives false, so the image and text are kept; against "101" or no old
   * item it gives true. The new item's tvId must be non-null, since equals is called on it.
   */
  private boolean needRefreshAlbumView(PlayItem newData, PlayItem oldData)
  {
    boolean flag;
    String newChannelId;
    String oldChannelId;

    flag = true;
    newChannelId = newData.getVideo().getTvId();
    oldChannelId = oldData == null ? null : oldData.getVideo().getTvId();

    if (newChannelId.equals(oldChannelId))
    {
      flag = false;
    }

    if (LogUtils.mIsDebug)
    {
      LogUtils.d("Player/ui/detail/LiveCommonScrollAdapter", "<< needRefreshAlbumView, ret=" + flag);
    }

    return flag;
  }

  /**
   * The position check guards against binds that arrive after the list has shrunk; such binds are
   * logged with a stack trace and leave the view as it was.
   */
  private void setAlbumViewContent2(int position, AlbumView albumView)
  {
    if (LogUtils.mIsDebug)
    {
      LogUtils.d("Player/ui/detail/LiveCommonScrollAdapter", "setAlbumViewContent(" + position + ")");
    }
    if ((ListUtils.isEmpty(this.dataList)) || (position >= getCount()))
    {
      LogUtils.e("Player/ui/detail/LiveCommonScrollAdapter", "setAlbumViewContent(" + position + ") invalid position!",
              new Throwable());
      return;
    }
    PlayItem newData = this.dataList.get(position);
    // The tag has to be replaced before updatePlaying2 and the text and image helpers run, because
    // all of them read the item from the tag rather than from dataList.
    PlayItem oldData = (PlayItem) albumView.getTag(TAG_KEY_DATA);
    albumView.setTag(TAG_KEY_DATA, newData);
    // The playing state is refreshed on every bind, even when the rest of the card is kept because
    // the video id has not changed.
    updatePlaying2(albumView);
    if (needRefreshAlbumView(newData, oldData))
    {
      albumView.releaseData();

      // "PINGFEN" is a marker from getDescText for single videos in normal channels; in that case
      // the album score is shown in place of the right-hand text. getDescText is called a second
      // time in the else branch, which recomputes isOtherType.
      if ("PINGFEN".equals(getDescText(albumView, false)))
      {
        albumView.setFilmScore(newData.getAlbum().score);
      }
      else
      {
        albumView.setDescLine1Right(getDescText(albumView, false));
      }
      updateImage(albumView);
      updateBottomName2(albumView);
    }
  }

  /**
   * SpecialCloudView cells get no per-item data here; this only logs.
   */
  private void setSpecialViewContent(View view)
  {
    if (LogUtils.mIsDebug)
    {
      LogUtils.d("Player/ui/detail/LiveCommonScrollAdapter", ">> setSpecialViewContent, view=" + view);
    }
  }

  private void updatePlaying2(AlbumView albumView)
  {
    if (albumView == null)
    {
      if (LogUtils.mIsDebug)
      {
        LogUtils.d("Player/ui/detail/LiveCommonScrollAdapter", "updatePlaying，albumView is null.");
      }
      return;
    }
    PlayItem info = (PlayItem) albumView.getTag(TAG_KEY_DATA);
    if (info == null)
    {
      if (LogUtils.mIsDebug)
      {
        LogUtils.d("Player/ui/detail/LiveCommonScrollAdapter", "updatePlaying，info is null.");
      }
      return;
    }
    boolean playing = info.isPlaying();
    albumView.setPlaying(playing);
    if (LogUtils.mIsDebug)
    {
      LogUtils.d("Player/ui/detail/LiveCommonScrollAdapter", "updatePlaying() mIsPort=" + this.isPort + ", data=" + info + ", playing=" + playing + ", view=" + albumView);
    }
  }

  /**
   * Uses the album's pic and falls back to tvPic when pic is empty; when both are empty,
   * loadBitmap2 does nothing and the view keeps its current image. With no bound item, nothing is
   * loaded either.
   */
  private void updateImage(AlbumView albumView)
  {
    PlayItem data = (PlayItem) albumView.getTag(TAG_KEY_DATA);
    if (data == null)
    {
      if (LogUtils.mIsDebug) LogUtils.d("Player/ui/detail/LiveCommonScrollAdapter", "updateImage, data is null, reset to default.");
    }
    else
    {
      IVideo video = data.getVideo();
      String tvPic = video.getAlbum().pic;
      if(StringUtils.isEmpty(tvPic)) tvPic = video.getAlbum().tvPic;
      loadBitmap2(albumView, tvPic);
    }
  }

  /**
   * Reached only from the main-thread runnable in setAlbumDisplayData, so the corner follows each
   * image result, including failures.
   */
  private void updateCorner(AlbumView albumView)
  {
    PlayItem data = (PlayItem) albumView.getTag(TAG_KEY_DATA);
    if (data == null)
    {
      if (LogUtils.mIsDebug)
      {
        LogUtils.d("Player/ui/detail/LiveCommonScrollAdapter", "updateImage, data is null.");
      }
    }
    else
    {
      albumView.setCorner(data);
    }
  }

  /**
   * With the tag cleared, the next bind sees oldData as null, so needRefreshAlbumView returns true
   * and the whole card is refreshed.
   */
  public void clearDataTag(AlbumView albumView)
  {
    albumView.setTag(TAG_KEY_DATA, null);
  }

  /**
   * A request is made only when loading is not cancelled and either the view seems to show its
   * default image or urlChanged is set. Example: a recycled card asked for a new url posts
   * showDefaultBitmap and sets urlChanged, so it loads; a card asked again for the url it already
   * shows, with urlChanged still false, returns early.
   */
  private void loadBitmap2(View convertView, String imageUrl)
  {
    if ((convertView != null) && (!StringUtils.isEmpty(imageUrl)))
    {
      if (StringUtils.isEmpty(imageUrl))
      {
        if (LogUtils.mIsDebug)
        {
          LogUtils.d("Player/ui/detail/LiveCommonScrollAdapter", "loadBitmap( return imageUrl has null = " + imageUrl);
        }
        showDefaultBitmap(convertView);
      }
      else
      {
        if (!imageUrl.equals(convertView.getTag(TAG_KEY_URL)))
        {
          // showDefaultBitmap only posts its work, so the isShowingDefault check below may still
          // read the old flag; urlChanged is what makes this path load.
          showDefaultBitmap(convertView);
          urlChanged = true;
        }
        // Stored before the request and even when cancelled, so callbacks can detect stale results
        // and reloadBitmaps can retry this url later.
        convertView.setTag(TAG_KEY_URL, imageUrl);

        if (LogUtils.mIsDebug)
        {
          LogUtils.d("Player/ui/detail/LiveCommonScrollAdapter", "loadBitmap( mCanceledTask " + this.canceledTask + ", middle " + !isShowingDefault(convertView) + "," + "end " + this.urlChanged);
        }
        if ((this.canceledTask) || ((!isShowingDefault(convertView)) && (!this.urlChanged)))
        {
          if (LogUtils.mIsDebug)
          {
            LogUtils.d("Player/ui/detail/LiveCommonScrollAdapter", "loadBitmap( return " + imageUrl);
          }
        }
        else
        {
          if (LogUtils.mIsDebug)
          {
            LogUtils.d("Player/ui/detail/LiveCommonScrollAdapter", "loadBitmap( imageUrl = " + imageUrl);
          }
          ImageRequest request = new ImageRequest(imageUrl, convertView);

          // Both callbacks read the target view back through getCookie and check canceledTask
          // again, because cancelAllTasks may have run while the request was in flight.
          imageProvider.loadImage(wrapRequest(request), new IImageCallback()
          {

            public void onSuccess(ImageRequest request, Bitmap netBitmap)
            {
              Bitmap bitmap = netBitmap;
              // A null bitmap on success changes nothing, not even the corner, unlike onFailure.
              if (bitmap == null)
              {
                if (LogUtils.mIsDebug)
                {
                  LogUtils.d("Player/ui/detail/LiveCommonScrollAdapter", "loadBitmap >> onSuccess-------  netBitmap = null !! ");
                }
              }
              else
              {
                Object cookie = request.getCookie();
                if ((!canceledTask) && (cookie != null))
                {
                  onImageLoaded(request.getUrl(), bitmap, cookie);
                }
              }
            }

            public void onFailure(ImageRequest request, Exception exception)
            {
              if (LogUtils.mIsDebug)
              {
                LogUtils.d("Player/ui/detail/LiveCommonScrollAdapter", "loadBitmap >> onFailure ------- !! ");
              }

              Object cookie = request.getCookie();
              if ((!canceledTask) && (cookie != null))
              {
                onImageFailed(request.getUrl(), cookie, exception);
              }
            }
          });
        }
      }
    } else {
      if (LogUtils.mIsDebug) LogUtils.d("Player/ui/detail/LiveCommonScrollAdapter", "loadBitmap( return convertView == null !! imageUrl = " + imageUrl);
    }
  }

  /**
   * Returns an empty string for a null video, so callers can always use the result as text.
   */
  private String getOnlineTime(IVideo video)
  {
    String time = "";
    if (video == null)
    {
      LogUtils.e("Player/ui/detail/LiveCommonScrollAdapter", "getOnlineTime: video is null!");
    }
    else
    {
      time = video.getAlbum().getInitIssueTimeFormat();
      if (LogUtils.mIsDebug)
      {
        LogUtils.d("Player/ui/detail/LiveCommonScrollAdapter", "getOnlineTime() time" + time);
      }
    }
    return time;
  }

  /**
   * Only the right-hand text (leftDesc false) is asked for here. Example: a VIDEO_SINGLE item in a
   * normal channel returns "PINGFEN"; a VIDEO_SOURCE feature film that is not BO_DAN returns the
   * issue text from getText(5) wrapped by formatIssueDate; kinds not listed return "".
   */
  private String getDescText(AlbumView albumView, boolean leftDesc)
  {
    String desc = "";
    if (albumView == null)
    {
      return desc;
    }
    PlayItem info = (PlayItem) albumView.getTag(TAG_KEY_DATA);
    if (info == null)
    {
      return desc;
    }
    if (LogUtils.mIsDebug)
    {
      LogUtils.d("Player/ui/detail/LiveCommonScrollAdapter", ">> updateLeftAndRightDesc video = " + info.getVideo());
    }

    IVideo video = info.getVideo();
    SourceType sourceType = video.getSourceType();
    isOtherType = !PlayerUiUtils.isNormalChannel(video.getAlbum().chnId);
    IVideo.VideoKind videoKind = video.getKind();
    if (LogUtils.mIsDebug)
    {
      LogUtils.d("Player/ui/detail/LiveCommonScrollAdapter", video.getAlbumName() + ">> SourceType == " + sourceType + "mIsOtherType" + this.isOtherType + "VideoKind" + videoKind + "mIsPort" + this.isPort + "isFlower" + video.isFlower());
    }

    // Daily news returns early only for the left-hand online time (other-type channel, landscape,
    // not playing) or for the right-hand getText(7) in other-type channels; every other case falls
    // through to the switch on the video kind.
    if (sourceType == SourceType.DAILY_NEWS)
    {
      if (leftDesc)
      {
        // The empty branch means "nothing special", so control falls through to the switch below.
        if ((!this.isOtherType) || (this.isPort) || (albumView.isPlaying()))
        {
        }
        else
        {
          return getOnlineTime(video);
        }
      }
      else if (this.isOtherType)
      {
        return info.getText(7);
      }
    }

    switch (videoKind){
      case VIDEO_SINGLE:
        if (leftDesc)
        {
          if ((!this.isOtherType) || (this.isPort) || (albumView.isPlaying()))
          {
          }
          else
          {
            desc = getOnlineTime(video);
          }
        }
        else if (this.isOtherType)
        {
          desc = info.getText(7);
        }
        else if (!this.isOtherType)
        {
          return "PINGFEN";
        }
        break;

      // Album kinds give text only on the right: the album description for BO_DAN sources,
      // otherwise getText(4).
      case ALBUM_EPISODE:
      case ALBUM_SOURCE:
        if (!leftDesc)
        {
          if (sourceType == SourceType.BO_DAN)
          {
            desc = PlayerUiUtils.getAlbumDesc(video.getAlbum());
          }
          else
          {
            desc = info.getText(4);
          }
        }
        break;

      case VIDEO_EPISODE:

        if (!leftDesc)
        {
          desc = info.getText(7);
        }
        break;

      // The order of checks matters: BO_DAN wins over the feature-film check, and only the
      // remaining items show the online time on the left when not playing.
      case VIDEO_SOURCE:
        if (sourceType == SourceType.BO_DAN)
        {
          if (!leftDesc)
          {
            desc = info.getText(7);
          }
          break;
        }

        if (video.getAlbum().getContentType() == ContentType.FEATURE_FILM)
        {
          if (!leftDesc)
          {
            desc = formatIssueDate(info.getText(5));
          }

          break;
        }

        if (LogUtils.mIsDebug)
        {
          LogUtils.d("Player/ui/detail/LiveCommonScrollAdapter", "albumView video " + video + ", playing " + albumView.isPlaying());

        }
        if (leftDesc)
        {
          if (!albumView.isPlaying())
          {
            desc = getOnlineTime(video);
          }
        }
        else
        {
          desc = info.getText(7);
        }
        break;

      default:
        break;
    }

    return desc;
  }

  /**
   * Joins a fixed prefix string with a formatted string that contains str; toString drops any
   * spans, so the result is plain text.
   */
  private String formatIssueDate(String str)
  {
    SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

    stringBuilder.append(this.context.getString(R.string.horizontal_date_di));
    stringBuilder.append(ResUtils.getFormattedString(R.string.horizontal_date_qi, new String[] { str }));

    return stringBuilder.toString();
  }

  /**
   * Does not swap the bitmap here; it only marks the view as showing its default image and drops
   * its corner, so a later load is not skipped. The caller must pass an AlbumView, because of the
   * cast.
   */
  private void showDefaultBitmap(final View targetView)
  {
    mainHandler.post(new Runnable()
    {

      public void run()
      {
        if (targetView != null)
        {
          AlbumView albumView = (AlbumView) targetView;
          albumView.setTag(LiveCommonScrollAdapter.TAG_KEY_SHOWING_DEFAULT, Boolean.valueOf(true));
          albumView.releaseCorner();
        }
        else
        {
          if (LogUtils.mIsDebug)
          {
            LogUtils.d("Player/ui/detail/LiveCommonScrollAdapter", "showDefaultBitmap---convertView is null");
          }
        }
      }
    });
  }

  /**
   * A null view or a view with no flag counts as showing the default image, which makes
   * loadBitmap2 request the image.
   */
  private boolean isShowingDefault(View convertView)
  {
    if ((convertView != null) && (convertView.getTag(TAG_KEY_SHOWING_DEFAULT) != null))
    {
      return ((Boolean) ((AlbumView) convertView).getTag(TAG_KEY_SHOWING_DEFAULT)).booleanValue();
    }
    if (LogUtils.mIsDebug)
    {
      LogUtils.d("Player/ui/detail/LiveCommonScrollAdapter", "isShowingDefault--wrong-convertView =" + convertView);
    }

    return true;
  }

  private void onImageLoaded(String url, Bitmap netBitmap, Object cookie)
  {
    setAlbumDisplayData(url, netBitmap, cookie);
  }

  private void onImageFailed(String url, Object cookie, Exception exception)
  {
    setAlbumDisplayData(url, null, cookie);
  }

  /**
   * The cookie is the view the request was made for. If that view has since been given another
   * url, for example a recycled card where the tag is now "b" but "a" finished, the result is
   * dropped. A null url skips this check.
   */
  private void setAlbumDisplayData(String url, final Bitmap netBitmap, Object cookie)
  {
    final AlbumView albumView = (AlbumView) cookie;
    if (LogUtils.mIsDebug)
    {
      LogUtils.d("Player/ui/detail/LiveCommonScrollAdapter", "setAlbumDisplayData url " + url + ", netBitmap , cookie " + cookie);
    }
    if (albumView == null)
    {
      return;
    }
    String tag = (String) albumView.getTag(TAG_KEY_URL);
    if ((url != null) && (!url.equals(tag)))
    {
      if (LogUtils.mIsDebug)
      {
        LogUtils.d("Player/ui/detail/LiveCommonScrollAdapter", "--return---current.url=" + url + "---right.url=" + tag);
      }
      return;
    }

    // The corner is updated for both success and failure, but the default-image flag is cleared
    // only when a bitmap actually arrives, so a failed card can be loaded again.
    mainHandler.post(new Runnable()
    {

      public void run()
      {
        updateCorner(albumView);
        if (netBitmap != null)
        {
          albumView.setImageBitmap(netBitmap);
          albumView.setTag(TAG_KEY_SHOWING_DEFAULT, Boolean.valueOf(false));
        }
      }
    });
  }

  /**
   * The title comes from the item's getText(3); unbound or null views are ignored.
   */
  private void updateBottomName2(AlbumView albumView)
  {
    if ((albumView == null) || (albumView.getTag(TAG_KEY_DATA) == null))
    {
      return;
    }
    PlayItem info = (PlayItem) albumView.getTag(TAG_KEY_DATA);
    if (LogUtils.mIsDebug)
    {
      LogUtils.d("Player/ui/detail/LiveCommonScrollAdapter", ">> updateBottomName( video = " + info.getVideo());
    }

    String name = info.getText(3);
    if (LogUtils.mIsDebug)
    {
      LogUtils.d("Player/ui/detail/LiveCommonScrollAdapter", ">> updateBottomName( name = " + name + ")");
    }
    albumView.setTitle(name);
  }

  /**
   * Returns the request unchanged; every load passes through this single point.
   */
  private ImageRequest wrapRequest(ImageRequest request)
  {
    return request;
  }

  /**
   * Sizing runs first for every cell type. With an empty list, cards are placeholders for the
   * counts in getCount: not focusable, released and not playing.
   */
  public void bindItemView(ItemViewHolder holder, int position)
  {
    if (LogUtils.mIsDebug)
    {
      LogUtils.d("Player/ui/detail/LiveCommonScrollAdapter", ">> onBindViewHolder, positioin=" + position);
    }
    View itemView = holder.itemView;
    setItemParams(itemView);
    if (itemView instanceof AlbumView)
    {
      AlbumView albumView = (AlbumView) holder.itemView;
      if (ListUtils.isEmpty(this.dataList))
      {
        albumView.setFocusable(false);
        albumView.releaseData();
        albumView.setPlaying(false);
      }
      else
      {
        albumView.setFocusable(true);
        setAlbumViewContent2(position, albumView);
      }
    }
    else
    {
      itemView.setFocusable(true);
      setSpecialViewContent(itemView);
    }
  }

  /**
   * The viewType values 1 to 3 match those returned by parseViewType.
   */
  public ItemViewHolder createItemViewHolder(ViewGroup group, int viewType)
  {
    View view = null;
    switch (viewType)
    {
      case 1:
        view = createAlbumView();
        break;
      case 2:
        view = createSpecialCloudView(2);
        break;
      case 3:
        view = createSpecialCloudView(3);
        break;
    }
    return new ItemViewHolder(view);
  }

  private View createSpecialCloudView(int type)
  {
    return new SpecialCloudView(this.context, type);
  }

  /**
   * Example: ids "-1" and "-1" give 2, "-2" and "-2" give 3, and "-1" with "-2" gives 1. An empty
   * id is logged and gives 1; a non-empty id that is not numeric makes Integer.parseInt throw
   * NumberFormatException.
   */
  private int parseViewType(int position)
  {
    int  type = 1;
    IVideo data = this.dataList.get(position).getVideo();
    String albumId = data.getAlbumId();
    String videoId = data.getTvId();

    if ((!StringUtils.isEmpty(albumId)) && (!StringUtils.isEmpty(videoId)))
    {
      if ((Integer.parseInt(data.getAlbumId()) == -1) && (Integer.parseInt(data.getTvId()) == -1)) type = 2;

      if ((Integer.parseInt(data.getAlbumId()) == -2) && (Integer.parseInt(data.getTvId()) == -2)) type = 3;

    }
    else
    {
      LogRecordUtils.log("Player/ui/detail/LiveCommonScrollAdapter", "parseViewType, invalid albumID=" + albumId + ", videoID=" + videoId + ", video=" + data);
    }
    return type;
  }

  /**
   * With no data it returns placeholder counts: 8 for DETAIL_VERTICAL, 5 for DETAIL_HORIZONAL, 6
   * for PLAYER_HORIZONAL and EXITDIALOG_VERTICAL, and 0 for any other type.
   */
  @Override
  public int getCount()
  {
    int count = 0;
    if (ListUtils.isEmpty(this.dataList))
    {
      if (albumViewType == ViewConstant.AlbumViewType.DETAIL_VERTICAL)
      {
        count = 8;
      }
      else if (albumViewType == ViewConstant.AlbumViewType.DETAIL_HORIZONAL)
      {
        count = 5;
      }
      else if ((albumViewType == ViewConstant.AlbumViewType.PLAYER_HORIZONAL) || (albumViewType == ViewConstant.AlbumViewType.EXITDIALOG_VERTICAL))
      {
        count = 6;
      }
    }
    else
    {
      count = ListUtils.getCount(this.dataList);
    }
    return count;
  }

  /**
   * Setting the flag first means callbacks that are already running drop their results, and
   * stopAllTasks ends pending work.
   */
  public void cancelAllTasks()
  {
    this.canceledTask = true;
    if (LogUtils.mIsDebug)
    {
      LogUtils.d("Player/ui/detail/LiveCommonScrollAdapter", "onCancelAllTasks");
    }
    this.imageProvider.stopAllTasks();
  }

  /**
   * The flag must be cleared before reloading, because loadBitmap2 skips every view while it is
   * set.
   */
  public void reloadTasks(List<View> visibleViews)
  {
    this.canceledTask = false;
    if (LogUtils.mIsDebug)
    {
      LogUtils.d("Player/ui/detail/LiveCommonScrollAdapter", "onReloadTasks");
    }
    reloadBitmaps(visibleViews);
  }

  /**
   * Uses each view's stored url tag; views without one are skipped by loadBitmap2. Views that
   * already show their real image may also be skipped unless urlChanged is set.
   */
  private void reloadBitmaps(List<View> visibleViews)
  {
    LogUtils.e("Player/ui/detail/LiveCommonScrollAdapter", "reloadBitmap " + visibleViews);
    for (View visibleView : visibleViews)
    {
      loadBitmap2(visibleView, (String) visibleView.getTag(TAG_KEY_URL));
    }
  }

  @Override
  public int getItemViewType(int position)
  {
    // An empty list yields 1, so placeholder rows are always AlbumView cards.
    int viewType = 1;
    if (!ListUtils.isEmpty(this.dataList))
    {
      viewType = parseViewType(position);
    }
    if (LogUtils.mIsDebug)
    {
      LogUtils.d("Player/ui/detail/LiveCommonScrollAdapter", "<< getItemViewType, position=" + position + ", ret=" + viewType);
    }
    return viewType;
  }

  /**
   * The cell size is the picture area plus the padding of the background drawable. Example: for
   * DETAIL_VERTICAL, at a density where 160dp, 221dp and 53dp come to 160, 221 and 53 px, with
   * padding 12 left, 12 right, 10 top and 10 bottom, the cell is 184 by 294 px. A view that is
   * neither type gets 0 by 0.
   */
  private void setItemParams(View itemView)
  {
    int itemWidth = 0;
    int itemHeight = 0;
    Rect bgRect = OverlayUtils.getPaddingRect(ResUtils.getDrawable2(R.drawable.player_item_rect_bg));
    if (LogUtils.mIsDebug)
    {
      LogUtils.d("Player/ui/detail/LiveCommonScrollAdapter", ">> setItemParams, bgRect(" + "top=" + bgRect.top + ", bottom=" + bgRect.bottom + ", left=" + bgRect.left + ", right=" + bgRect.right + ")");
    }
    ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
    if (itemView instanceof AlbumView)
    {
      int descLine1Height = ResUtils.getDimen(R.dimen.dimen_53dp);
      int albumWidth;
      int albumHeight;
      if (albumViewType == ViewConstant.AlbumViewType.DETAIL_VERTICAL)
      {
        albumWidth = ResUtils.getDimen(R.dimen.dimen_160dp);
        albumHeight = ResUtils.getDimen(R.dimen.dimen_221dp);
      }
      else if (albumViewType == ViewConstant.AlbumViewType.DETAIL_HORIZONAL)
      {
        albumWidth = ResUtils.getDimen(R.dimen.dimen_248dp);
        albumHeight = ResUtils.getDimen(R.dimen.dimen_139dp);
      }
      else if (albumViewType == ViewConstant.AlbumViewType.PLAYER_HORIZONAL)
      {
        albumWidth = ResUtils.getDimen(R.dimen.dimen_213dp);
        albumHeight = ResUtils.getDimen(R.dimen.dimen_120dp);
      }
      else if (albumViewType == ViewConstant.AlbumViewType.EXITDIALOG_VERTICAL)
      {
        albumWidth = ResUtils.getDimen(R.dimen.dimen_160dp);
        albumHeight = ResUtils.getDimen(R.dimen.dimen_221dp);
      }
      else
      {
        albumWidth = ResUtils.getDimen(R.dimen.dimen_0dp);
        albumHeight = ResUtils.getDimen(R.dimen.dimen_0dp);
      }
      itemWidth = albumWidth + bgRect.right + bgRect.left;
      itemHeight = albumHeight + descLine1Height + bgRect.top + bgRect.bottom;
    }
    else if (itemView instanceof SpecialCloudView)
    {
      int cloudWidth = 0;
      int cloudHeight = 0;
      if (albumViewType == ViewConstant.AlbumViewType.EXITDIALOG_VERTICAL)
      {
        cloudWidth = ResUtils.getDimen(R.dimen.dimen_160dp);
        cloudHeight = ResUtils.getDimen(R.dimen.dimen_261dp);
      }
      else
      {
        cloudWidth = ResUtils.getDimen(R.dimen.dimen_155dp);
        cloudHeight = ResUtils.getDimen(R.dimen.dimen_253dp);
      }
      itemWidth = cloudWidth + bgRect.right + bgRect.left;
      itemHeight = cloudHeight + bgRect.top + bgRect.bottom;
    }

    layoutParams.width = itemWidth;
    layoutParams.height = itemHeight;
    itemView.setLayoutParams(layoutParams);
    if (LogUtils.mIsDebug)
    {
      LogUtils.d("Player/ui/detail/LiveCommonScrollAdapter", "<< setItemParams, itemWidth=" + itemWidth + ", itemHeight=" + itemHeight + ", mAlbumViewType=" + albumViewType);
    }
  }

  /**
   * Unlike setItemParams, this subtracts the vertical padding. Example: 53 plus 123 px with
   * padding of 10 top and 10 bottom gives 156.
   */
  public int getConsultHeight()
  {
    Rect bgRect = OverlayUtils.getPaddingRect(ResUtils.getDrawable2(R.drawable.player_item_rect_bg));
    int descLine3Height = ResUtils.getDimen(R.dimen.dimen_123dp);
    int descLine1Height = ResUtils.getDimen(R.dimen.dimen_53dp);
    int consultHeight = descLine1Height + descLine3Height - bgRect.bottom - bgRect.top;
    LogUtils.d("Player/ui/detail/LiveCommonScrollAdapter", " consultHeight bgRect.top=" + bgRect.top + " bgRect.bottom=" + bgRect.bottom + " height=" + consultHeight);
    return consultHeight;
  }

  /**
   * A plain holder with no cached child views; binding works on itemView directly.
   */
  public static class ItemViewHolder extends RecyclerView.ViewHolder
  {
    public ItemViewHolder(View itemView)
    {
      super(itemView);
    }
  }
}

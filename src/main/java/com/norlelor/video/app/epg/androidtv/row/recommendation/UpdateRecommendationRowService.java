/*
 * Runs on an IntentService worker thread to post up to seven Android TV recommendation
 * notifications, with ids 1 to 7. A start carrying EXTRA_ITEMS goes to updateRecommendations; any
 * other start asks RowLabelManager to fetch items, passing the thread id. updateRecommendations
 * obtains the notification manager, and on O and later a channel. prepareNotificationBuilders then
 * turns each item into a RecommendationRowBuilder kept in notificationModels under its id string
 * and queues an image request whose cookie is "<id>_imageUrl", and downloadImages hands the queue
 * to the image provider. Each successful download sets the bitmap on that id's builder and posts
 * the card, so a card appears only after its picture loads.
 */
package com.norlelor.video.app.epg.androidtv.row.recommendation;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.androidtv.AndroidTVUtils;
import com.norlelor.video.app.epg.androidtv.row.label.RowLabelManager;
import com.norlelor.video.app.epg.androidtv.row.model.RowNotificationModel;
import com.norlelor.video.app.epg.LaunchConfig;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.PicSizeUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.data.albumprovider.model.QLayoutKind;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.EpgAlbumItem;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.utils.ValidityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Android TV recommendation update service.
 */
public class UpdateRecommendationRowService extends IntentService {

	private static int notificationCounter = 0;
	/**
	 * Obtained on the first non-empty updateRecommendations call and reused for later calls on
	 * this instance.
	 */
	private NotificationManager notificationManager;
	private NotificationChannel notificationChannel ;
	private HashMap<String, RecommendationRowBuilder> notificationBuilders = new HashMap<String, RecommendationRowBuilder>();
	/**
	 * Replaced by a fresh list on each non-empty updateRecommendations call before
	 * prepareNotificationBuilders fills it, so requests from a previous call are not sent again.
	 */
	List<ImageRequest> imageRequests;
	/**
	 * Key of the serializable item list; its presence decides which path onHandleIntent takes.
	 */
	public static final String EXTRA_ITEMS = "itemModelList";
	/**
	 * Maps id strings "1" to "7" to the model holding that card's builder and bitmaps; entries are
	 * overwritten per id and never removed here, so image callbacks can find them by id.
	 */
	HashMap<String,RowNotificationModel> notificationModels = new HashMap<String, RowNotificationModel>();
	/**
	 * The application context, taken at construction, serves for system services, builders and
	 * intents.
	 */
	private Context context;


	public UpdateRecommendationRowService() {
		super("UpdateRecommendationChannelService");
		context = AppRuntimeEnv.get().getApplicationContext();
	}

	@Override
	public void onDestroy() {
		if (LogUtils.mIsDebug) {
			LogUtils.d("UpdateRecommendationChannelService", "onDestroy()");
        }
		super.onDestroy();
		return;
	}

	@Override
	public boolean stopService(Intent name) {
        if (LogUtils.mIsDebug) {
            LogUtils.d("UpdateRecommendationChannelService", "stopService()");
        }
        RowLabelManager.getInstance().stopHandler();
        return super.stopService(name);
	}

	@Override
	public void onCreate() {
        if (LogUtils.mIsDebug) {
            LogUtils.d("UpdateRecommendationChannelService", "onCreate");
        }
        super.onCreate();
    }

	@Override
	protected void onHandleIntent(Intent intent) {
        if (LogUtils.mIsDebug) {
            LogUtils.d("UpdateRecommendationChannelService", "get recommendation cards, thread:" + Thread.currentThread().getId());
        }
        // A start from the handler carries the items to post; any other start runs the update.
        if (intent != null && intent.hasExtra(EXTRA_ITEMS)) {
            // The extra is expected to be a List of ItemInfoModel; the cast is not checked here.
            updateRecommendations((List<ItemInfoModel>) intent.getSerializableExtra(EXTRA_ITEMS));
            return;
        }
        // Without items, RowLabelManager is asked to fetch them, given the worker thread id;
        // stopHandlerLast runs after that call returns.
        RowLabelManager.getInstance().getRecommendationVideoInfo(Thread.currentThread().getId());
        RowLabelManager.getInstance().stopHandlerLast();
	}

	/**
	 * Method to update the current list of Recommendations
	 */
	public void updateRecommendations(List<ItemInfoModel> videoList) {
        if (LogUtils.mIsDebug) {
			LogUtils.d("UpdateRecommendationChannelService", "recommendation getdata end");
		}
		// An empty list, as ListUtils.isEmpty judges it, posts and cancels nothing, so earlier
		// cards stay up.
		if (ListUtils.isEmpty(videoList)) {
            if (LogUtils.mIsDebug) {
				LogUtils.d("UpdateRecommendationChannelService", "recommendation videoList is null");
			}
		} else {
			if (LogUtils.mIsDebug) {
				LogUtils.d("UpdateRecommendationChannelService", "recommendation listsize = " + videoList.size());
			}
			for(ItemInfoModel videoInfo : videoList) {
				if (LogUtils.mIsDebug) {
					LogUtils.d("UpdateRecommendationChannelService", videoInfo.toString());
				}
			}
			if (notificationManager == null) {
                if (LogUtils.mIsDebug) {
                    LogUtils.d("UpdateRecommendationChannelService","mNotificationManager getSystemService(Context.NOTIFICATION_SERVICE)");
                }
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					// The channel id matches the one RecommendationRowBuilder passes to
					// Notification.Builder on O and later.
					notificationChannel = new NotificationChannel("iqiyi_channel_id",AppRuntimeEnv.get().getApplicationContext().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
					notificationManager.createNotificationChannel(notificationChannel);
				}
			}
            imageRequests = new ArrayList<ImageRequest>();
			// Builders are prepared after the manager exists, since an item without a picture
			// makes prepareNotificationBuilders cancel its id.
			prepareNotificationBuilders(videoList);
			// Cards are posted from the image callbacks, not here; whether that happens before
			// this method returns depends on the image provider.
			downloadImages();
			// Cancels ids left from a longer earlier list. Example: 4 items run i from 4 to 6 and
			// cancel ids 5, 6 and 7. With 7 or more items nothing is cancelled, and items past the
			// seventh are never used.
			if(videoList.size() < 7) {
                for(int i = videoList.size(); i < 7; i++) {
                    notificationManager.cancel(i+1);
                }
            }
		}
	}

	/**
	 * Items are used by position, so id = index + 1, and only the first seven count. Each item's
	 * data must be a fastjson JSONObject that converts to EPGData.
	 */
	private void prepareNotificationBuilders(List<ItemInfoModel> videoList) {
		if (LogUtils.mIsDebug) {
			LogUtils.d("UpdateRecommendationChannelService","prepareNotificationBuilder");
		}
		for (int id = 0; id < videoList.size() && id < 7; id++) {
			ItemInfoModel recommendationVideoInfo = videoList.get(id);
			Object data = recommendationVideoInfo.getData();
			if (LogUtils.mIsDebug) {
				LogUtils.d("UpdateRecommendationChannelService","data.tostring:"+recommendationVideoInfo.getData().toString());
			}
			Object androidTVRecommendVideoInfo = ((JSONObject) data).toJavaObject(EPGData.class);
			// Picture preference is albumPic, then posterPic, then resPic; the URL stays empty
			// when all three are empty or the data counts as empty.
			String picUrl = "";
			if(!ValidityUtils.isEmptyData((EPGData)androidTVRecommendVideoInfo)){
				if(!TextUtils.isEmpty(((EPGData)androidTVRecommendVideoInfo).albumPic)){
					picUrl = ((EPGData)androidTVRecommendVideoInfo).albumPic;
				}else if(!TextUtils.isEmpty(((EPGData)androidTVRecommendVideoInfo).posterPic)){
					picUrl = ((EPGData)androidTVRecommendVideoInfo).posterPic;
				}else if(!TextUtils.isEmpty(((EPGData)androidTVRecommendVideoInfo).resPic)){
					picUrl = ((EPGData)androidTVRecommendVideoInfo).resPic;
				}
			}
			// An item with data but no picture cannot get a card, so its id is cancelled and
			// skipped. Data judged empty passes on with an empty URL; it still gets a builder, and
			// no image request when the resolved URL is empty, so no card is posted for it.
			if(!ValidityUtils.isEmptyData((EPGData)androidTVRecommendVideoInfo) && TextUtils.isEmpty(picUrl)){
				notificationManager.cancel(id + 1);
				continue;
			}
			// Default 480x270, a 16:9 size; resolveImageUrl may change it in place.
			int[] viewSize = new int[] {
				480, 270
			};
			int currentId = id + 1;

			String androidTVRec = resolveImageUrl(viewSize, (EPGData) androidTVRecommendVideoInfo,picUrl);
			String desc = "";
			desc = ServiceManager2.getAlbumInfoHelper().getDescription(ServiceManager2.getAlbumInfoHelper().getAlbumModel(new EpgAlbumItem((EPGData)androidTVRecommendVideoInfo)), QLayoutKind.PORTRAIT);
			RecommendationRowBuilder builder = new RecommendationRowBuilder();
			// Priority falls with position: id 1 gets 6, down to 0 for id 7.
			builder.setContext(context)
					.setSmallIcon2(R.drawable.epg_androidtv_recommend)
					.setId(currentId)
					.setPriority2(7 - currentId)
					.setTitle(((EPGData) androidTVRecommendVideoInfo).shortName)
					.setDescription(desc)
					.setContentIntent2(buildPendingIntent((EPGData) androidTVRecommendVideoInfo,currentId));

            // The model keeps the builder under the id string because the image callbacks carry
            // only the cookie.
            RowNotificationModel rowNotificationModel = new RowNotificationModel();
            rowNotificationModel.setId(String.valueOf(currentId));
            rowNotificationModel.setTitle(((EPGData) androidTVRecommendVideoInfo).shortName);
            rowNotificationModel.setNotificationBuilder(builder);
            notificationModels.put(String.valueOf(currentId),rowNotificationModel);

			if (!TextUtils.isEmpty(androidTVRec)) {
				// The request URL is the resolved URL sized for 480x270 by PicSizeUtils; the
				// cookie "<id>_imageUrl" is what getIdFromCookie and applyBitmap parse back.
				String pictureUrl = PicSizeUtils.getUrlWithSize(PicSizeUtils.PhotoSize._480_270,
					androidTVRec);

                //do download
                ImageRequest imageRequest = new ImageRequest(pictureUrl, currentId + "_imageUrl");
                imageRequests.add(imageRequest);

				// if version is < O then use img bg.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && !TextUtils.isEmpty("")) {
					ImageRequest bgImageRequest = new ImageRequest("", currentId + "_BgUrl");
					bgImageRequest.setTargetWidth(1920);
					bgImageRequest.setTargetHeight(1080);
					imageRequests.add(bgImageRequest);
				}
			}
		}
	}

	/**
	 * All queued requests go to the image provider in one call. Each success is handled on its
	 * own, so cards are posted one by one as pictures arrive; a failure is only logged, and that
	 * id gets no card in this run.
	 */
	private void downloadImages() {
		if (LogUtils.mIsDebug) {
			LogUtils.d("UpdateRecommendationChannelService", "downloadImages");
		}
		if(imageRequests != null) {
            ImageProviderApi.getImageProvider().loadImages(imageRequests, new IImageCallback() {
                @Override
                public void onSuccess(ImageRequest imageRequest, Bitmap bitmap) {
                    if (LogUtils.mIsDebug) {
                        LogUtils.d("UpdateRecommendationChannelService", "get bitmap onSuccess");
                    }
                    // The cookie, for example "3_imageUrl", is the only link from a loaded image
                    // back to its builder.
                    String cookie = imageRequest.getCookie().toString();
                    applyBitmap(cookie, bitmap);
                    RowLabelManager.getInstance().restartHandler();
                    sendNotification(cookie);
                    RowLabelManager.getInstance().stopHandler();
                }

                @Override
                public void onFailure(ImageRequest imageRequest, Exception e) {
                    if (LogUtils.mIsDebug) {
                        LogUtils.d("UpdateRecommendationChannelService", "get bitmap onFailure");
                    }
                }
            });
        }

	}

	/**
	 * Routes a bitmap by cookie suffix: "_imageUrl" becomes the model's bitmap and the builder's
	 * large icon, and "_BgUrl" becomes the background that build2 writes to the cache file. The id
	 * must already be in notificationModels, as prepareNotificationBuilders ensures for every
	 * request it queues.
	 */
	private void applyBitmap(String cookie, Bitmap bitmap) {
        if (LogUtils.mIsDebug) {
            LogUtils.d("UpdateRecommendationChannelService", "setBitmaps, cookie: " + cookie);
        }
        String id = getIdFromCookie(cookie);
        RowNotificationModel rowNotificationModel = notificationModels.get(id);
        RecommendationRowBuilder rowBuilder = rowNotificationModel.getNotificationBuilder();
		if (cookie.endsWith("_imageUrl")) {
            rowNotificationModel.setBitmap(bitmap);
            rowBuilder.setLargeIcon2(bitmap);
		} else if (cookie.endsWith("_BgUrl")) {
            rowNotificationModel.setBgBitmap(bitmap);
            rowBuilder.setBackgroundBitmap(bitmap);
		}
		rowNotificationModel.setNotificationBuilder(rowBuilder);
		notificationModels.put(id,rowNotificationModel);
	}

	/**
	 * Posts the card for the cookie's id once its large-icon bitmap is set. The notification id is
	 * the model's id parsed back to an int, so posting again for the same id replaces the earlier
	 * card. An exception from notify is caught and logged.
	 */
	private void sendNotification(String cookie) {
        if (LogUtils.mIsDebug) {
            LogUtils.d("UpdateRecommendationChannelService", "sendNotifications");
        }
		String id = getIdFromCookie(cookie);
        // An empty id means the cookie had neither known suffix.
        if (!StringUtils.isEmpty(id)) {
            RowNotificationModel rowNotificationModel = notificationModels.get(id);
            RecommendationRowBuilder rowBuilder = rowNotificationModel.getNotificationBuilder();
            if (rowNotificationModel != null && rowBuilder != null && notificationManager != null) {
				LogUtils.d("UpdateRecommendationChannelService",(rowNotificationModel.getBitmap() == null)+","+(rowNotificationModel.getBgBitmap() == null));
				if (rowNotificationModel.getBitmap() != null ) {
					LogUtils.d("UpdateRecommendationChannelService", "should show :" + rowNotificationModel.getId() + ", title" + rowNotificationModel.getTitle());
					Notification notification = rowBuilder.build2();
					try {
						notificationManager.notify(Integer.parseInt(rowNotificationModel.getId()), notification);
					}catch (Exception e){
						e.printStackTrace();
						if (LogUtils.mIsDebug) {
							LogUtils.d("UpdateRecommendationChannelService", " send notification failed");
						}
					}finally {
						if (LogUtils.mIsDebug) {
							LogUtils.d("UpdateRecommendationChannelService", " send notification end");
						}
					}
				}
            }
        }
	}

	/**
	 * Example: "3_imageUrl" and "3_BgUrl" both give "3"; any other cookie gives an empty string.
	 */
	private String getIdFromCookie(String cookie) {
        if (LogUtils.mIsDebug) {
            LogUtils.d("UpdateRecommendationChannelService", "getIdFromCookie");
        }
		if (cookie.endsWith("_imageUrl")) {
			return cookie.replace("_imageUrl", "");
		} else if (cookie.endsWith("_BgUrl")) {
			return cookie.replace("_BgUrl", "");
		}
		return "";
	}

	private PendingIntent buildPendingIntent(EPGData androitTVRecommendVideoInfo,int id) {
        if (LogUtils.mIsDebug) {
            LogUtils.d("UpdateRecommendationChannelService", "buildPendingIntent id: " + id);
        }
        Intent detailIntent = new Intent();
        try{
            // The target activity is loaded by name, chosen by LaunchConfig.useLaunchActivity; if
            // the class is not found, the exception is logged and the intent is left without a
            // component.
            if(LaunchConfig.useLaunchActivity) {
                detailIntent.setClass(context, Class.forName("com.norlelor.video.LaunchActivity"));//LAUNCHACTIVITY
            }else{
                detailIntent.setClass(context, Class.forName("com.norlelor.video.app.epg.androidtv.MainActivity"));//MAINACTIVITY
            }
		}catch (ClassNotFoundException e) {
            if (LogUtils.mIsDebug) {
                LogUtils.d("UpdateRecommendationChannelService", "buildPendingIntent, neither LAUNCHACTIVITY nor MAINACTIVITY were found");
            }
            e.printStackTrace();
        }
		// NEW_TASK is required to start an activity from a non-activity context; CLEAR_TASK makes
		// the target open in a fresh task.
		detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// The action includes the id so each card's intent differs under Intent.filterEquals.
		// Every card uses request code 0 with FLAG_UPDATE_CURRENT, so identical intents would
		// share one PendingIntent, and the last card's extras would replace the others'.
		detailIntent.setAction("com.norlelor.video.app.epg.androidtv.row.recommendation" + id);
		detailIntent.putExtra("NotificationId", id);
		detailIntent.putExtra("from", "openAPI");
		detailIntent.putExtra("recommendationVideo",androitTVRecommendVideoInfo);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, detailIntent,
			PendingIntent.FLAG_UPDATE_CURRENT);
		return pendingIntent;
	}

	/**
	 * Resolves the image url and adjusts viewSize to the picture size,
	 * keeping the ratio between 2:3 and 16:9.
	 */
	private String resolveImageUrl(int[] viewSize, EPGData androidTVRecommendVideoInfo, String androidTVRec){
		// With kvPairs present and a URL, the URL is returned unchanged and only viewSize is set:
		// from kvPairs.androidTVRec_size, read as "480_270" when empty, or through
		// AndroidTVUtils.getNetworkPicSize when that value is malformed or not positive.
		if (androidTVRecommendVideoInfo != null && androidTVRecommendVideoInfo.kvPairs != null && !TextUtils.isEmpty(androidTVRec)) {
			if (LogUtils.mIsDebug) {
				LogUtils.d("UpdateRecommendationChannelService","androidTVRec=" + androidTVRec);
			}
			String androidTVRec_size = androidTVRecommendVideoInfo.kvPairs.androidTVRec_size;
			if (TextUtils.isEmpty(androidTVRec_size)) {
				androidTVRec_size = "480_270";
			}
			if (LogUtils.mIsDebug) {
				LogUtils.d("UpdateRecommendationChannelService","androidTVRec_size=" + androidTVRec_size);
			}
			String[] sizeArray = androidTVRec_size.split("_");
			boolean hasSize = false;
			// Example: "640_360" sets 640x360, while "640", "0_360" or "a_b" leave hasSize false.
			if (sizeArray != null && sizeArray.length == 2) {
				try {
					int width = Integer.parseInt(sizeArray[0]);
					int height = Integer.parseInt(sizeArray[1]);
					if (width > 0 && height > 0) {
						hasSize = true;
						viewSize[0] = width;
						viewSize[1] = height;
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			if (!hasSize) {
				AndroidTVUtils.getNetworkPicSize(androidTVRec, viewSize);
			}
		} else if (!ValidityUtils.isEmpty(androidTVRec)) {
			// Without kvPairs, AndroidTVUtils.getRecommendationImageUrl rewrites the URL and is
			// passed viewSize as well.
			androidTVRec = AndroidTVUtils.getRecommendationImageUrl(androidTVRec, viewSize);
			if (LogUtils.mIsDebug) {
				LogUtils.d("UpdateRecommendationChannelService","getRecommendationImageUrl=" + androidTVRec);
			}
		} else {
			androidTVRec = "";
		}
		// Only the width is clamped to keep the ratio between 2:3 and 16:9. Example: 200x600
		// (0.33) becomes 400x600, 1920x540 (3.56) becomes 960x540, and 480x270 (1.78) is left
		// alone. A height of 0 under a positive width gives an infinite ratio, and the width
		// becomes 0.
		float ratio = (float) viewSize[0] / (float) viewSize[1];
		if (LogUtils.mIsDebug) {
			LogUtils.d("UpdateRecommendationChannelService","ratio=" + ratio);
		}
		if (ratio < 2f / 3f) {
			viewSize[0] = (int) (((float) viewSize[1]) * 2f / 3f);
		} else if (ratio > 16f / 9f) {
			viewSize[0] = (int) (((float) viewSize[1]) * 16f / 9f);
		}
		if (LogUtils.mIsDebug) {
			LogUtils.d("UpdateRecommendationChannelService","finalImageUrl=" + androidTVRec);
		}
		return androidTVRec;
	}
}

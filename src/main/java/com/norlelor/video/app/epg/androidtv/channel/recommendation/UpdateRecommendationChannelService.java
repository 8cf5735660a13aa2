/*
 * Publishes a preview channel on the TV home screen, running its work on the IntentService worker
 * thread. A start without item extras asks ChannelUpdateHandler to fetch recommendations. A start
 * that carries the items finds or creates the channel by display name, stores its logo, asks for
 * it to become browsable and then fills it with programs. For up to seven items it picks a picture
 * URL, fixes the image size and loads the image through the image provider; the callback hands
 * each item to RecommendationChannelBuilder, which writes the program. Program ids are loaded into
 * that builder before any image load starts.
 */
package com.norlelor.video.app.epg.androidtv.channel.recommendation;

import android.Manifest;
import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.media.tv.Channel;
import android.support.media.tv.ChannelLogoUtils;
import android.support.media.tv.TvContractCompat;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.androidtv.AndroidTVUtils;
import com.norlelor.video.app.epg.androidtv.channel.label.ChannelUpdateHandler;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.PicSizeUtils;
import com.norlelor.video.lib.share.ifimpl.imsg.util.PermissionChecker;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.utils.ActivityClassUtils;
import com.norlelor.video.lib.share.utils.ValidityUtils;

import java.util.List;

/**
 * Service that creates the recommendation channel on the home screen and fills it with programs.
 */
public class UpdateRecommendationChannelService extends IntentService {
    private final static String TAG = "UpdateRecommendationChannelService";
    public static final String EXTRA_CHANNEL_ID = "channelId";
    public static final String EXTRA_CHANNEL_NAME = "channelName";
    public static final String EXTRA_ITEMS = "itemModelList";

    /**
     * Application context taken in the constructor; all provider, resource and system-service
     * calls go through it rather than through the service instance.
     */
    private Context context;

    /**
     * Created on the first non-empty addChannel and kept for the life of this service instance, so
     * the notification channel is created at most once per instance.
     */
    private NotificationManager notificationManager;

    private android.app.NotificationChannel notificationChannel;

    public UpdateRecommendationChannelService() {
        super(TAG);

        context = AppRuntimeEnv.get().getApplicationContext();
    }

    @Override
    public void onDestroy() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "onDestroy()");
        }
        super.onDestroy();
    }

    @Override
    public boolean stopService(Intent name) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "stopService()");
        }
        ChannelUpdateHandler.getInstance().stopHandler();
        return super.stopService(name);
    }

    @Override
    public void onCreate() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "onCreate");
        }
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "get recommendation cards, thread:" + Thread.currentThread().getId());
        }
        // A start from the handler carries the channel to fill; any other start runs the update.
        if (intent != null && intent.hasExtra(EXTRA_ITEMS)) {
            // The item list arrives as a Serializable extra with an unchecked cast; a value that
            // is not a List would throw ClassCastException here.
            addChannel(intent.getStringExtra(EXTRA_CHANNEL_ID), intent.getStringExtra(EXTRA_CHANNEL_NAME),
                    (List<ItemInfoModel>) intent.getSerializableExtra(EXTRA_ITEMS));
            return;
        }
        // Passes this worker thread's id to the handler.
        ChannelUpdateHandler.getInstance().getRecommendationVideoInfo(Thread.currentThread().getId());
    }

    /**
     * Does nothing for an empty or null list. Otherwise order matters: the channel id must exist
     * before the logo, the browsable request and the program builder use it. loadProgramIds runs
     * before prepareProgramCards so that addProgram can tell existing programs from new ones.
     */
    public void addChannel(String channelIdName, String channelName, List<ItemInfoModel> videoList) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "recommendation getdata end");
        }

        if (ListUtils.isEmpty(videoList)) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "recommendation videoList is null");
            }
        } else {
            int length = videoList.size();
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "recommendation listsize = " + length);
            }

            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "add channel: " + channelName);
            }

            if (notificationManager == null) {
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "mNotificationManager getSystemService(Context.NOTIFICATION_SERVICE)");
                }
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                // Notification channels exist only from Android O on; channelIdName serves as the
                // notification channel id here, not as the TV channel id.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationChannel = new android.app.NotificationChannel(channelIdName, channelName, android.app.NotificationManager.IMPORTANCE_DEFAULT);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }

            Channel.Builder builder = new Channel.Builder();
            // Create a channel.
            Intent appLinkIntent = new Intent(ActivityClassUtils.getAction("com.norlelor.video.action.ACTION_HOME"));
            Uri.Builder uriBuilder = new Uri.Builder().scheme("gala").authority("page");

            uriBuilder.appendQueryParameter("customer", "iqiyi");
            appLinkIntent.setData(uriBuilder.build());
            builder.setType(TvContractCompat.Channels.TYPE_PREVIEW)
                    .setDisplayName(channelName)
                    .setAppLinkIntent(appLinkIntent).build();

            // Reuses a channel with the same display name, so repeated runs fill one channel
            // rather than adding duplicates; the values are used only when a new row is inserted.
            long channelId = getOrCreateChannelId(context, channelName, builder.build().toContentValues());

            try {
                // Logo failures, such as the drawable not being a BitmapDrawable, are caught and
                // printed, so the channel still gets its programs.
                ChannelLogoUtils.storeChannelLogo(context, channelId,
                        ((BitmapDrawable) context.getResources().getDrawable(R.drawable.ic_launcher_channel_logo)).getBitmap());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On O and later the user is asked to show the channel on the home screen; older
                // versions skip this step.
                TvContractCompat.requestChannelBrowsable(context, channelId);
            }

            // withContext must come before the other builder calls, because they read the context
            // it stores.
            RecommendationChannelBuilder channelBuilder = new RecommendationChannelBuilder();
            channelBuilder.withContext(context);
            channelBuilder.setChannelId(channelId);
            if (!ListUtils.isEmpty(videoList)) {
                channelBuilder.loadProgramIds(channelId);
                prepareProgramCards(videoList, channelBuilder);
            }
        }
    }

    /**
     * Scans the channel table with only id and display name projected and returns the first row
     * whose display name equals channelName, closing the cursor before returning. With no match it
     * inserts the values and parses the new id from the returned URI.
     */
    private long getOrCreateChannelId(Context context, String channelName, ContentValues values) {
        // Check existing channel list.
        Cursor cursor = context.getContentResolver().query(TvContractCompat.Channels.CONTENT_URI,
                new String[]{TvContractCompat.Channels._ID, TvContractCompat.Channels.COLUMN_DISPLAY_NAME}, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                Channel channel = Channel.fromCursor(cursor);
                if (channelName.equals(channel.getDisplayName())) {
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(TAG, "channel id:" + channel.getId() + ", channel name:"
                                + channelName + " has been existed in the launcher:" + TvContractCompat.Channels.CONTENT_URI
                                + "/" + channel.getId());
                    }
                    cursor.close();
                    return channel.getId();
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        // Create a new channel.
        Uri channelUri = context.getContentResolver().insert(TvContractCompat.Channels.CONTENT_URI, values);
        return ContentUris.parseId(channelUri);
    }

    private void prepareProgramCards(final List<ItemInfoModel> videoList, final RecommendationChannelBuilder channelBuilder) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "prepareNotificationBuilder");
        }

        // Caps the number of programs; for example a list of 12 items uses only items 0 to 6.
        int MAX_PROGRAMS = 7;

        for (int i = 0; i < videoList.size() && i < MAX_PROGRAMS; ++i) {
            final ItemInfoModel item = videoList.get(i);
            JSONObject object = item.getData();
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "data.tostring:" + item.getData().toString());
            }

            try {
                EPGData model = object.toJavaObject(EPGData.class);

                String picUrl = "";
                if (!ValidityUtils.isEmpty(model)) {
                    // The picture is chosen in the order albumPic, posterPic, resPic; the first
                    // non-empty one wins, otherwise picUrl stays empty.
                    if (!TextUtils.isEmpty(model.albumPic)) {
                        picUrl = model.albumPic;
                    } else if (!TextUtils.isEmpty(model.posterPic)) {
                        picUrl = model.posterPic;
                    } else if (!TextUtils.isEmpty(model.resPic)) {
                        picUrl = model.resPic;
                    } else {
                        picUrl = "";
                    }
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(TAG, "name:" + model.name + ", picUrl:" + picUrl);
                    }
                }

                // Images are requested when the model parsed empty or when a picture URL was
                // found; an item with a model but no picture is skipped.
                if (ValidityUtils.isEmpty(model) || !TextUtils.isEmpty(picUrl)) {
                    // 480 by 270 is the starting size; resolveImageUrl may overwrite both entries,
                    // and the callback reuses the same array on failure.
                    int[] imageSize = {480, 270};
                    String finalImageUrl = resolveImageUrl(imageSize, model, picUrl);

                    if (!TextUtils.isEmpty(finalImageUrl)) {
                        ImageRequest imgRequest = new ImageRequest(finalImageUrl, model.qipuId);
                        if (LogUtils.mIsDebug) {
                            LogUtils.d(TAG, "child file:" + model.qipuId);
                        }
                        checkAndSavePicUrl(item, channelBuilder, imgRequest, imageSize);
                    }
                }
            } catch (Exception e) {
                // An exception in one item is printed and the loop moves on to the next item.
                e.printStackTrace();
            }
        }
    }

    private void checkAndSavePicUrl(final ItemInfoModel item, final RecommendationChannelBuilder channelBuilder,
                                    ImageRequest imgRequest, int[] imageSize) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "checkAndSavePicUrl");
        }

        // The image is loaded only below Android O or when WRITE_EXTERNAL_STORAGE is not granted;
        // otherwise the method returns without loading, and that item gets no program.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !new PermissionChecker(context).hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ImageProviderApi.getImageProvider().loadImage(imgRequest,
                    new RecommendationImageCallback(channelBuilder, item, imageSize));
        }
    }

    /**
     * Carries the builder, item and size to the asynchronous image result; the channel id is read
     * from the builder when the callback is constructed.
     */
    class RecommendationImageCallback implements IImageCallback {
        private long channelId;
        private RecommendationChannelBuilder builder;
        private ItemInfoModel item;
        private int[] imageSize;

        public RecommendationImageCallback(RecommendationChannelBuilder channelBuilder, ItemInfoModel item, int[] imageSize) {
            builder = channelBuilder;
            this.item = item;
            channelId = builder.getChannelId();
            this.imageSize = imageSize;
        }

        @Override
        public void onSuccess(ImageRequest imageRequest, Bitmap bitmap) {
            LogUtils.d(TAG, "onSuccess, imageUrl:" + imageRequest.getUrl());
            // Only a non-null bitmap reaches buildProgram, which still uses the request URL as the
            // poster URI.
            if (bitmap != null && builder != null) {
                builder.buildProgram(item, channelId, bitmap, imageRequest);
            }
        }

        @Override
        public void onFailure(ImageRequest imageRequest, Exception exception) {
            LogUtils.d(TAG, "onFailure");

            // Retry once with the size suffix removed from the url.
            if (imageSize != null && imageSize.length == 2) {
                // Example: with the size 480 by 270, x_480_270.jpg becomes x.jpg. The retry
                // callback gets a null size, so a second failure makes no further request; the
                // cookie is passed on unchanged.
                String finalImageUrl = imageRequest.getUrl().replace("_" + imageSize[0] + "_" + imageSize[1], "");
                ImageRequest imgRequest = new ImageRequest(finalImageUrl, imageRequest.getCookie());
                ImageProviderApi.getImageProvider().loadImage(imgRequest,
                        new RecommendationImageCallback(builder, item, null));
            }
        }
    }

    /**
     * Returns the URL to load and writes the chosen width and height into imageSize. Without a
     * model, its kvPairs or a picture URL, AndroidTVUtils derives the URL from picUrl, and an
     * empty picUrl gives an empty result. Otherwise picUrl is used, with the 480_270 size applied
     * to it when androidTVRec_size is empty.
     */
    private String resolveImageUrl(int[] imageSize, EPGData ep, String picUrl) {
        String finalImageUrl = "";

        if (ep == null || ep.kvPairs == null || TextUtils.isEmpty(picUrl)) {
            //如果没有设置androidTVRec,androidTVRec_size，就根据图片大小自动计算
            if (!ValidityUtils.isEmpty(picUrl)) {
                finalImageUrl = AndroidTVUtils.getRecommendationImageUrl(picUrl, imageSize);
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "getRecommendationImageUrl=" + finalImageUrl);
                }
            } else {
                finalImageUrl = "";
            }
        } else {
            finalImageUrl = picUrl;
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "androidTVRec=" + finalImageUrl);
            }

            String androidTVRecSize = null;
            boolean isSet = false;
            if (TextUtils.isEmpty(ep.kvPairs.androidTVRec_size)) {
                androidTVRecSize = "480_270";
                finalImageUrl = PicSizeUtils.getUrlWithSize(PicSizeUtils.PhotoSize._480_270, finalImageUrl);
            } else {
                androidTVRecSize = ep.kvPairs.androidTVRec_size;
            }

            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "androidTVRec_size=" + androidTVRecSize);
            }

            // The size must have the form width_height with both values positive; for example
            // 640_360 sets 640 and 360. A malformed value such as 640 or abc_360 leaves isSet
            // false.
            String[] sizeSplit = androidTVRecSize.split("_");
            if (sizeSplit != null && sizeSplit.length == 2) {
                //应用已经设置androidTVRec_size
                try {
                    int width = Integer.parseInt(sizeSplit[0]);
                    int height = Integer.parseInt(sizeSplit[1]);
                    if (width > 0 && height > 0) {
                        isSet = true;
                        imageSize[0] = width;
                        imageSize[1] = height;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // When no valid size was parsed, AndroidTVUtils.getNetworkPicSize is asked for the
            // size of the final URL instead.
            if (!isSet) {
                AndroidTVUtils.getNetworkPicSize(finalImageUrl, imageSize);
            }
        }

        // Clamps the width to between 2:3 and 16:9 of the height; only imageSize changes, not the
        // returned URL. Example: 200 by 400 gives a ratio of 0.5, so the width becomes 266. 1000
        // by 270 gives about 3.7, so the width becomes 270 times 16/9, about 480.
        float ratio = (float) imageSize[0] / imageSize[1];
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "ratio=" + ratio);
        }
        //海报处理
        if (ratio < 4.0f / 6.0f) {
            imageSize[0] = (int) (imageSize[1] * (4.0f / 6.0f));
        } else if (ratio > 16.0f / 9.0f) {
            imageSize[0] = (int) (imageSize[1] * (16.0f / 9.0f));
        }

        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "finalImageUrl=" + finalImageUrl);
        }

        return finalImageUrl;
    }
}

/*
 * Writes preview programs into a home-screen channel through the TV provider, and serves cached
 * images through a nested content provider. The caller calls withContext first and then
 * loadProgramIds to collect the row ids already in the channel. Each buildProgram call then turns
 * an item with a loaded image into a preview program with a deep-link intent. It hands that
 * program to addProgram, which updates a known id or inserts a new row. A per-id file cache of the
 * inserted ContentValues lets an unchanged program skip its update, and the nested provider
 * answers only file opens, mapping a numeric id to a PNG in the app cache directory.
 */
package com.norlelor.video.app.epg.androidtv.channel.recommendation;

import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.support.annotation.Nullable;
import android.support.media.tv.PreviewProgram;
import android.support.media.tv.Program;
import android.support.media.tv.TvContractCompat;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.lib.framework.core.cache.file.FileCache;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.data.albumprovider.model.QLayoutKind;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.EpgAlbumItem;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.utils.ActivityClassUtils;
import com.norlelor.video.lib.share.utils.ValidityUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class RecommendationChannelBuilder {
    private static final String TAG = "RecommendationChannelBuilder";

    /**
     * Authority prefix for background images; withContext replaces its leading package part with
     * the running app's package name, so it holds the installed app's id only after that call.
     */
    private String backgroundUriPrefix = "content://com.norlelor.video.app.epg.androidtv.row.recommendation/";

    private Context context;

    /**
     * Row ids present in the channel, set by loadProgramIds and read by addProgram; it stays null
     * until loadProgramIds has run.
     */
    private List<Long> programIds;

    public RecommendationChannelBuilder() {
    }

    public RecommendationChannelBuilder withContext(Context context) {
        this.context = context;

        this.backgroundUriPrefix = this.backgroundUriPrefix.replace("com.norlelor.video", this.context.getPackageName());

        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "BACKGROUND_URI_PREFIX= " + backgroundUriPrefix);
        }

        return this;
    }

    private long channelId;

    public RecommendationChannelBuilder setChannelId(long id) {
        this.channelId = id;
        return this;
    }

    public long getChannelId() {
        return channelId;
    }

    private int priority;

    private String title;

    private String description;

    private String backgroundUri;

    private PendingIntent intent;

    private Bitmap bitmap;

    /**
     * Returns without work when the item or bitmap is empty; the bitmap only gates the call, and
     * the poster art is the image request URL, not the pixels. The item's JSON is mapped to
     * EPGData, whose album id, qipuId and the channel id go into the deep-link query; its qipuId
     * becomes the program id passed to addProgram.
     */
    public void buildProgram(ItemInfoModel item, long channelId, Bitmap bitmap, ImageRequest imageRequest) {

        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "buildprogram()");
        }

        if (ValidityUtils.isEmpty(item) || ValidityUtils.isEmpty(bitmap)) {
            return;
        }

        Uri bitmapUri = Uri.parse(imageRequest.getUrl());
        if (ValidityUtils.isEmpty(bitmapUri)) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "bitmapUri is null");
            }
        } else {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "bitmapUri:" + bitmapUri.toString());
            }

            PreviewProgram.Builder builder = new PreviewProgram.Builder();

            JSONObject object = item.getData();
            if (!ValidityUtils.isEmpty((Object) object)) {
                EPGData model = object.toJavaObject(EPGData.class);

                Intent appLinkIntent = new Intent(
                        ActivityClassUtils.getAction("com.norlelor.video.action.ACTION_DETAIL"));
                appLinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                appLinkIntent.putExtra("from", "openAPI");

                // Grants the launcher package read, write and persistable access to the poster
                // URI, so it can open the image the program points at.
                context.grantUriPermission("com.google.android.tvlauncher", bitmapUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);

                Uri.Builder uriBuilder = new Uri.Builder().scheme("gala").authority("page");
                if (!ValidityUtils.isEmpty(model)) {
                    uriBuilder.appendQueryParameter("videoId", String.valueOf(model.getAlbumId()));
                    uriBuilder.appendQueryParameter("episodeId", String.valueOf(model.qipuId));
                    uriBuilder.appendQueryParameter("chnId", String.valueOf(channelId));
                    uriBuilder.appendQueryParameter("customer", "iqiyi");

                    appLinkIntent.setData(uriBuilder.build());

                    // The description comes from the album helper, which converts the EPG data to
                    // an album and formats it for the portrait layout.
                    String description = ServiceManager2.getAlbumInfoHelper().getDescription(
                            ServiceManager2.getAlbumInfoHelper().convertToAlbum(new EpgAlbumItem(model)), QLayoutKind.PORTRAIT);
                    // The result of this build is dropped; addProgram builds again from the same
                    // builder each time it needs ContentValues.
                    builder.setChannelId(channelId)
                            .setType(TvContractCompat.PreviewProgramColumns.TYPE_CLIP)
                            .setTitle(model.shortName)
                            .setDescription(description)
                            .setPosterArtUri(bitmapUri)
                            .setIntent(appLinkIntent)
                            .setId(model.qipuId)
                            .build();
                    addProgram(model.qipuId, builder, channelId);
                }
            }
        }
    }

    /**
     * Collects the row ids already in the channel so addProgram can choose between update and
     * insert. An empty or null cursor gives an empty list. With more than 10 rows, every program
     * is deleted and programIds is left empty.
     */
    public void loadProgramIds(long channelId) {
        List<Long> programIds = new ArrayList<Long>();
        Cursor cursor = context.getContentResolver().query(TvContractCompat.buildPreviewProgramsUriForChannel(channelId),
                null, null, null, null);

        LogUtils.d(TAG,
                "channelid:" + channelId + ", uri:" + TvContractCompat.buildPreviewProgramsUriForChannel(channelId));

        if (cursor != null && cursor.moveToFirst()) {
            int count = cursor.getCount();
            LogUtils.d(TAG, "cursor count:" + count);
            int MAX_PROGRAMS = 10;
            if (count > MAX_PROGRAMS) {
                LogUtils.d(TAG, "what ?:" + (count > MAX_PROGRAMS) + ", count:" + count + ", MAX:" + MAX_PROGRAMS);
                removeProgram(channelId);
                cursor.close();
                this.programIds = programIds;
                return;
            }
            // Reads the _ID of each row; for channels of up to 10 rows, these are the ids
            // addProgram compares program ids against.
            do {
                programIds.add(Program.fromCursor(cursor).getId());
            } while (cursor.moveToNext());
        }
        // Closes a cursor that exists but has no rows, the case the block above skips.
        if (cursor != null) {
            cursor.close();
        }
        this.programIds = programIds;
    }

    /**
     * Chooses update or insert by whether programId is among the loaded row ids. For a known id,
     * the ContentValues cached at insert time are compared with the new ones, and the update is
     * skipped when they are equal; a difference or a missing cache sends the new values to the
     * program's URI. For an unknown id, the row is inserted and its values are cached under
     * home/home_cache/android_tv_channel_info/<id>.dem; only this branch writes the cache.
     */
    public void addProgram(long programId, PreviewProgram.Builder builder, long channelId) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "addProgram");
        }

        if (!ListUtils.isEmpty(programIds) && programIds.contains(programId)) {
            String path = "home/home_cache/android_tv_channel_info/" + programId + ".dem";
            ContentValues oldValue = FileCache.getInstance().read(path, ContentValues.class);
            LogUtils.d(TAG, "cache file exists:" + new File(path).exists());

            if (!ValidityUtils.isEmpty(oldValue) && oldValue.equals(builder.build().toContentValues())) {
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "program info doesn't changed,no need to update: " + programId);
                }
            } else {
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "upgradeProgram id:" + programId);
                }
                int rowUpdated = context.getContentResolver().update(TvContractCompat.buildPreviewProgramUri(programId),
                        builder.build().toContentValues(), null, null);

                // A count below 1 means no row matched that id; the failure is only logged and
                // nothing is inserted instead.
                if (rowUpdated < 1) {
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(TAG, "upgradeProgram id:" + programId + " failed");
                    }
                }
            }
        } else {
            Uri programUri = context.getContentResolver().insert(TvContractCompat.PreviewPrograms.CONTENT_URI,
                    builder.build().toContentValues());

            String path = "home/home_cache/android_tv_channel_info/" + programId + ".dem";
            FileCache.getInstance().write(path, builder.build().toContentValues());

            if (programUri != null) {
                // The new row id is the last segment of the returned URI and is only logged; a
                // null URI skips the logging.
                long programIdAdd = ContentUris.parseId(programUri);
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "addProgram id:" + programIdAdd);
                }
            }
        }
    }

    /**
     * Deletes every preview program of the channel one row at a time, each through its own program
     * URI; a failed delete is logged and the loop goes on.
     */
    public void removeProgram(long channelId) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "removeProgram in channel:" + channelId);
        }

        // Get all programs in the given channel.
        Cursor cursor = context.getContentResolver().query(
                TvContractCompat.buildPreviewProgramsUriForChannel(channelId), null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // Delete program with specified ID.
                Program program = Program.fromCursor(cursor);
                long programId = program.getId();
                int rowDeleted = context.getContentResolver()
                        .delete(TvContractCompat.buildPreviewProgramUri(programId), null, null);

                LogUtils.d(TAG, "rowDeleted:" + rowDeleted);
                if (rowDeleted < 1) {
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(TAG, "delete fail, programId:" + programId);
                    }
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    public String toString() {
        return "RecommendationChannelBuilder{" +
                ", mId=" + this.channelId +
                ", mPriority=" + this.priority + ", mTitle='" + this.title + '\'' + ", mDescription='" + this.description + '\'' + ", mBitmap='" + this.bitmap + '\'' +
                ", mBackgroundUri='" + this.backgroundUri + '\'' + ", mIntent=" + this.intent + "}";
    }

    /**
     * Only builds the path; for example id 42 gives <cacheDir>/tmp42.png. The file is neither
     * created nor checked here.
     */
    public static File getTempImageFile(Context context, int srcResId) {
        File dir = context.getCacheDir();

        File outputFile = new File(dir, "tmp" + Integer.toString(srcResId) + ".png");

        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "saveImgPath=" + outputFile.getAbsolutePath());
        }
        return outputFile;
    }

    /**
     * File-only provider: query, getType and insert return null, update and delete return 0, and
     * only openFile serves data.
     */
    public static class RecommendationBackgroundContentProvider extends ContentProvider {

        public RecommendationBackgroundContentProvider() {
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Nullable
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Nullable
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Nullable
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection,
                          String[] selectionArgs) {
            return 0;
        }

        @Nullable
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The last path segment must be an integer id; for example .../42 opens tmp42.png. A
            // non-numeric segment throws NumberFormatException, and a missing file makes open
            // throw FileNotFoundException.
            int id = Integer.parseInt(uri.getLastPathSegment());
            File file = getTempImageFile(getContext(), id);
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

}

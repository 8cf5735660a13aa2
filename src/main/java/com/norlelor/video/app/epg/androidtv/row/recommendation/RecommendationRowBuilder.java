/*
 * Builds an Android recommendation-category notification from values set through chained setters,
 * and serves its background image through a nested content provider. build2 writes any background
 * bitmap as a PNG in the app cache dir, with a file name derived from the notification id. It also
 * puts a content URI ending in that id into the notification extras. The provider's openFile
 * parses the id back from the URI's last segment and opens the same file through getTempImageFile,
 * so writer and reader meet only through that id. setContext must be called before build2, which
 * needs the context for the cache dir, resources and the notification builder.
 */
package com.norlelor.video.app.epg.androidtv.row.recommendation;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class RecommendationRowBuilder {

	private String title;
	private String description;
	private String backgroundUri;
	/**
	 * setContext rewrites the authority to start with the running package name, and build2 appends
	 * the notification id after the trailing slash.
	 */
	private String backgroundUriPrefix = "content://com.norlelor.video.app.epg.androidtv.row.recommendation/";
	/** Used to generate unique file path names. */
	private int notificationId;
	private int priority;
	private Context context;
	private Bitmap largeIcon;
	private Bitmap backgroundBitmap;
	private int smallIcon;
	private PendingIntent contentIntent;


	/**
	 * ContentProvider that provides a file IO stream to the stored background
	 * images for the image file URIs.
	 */
	public static class RecommendationBackgroundContentProvider extends ContentProvider {
		/**
		 * Returning true reports a successful start; the provider keeps no state to set up.
		 */
		@Override
		public boolean onCreate() {
			return true;
		}

		/**
		 * Only file reads are served; update, delete, insert, getType and query do nothing and
		 * return 0 or null.
		 */
		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Cursor query(
				Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			return null;
		}

		/**
		 * Maps a URI such as ".../recommendation/3" to tmp3.png in the cache dir, opened read-only
		 * whatever mode is asked. A last segment that is not an integer makes parseInt throw
		 * NumberFormatException, and an absent file makes open throw FileNotFoundException.
		 */
		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			int notificationId = Integer.parseInt(uri.getLastPathSegment());
			return ParcelFileDescriptor.open(
					getTempImageFile(getContext(), notificationId), ParcelFileDescriptor.MODE_READ_ONLY);
		}
	}

	public RecommendationRowBuilder setContext(Context context) {
		this.context = context;
		String pkgName = this.context.getPackageName();
		backgroundUriPrefix = backgroundUriPrefix.replace("com.norlelor.video",pkgName);
		if (LogUtils.mIsDebug) {
			LogUtils.d("RecommendationChannelBuilder", "BACKGROUND_URI_PREFIX= " + backgroundUriPrefix);
		}
		return this;
	}

	/** Sets the unique id of this recommendation. */
	public RecommendationRowBuilder setId(int id) {
		this.notificationId = id;
		return this;
	}

	/** Sets the priority of this recommendation. */
	public RecommendationRowBuilder setPriority2(int priority) {
		this.priority = priority;
		return this;
	}

	/** Sets the title of this recommendation. */
	public RecommendationRowBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	/** Sets the description of the recommendation. */
	public RecommendationRowBuilder setDescription(String description) {
		this.description = description;
		return this;
	}

	/** Sets the image that represents the recommendation. */
	public RecommendationRowBuilder setLargeIcon2(Bitmap image) {
		this.largeIcon = image;
		return this;
	}

	/**
	 * A non-null background makes build2 write the image file and add the background URI extra;
	 * null makes build2 delete any file left for this id.
	 */
	public RecommendationRowBuilder setBackgroundBitmap(Bitmap background) {
		this.backgroundBitmap = background;
		return this;
	}

	public RecommendationRowBuilder setContentIntent2(PendingIntent contentIntent) {
		this.contentIntent = contentIntent;
		return this;
	}

	/**
	 * A drawable resource id, passed unchanged to Notification.Builder.setSmallIcon; stays 0 if
	 * never set.
	 */
	public RecommendationRowBuilder setSmallIcon2(int smallIcon) {
		this.smallIcon = smallIcon;
		return this;
	}

	/**
	 * Creates and builds the notification
	 * @return the notification
	 */
	public Notification build2() {
		Notification notification;

		Bundle extras = new Bundle();
		// The path is needed in both branches: one writes the file, the other deletes a stale one.
		File imageFile = getTempImageFile(context, notificationId);
		if (backgroundBitmap != null) {
			if (LogUtils.mIsDebug) {
				LogUtils.d("RecommendationChannelBuilder", "build mBackgroundUri = " + backgroundUri);
			}
			// Example: id 3 gives the prefix plus "3", which the provider resolves back to
			// tmp3.png.
			String bgpath = Uri.parse(backgroundUriPrefix + Integer.toString(notificationId)).toString();
			extras.putString(Notification.EXTRA_BACKGROUND_IMAGE_URI, bgpath);

			try {
				// createNewFile does nothing when the file already exists; FileOutputStream then
				// truncates it, so a new bitmap replaces the old image.
				imageFile.createNewFile();
				FileOutputStream out = new FileOutputStream(imageFile);
				if (backgroundBitmap != null) {
					// PNG is lossless, so the quality value is ignored.
					backgroundBitmap.compress(Bitmap.CompressFormat.PNG, 85, out);
				}
				out.flush();
				out.close();
			} catch (IOException e) {
				if (LogUtils.mIsDebug) {
					LogUtils.d(
						"RecommendationChannelBuilder",
						"Exception caught writing bitmap to file!", e);
				}

			}

		}  else {
			// With no background, a file left by an earlier build for this id is removed, so the
			// provider no longer finds an image for it.
			if(imageFile != null){
				imageFile.delete();
			}
				if (LogUtils.mIsDebug) {
                    LogUtils.d("RecommendationChannelBuilder", "build mBackgroundUri = null");
                }

		}
		Notification.Builder builder = null;
		// From Android O a channel id is required; the update service creates a channel with this
		// same id before posting.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			builder = new Notification.Builder(context,"iqiyi_channel_id");
		}else{
			builder = new Notification.Builder(context);
		}
		// setOngoing(true) with setAutoCancel(false) keeps the card posted after it is selected;
		// the extras bundle holds the background URI only when a background was set.
		builder.setAutoCancel(false)
			.setContentTitle(title)
			.setContentText(description)
			.setPriority(priority)
			.setLocalOnly(true)
			.setOngoing(true)
			.setColor(context.getResources().getColor(R.color.color_recommend_video_bottom))
			.setCategory(Notification.CATEGORY_RECOMMENDATION)
			.setLargeIcon(largeIcon)
			.setSmallIcon(smallIcon)
			.setContentIntent(contentIntent)
			.setExtras(extras);
		notification = new Notification.BigPictureStyle(builder).build();
		if (LogUtils.mIsDebug) {
            LogUtils.d("RecommendationChannelBuilder", "Building notification - " + this.toString());
        }
		return notification;
	}

	@Override
	public String toString() {
		return "RecommendationChannelBuilder{" +
			", mId=" + notificationId +
			", mPriority=" + priority +
			", mSmallIcon=" + smallIcon +
			", mTitle='" + title + '\'' +
			", mDescription='" + description + '\'' +
			", mBitmap='" + largeIcon + '\'' +
			", mBackgroundUri='" + backgroundUri + '\'' +
			", mIntent=" + contentIntent +
			'}';
	}

	/**
	 * Gets the temporary file location for the background image of the
	 * notification.
	 * @param context the context
	 * @param notificationId the id of the notification
	 * @return the file path
	 */
	public static File getTempImageFile(Context context, int notificationId) {
		// Example: id 3 gives <cacheDir>/tmp3.png. build2 and the provider both call this, so
		// changing the name scheme here changes both sides together.
		File imagePath = new File(context.getCacheDir(), "tmp" + Integer.toString(notificationId) + ".png");
		if (LogUtils.mIsDebug) {
			LogUtils.d("RecommendationChannelBuilder", "saveImgPath=" + imagePath.getAbsolutePath());
		}
		return imagePath;
	}
}

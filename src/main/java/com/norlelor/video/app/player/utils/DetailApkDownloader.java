/*
 * Downloads an APK from an app's URL and hands the file to the system package installer.
 * startDownload stores the caller's callback and configures the single shared downloader request,
 * and the shared listener then reacts. On success or an already-present file it launches the
 * install intent and reports success. On error or cancel it deletes the file at the request's path
 * and reports failure. Each startDownload replaces the stored callback, so later listener events
 * go only to the latest caller.
 */
package com.norlelor.video.app.player.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.norlelor.video.app.player.albumdetail.JsonTast;
import com.norlelor.video.lib.framework.core.network.download.DownloaderFactory;
import com.norlelor.video.lib.framework.core.network.download.GalaDownloadException;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.MD5Util;
import com.norlelor.video.lib.framework.core.utils.StringUtils;

import java.io.File;
import java.io.IOException;

public class DetailApkDownloader {

	private Context context;
	private com.norlelor.video.lib.framework.core.network.download.core.Downloader downloader;
	private final String tag = "DetailApkDownload";
	private final String storageDir = Environment.getExternalStorageDirectory().toString();

	private ApkDownloadCallback callback;

	public DetailApkDownloader(Context _context) {
		context = _context;
		downloader = DownloaderFactory.create();
	}

	public void startDownload(JsonTast.AppInfo appInfo, ApkDownloadCallback apkCallback) {
		// The callback must be stored before the download starts, because every listener path
		// calls it.
		callback = apkCallback;
		downloadApk(appInfo);
	}

	private void downloadApk(JsonTast.AppInfo appInfo) {
		// The file name is the MD5 of the app name, so the same app name always maps to the same
		// file name.
		String md5Name = MD5Util.MD5(appInfo.mmName);
		LogUtils.d(tag, "downloadDetailApk name :" + appInfo.mmName + " md5Name :" + md5Name);
		// The downloader's own request object is configured in place rather than a new one being
		// built.
		com.norlelor.video.lib.framework.core.network.download.core.DownloadRequest request = downloader.getRequest();
		request.setUrl(appInfo.mmURL);
		request.setDownloadMode(2);
		request.setFileName(md5Name);
		request.setTimeout(5000L);
		downloader.download(downloadListener);
	}
	
	private com.norlelor.video.lib.framework.core.network.download.DownloadListener downloadListener = new com.norlelor.video.lib.framework.core.network.download.DownloadListener() {
		@Override
		public void onStart() {
			LogUtils.d(tag, "onStart download ....");
		}

		@Override
		public void onSuccess(Object data, String path) {
			LogUtils.d(tag, "onSuccess download ..." + "path :" + path);
			// Here the caller is notified before the install intent is started; in onExisted the
			// order is reversed.
			callback.onSuccess(data, path);
			installApk(path);
		}

		@Override
		public void onProgress(long totalSize, long currentSize) {
			LogUtils.d(tag, "onProgress download ....");
		}

		@Override
		public void onError(GalaDownloadException e) {
			LogUtils.d(tag, "onError download ....");
			// The file is removed before failure is reported, so the caller never sees a leftover
			// file on failure.
			deleteDownloadFile2();
			callback.onFailure();
		}

		@Override
		public void onCancel() {
			LogUtils.d(tag, "onCancel download ....");
			deleteDownloadFile2();
			callback.onFailure();
		}

		@Override
		public void onExisted(String path) {
			LogUtils.d(tag, "onExisted download ....");
			installApk(path);
			// The existing file is wrapped in a new File as the data argument, because no
			// downloaded data object is available here.
			callback.onSuccess(new File(path), path);
		}
	};

	private void installApk(String path) {
		try {
			File apkfile = new File(path);
			// A missing file does nothing, and any exception is only printed, so install problems
			// never reach the callback.
			if (apkfile.exists()) {
				// Sets mode 644, readable by every user, so another process such as the package
				// installer can read the file.
				makeExecutable(apkfile);
				Uri uri = Uri.fromFile(apkfile);
				Intent installIntent = new Intent(Intent.ACTION_VIEW);
				installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
				context.startActivity(installIntent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void makeExecutable(File apkfile) {
		String cmd = "chmod 644 " + apkfile.getAbsolutePath();
		Runtime runtime = Runtime.getRuntime();
		try {
			// exec returns without waiting for chmod to finish.
			runtime.exec(cmd);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void deleteDownloadFile2() {
		com.norlelor.video.lib.framework.core.network.download.core.DownloadRequest request = downloader.getRequest();

		// The path comes from the same shared request, and an empty path skips deletion.
		if (!StringUtils.isEmpty(request.getFilePath())) {
			File dfile = new File(request.getFilePath());
			if (dfile.exists()) {
				LogUtils.e(tag, "deleteDownloadFile() delete file - " + dfile);
				dfile.delete();
			}
		}
	}
	
	public interface ApkDownloadCallback{
		public void onFailure();
		public void onSuccess(Object data, String path);
	}
	
}

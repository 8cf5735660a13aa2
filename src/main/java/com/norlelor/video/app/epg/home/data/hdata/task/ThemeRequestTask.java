/*
 * Fetches theme settings synchronously and installs the marketing skin archive when its source
 * changes. invoke calls the theme API with this object as the callback, and onSuccess hands the
 * result to handleThemeResult. That method acts on the first "marketing_skin" entry with a
 * non-null kv and then stops. An empty source url clears the saved source. Otherwise the url is
 * saved only after it is downloaded to the shared zip path and unzipped into a directory named by
 * the url's md5. downloadFile and unzipFile share that single zip path, so they must run in that
 * order.
 */
package com.norlelor.video.app.epg.home.data.hdata.task;

import com.norlelor.tvapi.tv2.TVApi;
import com.norlelor.tvapi.tv2.model.Theme;
import com.norlelor.tvapi.tv2.result.ApiResultTheme;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.api.IApiCallback;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.io.FileHelper;
import com.norlelor.video.lib.share.uikit2.theme.ResourceFetcher;
import com.norlelor.video.lib.share.uikit2.theme.ThemeConstants;
import com.norlelor.video.lib.share.uikit2.theme.ZipUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ThemeRequestTask extends BaseTask implements IApiCallback {
    private static final String TAG = "theme/ThemeRequestTask";

    public void onSuccess(Object obj) {
        handleThemeResult((ApiResultTheme) obj);
    }

    public void invoke() {
        TVApi.theme.callSync(this);
    }

    public void handleThemeResult(ApiResultTheme result) {
        LogUtils.d(TAG, "onSuccess: success.");
        if (result != null && !ListUtils.isEmpty(result.data)) {
            for (Theme theme : result.data) {
                // Entries that don't match are only logged. The return after the first match skips
                // any later entries.
                if (theme.field.equals("marketing_skin") && theme.kv != null) {
                    String url = theme.kv.theme_source;
                    if (StringUtils.isEmpty(url)) {
                        // Saving an empty source records that no marketing skin is active.
                        ResourceFetcher.getInstance().saveThemeSource("");
                    } else {
                        boolean needDownload = ResourceFetcher.getInstance().isNeedDownload(url);
                        LogUtils.d(TAG, "onSuccess: needDownloadFile -> " + needDownload);
                        // The && chain short-circuits: nothing is downloaded when the fetcher
                        // reports the url as current, and nothing is unzipped when the download
                        // fails. The source is saved only when all three steps pass, so a failed
                        // attempt leaves the previous source recorded.
                        if (needDownload && downloadFile(url) && unzipFile(ThemeConstants.THEME_DIR + File.separator + StringUtils.md5(url))) {
                            ResourceFetcher.getInstance().saveThemeSource(url);
                        }
                    }
                    return;
                }
                LogUtils.d(TAG, "onSuccess: theme -> " + theme);
            }
        }
    }

    public void onException(ApiException e) {
        LogUtils.e(TAG, "onException: e -> ", e);
    }

    public void onOneTaskFinished() {
    }

    // Downloads the theme archive to the fixed zip path; returns true when the whole body was written.
    private boolean downloadFile(String urlString) {
        InputStream in = null;
        FileOutputStream out = null;
        HttpURLConnection connection = null;
        LogUtils.d(TAG, "download-url-" + urlString);
        File targetFile = new File(ThemeConstants.ZIP_FILE_PATH);
        // Any earlier archive at the shared path is deleted before the request, even when the
        // request then fails.
        if (targetFile.exists()) {
            LogUtils.d(TAG, "delete old font.zip success " + targetFile.delete());
        }
        try {
            connection = (HttpURLConnection) new URL(urlString).openConnection();
            int code = connection.getResponseCode();
            // Any status other than 200, including redirects or 206, counts as failure, and no
            // file is opened for writing.
            if (code != 200) {
                LogUtils.e(TAG, "http connect error" + code);
                return false;
            }
            LogUtils.d(TAG, "content length = " + connection.getContentLength());
            in = connection.getInputStream();
            out = new FileOutputStream(ThemeConstants.ZIP_FILE_PATH);
            byte[] buffer = new byte[1024];
            // Copies in 1024-byte chunks until read reports end of stream with -1; the content
            // length above is only logged.
            while (true) {
                int len = in.read(buffer);
                if (len == -1) {
                    break;
                }
                out.write(buffer, 0, len);
            }
            LogUtils.d(TAG, "download finished");
            return true;
        } catch (Exception e) {
            LogUtils.e(TAG, "download theme exception " + e);
            return false;
        } finally {
            // The streams are closed before the connection is dropped. An IOException while
            // closing is printed and does not change the value already being returned.
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Returns false when no archive exists at the zip path. The output directory is wiped before
     * extraction so that files from an earlier theme don't mix in.
     */
    private boolean unzipFile(String outPutPath) {
        File targetFile = new File(ThemeConstants.ZIP_FILE_PATH);
        boolean isSuccess = false;
        if (targetFile.exists()) {
            FileHelper.deleteDirectory(outPutPath);
            isSuccess = ZipUtils.unzip(targetFile.getAbsolutePath(), outPutPath);
            if (!isSuccess) {
                // A failed extraction removes the partial tree. Either way the archive is deleted
                // afterwards.
                FileHelper.deleteDirectory(outPutPath);
            }
            FileHelper.deleteFile(ThemeConstants.ZIP_FILE_PATH);
        }
        return isSuccess;
    }
}

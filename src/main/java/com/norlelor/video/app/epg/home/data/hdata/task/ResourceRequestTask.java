/*
 * This task downloads the gift resource zip from the URL in the dynamic config into the app files
 * directory, replacing any earlier copy. It then hands the resulting path to GiftResourceHelper.
 * The download runs on the thread that calls invoke. isDownloading reports true from the start of
 * invoke until onOneTaskFinished clears it.
 */
package com.norlelor.video.app.epg.home.data.hdata.task;

import com.norlelor.video.app.epg.home.utils.GiftResourceHelper;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ResourceRequestTask extends BaseTask
{
    /**
     * Cleared only by onOneTaskFinished, even when there is no gift URL and nothing is downloaded.
     */
    private boolean isDownLoading = false;

    @Override
    public void invoke()
    {
        isDownLoading = true;
        String giftUrl = ServiceManager2.getDynamicManager().getResult().getGiftDownloadUrl();
        LogUtils.d("ResourceRequestTask", "invoke: giftDownloadUrl -> " + giftUrl);
        boolean hasGiftUrl = !StringUtils.isEmpty(giftUrl);
        if (hasGiftUrl) {
            String zipPath = downloadResource(giftUrl);
            // On a failed download the helper receives an empty path.
            GiftResourceHelper.getInstance().handleResourceZip(zipPath);
        }
    }

    /**
     * Returns the save path after an HTTP 200 response whose body was fully copied. Returns an
     * empty path on any other code, on an IOException or Error, or if closing a stream fails.
     */
    private String downloadResource(String url) {
        String filePath = "";
        FileOutputStream fs = null;
        InputStream is = null;
        HttpURLConnection conn = null;
        LogUtils.d("ResourceRequestTask", "download-url-" + url);
        filePath = resolveSavePath();

        // delete old zip file
        File oldFile = new File(filePath);
        // The old zip is deleted before connecting, so a failed request leaves no stale copy at
        // this path.
        if (oldFile.exists()) {
            boolean isDelete = oldFile.delete();
            LogUtils.d("ResourceRequestTask", "delete old theme.zip success " + isDelete);
        }
        try {
            // download zip file
            URL downloadUrl = new URL(url);
            conn = (HttpURLConnection) downloadUrl.openConnection();
            int code = conn.getResponseCode();
            if (code == 200) {
                // The length is only logged; the loop below reads until end of stream whatever it
                // says.
                int size = conn.getContentLength();
                LogUtils.d("ResourceRequestTask", "content length = " + size);
                // 获取到文件的大小
                is = conn.getInputStream();
                fs = new FileOutputStream(filePath);
                // The body is copied in 1 KB chunks.
                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    fs.write(buffer, 0, len);
                }
                LogUtils.d("ResourceRequestTask", "download finished, filePath - > " + oldFile.getAbsolutePath());
            } else {
                filePath = "";
                LogUtils.e("ResourceRequestTask", "http connect error" + code);
            }
        } catch (IOException e) {
            filePath = "";
            LogUtils.e("ResourceRequestTask", "download theme exception " + e);
        } catch (Error e) {
            filePath = "";
            LogUtils.e("ResourceRequestTask", "download theme error " + e);
        } finally {
            // 关闭输入输出流
            try {
                // If closing fails, the path is blanked even after a complete download.
                if (fs != null) {
                    fs.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                filePath = "";
                e.printStackTrace();
            }
            // Disconnect still runs after a close failure, because that IOException is caught just
            // above.
            if (conn != null) {
                conn.disconnect();
            }
        }

        return filePath;
    }

    @Override
    public void onOneTaskFinished()
    {
        isDownLoading = false;
    }

    public boolean isDownloading() {
        return isDownLoading;
    }

    private String resolveSavePath() {
        String filePath;

        String appDir = AppRuntimeEnv.get().getApplicationContext().getFilesDir().getAbsolutePath();
        LogUtils.d("ResourceRequestTask", "filePath, memory dir=" + appDir);

        // The fixed file name means each download overwrites the same file.
        filePath = appDir + File.separator + "resource.zip";

        return filePath;
    }
}

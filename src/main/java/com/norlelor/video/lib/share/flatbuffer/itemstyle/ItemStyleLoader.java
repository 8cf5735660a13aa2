/*
 * Builds the item-style templates used to lay out UI items, then keeps them up to date from a
 * server. initItemStyle parses a FlatBuffers binary, either the cached download or, if that is
 * missing or fails to parse, the bundled raw resource. It turns each template's entries into
 * CuteImage, CuteText or CuteBg objects and registers them in CuteUtils under the template key,
 * then starts updateTask. updateTask sends the stored md5 to the server once a day; a reply with a
 * URL stores the new md5 and downloads a file that is renamed onto the cache path, where the next
 * initItemStyle reads it. The "md5" preference in "layoutLoader" is the shared state: every
 * failure path resets it to an empty string so the next check asks for a fresh file.
 */
package com.norlelor.video.lib.share.flatbuffer.itemstyle;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.cloudui.block.Cute;
import com.norlelor.cloudui.block.CuteBg;
import com.norlelor.cloudui.block.CuteImage;
import com.norlelor.cloudui.block.CuteText;
import com.norlelor.cloudui.utils.CloudUtilsGala;
import com.norlelor.cloudui.utils.CuteUtils;
import com.norlelor.download.DownloaderAPI;
import com.norlelor.download.base.FileRequest;
import com.norlelor.download.base.IDownloader;
import com.norlelor.download.base.IFileCallback;
import com.norlelor.tvapi.tools.TVApiTool;
import com.norlelor.tvapi.tv2.TVApi;
import com.norlelor.video.api.ApiFactory;
import com.norlelor.video.api.ICommonApiCallback;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.flatbuffer.ItemTempletParser;
import com.norlelor.video.lib.share.flatbuffer.data.itemstyle.ItemData;
import com.norlelor.video.lib.share.flatbuffer.data.itemstyle.ItemTemplet;
import com.norlelor.video.lib.share.flatbuffer.data.itemstyle.ItemTempletMap;
import com.norlelor.video.lib.share.project.ProjectManager;
import com.norlelor.video.lib.share.system.preference.PreferenceHelper;
import com.norlelor.video.lib.share.uikit2.resource.ResourceFetcher;
import com.norlelor.video.lib.share.uikit2.utils.DebugFlags;
import com.norlelor.video.lib.share.utils.ResUtils;
import com.google.flatbuffers.FlatBufferBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.Map;

/**
 * Process-wide singleton; all state lives in the main-thread handler and the "layoutLoader"
 * preferences, not in per-call fields.
 */
public class ItemStyleLoader {
    private static final ItemStyleLoader instance = new ItemStyleLoader();
    private IDownloader downloader = DownloaderAPI.getDownloader();
    /**
     * updateTask runs on the main looper, and both the first post and the daily repost go through
     * this handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Periodic update check; each run queues its own next run, so one post keeps the chain alive
     * until removeCallbacks drops it.
     */
    private final Runnable updateTask = new Runnable() {

        @Override // java.lang.Runnable
        public void run() {
            // An empty md5 is read when nothing was stored yet or after clearMd5Cache, and it is
            // sent as c_md5 as is.
            String md5 = PreferenceHelper.get(AppRuntimeEnv.get().getApplicationContext(), "layoutLoader").getString("md5", "");
            // Only major.minor is sent, e.g. "8.3.1" becomes "8.3".
            String version = ItemStyleLoader.this.getVersionPrefix(TVApi.getTVApiProperty().getVersion());
            String url = TVApiTool.parseLicenceUrl("http://api.styles.example/tv/client/message?version=" + version + "&c_md5=" + md5);
            // The full URL is logged only when DebugFlags.DEBUG is set; release logs carry md5 and
            // version only.
            if (DebugFlags.DEBUG) {
                LogUtils.e("flatbuffers/Loader", "loadItemStyleUrl,md5=" + md5 + ",version=" + version + ",url=" + url);
            } else {
                LogUtils.e("flatbuffers/Loader", "loadItemStyleUrl,md5=" + md5 + ",version=" + version);
            }
            ApiFactory.getCommonApi().call(url, new ICommonApiCallback() {

                @Override // com.norlelor.video.api.ICommonApiCallback
                public void onException(Exception e, String url) {
                    // Only an exception whose message is exactly "http error304" (HTTP Not
                    // Modified) keeps the stored md5; any other exception, including a null one,
                    // clears it so the next request sends an empty c_md5.
                    if (e == null || !"http error304".equals(e.getMessage())) {
                        Log.e("flatbuffers/Loader", "loadItemStyleUrl, onException=" + e);
                        ItemStyleLoader.this.clearMd5Cache();
                        return;
                    }
                    Log.e("flatbuffers/Loader", "loadItemStyleUrl，unnecessary update itemStyle file'");
                }

                @Override // com.norlelor.video.api.ICommonApiCallback
                public void onSuccess(String s) {
                    Log.e("flatbuffers/Loader", "loadItemStyleUrl, onSuccess,response=" + s);
                    // The raw response body is handed on; parsing and the download start there.
                    ItemStyleLoader.this.onItemStyleResponse(s);
                }
            }, false, "lequ");
            // Reposted 86,400,000 ms (24 hours) after call() returns, whatever either callback
            // later reports.
            ItemStyleLoader.this.mainHandler.postDelayed(this, 86400000L);
        }
    };

    public static ItemStyleLoader getInstance() {
        return instance;
    }

    /**
     * Returns early without calling scheduleUpdate when no map could be read, so updateTask starts
     * only after a successful read. With zero templates the md5 is cleared but the existing
     * CuteUtils map is left untouched. Otherwise the map is cleared first, so keys missing from
     * the new file are dropped.
     */
    public void initItemStyle() {
        ItemTempletMap cutes = readItemStyleFile();
        if (cutes == null) {
            Log.e("flatbuffers/Loader", "initItemStyle ItemMap=null,return");
            return;
        }
        Iterator<Map.Entry<String, ItemTemplet>> iterator = cutes.templets.entrySet().iterator();
        StringBuilder builder = new StringBuilder();
        // The count here only decides the branch and the log line; the loop below runs over the
        // same entries whatever it is.
        int count = ListUtils.getCount(cutes.templets);
        if (count <= 0) {
            Log.e("flatbuffers/Loader", "initItemStyle,count<0");
            clearMd5Cache();
        } else {
            CuteUtils.clearCuteMap();
        }
        builder.append("flatbuffers initItemStyle, current runtime bin has itemstyle.count=");
        builder.append(count).append(" [");
        while (iterator.hasNext()) {
            Map.Entry<String, ItemTemplet> next = iterator.next();
            String key = next.getKey();
            ItemTemplet cuteItemStyle = next.getValue();
            ItemData[] styles = cuteItemStyle.styleList;
            // One slot per style entry, in file order. A type other than "img", "txt" or "bg"
            // leaves a null at that index.
            Cute[] cuteList = new Cute[styles.length];
            for (int i = 0; i < styles.length; i++) {
                ItemData style = styles[i];
                String type = style.type;
                Cute item = null;
                if ("img".equals(type)) {
                    item = new CuteImage();
                } else if ("txt".equals(type)) {
                    item = new CuteText();
                } else if ("bg".equals(type)) {
                    item = new CuteBg();
                }
                // For a null item neither instanceof check in bindCute matches, so nothing is
                // bound.
                bindCute(item, style);
                cuteList[i] = item;
            }
            // A key seen again replaces the earlier list only if putItemStyle overwrites; the
            // order of the map's entry set decides which comes last.
            CuteUtils.putItemStyle(key, cuteList);
            builder.append(" ").append(key);
        }
        Log.d("flatbuffers/Loader", builder.append(" ]").toString());
        // Reached only after a non-null map was read.
        scheduleUpdate();
    }

    /**
     * The flag i becomes 1 only after the cached file was parsed without throwing. A parse that
     * throws leaves it at 0, which falls through to the bundled default. A parse that returns null
     * with no exception still sets i, and that null is returned.
     */
    private ItemTempletMap readItemStyleFile() {
        ItemTempletMap cutes = null;
        int i = 0;
        try {
            // Same path that onFileDownloaded renames a finished download onto.
            File styleFile = new File(AppRuntimeEnv.get().getApplicationContext().getFilesDir() + "/home/home_cache/itemStyle8_8.bin");
            if (ProjectManager.getInstance().getBuild().isOttTaiwanVersion()) {
            }
            if (styleFile.exists()) {
                cutes = parseItemStyle(readFileBytes(styleFile));
                i = 1;
                Log.d("flatbuffers/Loader", "read itemStyle file");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs when the cache file is absent or reading or parsing it threw.
        if (i == 0) {
            try {
                Log.d("flatbuffers/Loader", "read def itemStyle");
                // Clearing first makes the next server check send an empty md5, so the server
                // should reply with a download URL.
                clearMd5Cache();
                cutes = readDefaultItemStyle();
            } catch (Exception e2) {
                e2.printStackTrace();
                clearMd5Cache();
            }
        }
        return cutes;
    }

    /**
     * Writes an empty string instead of removing the key; updateTask reads either case as "".
     */
    private void clearMd5Cache() {
        Log.e("flatbuffers/Loader", "clearMd5Cache,success");
        PreferenceHelper.get(AppRuntimeEnv.get().getApplicationContext(), "layoutLoader").putString("md5", "");
    }

    private ItemTempletMap readDefaultItemStyle() {
        return parseItemStyle(readRawBytes(R.raw.itemstyle_v1));
    }

    /**
     * readFileBytes returns null when it fails, so data.length throws a NullPointerException here,
     * and readItemStyleFile catches it. The FlatBufferBuilder is thrown away; init is called for
     * its effect on the buffer, which it rewinds and sets to little-endian before
     * ItemTempletParser reads it.
     */
    private ItemTempletMap parseItemStyle(byte[] data) {
        ByteBuffer buffer = ByteBuffer.allocate(data.length);
        buffer.put(data);
        new FlatBufferBuilder().init(buffer);
        return new ItemTempletParser().parseItemTemplets(buffer);
    }

    /**
     * Keeps the first two dot-separated parts: "8.3.1" gives "8.3", while "8" has one part and
     * gives "3.10". A null version throws here inside updateTask.
     */
    private String getVersionPrefix(String version) {
        String[] versions = version.split("\\.");
        if (versions.length >= 2) {
            return versions[0] + "." + versions[1];
        }
        return "3.10";
    }

    /**
     * Removing before posting keeps a single chain even when initItemStyle runs more than once.
     * The post has no delay, so the first check runs on the next main-loop turn.
     */
    private void scheduleUpdate() {
        this.mainHandler.removeCallbacks(this.updateTask);
        this.mainHandler.post(this.updateTask);
    }

    /**
     * The md5 is saved before the download starts. If the download fails, its onFailure clears it
     * again, so a failed download does not block the next attempt.
     */
    private void onItemStyleResponse(String response) {
        if (response != null) {
            JSONObject jo = JSON.parseObject(response);
            if (jo != null) {
                String path = jo.getString("url");
                String md5 = jo.getString("md5");
                Log.e("flatbuffers/Loader", "loadItemStyleUrl, onSuccess,path=" + path + ",md5=" + md5);
                // A reply without "url" stores nothing and the old md5 stays.
                if (path != null) {
                    PreferenceHelper.get(AppRuntimeEnv.get().getApplicationContext(), "layoutLoader").putString("md5", md5);
                    downloadItemStyle(path);
                }
            }
        }
    }

    /**
     * The downloader picks the file name inside home_cache; the file reaches the fixed cache name
     * only through the rename in onFileDownloaded.
     */
    private void downloadItemStyle(String url) {
        FileRequest request = new FileRequest(url);
        if (ProjectManager.getInstance().getBuild().isOttTaiwanVersion()) {
        }
        request.setSavePath(AppRuntimeEnv.get().getApplicationContext().getFilesDir() + "/home/home_cache/");
        this.downloader.loadFile(request, new IFileCallback() {

            @Override // com.norlelor.download.base.IFileCallback
            public void onSuccess(FileRequest request, String localPath) {
                if (ProjectManager.getInstance().getBuild().isOttTaiwanVersion()) {
                }
                // clearCache is true, so any outcome other than a successful rename resets the
                // md5.
                ItemStyleLoader.this.onFileDownloaded(localPath,
                        AppRuntimeEnv.get().getApplicationContext().getFilesDir() + "/home/home_cache/itemStyle8_8.bin",
                        true);
            }

            @Override // com.norlelor.download.base.IFileCallback
            public void onFailure(FileRequest request, Exception e) {
                Log.e("flatbuffers/Loader", "loadItemStyleUrl,loadFile, onFailure,Exception=" + e + ",FileRequest=" + request);
                // A failed download resets the md5, so the next daily check requests the file
                // again.
                ItemStyleLoader.this.clearMd5Cache();
            }
        });
    }

    /**
     * The only path that keeps the md5 is a successful rename. An empty path, a failed suffix
     * check, a failed rename or an exception each clear it when clearCache is set. The new file is
     * not parsed here; CuteUtils picks it up on the next initItemStyle.
     */
    private void onFileDownloaded(String localPath, String path, boolean clearCache) {
        try {
            LogUtils.d("flatbuffers/Loader", "onSuccessFile() -> local path: ", localPath);
            if (StringUtils.isEmpty(localPath)) {
                LogUtils.e("flatbuffers/Loader", "onSuccessFile() -> path is null");
            } else if (!isBinFile(localPath)) {
                LogUtils.e("flatbuffers/Loader", "onSuccessFile() ->  path is no bin format，use default bin");
            } else if (renameFile(localPath, path)) {
                LogUtils.e("flatbuffers/Loader", "remane file success!");
                return;
            } else {
                LogUtils.e("flatbuffers/Loader", "rename fails");
            }
            if (clearCache) {
                clearMd5Cache();
            }
        } catch (Exception e) {
            if (clearCache) {
                clearMd5Cache();
            }
            e.printStackTrace();
        }
    }

    /**
     * Takes the substring from the last dot and accepts it when it ends with "txt": "x/style.txt"
     * gives ".txt" and true, "style.bin" gives false, and a path with no dot gives -1 and false. A
     * dot only in a directory name, as in "a.b/file", yields ".b/file" and false.
     */
    private boolean isBinFile(String filePath) {
        int MDLastIndex = filePath.lastIndexOf(".");
        if (MDLastIndex < 0 || MDLastIndex > filePath.length()) {
            return false;
        }
        return filePath.substring(MDLastIndex, filePath.length()).endsWith("txt");
    }

    /**
     * Equal paths or a missing source give false with nothing changed. An existing target is
     * deleted first, and a failed delete is only skipped in the log. The result is that of
     * File.renameTo.
     */
    private boolean renameFile(String oldPath, String newPath) {
        if (oldPath.equals(newPath)) {
            LogUtils.e("flatbuffers/Loader", "new file name is equals old name");
            return false;
        }
        File oldFile = new File(oldPath);
        if (!oldFile.exists()) {
            LogUtils.e("flatbuffers/Loader", "original file not exists");
            return false;
        }
        File newFile = new File(newPath);
        if (newFile.exists()) {
            LogUtils.e("flatbuffers/Loader", "newfile :" + newPath + " exists！");
            if (newFile.delete()) {
                LogUtils.e("flatbuffers/Loader", "newfile :" + newPath + " deleted！");
            }
        }
        if (oldFile.renameTo(newFile)) {
            LogUtils.e("flatbuffers/Loader", "newfile :" + newPath + " rename！");
            return true;
        }
        return false;
    }

    /**
     * The array is sized from available() and filled by a single read. Any Exception while opening
     * or reading is logged and null is returned. Other Throwables close the stream and are
     * rethrown.
     */
    private byte[] readFileBytes(File file) {
        FileInputStream fin = null;
        byte[] data = null;
        try {
            fin = new FileInputStream(file);
            data = new byte[fin.available()];
            fin.read(data);
            fin.close();
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            throw th;
        }
        return data;
    }

    /**
     * Only IOException is caught and turned into a null result. Runtime exceptions such as a
     * missing resource close the stream and propagate to readItemStyleFile.
     */
    private byte[] readRawBytes(int fileId) {
        byte[] dat = null;
        InputStream inputStream = null;
        try {
            inputStream = AppRuntimeEnv.get().getApplicationContext().getResources().openRawResource(fileId);
            dat = new byte[inputStream.available()];
            inputStream.read(dat);
            inputStream.close();
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e2) {
            e2.printStackTrace();
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            throw th;
        }
        return dat;
    }

    /**
     * Binds by runtime class, so a null or any other Cute subtype is left unchanged. With a null
     * style only id, type and zOrder are set. Sizes, margins and paddings go through
     * ResUtils.scaleShort, while flags and enum-like values are copied raw. Each drawable or color
     * is kept both as its source string and as the value resolved at load time.
     */
    private void bindCute(Cute cute, ItemData data) {
        if (cute instanceof CuteImage) {
            CuteImage cuteImg = (CuteImage) cute;
            cuteImg.setId(data.id);
            cuteImg.setType(data.type);
            cuteImg.setZOrder(data.zOrder);
            if (data.style != null) {
                cuteImg.setWidth(ResUtils.scaleShort(data.style.width));
                cuteImg.setHeight(ResUtils.scaleShort(data.style.height));
                cuteImg.setMarginLeft(ResUtils.scaleShort(data.style.marginLeft));
                cuteImg.setMarginTop(ResUtils.scaleShort(data.style.marginTop));
                cuteImg.setMarginRight(ResUtils.scaleShort(data.style.marginRight));
                cuteImg.setMarginBottom(ResUtils.scaleShort(data.style.marginBottom));
                cuteImg.setPaddingLeft(ResUtils.scaleShort(data.style.paddingLeft));
                cuteImg.setPaddingTop(ResUtils.scaleShort(data.style.paddingTop));
                cuteImg.setPaddingRight(ResUtils.scaleShort(data.style.paddingRight));
                cuteImg.setPaddingBottom(ResUtils.scaleShort(data.style.paddingBottom));
                cuteImg.setVisible(data.style.visible);
                cuteImg.setClipPadding(data.style.clipPadding);
                cuteImg.setClipType(data.style.clipType);
                cuteImg.setGravity(data.style.gravity);
                cuteImg.setScaleType(data.style.scaleType);
                cuteImg.setDrawableStr(data.style.value);
                cuteImg.setFocusDrawableStr(data.style.focusValue);
                cuteImg.setDefaultDrawableStr(data.style.defaultValue);
                // Image drawables are resolved through CloudUtilsGala, while text and background
                // drawables use ResourceFetcher.
                cuteImg.setDrawable(CloudUtilsGala.getDrawable(data.style.value));
                cuteImg.setFocusDrawable(CloudUtilsGala.getDrawable(data.style.focusValue));
                cuteImg.setDefaultDrawable(CloudUtilsGala.getDrawable(data.style.defaultValue));
            }
        } else if (cute instanceof CuteText) {
            CuteText cuteTxt = (CuteText) cute;
            cuteTxt.setId(data.id);
            cuteTxt.setType(data.type);
            cuteTxt.setZOrder(data.zOrder);
            if (data.style != null) {
                cuteTxt.setWidth(ResUtils.scaleShort(data.style.width));
                cuteTxt.setHeight(ResUtils.scaleShort(data.style.height));
                cuteTxt.setMarginLeft(ResUtils.scaleShort(data.style.marginLeft));
                cuteTxt.setMarginTop(ResUtils.scaleShort(data.style.marginTop));
                cuteTxt.setMarginRight(ResUtils.scaleShort(data.style.marginRight));
                cuteTxt.setMarginBottom(ResUtils.scaleShort(data.style.marginBottom));
                cuteTxt.setPaddingLeft(ResUtils.scaleShort(data.style.paddingLeft));
                cuteTxt.setPaddingTop(ResUtils.scaleShort(data.style.paddingTop));
                cuteTxt.setPaddingRight(ResUtils.scaleShort(data.style.paddingRight));
                cuteTxt.setPaddingBottom(ResUtils.scaleShort(data.style.paddingBottom));
                cuteTxt.setVisible(data.style.visible);
                cuteTxt.setGravity(data.style.gravity);
                // The bg* box metrics of a text item are scaled the same way as its main box.
                cuteTxt.setBgWidth(ResUtils.scaleShort(data.style.bgWidth));
                cuteTxt.setBgHeight(ResUtils.scaleShort(data.style.bgHeight));
                cuteTxt.setBgPaddingLeft(ResUtils.scaleShort(data.style.bgPaddingLeft));
                cuteTxt.setBgPaddingTop(ResUtils.scaleShort(data.style.bgPaddingTop));
                cuteTxt.setBgPaddingRight(ResUtils.scaleShort(data.style.bgPaddingRight));
                cuteTxt.setBgPaddingBottom(ResUtils.scaleShort(data.style.bgPaddingBottom));
                cuteTxt.setBgMarginLeft(ResUtils.scaleShort(data.style.bgMarginLeft));
                cuteTxt.setBgMarginTop(ResUtils.scaleShort(data.style.bgMarginTop));
                cuteTxt.setBgMarginRight(ResUtils.scaleShort(data.style.bgMarginRight));
                cuteTxt.setBgMarginBottom(ResUtils.scaleShort(data.style.bgMarginBottom));
                cuteTxt.setFontSize(ResUtils.scaleShort(data.style.fontSize));
                cuteTxt.setLineSpace(ResUtils.scaleShort(data.style.lineSpace));
                cuteTxt.setMarqueeTextSpace(ResUtils.scaleShort(data.style.marqTextSpace));
                cuteTxt.setShadowLayerDx(ResUtils.scaleShort(data.style.shadowDx));
                cuteTxt.setShadowLayerDy(ResUtils.scaleShort(data.style.shadowDy));
                cuteTxt.setBgDrawableStr(data.style.bgValue);
                cuteTxt.setBgFocusDrawableStr(data.style.bgFocusValue);
                // ResourceFetcher is given "" as its second argument for every drawable and color
                // lookup in this method.
                cuteTxt.setBgDrawable(ResourceFetcher.getInstance().getDrawable(data.style.bgValue, ""));
                cuteTxt.setBgFocusDrawable(ResourceFetcher.getInstance().getDrawable(data.style.bgFocusValue, ""));
                cuteTxt.setFontColorStr(data.style.fontColor);
                cuteTxt.setFocusFontColorStr(data.style.focusFontColor);
                cuteTxt.setShadowLayerColorStr(data.style.shadowColor);
                cuteTxt.setFontColor(ResourceFetcher.getInstance().getColor(data.style.fontColor, ""));
                cuteTxt.setFocusFontColor(ResourceFetcher.getInstance().getColor(data.style.focusFontColor, ""));
                cuteTxt.setShadowLayerColor(ResourceFetcher.getInstance().getColor(data.style.shadowColor, ""));
                cuteTxt.setBgVisible(data.style.bgVisible);
                cuteTxt.setBgScaleType(data.style.bgScaleType);
                cuteTxt.setBgClipPadding(data.style.bgClipPadding);
                cuteTxt.setBgGravity(data.style.bgGravity);
                cuteTxt.setText(data.style.text);
                cuteTxt.setDefaultText(data.style.defaultText);
                cuteTxt.setTitleType(data.style.titleType);
                cuteTxt.setFont(data.style.font);
                cuteTxt.setLines(data.style.lines);
                cuteTxt.setEllipsize(data.style.ellipsize);
                // Unlike shadowDx and shadowDy above, skewX, shadowRadius and the marquee delay
                // and speed are copied unscaled.
                cuteTxt.setSkewX(data.style.skewX);
                cuteTxt.setShadowLayerRadius(data.style.shadowRadius);
                cuteTxt.setMarqueeDelay(data.style.marqDelay);
                cuteTxt.setMarqueeSpeed(data.style.marqSpeed);
            }
        } else if (cute instanceof CuteBg) {
            CuteBg cuteBg = (CuteBg) cute;
            cuteBg.setId(data.id);
            cuteBg.setType(data.type);
            cuteBg.setZOrder(data.zOrder);
            if (data.style != null) {
                // A background item takes only padding and its drawable; width, height and margins
                // are not read for it.
                cuteBg.setPaddingLeft(ResUtils.scaleShort(data.style.paddingLeft));
                cuteBg.setPaddingTop(ResUtils.scaleShort(data.style.paddingTop));
                cuteBg.setPaddingRight(ResUtils.scaleShort(data.style.paddingRight));
                cuteBg.setPaddingBottom(ResUtils.scaleShort(data.style.paddingBottom));
                cuteBg.setBackgroundStr(data.style.value);
                cuteBg.setBackground(ResourceFetcher.getInstance().getDrawable(data.style.value, ""));
            }
        }
    }
}

/*
 * Static helpers behind the Android TV integration. They cover image URL and size lookups for
 * recommendation cards, the self-addressed start broadcast and the service start it leads to, and
 * navigation from an Album or ChannelLabel to the player, detail or play-list page. They also
 * provide card text lookups and recursive file deletion. Navigation funnels through openAlbum,
 * which asks the album info helper for a jump kind and then fills a BasePlayParamBuilder for the
 * player or an AlbumDetailPlayParamBuilder for the detail page. The class keeps no mutable state;
 * only constants are shared.
 */
package com.norlelor.video.app.epg.androidtv;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.norlelor.sdk.player.PlayParams;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.type.ResourceType;
import com.norlelor.tvapi.vrs.model.ChannelLabel;
import com.norlelor.tvapi.vrs.model.IChannelItem;
import com.norlelor.video.app.epg.ui.albumlist.data.helper.ImageUrlHelper;
import com.norlelor.video.app.epg.ui.albumlist.data.model.AlbumDataModel;
import com.norlelor.video.app.epg.ui.albumlist.utils.ItemJumpUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.PicSizeUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.common.model.player.AlbumDetailPlayParamBuilder;
import com.norlelor.video.lib.share.common.model.player.BasePlayParamBuilder;
import com.norlelor.video.lib.share.data.albumprovider.model.QLayoutKind;
import com.norlelor.video.lib.share.ifmanager.InterfaceProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumInfoHelper;
import com.norlelor.video.lib.share.project.ProjectManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AndroidTVUtils {
    public static final String BUY_SOURCE = "";
    private static final String TAG = "AndroidTVUtils";
    /**
     * Null tab source given to both builders in this class that set one.
     */
    public static final String TAB_SOURCE = null;

    /**
     * Writes the fixed size 480 by 270 into result[0] and result[1], so result needs a length of
     * at least two. Returns the URL resized to that size.
     */
    public static String getRecommendationImageUrl(String url, int[] result) {
        result[0] = 480;
        result[1] = 270;
        return PicSizeUtils.getUrlWithSize(PicSizeUtils.PhotoSize._480_270, url);
    }

    public static String getRecommendationBgUrl(ChannelLabel label) {
        return PicSizeUtils.getUrlWithSize(PicSizeUtils.PhotoSize._480_270, label.imageUrl);
    }

    /**
     * Always true; the context is not read.
     */
    public static boolean needUpdateRecommendationNow(Context context) {
        return true;
    }

    /**
     * The stored action carries the com.norlelor.video prefix and is rewritten to the running
     * build's package name. BootBroadcastReceiver computes the action it accepts the same way, so
     * the two match in every build. Below API 21 nothing is sent.
     */
    public static void sendBroadcastToAndroidTV(Context context) {
        String action = BootBroadcastReceiver.ACTION_START_ANDROIDTV_SERVICE.replace("com.norlelor.video", ProjectManager.getInstance().getBuild().getPackageName());
        LogUtils.d(TAG, "sendBroadcastToAndroidTV" + action);
        if (Build.VERSION.SDK_INT >= 21) {
            Intent intent = new Intent();
            intent.setAction(action);
            // Must run before sendBroadcast so that the proxied activity manager adds the
            // background-receiver flag to this broadcast.
            BroadcastPassedby.enableImplicit();
            context.sendBroadcast(intent);
        }
    }

    /**
     * Starts RepoService only on API 21 and above. From API 26 it is started as a foreground
     * service, so the service must then promote itself to the foreground promptly.
     */
    public static void startServiceForAndroidTV(Context context) {
        if (Build.VERSION.SDK_INT >= 21) {
            Intent intent = new Intent(context, RepoService.class);
            if (Build.VERSION.SDK_INT >= 26) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        }
    }

    /**
     * Opens the URL and decodes only the image header (inJustDecodeBounds), so no bitmap is
     * allocated, then writes width and height into result[0] and result[1]. Returns false for a
     * null path, for non-positive dimensions (such as a stream that is not a decodable image), or
     * for any exception; result is then left unchanged. The stream and connection are released in
     * finally on every path past the null check.
     */
    public static boolean getNetworkPicSize(String srcPath, int[] result) {
        if (srcPath == null) {
            return false;
        }
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            URL url = new URL(srcPath);
            conn = (HttpURLConnection) url.openConnection();
            in = conn.getInputStream();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
            int height = options.outHeight;
            int width = options.outWidth;
            String log = "width=" + width + "height" + height;
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, log);
            }
            if (width <= 0 || height <= 0) {
                return false;
            }
            result[0] = width;
            result[1] = height;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(in);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing for a null label. Videos and albums go through openAlbum with no PlayParams, so
     * goToPlay builds them from the album. Collections open a play list, and other types only log
     * in debug builds.
     */
    public static void openDetailOrPlay(Context context, ChannelLabel label, String fromSourceCode, int isImmersitive, boolean clearTask, boolean autoPlay) {
        if (label != null) {
            ResourceType type = label.getType();
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "openDetailOrPlay --- ChannelLabel---, type = " + type + ", clearTaskFlag = " + clearTask);
            }
            switch (type) {
                case VIDEO:
                case ALBUM:
                    openAlbum(context, label.getVideo(), fromSourceCode, null, clearTask, autoPlay);
                    return;
                case COLLECTION:
                    openPlayList(context, label, fromSourceCode, isImmersitive);
                    return;
                default:
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(TAG, "openDetailOrPlay --- do nothing !!!!!!!");
                        return;
                    }
                    return;
            }
        }
    }

    public static void openAlbum(Context context, Album item, String fromSourceCode, PlayParams playParams, boolean clearTask, boolean continuePlay) {
        openAlbum(context, item, fromSourceCode, playParams, clearTask, continuePlay, true, false);
    }

    /**
     * The jump kind from the album info helper picks the page. PLAY goes to the player, PLAY_LIST
     * opens the play-list page by the album's qpId and name, and DETAILS goes to the album detail
     * page with isContinue. Any other kind does nothing.
     */
    public static void openAlbum(Context context, Album item, String fromSourceCode, PlayParams playParams, boolean clearTask, boolean continuePlay, boolean isComplete, boolean isContinue) {
        IAlbumInfoHelper.JumpKind kind = InterfaceProvider.getAlbumInfoHelper().getJumpKind(item);
        switch (kind) {
            case PLAY:
                goToPlay(context, item, fromSourceCode, playParams, clearTask, continuePlay);
                return;
            case PLAY_LIST:
                InterfaceProvider.getPlayListPageProvider().startPlayListPage(context, item.qpId, item.name, fromSourceCode, "");
                return;
            case DETAILS:
                gotoDetail(context, item, fromSourceCode, playParams, clearTask, isContinue);
                return;
            default:
                return;
        }
    }

    private static void openPlayList(Context context, ChannelLabel label, String fromSourceCode, int isImmersitive) {
        IChannelItem pl = label.getResourceItem();
        if (pl != null) {
            // Title fallback chain: itemPrompt, then prompt, then itemShortDisplayName, then
            // itemName. For example, an empty itemPrompt and a prompt of "A" give "A".
            String title = !StringUtils.isEmpty(label.itemPrompt) ? label.itemPrompt : !StringUtils.isEmpty(label.prompt) ? label.prompt : !StringUtils.isEmpty(label.itemShortDisplayName) ? label.itemShortDisplayName : label.itemName;
            try {
                // Failures from starting the play list are swallowed and only logged in debug
                // builds.
                ItemJumpUtils.startPlayList(context, pl.plId, title, fromSourceCode, "openAPI");
            } catch (Exception e) {
                if (LogUtils.mIsDebug) {
                    LogUtils.e(TAG, "", e);
                }
            }
        } else if (LogUtils.mIsDebug) {
            LogUtils.e(TAG, "startPlayList --- label is null ---");
        }
    }

    /**
     * Without PlayParams, the builder is filled from the album and source code, with play params
     * explicitly null and play order set only for a series album that is not a source type; both
     * inner paths start the same player page. With PlayParams, their from field is overwritten on
     * the caller's object.
     */
    private static void goToPlay(Context context, Album item, String fromSourceCode, PlayParams playParams, boolean clearTask, boolean continuePlay) {
        if (playParams == null) {
            BasePlayParamBuilder builder = new BasePlayParamBuilder();
            builder.setAlbumInfo(item);
            builder.setFrom(fromSourceCode);
            builder.setClearTaskFlag(clearTask);
            builder.setBuySource("");
            builder.setPlayParams(null);
            if (item.isSeries() && !item.isSourceType()) {
                builder.setPlayOrder(item.order);
                InterfaceProvider.getPlayerPageProvider().startPlayerPage(context, builder);
                return;
            }
            InterfaceProvider.getPlayerPageProvider().startPlayerPage(context, builder);
            return;
        }
        playParams.from = fromSourceCode;
        BasePlayParamBuilder builder = new BasePlayParamBuilder();
        builder.setPlayParams(playParams).setClearTaskFlag(clearTask).setBuySource("").setTabSource(TAB_SOURCE);
        // When continuing playback, the builder carries only the PlayParams, with no album info or
        // play order.
        if (continuePlay) {
            InterfaceProvider.getPlayerPageProvider().startPlayerPage(context, builder);
            return;
        }
        builder.setAlbumInfo(item).setPlayOrder(item.order);
        InterfaceProvider.getPlayerPageProvider().startPlayerPage(context, builder);
    }

    private static void gotoDetail(Context context, Album item, String fromSourceCode, PlayParams playParams, boolean clearTask, boolean isContinue) {
        AlbumDetailPlayParamBuilder builder = new AlbumDetailPlayParamBuilder();
        // isComplete is always true here, and isContinue is what reaches setContinueNextVideo.
        builder.setAlbumInfo(item).setPlayParam(playParams).setClearTaskFlag(clearTask).setContinueNextVideo(isContinue).setIsComplete(true).setBuySource("").setTabSource(TAB_SOURCE).setFrom(fromSourceCode);
        InterfaceProvider.getPlayerPageProvider().startAlbumDetailPage(context, builder);
    }

    /**
     * Sets the album's card type to 99 on the caller's object before the URL is built. Type 1
     * selects the landscape layout and any other value selects portrait; the data model uses the
     * same layout kind.
     */
    public static String getImageUrl(Album item, int type) {
        item.getcard().type = 99;
        QLayoutKind kind = QLayoutKind.PORTRAIT;
        if (type == 1) {
            kind = QLayoutKind.LANDSCAPE;
        }
        return ImageUrlHelper.getImageUrl(new AlbumDataModel(item, kind, 1), kind);
    }

    /**
     * Type 1 reads the landscape title and type 2 the portrait title, falling back to the album
     * sub name when the helper returns null. Any other type returns null. The helper is called a
     * second time to get the returned value.
     */
    public static String getTitle(Album item, int type) {
        if (type == 1) {
            if (InterfaceProvider.getAlbumTextHelper().getTitle(item, QLayoutKind.LANDSCAPE) == null) {
                return item.getAlbumSubName();
            }
            return InterfaceProvider.getAlbumTextHelper().getTitle(item, QLayoutKind.LANDSCAPE);
        } else if (type != 2) {
            return null;
        } else {
            if (InterfaceProvider.getAlbumTextHelper().getTitle(item, QLayoutKind.PORTRAIT) == null) {
                return item.getAlbumSubName();
            }
            return InterfaceProvider.getAlbumTextHelper().getTitle(item, QLayoutKind.PORTRAIT);
        }
    }

    /**
     * Uses the same type mapping as getTitle but has no fallback, so a null prompt is returned as
     * is.
     */
    public static String getPrompt(Album item, int type) {
        if (type == 1) {
            return InterfaceProvider.getAlbumTextHelper().getPrompt(item, QLayoutKind.LANDSCAPE);
        }
        if (type != 2) {
            return null;
        }
        return InterfaceProvider.getAlbumTextHelper().getPrompt(item, QLayoutKind.PORTRAIT);
    }

    /**
     * Deletes depth first, removing children before their directory and stopping at the first
     * child that fails, so later children and every parent stay. For example, a directory holding
     * a and b deletes a, then b, then itself; the result is that of the final delete.
     */
    public static boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (String childName : file.list()) {
                if (!deleteRecursively(new File(file, childName))) {
                    return false;
                }
            }
        }
        boolean deleteResult = file.delete();
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "delete file:" + file.getName() + ", deleteResult:" + deleteResult);
        }
        return deleteResult;
    }
}

/*
 * Routes an intent that opened an activity to the matching app page, then usually finishes that
 * activity. Search results are looked up in SearchResultCache and opened through
 * AndroidTVUtils.openAlbum. Launcher recommendations are converted to ItemData and handed to
 * ItemJumpUtils. A MAIN intent relaunches the app's own entry activity. The branches form one
 * else-if chain, so an intent carrying extras and a data string is always treated as a search
 * result, whatever its action.
 */
package com.norlelor.video.app.epg.androidtv;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.norlelor.sdk.player.PlayParams;
import com.norlelor.sdk.player.SourceType;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.home.data.ItemData;
import com.norlelor.video.app.epg.ui.albumlist.utils.ItemJumpUtils;
import com.norlelor.video.lib.framework.core.network.check.NetWorkManager;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.ServiceManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.ItemModel;
import com.norlelor.video.lib.share.utils.ResUtils;

public class AndroidTVLauncherUtils {
    /**
     * Matched with contains rather than equals, so any action that includes this string selects
     * the recommendation branch.
     */
    public static final String ACTION_RECOMMENDATION = "com.norlelor.video.app.epg.androidtv.row.recommendation";
    public static final String NOTIFICATION_ID = "NotificationId";
    public static final String RECOMMENDATION_VIDEO = "recommendationVideo";
    private static final String TAG = "AndroidTVLauncherUtils";

    /**
     * A null intent only finishes the activity. The VIEW and SEARCH checks only log; what actually
     * runs is chosen by the chain that follows.
     */
    public void handleIntent(Activity activity, Intent intent) {
        if (intent == null) {
            activity.finish();
            return;
        }
        String action = intent.getAction();
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "handleIntent action: " + action);
        }
        if ("android.intent.action.VIEW".equals(action)) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "SearchableDictionary handleIntent query:");
            }
        } else if ("android.intent.action.SEARCH".equals(action)) {
            String query = intent.getStringExtra("query");
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "SearchableDictionary handleIntent query:" + query);
            }
        }
        if (intent.getExtras() != null && intent.getDataString() != null) {
            if (LogUtils.mIsDebug) {
                LogUtils.i(TAG, "extra:" + intent.getSerializableExtra("intent_extra_data_key").getClass().toString());
            }
            Album album = SearchResultCache.getInstance().getAlbum(intent.getExtras().getString("intent_extra_data_key"));
            // An unknown key shows a long toast (duration 1) and closes the activity without
            // opening anything.
            if (album == null) {
                Toast.makeText(activity, ResUtils.getString(R.string.video_not_found_android_tv), 1).show();
                activity.finish();
                return;
            }
            if (LogUtils.mIsDebug) {
                LogUtils.i(TAG, " EXTRA_DATA_KEY result: " + album);
            }
            Uri data = Uri.parse(intent.getDataString());
            if (LogUtils.mIsDebug) {
                LogUtils.i(TAG, "search uri = " + data.toString());
            }
            String host = data.getAuthority();
            // Only authorities that start with "Video" open the album. For other authorities, or
            // with no network, nothing opens and the activity is not finished here.
            if (host.startsWith("Video")) {
                if (LogUtils.mIsDebug) {
                    LogUtils.i(TAG, "openSearchResult: " + album);
                }
                if (checkNetworkAvailable()) {
                    PlayParams playParams = new PlayParams();
                    playParams.from = "openAPI";
                    playParams.sourceType = SourceType.OUTSIDE;
                    // clearTask and the two trailing flags are true, and continuePlay is false.
                    // The PlayParams are marked as coming from outside, and goToPlay overwrites
                    // their from field with the same source code.
                    AndroidTVUtils.openAlbum(activity, album, "openAPI", playParams, true, false, true, true);
                    activity.finish();
                }
            }
        } else if (action != null && action.contains(ACTION_RECOMMENDATION)) {
            if (LogUtils.mIsDebug) {
                LogUtils.i(TAG, "from androidtv Lanucher recommendation onclick");
            }
            ItemData videoData = null;
            ItemModel itemModl = (ItemModel) intent.getSerializableExtra(RECOMMENDATION_VIDEO);
            // Defaults to 0 when the extra is absent; it is only used in the debug log.
            int notificationId = intent.getIntExtra(NOTIFICATION_ID, 0);
            if (itemModl != null) {
                videoData = (ItemData) ServiceManager.getItemModelHelper().convert(itemModl);
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "id=" + notificationId + "," + videoData.toString());
                }
            }
            // Nothing happens when the extra is missing or fails to convert. The s2 value is
            // derived from the current tab source by getPingbackS2.
            if (videoData != null) {
                ItemJumpUtils.jumpByLabel(activity, videoData.channelLabel, videoData.getTitle(), getPingbackS2(PingBackUtils.getTabSrc()), "", null);
            }
        } else if ("android.intent.action.MAIN".equals(action)) {
            if (LogUtils.mIsDebug) {
                LogUtils.i(TAG, "from androidtv Lanucher label onclick");
            }
            // Restarts the app from its own launch entry in a new task that replaces the existing
            // one, then closes this activity.
            Intent i = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(i);
            activity.finish();
        }
    }

    /**
     * Drops the first four characters and appends "_rec", so "tab_abc" becomes "abc_rec". A null
     * source, or one shorter than four characters, throws inside the try and yields an empty
     * string.
     */
    private static String getPingbackS2(String srcString) {
        String ping = "";
        try {
            return srcString.substring(4) + "_rec";
        } catch (Exception e) {
            return ping;
        }
    }

    /**
     * Maps the NetWorkManager state code: 0, 3 and 4 give false, while 1, 2 and any other value
     * give true.
     */
    public boolean checkNetworkAvailable() {
        int state = NetWorkManager.getInstance().getNetState();
        switch (state) {
            case 0:
            case 3:
            case 4:
                return false;
            case 1:
            case 2:
                return true;
            default:
                return true;
        }
    }
}

/*
 * Routes intents that the Android TV platform delivers to the app and then mostly finishes itself.
 * handleIntent picks a path from the intent's action and data. A launcher-channel detail link
 * looks up its album asynchronously in openProgram. A chosen search suggestion is resolved through
 * the SearchResultCache entries that RepoContentProvider wrote. A recommendation-row click opens
 * the serialized EPGData, and the launcher label restarts the app's own launch activity. Back,
 * gamepad B and any restart after the activity was stopped open the home screen, in plugin or
 * regular form depending on LaunchConfig.isPluginMode, before finishing.
 */
package com.norlelor.video.app.epg.androidtv;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.norlelor.sdk.player.PlayParams;
import com.norlelor.sdk.player.SourceType;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.EpgInfoResult;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.app.epg.LaunchConfig;
import com.norlelor.video.app.epg.ui.albumlist.launcher.AlbumListLauncher;
import com.norlelor.video.app.stub.R;
import com.norlelor.video.lib.framework.core.network.check.NetWorkManager;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.ServiceManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.EpgAlbumItem;
import com.norlelor.video.lib.share.utils.ActivityClassUtils;
import com.norlelor.video.lib.share.utils.ActivityExitUtils;
import com.norlelor.video.lib.share.utils.ResUtils;
import com.norlelor.video.lib.share.utils.ValidityUtils;

/**
 * The MainActivity for AndroidTV, only for handling search, recommendations, etc.<br>
 * Returns to the home activity when restarted.
 */
public class MainActivity extends Activity {
    // the TAG use for log record.
    private static final String TAG = "AndroidTVMainActivity";
    // Extra key for the notification id
    public static final String NOTIFICATION_ID = "NotificationId";
    // Extra key for the serialized recommended video
    public static final String RECOMMENDATION_VIDEO = "recommendationVideo";
    /**
     * handleIntent tests this with contains rather than equals, so any action that includes this
     * string takes the recommendation path.
     */
    public static final String ACTION_RECOMMENDATION ="com.norlelor.video.app.epg.androidtv.row.recommendation";
    /**
     * the starting point for the Intent
     * 
     * @param icicle If the activity is being re-initialized after
     *     previously being shut down then this Bundle contains the data it most
     *     recently supplied in onSaveInstanceState(Bundle).  Note: Otherwise it is null.
     */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "onCreate");
        }
        setContentView(R.layout.activity_main_androidtv);
        // Routing runs after the layout is set, so the layout stays visible while openProgram's
        // asynchronous lookup is still pending.
        handleIntent(getIntent());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The activity is never resumed in place after being stopped: it opens home and finishes
        // instead.
        if (LaunchConfig.isPluginMode) {
            startHomeActivityForPlugin(this, true);
        } else {
            ServiceManager.getHomeService().startHome(this, true);
        }
        finish();
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "onNewIntent");
        }
        // setIntent is not called, so getIntent() keeps returning the intent the activity was
        // created with.
        handleIntent(intent);
    }
    
    /**
     * Back or gamepad B returns to the home screen.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "onKeyUp:"+keyCode +" event:"+event);
        }
        // handleKeyUp returns true only for Back and B, which consumes the event; every other key
        // falls through to the default handling.
        if (!handleKeyUp(keyCode)) {
            return super.onKeyUp(keyCode, event);
        }
        return true;
    }
    
   
    private boolean handleKeyUp(int keyCode) {
        boolean ret = true;
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "handleKeyUp key:" + keyCode);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_BUTTON_B:
                if (LaunchConfig.isPluginMode) {
                        startHomeActivityForPlugin(this, true);
                    } else {
                        ServiceManager.getHomeService().startHome(this, true);
                    }
                finish();
                break;
            default:
            ret = false;
        }
        return ret;
    }
    private void handleIntent(Intent intent) {
        LogUtils.d(TAG, "handleIntent");
        // A null intent finishes the activity. A null action only returns, so the activity stays
        // open on its layout.
        if (intent == null) {
            finish();
            return;
        }
        String action = intent.getAction();
        if(ValidityUtils.isNull(action)){
            if (LogUtils.mIsDebug) {
                LogUtils.i(TAG, "action is null");
            }
            return;
        }else if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "handleIntent action: " + action);
        }
        int notificationId = intent.getIntExtra(NOTIFICATION_ID, 0);
        String from = intent.getStringExtra("from");
        // A launcher channel's program (RecommendationChannelBuilder's link).
        if (ActivityClassUtils.getAction("com.norlelor.video.action.ACTION_DETAIL").equals(action)) {
            // The album id is taken from the videoId query parameter of the intent's data URI, and
            // this path returns before any of the branches below.
            openProgram(intent.getData().getQueryParameter("videoId"), from);
            return;
        }
        EPGData recommendationVideo = (EPGData)intent.getSerializableExtra(RECOMMENDATION_VIDEO);
        // The VIEW and SEARCH branches only log and do not return, so control still reaches the
        // extras check below.
        if (action.contains(Intent.ACTION_VIEW)){
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "SearchableDictionary handleIntent query:");
            }
        }else if (Intent.ACTION_SEARCH.equals(action)){
            String query = intent.getStringExtra(SearchManager.QUERY);
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "SearchableDictionary handleIntent query:" + query);
            }
        }

        if (intent.getExtras() != null && intent.getDataString()!=null) {
            if(LogUtils.mIsDebug){
                LogUtils.i(TAG, "extra:" + intent.getSerializableExtra(SearchManager.EXTRA_DATA_KEY).getClass().toString());
            }
            String albumKey = intent.getExtras().getString(SearchManager.EXTRA_DATA_KEY);
            Album album = (Album) SearchResultCache.getInstance().getAlbum(albumKey);
            // The album is missing when a newer suggestion query has cleared the cache, or when
            // setAlbum refused it because its name was null.
            if (album == null) {
                Toast.makeText(
                        this,
                        ResUtils.getString4(com.norlelor.video.app.epg.R.string.video_not_found_android_tv),
                        Toast.LENGTH_LONG).show();
                finish();
            } else {
                if(LogUtils.mIsDebug){
                    LogUtils.i(TAG, " EXTRA_DATA_KEY result: " + album);
                }
                Uri uri = Uri.parse(intent.getDataString());
                if(LogUtils.mIsDebug){
                    LogUtils.i(TAG, "search uri = "+uri.toString());
                }
                String authority = uri.getAuthority();
                if (authority.startsWith("Video")) {
                    if(LogUtils.mIsDebug){
                        LogUtils.i(TAG, "openSearchResult: " + album);
                    }
                    // When the network check fails, nothing opens and the activity stays
                    // unfinished.
                    if (checkNetworkAvailable()) {
                        PlayParams playParams = new PlayParams();
                        playParams.sourceType = SourceType.OUTSIDE;
                        AndroidTVUtils.openAlbum(this, album, null,playParams, true, false, true, true);
                        finish();
                    }
                }
            }
        } else if(action.contains(ACTION_RECOMMENDATION)){
            if(LogUtils.mIsDebug){
                LogUtils.i(TAG, "from androidtv Lanucher recommendation onclick");
            }
            // A missing EPGData extra launches nothing and leaves the activity open. The s2 value
            // is derived from the current tab source by getPingbackS2.
            if(recommendationVideo!=null){
                AlbumListLauncher.launch(getApplicationContext(), new EpgAlbumItem(recommendationVideo),
                        recommendationVideo.shortName, getPingbackS2(PingBackUtils.getTabSrc()),"", null);
            }
        } else if(Intent.ACTION_MAIN.equals(action)){
            if(LogUtils.mIsDebug){
                LogUtils.i(TAG, "from androidtv Lanucher label onclick");
            }
            // The package's launch intent is started in a fresh task. CLEAR_TASK removes whatever
            // activities that task already held.
            Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            LaunchIntent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(LaunchIntent);
            finish();
        }
    }
    /**
     * A launcher channel's program (gala://page?videoId=<album id>): the album is looked up and its
     * detail page opens, or the not-found toast shows; then this activity finishes.
     */
    private void openProgram(String albumId, final String from) {
        // Both callbacks hop to the UI thread because they start an activity or show a toast. Each
        // then finishes the activity, so it closes on success and on failure alike.
        ITVApi.epgInfoApi().callAsync(new IApiCallback<EpgInfoResult>() {
            @Override
            public void onSuccess(final EpgInfoResult result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlbumListLauncher.launch(getApplicationContext(), new EpgAlbumItem(result.data), null, from, "", null);
                        finish();
                    }
                });
            }

            @Override
            public void onException(ApiException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, ResUtils.getString4(com.norlelor.video.app.epg.R.string.video_not_found_android_tv),
                                Toast.LENGTH_LONG).show();
                        finish();
                    }
                });
            }
        }, albumId);
    }

    /**
     * Drops the first four characters and appends "_rec": "tab_home" becomes "home_rec" and "abcd"
     * becomes "_rec". A null or shorter input throws inside the try, and the empty string is
     * returned instead.
     */
    private static String getPingbackS2(String s2) {
        String value = "";
        try {
            value = s2.substring(4);
            value += "_rec";
        } catch (Exception e) {
        }
        return value;
    }
    /**
     * States 1 and 2 count as available and 0, 3 and 4 as unavailable. Any other value is treated
     * as available.
     */
    private boolean checkNetworkAvailable() {
        boolean mIsAvailable = false;
        int nwState = NetWorkManager.getInstance().getNetState();

        switch (nwState) {
            case 1:
            case 2:
                mIsAvailable = true;
                break;
            case 0:
            case 3:
            case 4:
                mIsAvailable = false;
                break;
            default:
                mIsAvailable = true;
                break;
        }
        return mIsAvailable;
    }


    /**
     * Starts the plugin home activity, optionally disabling its preview.
     **/
    public void startHomeActivityForPlugin(Context context, boolean disablePreview) {
        Intent intent = new Intent(ActivityClassUtils.getClassName("com.norlelor.video.app.epg.PluginHomeActivity"));
        // Starting an activity from a non-Activity context requires NEW_TASK, so the flag is added
        // only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // CLEAR_TOP reuses an existing home instance in the task and removes any activities
        // stacked above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("disable_start_preview", disablePreview);
        ActivityExitUtils.startIntent(context, intent);
    }
}

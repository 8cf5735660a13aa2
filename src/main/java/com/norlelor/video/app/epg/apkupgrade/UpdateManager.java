package com.norlelor.video.app.epg.apkupgrade;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.tv3.api2.ApiContext;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.event.EventManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.upgrade.IUpgradeManager;

import java.util.Arrays;
import java.util.Vector;

/**
 * The app upgrade: on the "start_up_upgrade_event" event it asks the server ("host_update") whether
 * a newer version exists and remembers the answer.
 */
public class UpdateManager implements IUpgradeManager {
    private static final String TAG = "UpdateManager";
    private static final UpdateManager INSTANCE = new UpdateManager();

    private volatile boolean mHasNewVersion;

    private final EventManager.Listener mStartUpListener = new EventManager.Listener() {
        @Override
        public void onEvent(String event) {
            checkUpgrade();
        }
    };

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    /** Called before the start-up upgrade event is posted: the check runs on that event. */
    public void prepareStartUpUpgrade() {
        LogUtils.d(TAG, "prepareStartUpUpgrade");
        ServiceManager2.getEventManager().register("start_up_upgrade_event", mStartUpListener);
    }

    @Override
    public boolean hasNewVersion() {
        return mHasNewVersion;
    }

    @Override
    public Object getInterface() {
        return this;
    }

    /** Asks off the UI thread; a newer version is told with "check_upgrade_event" on the main thread. */
    private void checkUpgrade() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                mHasNewVersion = requestUpdate("host_update") != null;
                LogUtils.d(TAG, "checkUpgrade: hasNewVersion=", mHasNewVersion);
                if (mHasNewVersion) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ServiceManager2.getEventManager().postEvent("check_upgrade_event");
                        }
                    });
                }
            }
        });
    }

    /**
     * Calls an update item of the ItvUniversalApi group with this device's values, the extra values
     * going before the app version. Returns the answer's "data", or null when it has none or fails.
     */
    public static Object requestUpdate(String item, String... extra) {
        Vector<String> params = new Vector<String>(Arrays.asList(Build.VERSION.RELEASE, Build.HARDWARE,
                DeviceUtils.getPlatModel(), Build.PRODUCT, String.valueOf(DeviceUtils.getTotalMemory()),
                String.valueOf(Build.VERSION.SDK_INT)));
        params.addAll(Arrays.asList(extra));
        params.add(TVApiConfig.get().getApkVersion());
        JAPIResult result = new JAPIResult();
        ApiContext.getInstance().getItvUniversalApi().getGroup().callSync(item, params, result);
        if (result.getHttpCode() != 200) {
            LogUtils.e(TAG, item, " failed: http code ", result.getHttpCode());
            return null;
        }
        try {
            JSONObject body = JSON.parseObject(result.getResponse());
            return "0".equals(body.getString("code")) ? body.get("data") : null;
        } catch (JSONException e) {
            LogUtils.e(TAG, item, " answer is not JSON: ", e);
            return null;
        }
    }
}

/*
 * On API 21 and later, registers the device with the TV API once per process and then keeps
 * launcher recommendations fresh. Registration runs right away when the network state is 1 or 2;
 * otherwise it waits for a network state listener. It runs synchronously on a new thread, and
 * AuthDevListener handles the outcome. Success stores the authorization in DeviceAuthManager,
 * optionally starts the recommendation updater (the channel service on O and later, the row
 * service before) and sets a repeating alarm every INTERVAL_TIME. Failure sends pingbacks and
 * re-arms the network listener, with at most five attempts counted by a static counter.
 */
package com.norlelor.video.app.epg.androidtv;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.norlelor.tvapi.tools.ITVApiDataProvider;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.RegisterResult;
import com.norlelor.video.app.epg.androidtv.channel.recommendation.UpdateRecommendationChannelService;
import com.norlelor.video.app.epg.androidtv.row.recommendation.UpdateRecommendationRowService;
import com.norlelor.video.app.epg.home.data.factory.ExceptionModelFactory;
import com.norlelor.video.app.epg.home.data.pingback.PingbackBuilder;
import com.norlelor.video.lib.framework.core.network.check.INetWorkManager;
import com.norlelor.video.lib.framework.core.network.check.NetWorkManager;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.device.DeviceAuthManager;
import com.norlelor.video.lib.share.ifimpl.logrecord.utils.LogRecordUtils;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.HomePingbackType;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.uikit2.data.data.Model.ApiExceptionModel;
import com.norlelor.video.lib.share.uikit2.data.data.Model.DeviceCheckModel;
import com.norlelor.video.lib.share.uikit2.data.data.Model.ErrorEvent;

/**
 * Authenticates the device once and schedules the recommendation refresh
 * every 8 hours.
 */
public class RepoService extends Service {
    //TAG
    private static final String TAG = "AndroidTVRepoService";
    /**
     * One listener instance is shared by every registration attempt made by this service.
     */
    private AuthDevListener authDevListener = new AuthDevListener();
    private final DeviceCheckModel mDeviceCheckResult = DeviceCheckModel.getInstance();
    //for recommendations refresh interval, here is 8h.
    public static final long INTERVAL_TIME = AlarmManager.INTERVAL_HOUR * 8;
    /**
     * Static, so failures accumulate across service instances in the process. The runnable stops
     * calling the API once it reaches 5, and success resets it to 0.
     */
    private static int mRegiRetryTime = 0;
    /**
     * Static, so once registration succeeds, later service instances in the process skip
     * registration and go straight to scheduling.
     */
    private static boolean isFirstAuthSuccess = false;
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered: null is returned at every SDK level.
        if(Build.VERSION.SDK_INT<21){
            return null;
        }else{
            return null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(Build.VERSION.SDK_INT<21){
            return super.onStartCommand(intent, flags, startId);
        }else{
            return super.onStartCommand(intent, flags, startId);
        }
    }

    @Override
    public void onDestroy() {
        if(LogUtils.mIsDebug){
            LogUtils.d(TAG, "onDestroy");
        }
        // Stops LabelManager's handler and removes the network listener, so a destroyed instance
        // no longer reacts to network changes.
        LabelManager.instance().stopHandler();
        NetWorkManager.getInstance().unRegisterStateChangedListener(mNetStateChangedListener);
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Below API 21, creation stops here: no registration, no foreground notification and no
        // alarm.
        if(Build.VERSION.SDK_INT<21){
            return;
        }else{
        if(LogUtils.mIsDebug){
            LogUtils.d(TAG, "onCreate");
        }
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                // runs as a foreground service on Android O and later
                android.app.NotificationManager notificationManager = (android.app.NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // The service runs in the foreground, with notification id 1 on a
                // minimal-importance channel whose id and name are both TAG.
                notificationManager.createNotificationChannel(new android.app.NotificationChannel(TAG, TAG, android.app.NotificationManager.IMPORTANCE_MIN));
                startForeground(1,new Notification.Builder(this, TAG).build());
            }
        // Authenticate the device once if the check has not passed yet.
        if ((!isFirstAuthSuccess) && (!mDeviceCheckResult.isDevCheckPass())) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "to do DevAuth just once");
            }
            int state = NetWorkManager.getInstance().getNetState();
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "getNetState():" + state);
            }
            // Any state other than 1 or 2 defers registration: the listener calls authDevice once
            // the state becomes 1 or 2.
            if (state != 1 && state != 2) {
                NetWorkManager.getInstance().registerStateChangedListener(mNetStateChangedListener);
            } else {
                authDevice();
            }
        } else {
            // When the device check already passed, the flag is set so this process never
            // registers again, and recommendations start directly.
            isFirstAuthSuccess = true;
            boolean needupdate = AndroidTVUtils.needUpdateRecommendationNow(this);
            startRecommentationUptateService(needupdate);
        }
        }
    }

    private void authDevice() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "authDevice() begin.");
        }
        // callSync blocks, so the registration call runs on a new thread instead of the thread
        // that created the service.
        new Thread(runnable).start();
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "authDevice() end.");
        }
    }
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // After five failed attempts the call is skipped entirely, so later network changes no
            // longer trigger registration in this process.
            if (mRegiRetryTime < 5) {
                ITVApi.registerApi().callSync(authDevListener);
            }
        }
    };

    private class AuthDevListener implements IApiCallback<RegisterResult> {
        @Override
        public void onSuccess(RegisterResult result) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "authDevice.onSuccess() success!");
            }
            // Setting the flag first keeps the network listener and later service instances from
            // starting another registration.
            isFirstAuthSuccess = true;
            mRegiRetryTime = 0;
            if(LogUtils.mIsDebug){
                LogUtils.d(TAG, " mRegiRetryTime stop!");
            }
            NetWorkManager.getInstance().unRegisterStateChangedListener(mNetStateChangedListener);
            LogUtils.d(TAG, "fetch device success!");
            NetWorkManager.getInstance().setNetStaus(true);
            handleDeviceCheck(result);
            boolean needupdate = AndroidTVUtils.needUpdateRecommendationNow(RepoService.this);
            startRecommentationUptateService(needupdate);
        }

        @Override
        public void onException(ApiException e) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "authDevice.onException() faill! " + e.getException());
            }
            LogUtils.e(TAG, "fetch device failed!");
            // No immediate retry happens: the listener is re-registered, so the next attempt waits
            // until the network state becomes 1 or 2.
            handleException(e);
            NetWorkManager.getInstance().registerStateChangedListener(mNetStateChangedListener);
            mRegiRetryTime++;
            if(LogUtils.mIsDebug){
                LogUtils.d(TAG, " mRegiRetryTime:" + mRegiRetryTime);
            }
        }
    }


    private final INetWorkManager.OnNetStateChangedListener mNetStateChangedListener = new INetWorkManager.OnNetStateChangedListener() {
        @Override
        public void onStateChanged(int oldState, int newState) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "registerNetworkStatusChanged "
                        + "oldState" + oldState + ","
                        + "newState=" + newState);
            }
            switch (newState) {
                case 1:
                case 2:
                    // The listener removes itself before registering, so a run of connection
                    // events triggers only one attempt until a failure re-arms it.
                    NetWorkManager.getInstance().unRegisterStateChangedListener(mNetStateChangedListener);
                    //网络连接成功之前，并未做重连操作，现在网络连接成功就马上授权
                    if (!isFirstAuthSuccess) {
                        authDevice();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void startRecommentationUptateService(boolean needupdate) {
        // onscreen REC refresh control.
        if(needupdate){
            if(LogUtils.mIsDebug){
                LogUtils.d(TAG, "start updaterecommendationService now");
            }
            Intent recommendationintent ;
            // The service class follows the SDK level and matches the one
            // scheduleRecommendationUpdate targets, so the immediate run and the alarm reach the
            // same service.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                recommendationintent = new Intent(this, UpdateRecommendationChannelService.class);
            }else{
                recommendationintent  =  new Intent(this, UpdateRecommendationRowService.class);
            }
            startService(recommendationintent);
        }
        // The alarm is set whether or not an immediate update ran.
        scheduleRecommendationUpdate(this);
    }


    private  void scheduleRecommendationUpdate(Context context) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "Scheduling recommendations update");
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent recommendationIntent;

        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            recommendationIntent = new Intent(context, UpdateRecommendationChannelService.class);
        }else{
            recommendationIntent = new Intent(context, UpdateRecommendationRowService.class);
        }
        // Request code 0 with the same intent produces a matching PendingIntent, so cancel removes
        // an alarm set earlier before a new one is set. The first run comes INTERVAL_TIME (8 ×
        // 3,600,000 = 28,800,000 ms) from now, then repeats at that interval, waking the device.
        PendingIntent alarmIntent = PendingIntent.getService(context, 0, recommendationIntent, 0);

        // Cancel any existing updates.
        alarmManager.cancel(alarmIntent);

        // Schedule updates.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + INTERVAL_TIME, INTERVAL_TIME, alarmIntent);
    }
    /**
     * Stores the registration result in the device auth manager.
     * @param regResult
     */
    private void handleDeviceCheck(RegisterResult regResult){
        DeviceAuthManager manager = DeviceAuthManager.getInstance();
        String authorization = ITVApiDataProvider.getInstance().getAuthorization();
        // Fields are copied only when the API data provider holds a non-empty authorization and a
        // result arrived. Otherwise the error branch runs.
        if(!TextUtils.isEmpty(authorization) && regResult != null){
            if (manager != null) {
                manager.setAuthorization(authorization);
                manager.setCode(regResult.code);
                manager.setMsg(regResult.msg);
                manager.setDrmEnabled(regResult.drmEnabled);
                manager.setExpiredIn(regResult.expiredIn);
                manager.setSecret(regResult.secret);
                manager.setUniqueId(regResult.uniqueId);
                manager.setErrorEvent(ErrorEvent.C_SUCCESS);
            }
        } else {
            // A success with no usable data is recorded as DATAISNULL, and the stored
            // authorization is cleared.
            LogUtils.d(TAG, "fetch device check is success,but there is no result");
            ApiExceptionModel exceptionModel = new ApiExceptionModel();
            exceptionModel.setErrorEvent(ErrorEvent.C_ERROR_DATAISNULL);
            manager.setExceptionModel(exceptionModel);
            manager.setErrorEvent(ErrorEvent.C_ERROR_DATAISNULL);
            manager.setAuthorization((String)null);
        }
    }

    /**
     * Reports a failed registration and records the error.
     * @param e ApiException
     */
    private void handleException(ApiException e){
        LogRecordUtils.setEventId(PingBackUtils.createEventId());
        // A null exception still produces this pingback, with empty strings in place of its code
        // and URL.
        PingbackBuilder.getInstance()
            .setType(HomePingbackType.CommonPingback.DATA_ERROR_PINGBACK)
            .addParam("ec", "315008")
            .addParam("pfec", e == null ? "" : e.getCode())
            .addParam("errurl", e == null ? "" : e.getUrl())
            .addParam("apiname", "registerApi")
            .addParam("activity", "HomeActivity")
            .addParam("t", "0")
            .build().send();
        DeviceAuthManager manager = DeviceAuthManager.getInstance();
        // The new model keeps the manager's current error event. The authorization is cleared
        // unless that event is C_SUCCESS.
        ApiExceptionModel exceptionModel = ExceptionModelFactory.createModel(e);
        exceptionModel.setErrorEvent(manager.getErrorEvent());
        manager.setExceptionModel(exceptionModel);
        if(manager.getErrorEvent() != ErrorEvent.C_SUCCESS){
            manager.setAuthorization((String)null);
        }
        // The ServiceManager2 service is released after every failed registration.
        ServiceManager2.getService().release();
        PingBackParams params = new PingBackParams();
        params.add("t", "16")
            .add("r", "00001")
            .add("rt", "13")
            .add("st", e == null ? "" : e.getCode());
        PingBack.getInstance().postPingBackToLongYuan(params.build());
        // The detailed log line is written only when an exception object is present.
        if (e != null) {
            LogUtils.e(TAG, "Register failed!"
                    + " code=" + e.getCode()
                    + " httpCode="+e.getHttpCode()
                    + " url=" + e.getUrl()
                    + " errorEvent=" + manager.getErrorEvent());
        }
    }

}

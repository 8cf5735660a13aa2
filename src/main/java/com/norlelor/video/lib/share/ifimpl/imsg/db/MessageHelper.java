/*
 * Gives each piece of message state its own data_type slot in the gift table and converts between
 * stored strings and typed values. Slot 1 holds the gift activity detail, 2 a point message, 4 the
 * dialog pop flag, 5 the order and interval model, 6 the new-user timestamp, 7 the app start
 * stamp, 8 a message flag, 9 the recommendation result and 10 the enter mode. Every call builds a
 * fresh MessageDao, and most writes look up the slot first to choose between insert and update.
 * Objects pass through fastjson, booleans and numbers through their string form.
 */
package com.norlelor.video.lib.share.ifimpl.imsg.db;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv3.result.RecMessageResult;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.share.ifimpl.api.GiftActivityDetailResult;
import com.norlelor.video.lib.share.ifimpl.imsg.model.MsgOrderIntervalModel;
import com.norlelor.video.lib.share.ifimpl.imsg.util.MsgTimeUtils;

import java.util.HashMap;
import java.util.Map;

public class MessageHelper {
    private static MessageHelper instance;
    /**
     * Null means the enter mode has not been read yet; after getEnterMode it holds the stored text
     * or an empty string until clearEnterModeCache resets it.
     */
    private String cachedEnterMode;

    private MessageHelper() {
        this.cachedEnterMode = null;
    }

    public static MessageHelper getInstance() {
        // The outer check skips locking once the instance exists; the inner one stops two threads
        // that both saw null from each building one.
        if (instance == null) {
            synchronized (MessageHelper.class) {
                if (instance == null) {
                    instance = new MessageHelper();
                }
            }
        }
        return instance;
    }

    public void saveGiftActivityDetail(GiftActivityDetailResult giftActivityDetailResult) {
        MessageDao messageDao = new MessageDao(AppRuntimeEnv.get().getApplicationContext());
        // Unlike the other writers this one never updates: an existing gift record is kept and the
        // new result is dropped.
        if (!StringUtils.isEmpty(messageDao.query(1))) {
            LogUtils.d("iMsg/MessageDaoHelper", "saveGiftActivityDetailResult: gift message existing.");
        } else {
            messageDao.insert(1, JSON.toJSONString(giftActivityDetailResult));
        }
    }

    public GiftActivityDetailResult fetchGiftActivityDetail(Context context) {
        String query = new MessageDao(context).query(1);
        if (!StringUtils.isEmpty(query)) {
            LogUtils.d("iMsg/MessageDaoHelper", "fetchGiftActivityDetailResult： data -> " + query);
            try {
                // A payload fastjson cannot map to the result class is printed and yields null,
                // the same as an absent record.
                return (GiftActivityDetailResult) JSON.parseObject(query, GiftActivityDetailResult.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public void savePointMessage(String str, String str2, String str3) {
        if (StringUtils.isEmpty(str) || StringUtils.isEmpty(str2)) {
            LogUtils.d("iMsg/MessageDaoHelper", "savePointMessage: startTime or endTime is null.");
            return;
        }
        LogUtils.d("iMsg/MessageDaoHelper", "savePointMessage: startTime -> " + str + ", endTime -> " + str2);
        // Both times are parsed before anything is written; a negative value from either parse
        // aborts the save.
        long parseDayTime = MsgTimeUtils.parseDayTime(str);
        long parseDayTime2 = MsgTimeUtils.parseDayTime(str2);
        if (parseDayTime < 0 || parseDayTime2 < 0) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // Times are stored as decimal strings of the parsed values; the poster may be null.
        jsonObject.put("startTime", (Object) String.valueOf(parseDayTime));
        jsonObject.put("endTime", (Object) String.valueOf(parseDayTime2));
        jsonObject.put("poster", (Object) str3);
        MessageDao messageDao = new MessageDao(AppRuntimeEnv.get().getApplicationContext());
        // Same insert-or-update choice as replaceData, done inline.
        if (StringUtils.isEmpty(messageDao.query(2))) {
            messageDao.insert(2, jsonObject.toJSONString());
        } else {
            messageDao.update(2, jsonObject.toJSONString());
        }
    }

    public Map<String, String> fetchPointMessage(Context context) {
        String query = new MessageDao(context).query(2);
        if (StringUtils.isEmpty(query)) {
            return null;
        }
        LogUtils.d("iMsg/MessageDaoHelper", "fetchPointMessage： data -> " + query);
        Map<String, String> hashMap = null;
        try {
            // If parsing throws, the map is never built and null comes back as for an empty slot;
            // a key missing from the JSON leaves a null value in the map.
            JSONObject parseObject = JSON.parseObject(query);
            String string = parseObject.getString("startTime");
            String string2 = parseObject.getString("endTime");
            String string3 = parseObject.getString("poster");
            hashMap = new HashMap<>();
            hashMap.put("startTime", string);
            hashMap.put("endTime", string2);
            hashMap.put("poster", string3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    public void clearPointMessage(Context context) {
        new MessageDao(context).delete(2);
    }

    public long getNewUserTimestamp(Context context) {
        return queryNewUserTimestamp(context);
    }

    /** The time the app found a new user, read back by queryNewUserTimestamp. */
    public void saveNewUserTimestamp(Context context, long timestamp) {
        replaceData(context, 6, String.valueOf(timestamp));
    }

    public boolean getMsgDialogPopFlag(Context context) {
        LogUtils.d("iMsg/MessageDaoHelper", "fetchMsgDialogPopFlag： data -> start ");
        // Defaults to true when slot 4 is empty; stored text other than "true", ignoring case,
        // parses as false.
        boolean z = true;
        String query = new MessageDao(context).query(4);
        if (!StringUtils.isEmpty(query)) {
            LogUtils.d("iMsg/MessageDaoHelper", "fetchMsgDialogPopFlag： data -> " + query);
            z = Boolean.parseBoolean(query);
        }
        return z;
    }

    public void saveMsgDialogPopFlag(Context context, boolean z) {
        LogUtils.d("iMsg/MessageDaoHelper", "saveMsgDialogPopFlag： data -> " + z);
        MessageDao messageDao = new MessageDao(context);
        String query = messageDao.query(4);
        LogUtils.d("iMsg/MessageDaoHelper", "saveMsgDialogPopFlag： data before -> " + query);
        if (StringUtils.isEmpty(query)) {
            LogUtils.d("iMsg/MessageDaoHelper", "saveMsgDialogPopFlag： data insert -> " + z);
            messageDao.insert(4, String.valueOf(z));
        } else {
            LogUtils.d("iMsg/MessageDaoHelper", "saveMsgDialogPopFlag： data update -> " + z);
            messageDao.update(4, String.valueOf(z));
        }
    }

    public void saveMsgOrderInterval(Context context, String str) {
        replaceData(context, 5, str);
    }

    public MsgOrderIntervalModel getMsgOrderInterval(Context context) {
        String query = new MessageDao(context).query(5);
        MsgOrderIntervalModel msgOrderIntervalModel = null;
        if (!StringUtils.isEmpty(query)) {
            LogUtils.d("iMsg/MessageDaoHelper", "fetch message order and interval： data -> " + query);
            try {
                msgOrderIntervalModel = (MsgOrderIntervalModel) JSON.parseObject(query, MsgOrderIntervalModel.class);
            } catch (Exception e) {
                LogUtils.e("iMsg/MessageDaoHelper", "Failed to get message order and interval", e);
            }
        }
        // A missing or unparsable record falls back to the model's default instead of null.
        return msgOrderIntervalModel == null ? MsgOrderIntervalModel.createDefaultModel() : msgOrderIntervalModel;
    }

    // Inserts the data when no row of this type exists yet, otherwise updates it.
    private void replaceData(Context context, int i, String str) {
        // Insert is taken whenever query returns empty, which also happens after a read error.
        MessageDao messageDao = new MessageDao(context);
        if (StringUtils.isEmpty(messageDao.query(i))) {
            LogUtils.d("iMsg/MessageDaoHelper", "replace: dataType -> " + i + ", data insert -> " + str);
            messageDao.insert(i, str);
            return;
        }
        LogUtils.d("iMsg/MessageDaoHelper", "replace: dataType -> " + i + ", data update -> " + str);
        messageDao.update(i, str);
    }

    public long queryNewUserTimestamp(Context context) {
        String query = new MessageDao(context).query(6);
        if (!TextUtils.isEmpty(query)) {
            LogUtils.d("iMsg/MessageDaoHelper", "fetch new user timestamp： timestamp = " + query);
            // -1 is passed as the fallback and is also returned for an empty slot, so -1 marks a
            // missing timestamp here.
            return StringUtils.parse(query, -1L);
        }
        return -1L;
    }

    public void saveStartAppStamp(Context context, long j) {
        // The clock reading only times the database write for the log line below; a negative stamp
        // is neither stored nor logged.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (j >= 0) {
            replaceData(context, 7, String.valueOf(j));
            Log.d("iMsg/MessageDaoHelper", "saveStartAppStamp: costTime -> " + (SystemClock.elapsedRealtime() - elapsedRealtime));
        }
    }

    public long getStartAppStamp(Context context) {
        String query = new MessageDao(context).query(7);
        if (!TextUtils.isEmpty(query)) {
            LogUtils.d("iMsg/MessageDaoHelper", "fetch new user timestamp： timestamp = " + query);
            return StringUtils.parse(query, -1L);
        }
        return -1L;
    }

    public void saveMsgFlag(Context context, boolean z) {
        replaceData(context, 8, String.valueOf(z));
    }

    public boolean getMsgFlag(Context context) {
        String query = new MessageDao(context).query(8);
        // Unlike the pop flag, this flag defaults to false when slot 8 is empty.
        if (StringUtils.isEmpty(query)) {
            return false;
        }
        return Boolean.parseBoolean(query);
    }

    public void saveRecMessage(Context context, RecMessageResult recMessageResult) {
        replaceData(context, 9, JSON.toJSONString(recMessageResult));
    }

    public RecMessageResult getRecMessage(Context context) {
        String query = new MessageDao(context).query(9);
        if (StringUtils.isEmpty(query)) {
            return null;
        }
        try {
            return (RecMessageResult) JSON.parseObject(query, RecMessageResult.class);
        } catch (Exception e) {
            LogUtils.e("iMsg/MessageDaoHelper", "failed to get personal message", e);
            return null;
        }
    }

    public void saveEnterMode(Context context, String str) {
        // An empty mode deletes slot 10 instead of storing an empty string.
        if (!StringUtils.isEmpty(str)) {
            replaceData(context, 10, String.valueOf(str));
            return;
        }
        new MessageDao(context).delete(10);
    }

    // Reads the stored enter mode once, caches it and removes it from the database.
    public String getEnterMode(Context context) {
        if (this.cachedEnterMode == null) {
            // Slot 10 is non-negative, so query gives the stored text or an empty string, never
            // null; an empty result is cached too, so later calls skip the database.
            this.cachedEnterMode = new MessageDao(context).query(10);
            // Deleting the stored mode right after the first read consumes it once; a later read
            // finds a value only if saveEnterMode writes a new one and clearEnterModeCache is
            // called.
            saveEnterMode(context, "");
        }
        return this.cachedEnterMode;
    }

    public void clearEnterModeCache() {
        this.cachedEnterMode = null;
    }

    public void syncEnterModeToPingBack(final Context context) {
        // The database read and the pingback update are wrapped in a Runnable handed to
        // ThreadUtils.execute instead of running directly in this call.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                PingBack.PingbackInitParams pingbackInitParams = PingBack.getInstance().getPingbackInitParams();
                String enterMode = MessageHelper.this.getEnterMode(context);
                // An empty mode, including one already consumed by an earlier read, leaves the
                // pingback parameters untouched.
                if (StringUtils.isEmpty(enterMode)) {
                    return;
                }
                LogUtils.d("iMsg/MessageDaoHelper", "PingbackParams.enterMode = " + pingbackInitParams.enterMode + ", msg enterMode = " + enterMode);
                // Pingback is reinitialized with the new parameters only when the stored mode
                // differs from the current one.
                if (!pingbackInitParams.enterMode.equals(enterMode)) {
                    pingbackInitParams.enterMode = enterMode;
                    PingBack.getInstance().initialize(context, pingbackInitParams);
                }
            }
        });
    }
}

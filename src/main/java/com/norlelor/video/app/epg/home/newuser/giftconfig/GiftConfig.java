/*
 * Keeps the new-user gift flags as booleans in one preference store named "gift_config", opened
 * with the application context on each call. Every getter returns false when its key has never
 * been written. saveSystemPlayerConfig turns a JSON list of device models into one flag: whether
 * the current model is in the list. The lottery flags use one key per day number, so each day is
 * tracked separately.
 */
package com.norlelor.video.app.epg.home.newuser.giftconfig;

import com.alibaba.fastjson.JSON;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.share.system.preference.PreferenceHelper;

import java.util.List;

public class GiftConfig {

    public static boolean isSystemPlayerEnabled() {
        return PreferenceHelper.get(AppRuntimeEnv.get().getApplicationContext(),
                "gift_config").getBoolean("key_system_player", false);
    }

    /**
     * Example: config ["A","B"] on model "B" saves true, and on model "C" saves false. Any
     * exception, such as malformed JSON, is caught and printed, and the flag keeps its earlier
     * value.
     */
    public static void saveSystemPlayerConfig(String config) {
        try {
            List<String> systemPlayerModels = JSON.parseArray(config, String.class);
            String currentModel = DeviceUtils.getPlatModel();
            PreferenceHelper.get(AppRuntimeEnv.get().getApplicationContext(),
                    "gift_config").save("key_system_player", systemPlayerModels.contains(currentModel));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isFirstDayGiftReceived(){
        return PreferenceHelper.get(AppRuntimeEnv.get().getApplicationContext(),
                "gift_config").getBoolean("key_receive_first_day_gift", false);
    }

    public static void setFirstDayGiftReceived(boolean isReceived){
        PreferenceHelper.get(AppRuntimeEnv.get().getApplicationContext(), "gift_config")
                .save("key_receive_first_day_gift", isReceived);
    }

    public static boolean isTomorrowHasGift(){
        return PreferenceHelper.get(AppRuntimeEnv.get().getApplicationContext(),
                "gift_config").getBoolean("key_tomorrow_has_gift", false);
    }

    public static void setTomorrowHasGift(boolean tomorrowHasGift){
        PreferenceHelper.get(AppRuntimeEnv.get().getApplicationContext(), "gift_config")
                .save("key_tomorrow_has_gift", tomorrowHasGift);
    }

    /**
     * The day is appended to the key: giftDay 3 writes "key_is_lottery_draw_3". This class only
     * ever sets these flags to true.
     */
    public static void markLotteryDraw(int giftDay){
        PreferenceHelper.get(AppRuntimeEnv.get().getApplicationContext(), "gift_config")
                .save("key_is_lottery_draw_" + giftDay, true);
    }

    /**
     * Must be given the same day number used with markLotteryDraw; days never marked read as
     * false.
     */
    public static boolean isLotteryDrawn(int day){
        return PreferenceHelper.get(AppRuntimeEnv.get().getApplicationContext(), "gift_config")
                .getBoolean("key_is_lottery_draw_" + day, false);
    }
}

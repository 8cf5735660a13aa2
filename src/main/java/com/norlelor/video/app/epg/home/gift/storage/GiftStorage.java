/*
 * Keeps the new-user gift flow's flags and values in the gift_storage preferences, and builds the
 * toolbar message from an activity detail answer. Every getter and setter opens the preferences
 * through prefs(context), so each call needs a Context. With nothing stored, the first check is
 * true, the new-user gift status false and the gift state 0.
 */
package com.norlelor.video.app.epg.home.gift.storage;

import android.content.Context;

import com.norlelor.video.app.epg.home.gift.toolbar.GiftToolbarMessage;
import com.norlelor.video.lib.share.ifimpl.api.GiftActivityDetailResult;
import com.norlelor.video.lib.share.ifimpl.api.model.Gift;
import com.norlelor.video.lib.share.system.preference.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The new-user gift flow's stored state: first check, gift status and state, request day and message. */
public class GiftStorage {
    private static final String PREF_NAME = "gift_storage";
    private static final String KEY_FIRST_CHECK = "first_check";
    private static final String KEY_NEW_USER_GIFT = "new_user_gift";
    private static final String KEY_GIFT_STATE = "gift_state";
    private static final String KEY_REQUEST_DAY = "request_day";
    private static final String KEY_GIFT_MESSAGE = "gift_message";

    private static PreferenceHelper prefs(Context context) {
        return PreferenceHelper.get(context, PREF_NAME);
    }

    public static boolean isFirstCheck(Context context) {
        return prefs(context).getBoolean(KEY_FIRST_CHECK, true);
    }

    public static void setFirstCheck(Context context, boolean first) {
        prefs(context).save(KEY_FIRST_CHECK, first);
    }

    public static boolean getNewUserGiftStatus(Context context) {
        return prefs(context).getBoolean(KEY_NEW_USER_GIFT, false);
    }

    public static void setNewUserGiftStatus(Context context, boolean open) {
        prefs(context).save(KEY_NEW_USER_GIFT, open);
    }

    public static int getGiftState(Context context) {
        return prefs(context).getInt(KEY_GIFT_STATE, 0);
    }

    public static void setGiftState(Context context, int state) {
        prefs(context).save(KEY_GIFT_STATE, state);
    }

    /** Today as yyyyMMdd. */
    public static String getToday() {
        // Uses the device's default time zone; Locale.US keeps the digits plain ASCII whatever the
        // user's language.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public static void saveRequestDay(Context context, String day) {
        prefs(context).save(KEY_REQUEST_DAY, day);
    }

    public static void saveGiftMessage(Context context, String json) {
        prefs(context).save(KEY_GIFT_MESSAGE, json);
    }

    /**
     * The toolbar message of the activity: its gifts, and the gift of the current sign-in day, whose
     * status (2: can be taken) is the message's state.
     */
    public static GiftToolbarMessage createGiftMessage(Context context, GiftActivityDetailResult result) {
        // Starts from the stored gift state, which stays the message's state when no gift matches
        // the current sign-in day. result must not be null.
        GiftToolbarMessage message = new GiftToolbarMessage(getGiftState(context));
        message.setGifts(result.giftList);
        // A null gift list leaves the message with no gift and with the stored state.
        if (result.giftList != null) {
            for (Gift gift : result.giftList) {
                // When several gifts share the day, the last one in the list wins. Example: with
                // currSignDays 2 and gifts whose signDays are 1, 2 and 3, the second gift is
                // picked and its status becomes the state.
                if (gift.signDays == result.currSignDays) {
                    message.setGift(gift);
                    message.setState(gift.status);
                }
            }
        }
        return message;
    }
}

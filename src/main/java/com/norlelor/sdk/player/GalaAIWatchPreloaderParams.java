/*
 * Collects preloader parameters in a map from small integer keys to arbitrary values. Callers
 * store values with add under the int key constants, and readers fetch them with get, which falls
 * back to a default when nothing non-null is stored for the key. The two nested enums each pair a
 * constant with a fixed string code returned by getValue, for example ALL gives "0" and
 * SIMILAR_ONE gives "3".
 */
package com.norlelor.sdk.player;

import android.util.SparseArray;

/**
 * GalaAIWatchPreloaderParams
 */

public class GalaAIWatchPreloaderParams {
    public static final int UID = 0;
    public static final int PURCHASETYPE = 1;
    public static final int REQUESTTYPE = 2;
    public static final int SESSIONID = 3;
    public static final int USERACTIONS = 4;
    public static final int CONTEXT = 5;
    public static final int CLEAR = 6;
    /**
     * SparseArray maps int keys to objects without boxing the keys, and put replaces any earlier
     * value stored under the same key.
     */
    private final SparseArray<Object> values = new SparseArray<>();

    public GalaAIWatchPreloaderParams() {

    }

    //region public functions

    /**
     * @param key to be set,it can be one of follows:
     * UID,
     * PURCHASETYPE,
     * REQUESTTYPE,
     * SESSIONID,
     * USERACTIONS,
     * CONTEXT,
     * CLEAR
     */
    public void add(int key, Object value) {

        // The key is not checked against the constants, so any int is accepted, and a later add
        // with the same key overwrites the earlier value.
        values.put(key, value);

    }

    public Object get(int key) {
        return get(key, null);
    }

    public Object get(int key, Object dft) {
        Object result = values.get(key);

        // A stored null and a missing key look the same here: after add(UID, null), get(UID, "x")
        // returns "x", and the one-argument get returns null in both cases.
        if (result == null) {
            return dft;
        }

        return result;
    }

    //endregion

    @Override
    public String toString() {
        return "GalaAIWatchPreloaderParams{" +
               values.toString() +
               '}';
    }

    /**
     * 用户付费状态类型
     */
    public enum PurchaseType {
        /**
         * 全部
         */
        ALL("0"),
        /**
         * 付费用户
         */
        PAYUSER("1"),
        /**
         * 一般用户
         */
        FREEUSER("2");

        private final String mValue;

        PurchaseType(String value) {
            mValue = value;
        }

        public final String getValue() {
            return mValue;
        }
    }
    
    /**
     * 获取同类视频类型
     */
    public enum RequestType {

        /**
         * 普通获取同类视频
         */
        NORMAL("1"),
        /**
         * 作为预加载的请求去获取同类视频
         */
        PRELOAD("2"),
        /**
         * 获取一个同类视频
         */
        SIMILAR_ONE("3");

        private final String mValue;

        RequestType(String value) {
            mValue = value;
        }

        public final String getValue() {
            return mValue;
        }
    }
}

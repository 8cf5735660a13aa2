/*
 * Reads app resources through the application context from AppRuntimeEnv. It caches dimension and
 * color lookups by resource id and scales pixel values from a 1920-pixel-wide layout to the
 * current screen width. Every id-based getter maps id 0 to null or 0 without touching Resources.
 * The caches are static, never cleared and keyed only by id, so a configuration change keeps the
 * first value read; screen size is kept the same way.
 */
package com.norlelor.video.lib.share.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.WindowManager;

import com.norlelor.cloudui.utils.CloudUtilsGala;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.StringUtils;

public class ResUtils {
    /**
     * Zero means not read yet.
     */
    private static int cachedScreenHeight = 0;
    private static int cachedScreenWidth = 0;
    private static final SparseArray<String> colorHexCache = new SparseArray(12);
    private static final SparseArray<String> colorRgbCache = new SparseArray(12);
    private static final SparseIntArray colorCache = new SparseIntArray(30);
    private static final SparseIntArray dimenCache = new SparseIntArray(80);
    private static final SparseIntArray dimenPixelSizeCache = new SparseIntArray(45);
    /**
     * Computed once when the class loads, so the application context must already be set by then.
     * For example, a 1280-pixel-wide display gives 1280 / 1920 ≈ 0.667.
     */
    private static float scaleFactor = (((float) getResources().getDisplayMetrics().widthPixels) / 1920.0f);

    /**
     * Rounds up: on that display scalePx(100) is ceil(66.67) = 67, and any positive input gives at
     * least 1.
     */
    public static int scalePx(int px) {
        if (px == 0) {
            return 0;
        }
        return (int) Math.ceil((double) (((float) px) * scaleFactor));
    }

    /**
     * Uses the same rounding as scalePx, then narrows to short, so results above 32767 wrap
     * around.
     */
    public static short scaleShort(int px) {
        if (px == 0) {
            return (short) 0;
        }
        return (short) ((int) Math.ceil((double) (((float) px) * scaleFactor)));
    }

    public static String getString(int resId) {
        if (resId == 0) {
            return null;
        }
        return getResources().getString(resId);
    }

    public static String getFormattedString(int resId, Object... formatArgs) {
        if (resId == 0) {
            return null;
        }
        return getResources().getString(resId, formatArgs);
    }

    /**
     * Integer.MIN_VALUE marks a cache miss. The float dimension is truncated toward zero, so 10.6
     * px becomes 10 where getDimenPixelSize gives 11.
     */
    public static int getDimen(int resId) {
        if (resId == 0) {
            return 0;
        }
        int result = dimenCache.get(resId, Integer.MIN_VALUE);
        if (result != Integer.MIN_VALUE) {
            return result;
        }
        int computed = (int) getResources().getDimension(resId);
        dimenCache.put(resId, computed);
        return computed;
    }

    /**
     * getDimensionPixelSize rounds to the nearest pixel and makes any nonzero size at least 1
     * pixel.
     */
    public static int getDimenPixelSize(int resId) {
        if (resId == 0) {
            return 0;
        }
        int result = dimenPixelSizeCache.get(resId, Integer.MIN_VALUE);
        if (result != Integer.MIN_VALUE) {
            return result;
        }
        int computed = getResources().getDimensionPixelSize(resId);
        dimenPixelSizeCache.put(resId, computed);
        return computed;
    }

    /**
     * Returns an ARGB int. Because MIN_VALUE equals 0x80000000, a color with exactly that value
     * misses the cache and is read from Resources every time.
     */
    public static int getColor(int resId) {
        if (resId == 0) {
            return 0;
        }
        int result = colorCache.get(resId, Integer.MIN_VALUE);
        if (result != Integer.MIN_VALUE) {
            return result;
        }
        int computed = getResources().getColor(resId);
        colorCache.put(resId, computed);
        return computed;
    }

    /**
     * Drops the alpha byte from getColorHex, so 0xFF336699 gives "ff336699" and then "336699".
     * Integer.toHexString omits leading zeros, so a color with alpha below 0x10 (0x0A112233
     * becomes "a112233") is not 8 characters and caches the empty string.
     */
    public static String getColorRgb(int resId) {
        if (resId == 0) {
            return null;
        }
        String result = (String) colorRgbCache.get(resId);
        if (result != null) {
            return result;
        }
        String colorHex = getColorHex(resId);
        if (StringUtils.getLength(colorHex) != 8) {
            result = "";
        } else {
            result = colorHex.substring(2);
        }
        colorRgbCache.put(resId, result);
        return result;
    }

    /**
     * Gives lowercase hex of the ARGB int with no leading zeros; a color of 0 gives "0".
     */
    public static String getColorHex(int resId) {
        if (resId == 0) {
            return null;
        }
        String result = (String) colorHexCache.get(resId);
        if (result != null) {
            return result;
        }
        String colorHex = Integer.toHexString(getColor(resId));
        colorHexCache.put(resId, colorHex);
        return colorHex;
    }

    public static ColorStateList getColorStateList(int resId) {
        if (resId == 0) {
            return null;
        }
        return getResources().getColorStateList(resId);
    }

    public static Drawable getDrawable(int resId) {
        if (resId == 0) {
            return null;
        }
        return getResources().getDrawable(resId);
    }

    /**
     * Looks the name up as a drawable in the package from CloudUtilsGala.getPackageName(). An
     * unknown name gives id 0, for which getDrawable throws Resources.NotFoundException.
     */
    public static Drawable getDrawableByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        Resources resources = getResources();
        return resources.getDrawable(resources.getIdentifier(name, "drawable", CloudUtilsGala.getPackageName()));
    }

    /**
     * Uses the same lookup as getDrawableByName, but in the color type.
     */
    public static ColorStateList getColorStateListByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        Resources resources = getResources();
        return resources.getColorStateList(resources.getIdentifier(name, "color", CloudUtilsGala.getPackageName()));
    }

    public static Resources getResources() {
        return getAppContext().getResources();
    }

    public static Context getAppContext() {
        return AppRuntimeEnv.get().getApplicationContext();
    }

    /**
     * Read from the default display on the first call and then kept; only a non-positive cached
     * value triggers another read. "window" is the WINDOW_SERVICE name.
     */
    public static int getScreenHeight() {
        if (cachedScreenHeight <= 0) {
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) getAppContext().getSystemService("window")).getDefaultDisplay().getMetrics(dm);
            cachedScreenHeight = dm.heightPixels;
        }
        return cachedScreenHeight;
    }

    public static int getScreenWidth() {
        if (cachedScreenWidth <= 0) {
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) getAppContext().getSystemService("window")).getDefaultDisplay().getMetrics(dm);
            cachedScreenWidth = dm.widthPixels;
        }
        return cachedScreenWidth;
    }

    /** Forms of the getters above under the names that callers use. */
    public static String getString4(int resId) { return getString(resId); }
    public static String getStr(int resId) { return getString(resId); }
    public static String getFormattedStr(int resId, Object... formatArgs) { return getFormattedString(resId, formatArgs); }
    public static String formatString(int resId, Object... formatArgs) { return getFormattedString(resId, formatArgs); }
    public static int getColor2(int resId) { return getColor(resId); }
    public static Drawable getDrawable2(int resId) { return getDrawable(resId); }
    public static int getPx(int resId) { return getDimenPixelSize(resId); }
    public static Context getContext() { return getAppContext(); }
}

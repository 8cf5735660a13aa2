package com.norlelor.cloudui.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/**
 * Resolves the drawables and colours that cloud-view styles name by resource name, in the package
 * (and its context) that the app sets at start.
 */
public class CloudUtilsGala {
    private static String sPackageName;
    private static Context sPackageContext;

    public static void setPackageName(String packageName) {
        sPackageName = packageName;
    }

    public static void setPackageContext(Context context) {
        sPackageContext = context;
    }

    public static String getPackageName() {
        return sPackageName;
    }

    private static int getIdentifier(String name, String type) {
        if (TextUtils.isEmpty(name) || sPackageContext == null) {
            return 0;
        }
        return sPackageContext.getResources().getIdentifier(name, type, sPackageName);
    }

    /** The named drawable, or null when the name is empty or unknown. */
    public static Drawable getDrawable(String name) {
        int id = getIdentifier(name, "drawable");
        return id == 0 ? null : sPackageContext.getResources().getDrawable(id);
    }

    /** The colour a string such as "#f8f8f8" gives, else the named colour, or 0 (transparent) when the name is empty or unknown. */
    public static int getColorFromResidStr(String name) {
        if (name != null && name.startsWith("#")) {
            return Color.parseColor(name);
        }
        int id = getIdentifier(name, "color");
        return id == 0 ? 0 : sPackageContext.getResources().getColor(id);
    }

    /** The named colour state list, or null when the name is empty or unknown. */
    public static ColorStateList getColorStateListFromResidStr(String name) {
        int id = getIdentifier(name, "color");
        return id == 0 ? null : sPackageContext.getResources().getColorStateList(id);
    }

    /**
     * The drawable that a state-list drawable shows in the given state, taken from a copy so the
     * shared drawable keeps its own state; any other drawable is returned as it is.
     */
    public static Drawable getCurStateDrawable(Drawable drawable, int[] state) {
        if (drawable == null || drawable.getConstantState() == null) {
            return drawable;
        }
        Drawable copy = drawable.getConstantState().newDrawable();
        copy.setState(state);
        return copy.getCurrent();
    }
}

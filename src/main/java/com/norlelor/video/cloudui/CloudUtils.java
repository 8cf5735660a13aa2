package com.norlelor.video.cloudui;

import android.content.Context;

import com.norlelor.cloudui.utils.CloudUtilsGala;

/** The older name of the cloud-view resource settings; it hands on to CloudUtilsGala. */
public class CloudUtils {

    public static void setPackageName(String packageName) {
        CloudUtilsGala.setPackageName(packageName);
    }

    public static void setPackageContext(Context context) {
        CloudUtilsGala.setPackageContext(context);
    }
}

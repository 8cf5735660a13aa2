/*
 * Maps a duration to one of Toast's two lengths before showing. LENGTH_SHORT and LENGTH_LONG pass
 * through unchanged, and any other value counts as milliseconds.
 */
package com.norlelor.video.lib.share.common.widget;

import android.content.Context;
import android.widget.Toast;

/** The app's toast; a duration is a Toast length or a time in milliseconds. */
public class AppToast {
    private static final int SHORT_MILLIS = 2000;

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, toLength(duration));
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getResources().getText(resId), duration);
    }

    private static int toLength(int duration) {
        if (duration == Toast.LENGTH_SHORT || duration == Toast.LENGTH_LONG) {
            return duration;
        }
        // Over two seconds shows long: 2500 gives LENGTH_LONG, while 2000 or 1500 give
        // LENGTH_SHORT.
        return duration > SHORT_MILLIS ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
    }
}

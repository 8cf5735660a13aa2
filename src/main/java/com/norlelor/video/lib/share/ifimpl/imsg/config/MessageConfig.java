/*
 * Maps numeric message types to display labels taken from string resources, reduces any type
 * number to the known set or -1, and holds a debug switch read once when the class loads.
 */
package com.norlelor.video.lib.share.ifimpl.imsg.config;

import com.norlelor.video.lib.framework.core.secret.SecretManager;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.utils.ResUtils;

public class MessageConfig {
    /**
     * Read once during class initialization; the field is public and not final, so other code can
     * also overwrite it later.
     */
    public static boolean debugEnabled = SecretManager.getInstance().isEnabled("MessageDebug");

    public static class MessageLabel {
        /**
         * Types 0 to 3 and 101 to 103 each have their own string; any other value, for example 7
         * or -1, falls back to the same text as type 3.
         */
        public static String getLabel(int i) {
            switch (i) {
                case 0:
                    return ResUtils.getString(R.string.msg_label1);
                case 1:
                    return ResUtils.getString(R.string.msg_label2);
                case 2:
                    return ResUtils.getString(R.string.msg_label3);
                case 3:
                    return ResUtils.getString(R.string.msg_label4);
                case 101:
                    return ResUtils.getString(R.string.msg_label101);
                case 102:
                    return ResUtils.getString(R.string.msg_label102);
                case 103:
                    return ResUtils.getString(R.string.msg_label103);
                default:
                    return ResUtils.getString(R.string.msg_label4);
            }
        }

        // Known message types map to themselves, anything else to -1.
        public static int normalizeType(int i) {
            // The accepted values are exactly the cases in getLabel, so any result other than -1
            // has its own label there.
            switch (i) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 101:
                case 102:
                case 103:
                    return i;
                default:
                    return -1;
            }
        }
    }
}

package com.norlelor.video.lib.share.ifimpl.ucenter.account.utils;

/** Shows a user id in groups of four digits, e.g. "12345678" as "1234 5678". */
public class UserIdFormatter {
    public static String format(String uid) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < uid.length(); i += 4) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(uid, i, Math.min(i + 4, uid.length()));
        }
        return sb.toString();
    }
}

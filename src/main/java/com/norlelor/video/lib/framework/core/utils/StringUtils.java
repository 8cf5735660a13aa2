/*
 * Static string helpers that do not throw on null or malformed input: missing text counts as
 * empty, number parsing falls back to a default, and md5 falls back to "".
 */
package com.norlelor.video.lib.framework.core.utils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** String helpers: emptiness, safe number parsing, list splitting, time text and digests. */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Joins two parts; a null part counts as empty. */
    public static String append(String a, String b) {
        return (a == null ? "" : a) + (b == null ? "" : b);
    }

    public static int getLength(String s) {
        return s == null ? 0 : s.length();
    }

    public static int parseInt(String s) {
        return parse(s, 0);
    }

    public static long parseLong(String s) {
        return parse(s, 0L);
    }

    public static int parse(String s, int def) {
        try {
            // The text is trimmed before parsing, so " 42 " gives 42, while "4.2" or a value
            // beyond int range lands in the catch and gives def.
            return isEmpty(s) ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long parse(String s, long def) {
        try {
            return isEmpty(s) ? def : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Splits a comma-separated build string into its trimmed, non-empty parts. */
    public static List<String> parseStringtoList(String s) {
        List<String> list = new ArrayList<String>();
        if (!isEmpty(s)) {
            // split drops trailing empty parts and the loop skips blank ones, so "a, ,b," gives
            // [a, b].
            for (String part : s.split(",")) {
                if (part.trim().length() > 0) {
                    list.add(part.trim());
                }
            }
        }
        return list;
    }

    /** Formats milliseconds as mm:ss, or h:mm:ss from one hour on. */
    public static String stringForTime(int timeMs) {
        // Negative input clamps to zero and only whole seconds are kept; for example 3,725,000 ms
        // is 3725 s, giving hours 1, minutes 2, seconds 5, printed as 1:02:05, while 65,000 ms
        // prints 01:05.
        int totalSeconds = Math.max(timeMs, 0) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static String md5(String s) {
        try {
            // A null input is digested as the empty string; the 16-byte digest becomes 32
            // lower-case hex digits, and b & 0xff keeps negative bytes from printing as
            // sign-extended values.
            byte[] digest = MessageDigest.getInstance("MD5").digest((s == null ? "" : s).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}

/*
 * Gathers string helpers. They cover emptiness checks over varargs, lenient number parsing that
 * falls back to 0, MD5 hex digests and a reshuffled double MD5, and whitespace removal. They also
 * cover a minutes label, byte conversion through ByteConverter and a dash-joined parameter string.
 * Several methods catch exceptions and return a neutral "" or 0.
 */
package com.norlelor.tvapi.cert;

import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtil {

    private static boolean anyEmpty(String... args) {
        // A null array counts as empty, as does any null or empty element; an empty array returns
        // false.
        if (args != null) {
            for (String item :
                    args) {
                if (item == null || item.isEmpty()) {
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * This method takes a variable number of Strings and returns true if all of them are null or empty.
     *
     * @param args Any number of Strings separated by a comma or an array of Strings.
     * @return Returns true if every string is null or empty.
     */
    public static boolean isAllEmpty(String... args) {
        // A null or empty array returns true; one non-empty element is enough for false.
        if (args != null) {
            for (String item :
                    args) {
                if (item != null && !item.isEmpty()) {
                    return false;
                }
            }
        } else {
            return true;
        }
        return true;
    }

    public static int parseInt(String source) {
        int result = 0;
        if (source != null) {
            try {
                // Trims before parsing, so " 42 " gives 42; null, "abc" or a value beyond int
                // range all give 0, which callers cannot tell from a real 0.
                result = Integer.parseInt(source.trim());
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    private static long parseLong(String source) {
        long result = 0;
        if (source != null) {
            try {
                result = Long.parseLong(source.trim());
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    public static String md5(String val) {
        String result = "";
        try {
            // A null input or an unavailable algorithm is caught and yields "".
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(val.getBytes("UTF-8"));
            byte[] md5Bytes = md5.digest();

            // Create Hex String
            StringBuffer hexValue = new StringBuffer();
            for (int i = 0; i < md5Bytes.length; i++) {
                // toHexString drops a leading zero, so byte 0x0a gives "a" and is padded to "0a",
                // keeping the digest at 32 lowercase characters.
                if (Integer.toHexString(0xFF & md5Bytes[i]).length() == 1) {
                    hexValue.append("0").append(Integer.toHexString(0xFF & md5Bytes[i]));
                } else {
                    hexValue.append(Integer.toHexString(0xFF & md5Bytes[i]));
                }
            }
            result = hexValue.toString();
        } catch (Exception e) {
        }
        return result;
    }

    // Remove white space from string.
    private static String removeWhitespace(String value) {
        // "\\s*" also matches empty strings, and removing those changes nothing; runs of
        // whitespace are deleted, so "a b\tc" becomes "abc".
        String patternStr = "\\s*|\t|\r|\n";
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(value);
        String dest = matcher.replaceAll("");
        return dest;
    }

    /**
     * 将md5结果按前6位+后6位+中间后10位+中间前10位重组，反转后取第4到第15位，再做一次md5。
     */
    private static String shuffledMd5(String param) {
        String md5Str = md5(param);
        if (md5Str == null || md5Str.length() == 0) {
            return "";
        }
        // Segments are 0–6, 6–16, 16–26 and 26–32, reassembled as 6+6+10+10 = 32 characters; after
        // reversing, indices 4 to 14 give 11 characters that are hashed again.
        if (md5Str.length() == 32) {
            StringBuffer md5ChangeFront = new StringBuffer();
            String start = md5Str.substring(0, 6);
            String centerTen = md5Str.substring(6, 16);
            String lastTen = md5Str.substring(16, 26);
            String lastSix = md5Str.substring(26, md5Str.length());
            md5ChangeFront.append(start).append(lastSix).append(lastTen).append(centerTen);
            String md5ChangeFrontShuffle = md5ChangeFront.reverse().substring(4, 15);
            String md5Shuffle = md5(md5ChangeFrontShuffle);
            return md5Shuffle;
        }
        return "";
    }

    private static String formatMinutes(Long duration) {
        String result;
        // Divides by 1000, then by 60 only when above 60: 125000 gives 125, then 2, so "2分"; 60000
        // gives 60, hours stays 0, so "0分".
        int totalToMinutes = duration.intValue() / 1000;
        int hours = 0;
        if(totalToMinutes > 60) {
            hours = totalToMinutes / 60;
        }
        result = (hours) + "分";
        return result;
    }

    public static String convertToString(String unicode) {
        String result = "";
        try {
            // Null input or any conversion error yields "".
            result = ByteConverter.convert(unicode.getBytes("utf-8"), 1).toString().trim();
        } catch (Exception e) {
        }
        return result;
    }

    private static String defaultIfNull(String str, String defaultStr) {
        return str == null ? defaultStr : str;
    }

    public static String buildParamString(String... params) {
        if (params == null || params.length <= 0) {
            return "";
        }
        String result = "params=";
        // A null element is appended as "null"; ["a","b"] builds "params=a-b-" and the last dash
        // is dropped, giving "params=a-b".
        for (String item :
            params) {
            result += item+"-";
        }
        if(result.length()>1) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }
}

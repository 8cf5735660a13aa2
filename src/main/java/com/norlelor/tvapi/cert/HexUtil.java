/*
 * Converts between byte arrays and uppercase hex strings, and from either form to strings of
 * binary digits, four per hex digit. The AES and RSA helpers use it to carry cipher bytes as text.
 */
package com.norlelor.tvapi.cert;

/**
 * 16进制工具类
 *
 */
public final class HexUtil {

    /**
     * 16进制用到的字符
     */
    private static String hexChars = "0123456789ABCDEF";
    /**
     * 每个16进制字符对应的4位二进制字符串
     */
    private static String[] binaryNibbles = {"0000", "0001", "0010", "0011", "0100",

            "0101", "0110", "0111", "1000", "1001",

            "1010", "1011", "1100", "1101", "1110",

            "1111"};

    /**
     * Each byte becomes two uppercase digits, high nibble first: -1 (0xFF) gives "FF", 10 gives
     * "0A"; an empty array gives "".
     */
    public static String toHex(byte[] b) {

        String temp = "";

        for (int i = 0; i < b.length; i++) {

            // 获得高4位bit
            int hightDigitByte = (b[i] & 0xf0) >> 4;
            // 获得低4位bit
            int lowDigitByte = b[i] & 0x0f;
            temp += String.valueOf(hexChars.charAt(hightDigitByte))
                    + String.valueOf(hexChars.charAt(lowDigitByte));

        }

        return temp;

    }

    /**
     * 把16进制转换成字节数组
     *
     * @param hexString
     * @return byte[]
     */

    public static byte[] fromHex(String hexString) {

        // Upper-casing lets lowercase digits match hexChars; an odd trailing character is ignored,
        // so "0af" gives the single byte 0x0A. A character outside hexChars makes indexOf return
        // -1, which sets the high nibble to F or the whole byte to 0xFF.
        hexString = hexString.toUpperCase();
        int len = hexString.length() / 2;
        char c;
        byte[] bout = new byte[len];
        for (int i = 0; i < len; i++) {
            c = hexString.charAt(2 * i);
            byte b0 = (byte) (hexChars.indexOf(c) << 4);
            c = hexString.charAt(2 * i + 1);
            byte b1 = (byte) (hexChars.indexOf(c));
            bout[i] = (byte) (b0 | b1);
        }
        return (bout);

    }

    /**
     * 16进制转换成2进制
     */

    private static String hexToBinary(String hexString) {
        // Each byte yields eight characters from binaryNibbles, so "A5" gives "10100101".
        byte[] ary = fromHex(hexString);

        String rst = "";
        for (byte b : ary) {
            int hi = (b & 0xF0) >> 4;
            int low = b & 0x0F;
            rst += binaryNibbles[hi];
            rst += binaryNibbles[low];
        }
        return rst;
    }

    /**
     * byte转换成2进制
     */

    private static String toBinary(byte[] data) {
        // Same nibble lookup applied to raw bytes, so {0x0F} gives "00001111".
        String rst = "";
        for (byte b : data) {
            int hi = (b & 0xF0) >> 4;
            int low = b & 0x0F;
            rst += binaryNibbles[hi];
            rst += binaryNibbles[low];
        }
        return rst;
    }
}

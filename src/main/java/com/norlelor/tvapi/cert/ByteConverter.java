package com.norlelor.tvapi.cert;

/** Turns bytes into text for a request parameter; mode 1 is lower-case hex. */
public final class ByteConverter {
    private ByteConverter() {
    }

    public static String convert(byte[] bytes, int mode) {
        return HexUtil.toHex(bytes);
    }
}

/*
 * Encrypts text with AES in CBC mode with PKCS5 padding and returns it as uppercase hex. The key
 * string also supplies the IV, so key and IV come from the same bytes. A decrypt counterpart takes
 * hex input and returns text, and a self-test logs a round trip.
 */
package com.norlelor.tvapi.cert;

import android.util.Log;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtil {

    public static String encrypt( String  data , String  key )  throws Exception {
        // A null key returns null; any other cipher failure, such as a key length AES rejects, is
        // thrown to the caller.
        if (key == null) {
            return null;
        }
        SecretKeySpec skeyAES = null;
        skeyAES = buildKey(key);
        // 创建密码器
        Cipher cipher = null;
        cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV is built from the same string as the key, so a given key and text always encrypt
        // to the same hex.
        IvParameterSpec iv = AesUtil.buildIv(key);
        // 初始化
        cipher.init(Cipher.ENCRYPT_MODE, skeyAES, iv);

        // Text is encoded as UTF-8 first; padding rounds up to whole 16-byte blocks, so 14 bytes
        // of text give 16 bytes and 32 hex characters.
        byte[] byteSource = cipher.doFinal(data.getBytes("utf-8"));
        String resultStrHex = HexUtil.toHex(byteSource);
        return resultStrHex;
    }

    private static String decrypt( String  data , String  key ) throws Exception {

        SecretKeySpec skeyAES = null;
        Cipher cipher = null;
        // Here the key bytes are the UTF-8 bytes of the key string, and the input is hex-decoded
        // before decryption; any failure prints the stack trace and returns null.
        try {
            // 生成KEY
            byte[] encodeKey = key.getBytes("utf-8");
            skeyAES = new SecretKeySpec(encodeKey, "AES");

            // 创建密码器
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            // 初始化
            cipher.init(Cipher.DECRYPT_MODE, skeyAES);
            // 进行解密
            try {
                byte[] byteSource = cipher.doFinal(HexUtil.fromHex(data));
                String resultStr = new String(byteSource, "utf-8");
                return resultStr;

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The key bytes are the hex decoding of rawKey, so 32 hex digits give a 16-byte AES-128 key,
     * 48 give 24 bytes and 64 give 32.
     */
    private static SecretKeySpec buildKey(String  rawKey ) {
        if (rawKey == null) {
            rawKey = "";
        }
        StringBuffer keyBuf = new StringBuffer(16);
        keyBuf.append(rawKey);
        while (keyBuf.length() < 16) {
            keyBuf.append("0");
        }
        if (keyBuf.length() > 16) {
            keyBuf.setLength(16);
        }
        byte[] rawKeyBytes = null;
        try {
            rawKeyBytes = HexUtil.fromHex(rawKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SecretKeySpec key = new SecretKeySpec(rawKeyBytes, "AES");
        return key;
    }

    /**
     * Uses the same hex decoding as buildKey, so the IV equals the key bytes; AES in CBC mode
     * takes a 16-byte IV, which 32 hex digits provide.
     */
    private static IvParameterSpec buildIv(String  rawKey ) {
        if (rawKey == null) {
            rawKey = "";
        }

        StringBuffer keyBuf = new StringBuffer(16);
        keyBuf.append(rawKey);
        while (keyBuf.length() < 16) {
            keyBuf.append("0");
        }
        if (keyBuf.length() > 16) {
            keyBuf.setLength(16);
        }
        byte[] rawKeyBytes = null;
        try {
            rawKeyBytes = HexUtil.fromHex(rawKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        IvParameterSpec iv = new IvParameterSpec(rawKeyBytes);
        return iv;

    }

    /**
     * Logs the source text, its hex ciphertext and the decrypted result at verbose level under the
     * "aes" tag; exceptions are printed and leave the value null.
     */
    private static void selfTest() {
        String data = "www.gowhere.so";
        Log.v("aes", "source is: " + data);
        String key = "1234567890123456";
        String encryptedStringHEX = null;
        try {
            encryptedStringHEX = encrypt(data, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.v("aes", "加密后的字串是：" + encryptedStringHEX);
        String clearText;
        try {
            clearText = decrypt(encryptedStringHEX, key);
        } catch (Exception e) {
            e.printStackTrace();
            clearText = null;
        }
        Log.v("aes", "解密后的字串是：" + clearText);
    }
}

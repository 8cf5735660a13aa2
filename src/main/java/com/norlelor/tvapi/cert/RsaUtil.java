/*
 * Does RSA with PKCS#1 v1.5 padding over keys supplied as base64 DER text: X.509 for public keys
 * and PKCS#8 for private ones. Ciphertext is passed as uppercase hex through HexUtil. The public
 * methods catch their exceptions and return "" on failure.
 */
package com.norlelor.tvapi.cert;

import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA加解密工具类
 *
 */
public final class RsaUtil {

    /**
     * In the Java crypto API, ECB here only names single-block RSA; each doFinal handles one block
     * no larger than the key modulus.
     */
    private static String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * 根据base64字符串得到公钥
     *
     * @param publicKey
     *            公钥字符串
     */

    private static PublicKey parsePublicKey(String publicKey) throws Exception {

        // Decodes base64 to DER bytes and reads them as an X.509 public key; bad base64 or key
        // data is thrown to the caller.
        PublicKey key = null;
        byte[] decodedData = Base64.decode(publicKey, Base64.DEFAULT);
        X509EncodedKeySpec keyspec = new X509EncodedKeySpec(decodedData);
        KeyFactory keyf = KeyFactory.getInstance("RSA");
        key = keyf.generatePublic(keyspec);
        return key;
    }

    /**
     * 根据base64字符串得到私钥
     *
     * @param privateKey
     *            私钥字符串
     */

    private static PrivateKey parsePrivateKey(String privateKey) throws Exception {
        // Same decoding, read as a PKCS#8 private key.
        PrivateKey key = null;
        byte[] decodedData = Base64.decode(privateKey, Base64.DEFAULT);
        PKCS8EncodedKeySpec keyspec = new PKCS8EncodedKeySpec(decodedData);
        KeyFactory keyf = KeyFactory.getInstance("RSA");
        key = keyf.generatePrivate(keyspec);
        return key;

    }

    /**
     * 加密
     *
     * @param data
     *            加密文本
     * @param publicKey
     *            公钥
     */

    public static String encrypt(String data, String publicKey) {
        // Text becomes bytes in the platform default charset; with a 1024-bit key PKCS#1 padding
        // allows at most 117 bytes, and longer input fails and returns "".
        String hexStr = "";
        try {
            PublicKey key = parsePublicKey(publicKey);
            // 对数据加密
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);

            byte[] result = cipher.doFinal(data.getBytes());
            hexStr = HexUtil.toHex(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hexStr;
    }

    /**
     * 解密
     *
     * @param data
     *            16进制的加密文本
     * @param privateKey
     *            base64编码的公钥
     */

    public static String decrypt(String data, String privateKey) {
        // Parses the key argument as an X.509 public key and decrypts with it; the hex input is
        // decoded first, and the recovered bytes are returned as hex, not as text. Any failure
        // gives "".
        String resultString = "";
        try {
            // 从字符串得到公钥
            PublicKey key = parsePublicKey(privateKey);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // 解密字符串
            cipher.init(Cipher.DECRYPT_MODE, key);
            // 16进制解码后解密
            byte[] recoverByte = cipher.doFinal(HexUtil.fromHex(data));
            // 结果转成16进制
            resultString = HexUtil.toHex(recoverByte);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultString;
    }

    /**
     * Logs a sample string and its encryption under an embedded public key at verbose level;
     * encrypt already catches its own errors.
     */
    private static void selfTest() {
        String data = "50d7b39fdff34007bea63471274a1529a0:99:9b:0f:9e:5d1493955262";
        Log.v("cocos_rsa", "source is: " + data);

        String pkcs8_public = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDk5IhtYLevFQmH8eZXYfBhpGrL2qqtNE2sHpyRlcd1tBU5r"
                + "/o/9MM2HyEcwPZLcWrjZNEiHZgONxtleU0DbOeRy1RHsReFcv1gNn9jt2IXj/rfJ74b11NaoCFsiG5PIFf39HuR4k"
                + "/9ocy7VabNDdezGWReO7AXFQQk766FVM+BCQIDAQAB";

        try {
            Log.v("cocos_rsa", "加密之后的字符串为："
                    + "[" + RsaUtil.encrypt(data, pkcs8_public) + "]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

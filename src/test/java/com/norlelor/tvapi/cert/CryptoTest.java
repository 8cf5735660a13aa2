/*
 * Checks the request crypto helpers against the JDK's own ciphers, plus the string and hex helpers
 * and the localised labels. AES output must equal AES/CBC/PKCS5Padding with the hex-decoded key
 * used as both key and IV. RSA output, hex-encoded, must decrypt with the matching private key.
 * The label test changes static platform and label state and puts both back in finally.
 */
package com.norlelor.tvapi.cert;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.type.PlatformType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Request crypto helpers and the localised labels. */
@RunWith(RobolectricTestRunner.class)
public class CryptoTest {
    @Test
    public void aesUsesTheHexKeyAsKeyAndIv() throws Exception {
        // 32 hex digits decode to 16 bytes, which is an AES-128 key and also the 16-byte block
        // size the IV must have.
        String key = "00112233445566778899aabbccddeeff";
        byte[] raw = HexUtil.fromHex(key);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(raw, "AES"), new IvParameterSpec(raw));
        byte[] expected = cipher.doFinal("gift-4711".getBytes("UTF-8"));
        String hex = AesUtil.encrypt("gift-4711", key);
        assertArrayEquals(expected, HexUtil.fromHex(hex));
        // A null key yields null rather than an exception.
        assertEquals(null, AesUtil.encrypt("x", null));
    }

    @Test
    public void rsaEncryptsWithAnX509PublicKey() throws Exception {
        // A fresh key pair each run means only the round trip is checked, never a fixed
        // ciphertext. The public key is handed over as Base64 of its X.509 encoding, without line
        // breaks.
        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        String pub = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
        String hex = RsaUtil.encrypt("0912345678", pub);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        assertEquals("0912345678", new String(cipher.doFinal(HexUtil.fromHex(hex)), "UTF-8"));
        // A key that does not parse gives an empty result, not an exception.
        assertEquals("", RsaUtil.encrypt("x", "bm90IGEga2V5"));
    }

    @Test
    public void stringHelpers() {
        // md5 gives the 32-digit lowercase hex digest.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", StringUtil.md5("abc"));
        assertTrue(StringUtil.isAllEmpty("", null));
        assertFalse(StringUtil.isAllEmpty("", "x"));
        // parseInt tolerates surrounding spaces and falls back to 0 for text that is not a number.
        assertEquals(12, StringUtil.parseInt(" 12 "));
        assertEquals(0, StringUtil.parseInt("x"));
        // The arguments are joined with "-" after "params="; with no arguments the result is "".
        assertEquals("params=a-b", StringUtil.buildParamString("a", "b"));
        assertEquals("", StringUtil.buildParamString());
        // Each byte becomes two digits, and -1 is taken unsigned as ff; the result is lowercased
        // because the helper's letter case is not part of the check.
        assertEquals("0aff", HexUtil.toHex(new byte[]{10, -1}).toLowerCase());
    }

    @Test
    public void taiwanLabelsOnlyOnTheTaiwanPlatform() {
        // On the default platform, useTaiwanLabels leaves the simplified label in place.
        LabelStrings.useTaiwanLabels();
        assertEquals("片长：", LabelStrings.durationLabel);
        TVApiConfig.get().setPlatformType(PlatformType.TAIWAN);
        try {
            LabelStrings.useTaiwanLabels();
            assertEquals("片長：", LabelStrings.durationLabel);
        } finally {
            TVApiConfig.get().setPlatformType(PlatformType.DEFAULT);
            LabelStrings.durationLabel = "片长：";
        }
    }
}

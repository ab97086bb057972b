/*
 * Stand-in for the maker's encryption library (not served). The real key isn't in this project:
 * this one encrypts with AES under a key of its own and gives Base64 text.
 */
package com.beltezo.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESEncryptUtil {
    private static final byte[] STAND_IN_KEY = "stand-in-aes-key".getBytes(StandardCharsets.UTF_8);

    /** keyIndex picks one of the maker's keys; the stand-in has one. */
    public static String encryptStrByAES(String text, int keyIndex) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(STAND_IN_KEY, "AES"));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}

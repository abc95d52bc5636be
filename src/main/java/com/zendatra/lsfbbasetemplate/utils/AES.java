/*
 * Encrypts a string with a static shared key and returns the result as a single line of Base64.
 */
package com.zendatra.lsfbbasetemplate.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * POST 内容的 AES 加密（密钥由 Config.setPOSTSecretkey 补齐为16位），结果为 Base64
 */
public class AES {

    public static String keyBytes;

    public static String encode(String content) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // keyBytes must be set first and must be 16, 24 or 32 bytes in UTF-8; otherwise the
            // exception is logged and null is returned.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes.getBytes("UTF-8"), "AES"));
            return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            LsfbLog.e(e);
            return null;
        }
    }
}

/*
 * Hashes a string's UTF-8 bytes with MD5.
 */
package com.zendatra.lsfbbasetemplate.net;

import java.security.MessageDigest;

/**
 * MD5 摘要，小写十六进制
 */
public class MD5 {

    public static String GetMD5Code(String strObj) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(strObj.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masks each byte to 0..255 and pads it to two digits: byte -1 gives ff and byte
                // 10 gives 0a, so the result is always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Also reached for a null input, because its getBytes call throws.
            return null;
        }
    }
}

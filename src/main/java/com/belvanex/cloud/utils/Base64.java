/*
 * Encodes with the basic java.util.Base64 alphabet and no line breaks; decodes with the MIME
 * decoder, which ignores line breaks and other non-alphabet characters.
 */
package com.belvanex.cloud.utils;

/**
 * Base64 编解码（标准字母表，不换行）
 */
public class Base64 {

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String str) {
        return java.util.Base64.getMimeDecoder().decode(str);
    }
}

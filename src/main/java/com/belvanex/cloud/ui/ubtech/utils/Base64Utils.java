/*
 * Thin helpers over Android Base64. DEFAULT inserts line breaks into encoded output; NO_WRAP does
 * not.
 */
package com.belvanex.cloud.ui.ubtech.utils;

import android.text.TextUtils;
import android.util.Base64;

public class Base64Utils {

    public static String encode(byte[] input) {
        return Base64.encodeToString(input, Base64.DEFAULT);
    }

    public static String encodeNoWrap(byte[] input) {
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }

    public static byte[] decode(String input) {
        return Base64.decode(input, Base64.DEFAULT);
    }

    /**
     * Spaces are turned back into plus signs before decoding, since URL form decoding turns plus
     * into space. Null or empty input, and any decoding failure, return null.
     */
    public static byte[] decodeToBytesByBase64(String orgBase64Str) {
        byte[] backByte = null;

        try {
            if (!TextUtils.isEmpty(orgBase64Str)) {
                orgBase64Str = orgBase64Str.replaceAll(" ", "+");
                backByte = Base64.decode(orgBase64Str, Base64.DEFAULT);
            }
        } catch (Exception e) {
        }

        return backByte;
    }
}
